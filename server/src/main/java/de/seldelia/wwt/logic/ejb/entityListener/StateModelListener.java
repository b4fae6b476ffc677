package de.seldelia.wwt.logic.ejb.entityListener;

import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.web.admin.PermissionUpdateNotifyLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listener for catching DB changes for State Model
 */
public class StateModelListener {

	/**
	 * default log
	 */
	private final static Log log = LogFactory.getLog(StateModelListener.class);

	/**
	 * proxy to EJB
	 */
	private PermissionUpdateNotifyLocal permissionUpdateNotify = null;

	/**
	 * one-time mark
	 */
	private boolean initialized = false;

	/**
	 * Initializes proxies to EJB
	 */
	private synchronized void init() {
		// initialized is only set after a successful lookup, so a failed lookup is retried on the
		// next relevant change. The method is synchronized so concurrent callbacks do not race on
		// the fields.
		if (!this.initialized) {
			try {
				InitialContext ejbContext = new InitialContext();
				this.permissionUpdateNotify = (PermissionUpdateNotifyLocal) ejbContext.lookup("rts/PermissionUpdateNotify/local");
				initialized = true;
			} catch (NamingException e) {
				log.error("StateModelListener.init() runs into NamingException", e);
			}
		}
	}

	/**
	 * This method is used to check if the change of the object concerns the state model and needs to be broadcasted
	 * @param object to check
	 * @return true if the object is a state model, a state or a state model resource string
	 */
	private boolean isStateModelRelevant(Object object) {
		// && binds tighter than ||. Resource strings count only when their module id is
		// STATE_MODEL, while every StateModel or State counts regardless. Other entities cause no
		// lookup and no message.
		return object instanceof ResourceString && ((ResourceString) object).getModuleId() == ModuleType.STATE_MODEL.getValue() 
				|| object instanceof StateModel || object instanceof State;
	}

	/**
	 *  Catches changes for StateModels, ie. object is created as an instance of a StateModel entity
	 *  @param object Object that is created
	 */
	@PostPersist
	public void postPersist(Object object) {
		if (isStateModelRelevant(object)) {
			log.debug("StateModelListener - postPersist: " + object.toString());

			// The lookup only happens once a relevant entity has changed. The message name then
			// tells create, update and remove apart.
			this.init();
			if (this.permissionUpdateNotify != null) {
				this.permissionUpdateNotify.sendStateModelChangedJMSMessage(object, "StateModelCreateMessage");
			}
		}
	}

	/**
	 *  Catches changes for StateModels, ie. object is updated as an instance of a StateModel entity
	 *  @param object Object that is updated
	 */
	@PostUpdate
	public void postUpdate(Object object) {
		if (isStateModelRelevant(object)) {
			log.debug("StateModelListener - postUpdate: " + object.toString());
			
			this.init();
			if (this.permissionUpdateNotify != null) {
				this.permissionUpdateNotify.sendStateModelChangedJMSMessage(object, "StateModelUpdateMessage");
			}
		}
	}

	/** Catches changes for StateModels, ie. object is removed as an instance of a StateModel entity
	 * @param object Object that is removed
	 */
	@PostRemove
	public void postRemove(Object object) {
		if (isStateModelRelevant(object)) {
			log.debug("StateModelListener - postRemove: " + object.toString());

			this.init();
			if (this.permissionUpdateNotify != null) {
				this.permissionUpdateNotify.sendStateModelChangedJMSMessage(object, "StateModelRemoveMessage");
			}
		}
	}

}
