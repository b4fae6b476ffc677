package de.seldelia.wwt.datamodel;

import de.seldelia.util.jpa.JpaUtil;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.masterDataNotifier.MasterDataNotifierFacadeLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;
import javax.persistence.Transient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mapped superclass that writes an audit record from the JPA lifecycle callbacks of each subclass
 * entity. Master-data subclasses are also passed to the master-data notifier.
 */
@MappedSuperclass
public abstract class AuditEntityBase extends EntityBase {

	private static final Log log = LogFactory.getLog(AuditEntityBase.class);

	private static final long serialVersionUID = 2703492872175670614L;

	/**
	 * Not stored, but serialized, so an entity sent by a remote caller is audited as well. The
	 * module defaults to WEB and is passed to every audit call.
	 */
	@Transient
	private AuditBehaviour auditBehaviour = AuditBehaviour.DEFAULT;
	@Transient
	private boolean loggingEnabled;
	@Transient
	private ModuleType module = ModuleType.WEB;

	protected AuditEntityBase() {
		this(true);
	}

	protected AuditEntityBase(boolean loggingEnabled) {
		this.loggingEnabled = loggingEnabled;
	}

	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	public void setLoggingEnabled(boolean loggingEnabled) {
		this.loggingEnabled = loggingEnabled;
	}

	/**
	 * Gets the AuditFacade via JNDI.
	 * 
	 * @return RTS Facade, or null if the look-up fails
	 */
	protected AuditFacadeLocal getAuditFacade() {
		try {
			// create the initial Context
			InitialContext ctx = new InitialContext();

			// look-up
			return (AuditFacadeLocal) ctx.lookup("rts/AuditFacade/local");

		} catch (NamingException ex) {
			log.error("Runs into", ex);
			return null;
		}
	}

	private MasterDataNotifierFacadeLocal getMasterDataNotifierFacade() {
		try {
			// create the initial Context
			InitialContext ctx = new InitialContext();

			// look-up
			return (MasterDataNotifierFacadeLocal) ctx.lookup("rts/MasterDataNotifierFacade/local");

		} catch (NamingException ex) {
			log.error("Runs into", ex);
			return null;
		}
	}

	/**
	 * Overrides the audit action taken by the next lifecycle callback.
	 */
	protected void setAuditBehaviour(AuditBehaviour auditBehaviour) {
		this.auditBehaviour = auditBehaviour;
	}

	/**
	 * Logs the action chosen through setAuditBehaviour instead of the one the running callback
	 * stands for, then resets to DEFAULT so an override applies to one callback only. DEFAULT
	 * matches no case and logs nothing.
	 */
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
		}
		auditBehaviour = AuditBehaviour.DEFAULT;
	}

	/**
	 * Auditing runs only while loggingEnabled is set. The no-argument constructor enables it; the
	 * boolean constructor lets a subclass start with it off.
	 */
	@PrePersist
	protected void prePersist() {
		if (loggingEnabled) {
			if (auditBehaviour == AuditBehaviour.DEFAULT) {
				logInsert();
			} else {
				handleAudit();
			}
		}
	}

	@PreUpdate
	protected void preUpdate() {
		log.debug("PreUpdate");
		if (loggingEnabled) {
			// An override wins over the callback type: an entity marked REMOVE before a flush logs
			// a deletion from preUpdate.
			if (auditBehaviour == AuditBehaviour.DEFAULT) {
				logUpdate();
			} else {
				handleAudit();
			}
		}
	}

	@PreRemove
	protected void preRemove() {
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
		if (this instanceof MasterDataAuditEntityBase) {
			getMasterDataNotifierFacade().checkMasterData((MasterDataAuditEntityBase) this, null);
		}
	}

	private void logUpdate() {
		// Reads the stored row through a separate audit EntityManager, so find returns the
		// persisted state rather than this modified instance, giving the facade old and new
		// values.
		EntityManager em = JpaUtil.createAuditEntityManager();
		try {
			AuditEntityBase oldObj = em.find(this.getClass(), getPrimaryKey());
			getAuditFacade().logUpdate(module, oldObj, this);
			if (this instanceof MasterDataAuditEntityBase) {
				getMasterDataNotifierFacade().checkMasterData((MasterDataAuditEntityBase) this, (MasterDataAuditEntityBase) oldObj);
			}
		} finally {
			em.close();
		}
	}

	private void logDelete() {
		// The master-data check runs before the deletion is logged, the reverse of the insert
		// order.
		if (this instanceof MasterDataAuditEntityBase) {
			getMasterDataNotifierFacade().checkMasterData((MasterDataAuditEntityBase) this, null);
		}
		getAuditFacade().logDelete(module, this);
	}

	public enum AuditBehaviour {
		/**
		 * Each lifecycle callback logs its own action.
		 */
		DEFAULT,
		/**
		 * The given action is logged by the next lifecycle callback, then the behaviour is reset to DEFAULT.
		 */
		PERSIST, UPDATE, REMOVE;
	}

	public ModuleType getModule() {
		return module;
	}

	public void setModule(ModuleType module) {
		this.module = module;
	}

}
