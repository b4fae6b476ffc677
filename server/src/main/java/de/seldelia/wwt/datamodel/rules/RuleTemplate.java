/*
 * JPA entity for rule_template rows: a name, a large template text, a parameter key string and the
 * rule entries that point at the template. Named queries list templates by name or find them by
 * name. Hash, equality and toString never touch the lazy entry list.
 */
package de.seldelia.wwt.datamodel.rules;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A Drools rule template (DRL text with a "template header"); each rule entry fills its parameters.
 * parameterKeys holds the header's parameter names joined by ",".
 */
@Entity
@Table(name = "rule_template")
@NamedQueries({
	// findByName binds ?1 positionally. NAME is not declared unique, so several rows can come
	// back.
	@NamedQuery(name = "RuleTemplate.findAll", query = "SELECT r FROM RuleTemplate r ORDER BY r.name"),
	@NamedQuery(name = "RuleTemplate.findByName", query = "SELECT r FROM RuleTemplate r WHERE r.name = ?1") })
public class RuleTemplate extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@AuditRelevant
	@Column(name = "NAME")
	private String name;

	@AuditRelevant
	@Lob
	@Column(name = "TEXT", length = 1048576)
	private String text;

	// Nothing in this class derives this value from text or checks it against text, so update the
	// two together.
	@AuditRelevant
	@Column(name = "PARAMETER_KEYS")
	private String parameterKeys;

	// Inverse side of RuleEntry.ruleTemplate, which is itself read-only, and there is no cascade.
	// Adding to this list stores nothing; an entry joins a template only through its
	// ruleTemplateId.
	@OneToMany(targetEntity = RuleEntry.class, mappedBy = "ruleTemplate", fetch = FetchType.LAZY)
	private List<RuleEntry> ruleEntries = new ArrayList<RuleEntry>();

	public RuleTemplate() {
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

	public String getParameterKeys() {
		return parameterKeys;
	}

	public void setParameterKeys(String parameterKeys) {
		this.parameterKeys = parameterKeys;
	}

	// Returns the live, lazily loaded list. Reading it after its persistence context is closed can
	// raise Hibernate's LazyInitializationException.
	public List<RuleEntry> getRuleEntries() {
		return ruleEntries;
	}

	// ruleEntries is left out, so hashing or comparing templates never loads the lazy list.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, text, parameterKeys);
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
		final RuleTemplate other = (RuleTemplate) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.text, other.text)
			&& Objects.equal(this.parameterKeys, other.parameterKeys);
	}

	// The text is left out; id, name and parameter keys are printed.
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.parameterKeys)
			.toString();
	}
}
