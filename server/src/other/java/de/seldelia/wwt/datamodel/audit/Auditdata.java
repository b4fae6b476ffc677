package de.seldelia.wwt.datamodel.audit;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.module.Module;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;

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
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Entity for documenting accesses.<br>
 * These can be accesses from users as well as from the system. The information about whether it is a user access
 * can be derived from the username. 
 *
 */
@Entity
@Table(name = "auditdata")
@NamedQueries( { 
	// The action-type values 4, 5 and 6 are what separate the two interval queries. Both lists
	// must stay identical so every entry falls in exactly one query. The begin bound is
	// inclusive and the end bound exclusive, so consecutive intervals return each entry once. Only this
	// query carries the query-cache hint.
	@NamedQuery(name = "auditdata_findNonSystemAccessByInterval", query = "SELECT OBJECT(a) FROM Auditdata AS a WHERE a.createTime >= :begin AND a.createTime < :end AND a.actionType NOT IN (4, 5, 6) ORDER BY a.createTime ASC", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "auditdata_findSystemAccessByInterval", query = "SELECT OBJECT(a) FROM Auditdata AS a WHERE a.createTime >= :begin AND a.createTime < :end AND a.actionType IN (4, 5, 6) ORDER BY a.createTime ASC")
})
public class Auditdata extends EntityBase {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5302656573173437100L;

