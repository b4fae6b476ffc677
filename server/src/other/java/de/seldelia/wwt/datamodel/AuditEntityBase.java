/*
 * JPA mapped superclass whose lifecycle callbacks write audit records through an audit facade
 * looked up by JNDI before an entity is inserted, updated or removed. Auditing runs only while
 * loggingEnabled is true. A subclass can set auditBehaviour to choose which audit call the next
 * callback makes, instead of the one matching the event. handleAudit performs that chosen call and
 * resets the behaviour to DEFAULT, so an override lasts for one callback. Update records pass both
 * the stored copy and this instance to the facade.
 */
package de.seldelia.wwt.datamodel;

import de.seldelia.util.jpa.JpaUtil;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@MappedSuperclass
public abstract class AuditEntityBase extends EntityBase {

	private static final Log log = LogFactory.getLog(AuditEntityBase.class);
	private static final long serialVersionUID = 2703492872175670614L;

	/**
	 * Transient, so these audit settings are not persisted and start again from the constructor
	 * defaults.
	 */
	private transient AuditBehaviour auditBehaviour;
	private transient boolean loggingEnabled;
	private transient ModuleType module;

	/**
	 * Auditing is on by default; subclasses pass false to the other constructor to disable it.
	 */
	protected AuditEntityBase() {
		this(true);
	}

	protected AuditEntityBase(boolean loggingEnabled) {
		auditBehaviour = AuditBehaviour.DEFAULT;
		module = ModuleType.WEB;
		this.loggingEnabled = loggingEnabled;
	}

	/**
	 * Gets loggingEnabled
	 * 
	 * @return value of loggingEnabled
	 */
	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	/**
	 * Sets value for loggingEnabled
	 * 
	 * @param loggingEnabled
	 */
	public void setLoggingEnabled(final boolean loggingEnabled) {
		this.loggingEnabled = loggingEnabled;
	}

	/**
	 * A new JNDI lookup runs on each audit call; on a NamingException the error is logged and null
	 * is returned.
	 */
	private AuditFacadeLocal getAuditFacade() {
		InitialContext context;
		try {
			context = new InitialContext();
			return (AuditFacadeLocal) context
					.lookup("rts/AuditFacade/local");
		} catch (NamingException e) {
			log.error("Runs into", e);
		}

		return null;
	}

	// Use this method if you want to perform logging manually
	// via handleAudit()
	protected void setAuditBehaviour(final AuditBehaviour auditBehaviour) {
		this.auditBehaviour = auditBehaviour;
	}

	protected void handleAudit() {
		switch (auditBehaviour) {
		case PERSIST:
			logInsert();
			break;
		case UPDATE:
			logUpdate();
			break;
		case REMOVE:
			logDelete();
			break;
		default:
			// do nothing
		}

		// Reset so that later callbacks fall back to auditing their own event.
		auditBehaviour = AuditBehaviour.DEFAULT;
	}

	@PrePersist
	private void prePersist() {

		if (loggingEnabled) {
			// With DEFAULT the event itself is logged; otherwise the override wins, e.g. UPDATE
			// set before a persist makes this insert log an update.
			if (auditBehaviour == AuditBehaviour.DEFAULT) {
				logInsert();
			} else {
				handleAudit();
			}
		}
	}
	
	@PreUpdate
	private void preUpdate() {
		if (loggingEnabled) {
			if (auditBehaviour == AuditBehaviour.DEFAULT) {
				logUpdate();
			} else {
				handleAudit();
			}
		}
	}
	

	@PreRemove
	private void preRemove() {
		if (loggingEnabled) {
			if (auditBehaviour == AuditBehaviour.DEFAULT) {
				logDelete();
			} else {
				handleAudit();
			}
		}
	}

	private void logInsert() {
		getAuditFacade().logInsert(module, this);
	}

	private void logUpdate() {
		
		// The stored row is read through a separate audit entity manager, which is closed in the
		// finally block even if the lookup or logging fails.
		EntityManager entityManager = JpaUtil.createAuditEntityManager();
		try {
			// Looked up by runtime class and primary key, so this finds the stored copy of the
			// same entity.
			Object existingEntity = entityManager.find(getClass(), getPrimaryKey());
			getAuditFacade().logUpdate(module, (AuditEntityBase) existingEntity, this);
		} finally {
			entityManager.close();
		}
	}

	private void logDelete() {
		getAuditFacade().logDelete(module, this);
	}

	/**
	 * Gets module
	 * 
	 * @return value of module
	 */
	public ModuleType getModule() {
		return module;
	}

	/**
	 * Sets value for module
	 * 
	 * @param module
	 */
	public void setModule(final ModuleType module) {
		this.module = module;
	}

	/**
	 * DEFAULT means no override; the others name the audit call that handleAudit makes.
	 */
	public enum AuditBehaviour {
		DEFAULT, PERSIST, UPDATE, REMOVE
	}
}
