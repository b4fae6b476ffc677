/*
 * Maps a row of email_template holding a subject and a large text body for one rule template in
 * one locale. Both foreign keys are written through the int columns ruleTemplateId and localeId.
 * The ruleTemplate and locale fields map the same columns read-only and are fetched eagerly
 * together with the entity. The named queries find templates by rule template id alone or by rule
 * template id together with locale id.
 */
package de.seldelia.wwt.datamodel.rules;

import com.google.common.base.Objects;
import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * The (Velocity) text of the e-mail a rule template sends, per locale.
 */
@Entity
@Table(name = "email_template")
@NamedQueries({
	// findByRuleTemplateIdAndLocaleID takes the rule template id as ?1 and the locale id as ?2.
	@NamedQuery(name = "EmailTemplate.findAll", query = "SELECT e FROM EmailTemplate e"),
	@NamedQuery(name = "EmailTemplate.findByRuleTemplateIdAndLocaleID", query = "SELECT e FROM EmailTemplate e WHERE e.ruleTemplateId = ?1 AND e.localeId = ?2"),
	@NamedQuery(name = "EmailTemplate.findByRuleTemplateId", query = "SELECT e FROM EmailTemplate e WHERE e.ruleTemplateId = ?1") })
public class EmailTemplate extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@AuditRelevant
	@Column(name = "SUBJECT")
	private String subject;

	// @Lob maps the body to a large object column. The length attribute only matters when the
	// schema is generated from this mapping.
	@AuditRelevant
	@Lob
	@Column(name = "TEXT", length = 1048576)
	private String text;

	@AuditRelevant
	@Column(name = "RULE_TEMPLATE_ID")
	private int ruleTemplateId;

	// This is a read-only view of RULE_TEMPLATE_ID, and it has no setter. After setRuleTemplateId
	// the object stays as it was loaded until the entity is read again.
	@ManyToOne(targetEntity = RuleTemplate.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "RULE_TEMPLATE_ID", updatable = false, insertable = false)
	@Relation(bidirectional = false, targetName = "ruleTemplate")
	private RuleTemplate ruleTemplate;

	@AuditRelevant
	@Column(name = "LOCALE_ID")
	private int localeId;

	// As with ruleTemplate, setLocale does not change the stored LOCALE_ID. Only setLocaleId does.
	@ManyToOne(targetEntity = Locale.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "LOCALE_ID", updatable = false, insertable = false)
	@Relation(bidirectional = false, targetName = "locale")
	private Locale locale;

	public EmailTemplate() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	@Override
	public String getName() {
		// There is no name field, so the id as text serves as the name. For example, an unsaved
		// template reports "0".
		return String.valueOf(id);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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

	public int getLocaleId() {
		return localeId;
	}

	public void setLocaleId(int localeId) {
		this.localeId = localeId;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	@Override
	public int hashCode() {
		// Hash and equality use the scalar columns, not the associated rule template and locale
		// objects. Changing the subject, the text or either id therefore changes the hash.
		return Objects.hashCode(id, subject, text, ruleTemplateId, localeId);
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
		final EmailTemplate other = (EmailTemplate) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.subject, other.subject)
			&& Objects.equal(this.text, other.text)
			&& Objects.equal(this.ruleTemplateId, other.ruleTemplateId)
			&& Objects.equal(this.localeId, other.localeId);
	}

	@Override
	public String toString() {
		// Leaves out the text body, so the output stays short even for a large template.
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.subject)
			.addValue(this.ruleTemplateId)
			.addValue(this.localeId)
			.toString();
	}
}