	/** ID of the audits entity. */
	@Equals
	@Id
	@Column(name = "AUDIT_ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
	@ToString
	private long auditId;
	
	/** Changes, i.e. information about what has changed at the entity. */
	@Equals
	@Lob
    @Column(name = "CHANGES") 
	@ToString
	private String changes;
	
	/** The primary key information for the changed record. */
	@Equals
	@Column(name = "PK_MODIFIEDRECORD")
	@ToString
	private String pkModifiedRecord;
	
	/** Time of traceability entry. */
	@Equals
	@Column(name = "CREATE_TIME")
	@ToString
	private long createTime;
	
	/** Notice of which entity has been changed. */
	@Equals
	@Column(name = "MODIFIED_ENTITY")
	@ToString
	private String modifiedEntity;

	/** Initiator of the audits entry. */
	@Equals
	@ManyToOne(targetEntity = Account.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "USER_ID")
	@ToString
	private Account user;

	/** Type of action. */
	@Equals
	@Column(name = "ACTION_TYPE")
	@ToString
	private short actionType;

	/** The application id. */
	@Equals
	@Column(name = "MODULE_ID")
	@ToString
	private int moduleId;
	
	/** The application. */
	@ManyToOne(targetEntity = Module.class, fetch = FetchType.EAGER, optional = false)
	@JoinColumn(name = "MODULE_ID", insertable = false, updatable = false)
	private Module module;

	/**
	 * Copy constructor.<br/>
	 * Important: The copy constructor does not clone.
	 * So the copied entity and the original are not decoupled.
	 * @param auditdata the entity to be copied
	 */
	public Auditdata(final Auditdata auditdata) {
		// Copies references only: user, module and the strings are shared with the source. The
		// copy keeps the same auditId and therefore equals the source.
		this.auditId = auditdata.auditId;
		this.changes = auditdata.changes;
		this.pkModifiedRecord = auditdata.pkModifiedRecord;
		this.createTime = auditdata.createTime;
		this.modifiedEntity = auditdata.modifiedEntity;
		this.user = auditdata.user;
		this.actionType = auditdata.actionType;
		this.moduleId = auditdata.moduleId;
		// module is mapped read-only on MODULE_ID; moduleId is the field that writes the column,
		// so both must be set to agree.
		this.module = auditdata.module;
	}
	
	/**
	 * Default constructor.
	 */
	public Auditdata() {
		// Nothing to do
	}
	
	/* getter, setter */

	/**
	 * Get the name of the entity that was touched.
	 */
	public String getName() {
		return this.modifiedEntity;
	}
	
	/**
	 * Get the primary key of this audit entry.
	 * @see de.seldelia.util.jpa.entity.EntityBase#getPrimaryKey()
	 */
	@Override
	public Object getPrimaryKey() {
		return this.auditId;
	}
	
	/**
	 * Gets the audit id.
	 *
	 * @return the id of the audits entry
	 */
	public long getAuditId() {
		return this.auditId;
	}

	/**
	 * Sets the audit id.
	 *
	 * @param auditId the new id of the audits entry
	 */
	public void setAuditId(final long auditId) {
		this.auditId = auditId;
	}

	/**
	 * Get the name of the user.
	 * 
	 * @return the username
	 */
	public String getUsername() {
		final Account user = getUser();
		// An entry without an account is reported under the name "superadmin", which is how such
		// entries show up wherever the username is used to tell user from system access.
		return user == null ? "superadmin" : user.getUsername();
	}
	
	/**
	 * Gets the module name.
	 *
	 * @return name of the module that triggered the entry
	 */
	public String getModuleName() {
		// Needs the module relation loaded. Consider an instance built with the constructors here
		// where only setModuleId was called: module is still null and this throws
		// NullPointerException.
		return this.module.getName();
	}

	/**
	 * Gets the description of the changes.
	 *
	 * @return description of the changes
	 */
	public String getChanges() {
		return this.changes;
	}

	/**
	 * Sets the description of the changes.
	 *
	 * @param changes the new description of changes
	 */
	public void setChanges(final String changes) {
		this.changes = changes;
	}

	/**
	 * Gets the primary key of the record that was performed.
	 *
	 * @return primary key of the changed record
	 */
	public String getPkModifiedRecord() {
		return this.pkModifiedRecord;
	}

	/**
	 * Sets the primary key of the record that was performed.
	 *
	 * @param pkModifiedRecord the primary key of the changed record
	 */
	public void setPkModifiedRecord(final String pkModifiedRecord) {
		this.pkModifiedRecord = pkModifiedRecord;
	}

	/**
	 * Gets the time entry.
	 *
	 * @return time of entry entry
	 */
	public long getCreateTime() {
		return this.createTime;
	}

	/**
	 * Sets the time entry.
	 *
	 * @param createTime the new time of entry
	 */
	public void setCreateTime(final long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Gets the modified entity type.
	 * This contains the name of the entity which has been changed in the data model.
	 * @return the information about which entity was changed.
	 */
	public String getModifiedEntity() {
		return this.modifiedEntity;
	}

	/**
	 * Sets the modified entity type.
	 * This contains the name of the entity which has been changed in the data model.
	 * @param modifiedEntity the information about which entity was changed.
	 */
	public void setModifiedEntity(final String modifiedEntity) {
		this.modifiedEntity = modifiedEntity;
	}

	/**
	 * Gets the user who initiated the entry.
	 *
	 * @return the initiating user 
	 */
	public Account getUser() {
		return this.user;
	}
	
	/**
	 * Sets the user who initiated the entry.
	 *
	 * @param user the initiating user
	 */
	public void setUser(final Account user) {
		this.user = user;
	}

	/**
	 * Gets the action type.
	 *
	 * @return type of action 
	 */
	public ActionType getActionType() {
		return ActionType.getEnum(this.actionType);
	}
	/**
	 * Sets the action type.
	 *
	 * @param action the new type of action
	 */
	public void setActionType(final ActionType action) {
		// The value is narrowed to a byte before being widened to short, so only -128..127 survive
		// unchanged; 200 would be stored as -56. A null action throws NullPointerException.
		this.actionType = (short) action.getValue().byteValue();
	}

	/**
	 * Gets the application id.
	 *
	 * @return the application id of the entry
	 */
	public int getModuleId() {
		return this.moduleId;
	}

	/**
	 * Sets the application id.
	 *
	 * @param applicationId the new application id
	 */
	public void setModuleId(final int applicationId) {
		this.moduleId = applicationId;
	}
    
	/* standard routines */
	
    /**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append(Auditdata.class.getSimpleName());
		builder.append(" (");
		builder.append("auditId = ");
		builder.append(this.auditId);
		builder.append(", ");
		builder.append("changes = ");
		builder.append(this.changes == null ? "[null]" : this.changes.toString());
		builder.append(", ");
		builder.append("pkModifiedRecord = ");
		builder.append(this.pkModifiedRecord == null ? "[null]" : this.pkModifiedRecord.toString());
		builder.append(", ");
		builder.append("createTime = ");
		builder.append(this.createTime);
		builder.append(", ");
		builder.append("modifiedEntity = ");
		builder.append(this.modifiedEntity == null ? "[null]" : this.modifiedEntity.toString());
		builder.append(", ");
		builder.append("user = ");
		builder.append(this.user == null ? "[null]" : this.user.toString());
		builder.append(", ");
		builder.append("actionType = ");
		// Prints the stored number, not the ActionType it maps to.
		builder.append(this.actionType);
		builder.append(", ");
		builder.append("moduleId = ");
		builder.append(this.moduleId);
		builder.append(")");
		return builder.toString();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// Exact class comparison: a subclass instance never equals a plain Auditdata.
		if (getClass() != o.getClass()) {
			return false;
		}
		// The fields compared here are exactly the ones hashed in hashCode. module is left out of
		// both, and moduleId stands for it.
		final Auditdata auditdata = (Auditdata) o;
		if (this.auditId != auditdata.auditId) {
			return false;
		}
		if (this.changes == null) {
			if (auditdata.changes != null) {
				return false;
			}
		} else if (!this.changes.equals(auditdata.changes)) {
			return false;
		}
		if (this.pkModifiedRecord == null) {
			if (auditdata.pkModifiedRecord != null) {
				return false;
			}
		} else if (!this.pkModifiedRecord.equals(auditdata.pkModifiedRecord)) {
			return false;
		}
		if (this.createTime != auditdata.createTime) {
			return false;
		}
		if (this.modifiedEntity == null) {
			if (auditdata.modifiedEntity != null) {
				return false;
			}
		} else if (!this.modifiedEntity.equals(auditdata.modifiedEntity)) {
			return false;
		}
		if (this.user == null) {
			if (auditdata.user != null) {
				return false;
			}
		} else if (!this.user.equals(auditdata.user)) {
			return false;
		}
		if (this.actionType != auditdata.actionType) {
			return false;
		}
		if (this.moduleId != auditdata.moduleId) {
			return false;
		}
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode
		// does.
		result = prime * result + (int) (this.auditId ^ this.auditId >>> 32);
		result = prime * result + (this.changes == null ? 0 : this.changes.hashCode());
		result = prime * result + (this.pkModifiedRecord == null ? 0 : this.pkModifiedRecord.hashCode());
		result = prime * result + (int) (this.createTime ^ this.createTime >>> 32);
		result = prime * result + (this.modifiedEntity == null ? 0 : this.modifiedEntity.hashCode());
		result = prime * result + (this.user == null ? 0 : this.user.hashCode());
		result = prime * result + this.actionType;
		result = prime * result + this.moduleId;
		return result;
	}
	
}
