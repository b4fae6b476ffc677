/*
 * JPA entity for one key/value row of rule_parameter, linked to its rule entry through
 * RULE_ENTRY_ID. The key doubles as the entity name. Equality compares id, key, value and the
 * entry id.
 */
package de.seldelia.wwt.datamodel.rules;

import com.google.common.base.Objects;
import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * One key/value parameter of a rule entry, filled into the rule template.
 */
@Entity
@Table(name = "rule_parameter")
public class RuleParameter extends EntityBase {

	private static final long serialVersionUID = 1L;

	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@Column(name = "PARAM_KEY")
	private String key;

	/**
	 * Stored as a large object; 65535 is the column size used when the schema is generated.
	 */
	@Lob
	@Column(name = "PARAM_VALUE", length = 65535)
	private String value;

	/**
	 * Only this field writes RULE_ENTRY_ID, because the ruleEntry relation maps the column
	 * read-only. Set it to the owning entry's id before saving; otherwise 0 is written.
	 */
	@Column(name = "RULE_ENTRY_ID")
	private int ruleEntryId;

	@ManyToOne(targetEntity = RuleEntry.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "RULE_ENTRY_ID", updatable = false, insertable = false)
	private RuleEntry ruleEntry;

	public RuleParameter() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	/**
	 * Returns the key, which is null until setKey is called.
	 */
	@Override
	public String getName() {
		return key;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getRuleEntryId() {
		return ruleEntryId;
	}

	public void setRuleEntryId(int ruleEntryId) {
		this.ruleEntryId = ruleEntryId;
	}

	/**
	 * The value takes part in the hash, so editing it changes the hash of a parameter already held
	 * in a hash-based set.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(id, key, value, ruleEntryId);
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
		final RuleParameter other = (RuleParameter) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.key, other.key)
			&& Objects.equal(this.value, other.value)
			&& Objects.equal(this.ruleEntryId, other.ruleEntryId);
	}

	/**
	 * Unlike toString in the other rule entities, this one prints the value text in full.
	 */
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.key)
			.addValue(this.value)
			.addValue(this.ruleEntryId)
			.toString();
	}
}
