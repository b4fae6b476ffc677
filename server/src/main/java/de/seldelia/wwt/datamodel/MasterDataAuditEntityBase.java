/*
 * Adds last-update and creation columns, each a timestamp plus the account responsible, to audited
 * entities. The audit base class treats instances of this type as master data and passes them to
 * the notifier's check on each audited insert, update and removal. The stamps are plain fields:
 * only lastUpdated is set here, at construction and whenever a subclass calls logCollectionUpdate.
 */
package de.seldelia.wwt.datamodel;

import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.wwt.datamodel.account.Account;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@MappedSuperclass
public abstract class MasterDataAuditEntityBase extends AuditEntityBase {

	private static final long	serialVersionUID	= 2703492872175670614L;

	private static final Log	log					= LogFactory.getLog(MasterDataAuditEntityBase.class);

	/**
	 * Holds milliseconds since the epoch when set in this class. The column is nullable, so a row
	 * written without it loads as null.
	 */
	@Column(name = "LAST_UPDATED", nullable = true)
	private Long lastUpdated;

	@ManyToOne(targetEntity = Account.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "LAST_UPDATED_BY")
	@Relation(bidirectional = false, targetName = "updatedBy")
	private Account updatedBy;

	@Column(name = "CREATED", nullable = true)
	private Long created;

	@ManyToOne(targetEntity = Account.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "CREATED_BY")
	@Relation(bidirectional = false, targetName = "createdBy")
	private Account createdBy;

	// ============================================================================================
	// ==================================== CONSTRUCTORS ==========================================
	// ============================================================================================
	protected MasterDataAuditEntityBase() {
		// The provider also uses this constructor when it loads an entity and then overwrites the
		// field with the stored value, so only new instances keep this time.
		setLastUpdated(System.currentTimeMillis());
	}

	// ============================================================================================
	// ==================================== METHODS ===============================================
	// ============================================================================================

	protected void logCollectionUpdate() {
		// Changing a mapped column marks a managed entity as modified, so replacing a collection
		// still leads to an UPDATE and the preUpdate audit.
		setLastUpdated(System.currentTimeMillis());
	}

	/**
	 * @return Returns the updatedBy.
	 */
	public Account getUpdatedBy() {
		return updatedBy;
	}

	/**
	 * @param updatedBy
	 *            The updatedBy to set.
	 */
	public void setUpdatedBy(Account updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * @return Returns the created.
	 */
	public Long getCreated() {
		return created;
	}

	/**
	 * @param created
	 *            The created to set.
	 */
	public void setCreated(Long created) {
		this.created = created;
	}

	/**
	 * @return Returns the createdBy.
	 */
	public Account getCreatedBy() {
		return createdBy;
	}

	/**
	 * @param createdBy
	 *            The createdBy to set.
	 */
	public void setCreatedBy(Account createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * @return Returns the lastUpdated.
	 */
	public Long getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * @param lastUpdated
	 *            The lastUpdated to set.
	 */
	public void setLastUpdated(Long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
}
