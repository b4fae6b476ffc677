/*
 * JPA entity for rule_entry rows that tie an account and a locale to a rule template, carry an
 * active flag and own a list of RuleParameter rows. Each link is mapped twice on one column: a
 * writable id field and a read-only relation. The id fields therefore decide what is saved. Named
 * queries return all entries, the entries of one account, or the entries of one template and
 * locale.
 */
package de.seldelia.wwt.datamodel.rules;

import com.google.common.base.Objects;
import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * One use of a rule template by an account: its parameter values, the locale of its e-mails and whether it is active.
 */
@Entity
@Table(name = "rule_entry")
@NamedQueries({
	// findRuleEntryByAccountId binds a Long as ?1. The template-and-locale query binds the
	// template id as ?1 and the locale id as ?2. Neither query filters on active.
	@NamedQuery(name = "RuleEntry.findAll", query = "SELECT r FROM RuleEntry r"),
	@NamedQuery(name = "RuleEntry.findRuleEntryByAccountId", query = "SELECT r FROM RuleEntry r WHERE r.accountId = ?1"),
	@NamedQuery(name = "RuleEntry.findRuleEntriesByRuleTemplateAndLocale", query = "SELECT r FROM RuleEntry r WHERE r.ruleTemplateId = ?1 AND r.localeId = ?2") })
public class RuleEntry extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@AuditRelevant
	@Column(name = "ACTIVE")
	private boolean active;

	// Only this field writes RULE_TEMPLATE_ID. The ruleTemplate relation below reads the same
	// column lazily and has no setter. A changed id therefore shows in getRuleTemplate only once
	// the entry is loaded again.
	@AuditRelevant
	@Column(name = "RULE_TEMPLATE_ID")
	private int ruleTemplateId;

	@ManyToOne(targetEntity = RuleTemplate.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "RULE_TEMPLATE_ID", updatable = false, insertable = false)
	private RuleTemplate ruleTemplate;

	// Boxed, so an entry can hold null. The account relation reads ACCOUNT_ID read-only, so
	// setAccount alone never changes the stored link; set accountId too.
	@AuditRelevant
	@Column(name = "ACCOUNT_ID")
	private Long accountId;

	@ManyToOne(targetEntity = Account.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_ID", updatable = false, insertable = false)
	@Relation(bidirectional = false, targetName = "account")
	private Account account;

	// Same pairing as accountId/account. LOCALE_ID is written only from here, while the locale
	// relation loads eagerly with each entry.
	@AuditRelevant
	@Column(name = "LOCALE_ID")
	private Integer localeId;

	@ManyToOne(targetEntity = Locale.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "LOCALE_ID", updatable = false, insertable = false)
	@Relation(bidirectional = false, targetName = "locale")
	private Locale locale;

	// Cascade ALL persists, merges and removes the parameters together with their entry. Each
	// parameter's RULE_ENTRY_ID is written from its own ruleEntryId, so set that field to this
	// entry's id when adding a parameter. There is no setter; callers edit the returned list
	// directly.
	@AuditRelevant
	@OneToMany(targetEntity = RuleParameter.class, mappedBy = "ruleEntry", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private List<RuleParameter> ruleParameters = new ArrayList<RuleParameter>();

	public RuleEntry() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	// There is no name column, so the id is returned as text: id 42 gives "42".
	@Override
	public String getName() {
		return String.valueOf(id);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getRuleTemplateId() {
		return ruleTemplateId;
	}

	public void setRuleTemplateId(int ruleTemplateId) {
		this.ruleTemplateId = ruleTemplateId;
	}

	public RuleTemplate getRuleTemplate() {
		return ruleTemplate;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public Integer getLocaleId() {
		return localeId;
	}

	public void setLocaleId(Integer localeId) {
		this.localeId = localeId;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public List<RuleParameter> getRuleParameters() {
		return ruleParameters;
	}

	// The parameters and loaded relations are left out of hash and equality. Two entries with the
	// same ids and flag but different parameter values are therefore equal.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, active, ruleTemplateId, accountId, localeId);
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
		final RuleEntry other = (RuleEntry) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.active, other.active)
			&& Objects.equal(this.ruleTemplateId, other.ruleTemplateId)
			&& Objects.equal(this.accountId, other.accountId)
			&& Objects.equal(this.localeId, other.localeId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.active)
			.addValue(this.ruleTemplateId)
			.addValue(this.accountId)
			.addValue(this.localeId)
			.toString();
	}
}
