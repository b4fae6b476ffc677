/*
 * JPA entity for rows of the rule table: a name, a large text body, an active flag and a RuleType.
 * The named queries list all rules by name, find rules by name, or return the active rules of one
 * type. Equality and hashing cover every persisted field, but toString leaves out the text.
 */
package de.seldelia.wwt.datamodel.rules;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A plain Drools rule (DRL text) of a rule type; active rules are loaded into the knowledge base.
 */
@Entity
@Table(name = "rule")
@NamedQueries({
	// Each query binds its value positionally as ?1; findActiveRuleByRuleType expects a RuleType.
	// NAME is not declared unique here, so findByName can return several rows.
	@NamedQuery(name = "Rule.findAll", query = "SELECT r FROM Rule r ORDER BY r.name"),
	@NamedQuery(name = "Rule.findByName", query = "SELECT r FROM Rule r WHERE r.name = ?1"),
	@NamedQuery(name = "Rule.findActiveRuleByRuleType", query = "SELECT r FROM Rule r WHERE r.ruleType = ?1 AND r.active = true") })
public class Rule extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// Hibernate's increment generator fills this in on persist, so an unsaved Rule reports 0.
	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@AuditRelevant
	@Column(name = "NAME")
	private String name;

	// Stored as a large object; the length is the column size used when the schema is generated.
	@AuditRelevant
	@Lob
	@Column(name = "TEXT", length = 1048576)
	private String text;

	@AuditRelevant
	@Column(name = "ACTIVE")
	private boolean active;

	// Stored as the constant's name, so reordering RuleType constants is harmless, but renaming
	// one breaks the mapping of rows that hold the old name.
	@AuditRelevant
	@Enumerated(EnumType.STRING)
	@Column(name = "RULE_TYPE")
	private RuleType ruleType;

	public Rule() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public RuleType getRuleType() {
		return ruleType;
	}

	public void setRuleType(RuleType ruleType) {
		this.ruleType = ruleType;
	}

	// Every field, id included, feeds the hash, so the hash changes when the id is assigned on
	// persist or any setter runs. Don't keep a Rule in a hash-based set across such changes.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, text, active, ruleType);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Rule other = (Rule) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.text, other.text)
			&& Objects.equal(this.active, other.active)
			&& Objects.equal(this.ruleType, other.ruleType);
	}

	// Two rules that differ only in their text print the same.
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.active)
			.addValue(this.ruleType)
			.toString();
	}
}
