package de.seldelia.wwt.logic.ejb.entityListener;

import de.seldelia.wwt.logic.web.admin.PermissionUpdateNotifyLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listener for catching DB changes for Measurements
 */
public class MeasurementListener {

	private final static Log log = LogFactory.getLog(MeasurementListener.class);
			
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
		// next callback. The method is synchronized so concurrent callbacks do not race on the
		// fields.
		if (!this.initialized) {
			try {
				InitialContext ejbContext = new InitialContext();
				this.permissionUpdateNotify = (PermissionUpdateNotifyLocal) ejbContext.lookup("rts/PermissionUpdateNotify/local");
				initialized = true;
			} catch (NamingException e) {
				// On failure permissionUpdateNotify keeps its previous value, null before the
				// first success.
				log.error("MeasurementListener.init() runs into NamingException", e);
			}
		}
	}

	/**
	 * This method is used to check if the change of the object needs to be broadcasted
	 * @param object to check
	 * @return always true
	 */
	private boolean isRelevant(Object object) {
		// Every entity this listener is attached to is treated as relevant.
		return true;
	}

	/**
	 *  Catches changes for Measurements, ie. object is created as an instance of a Measurement entity
	 *  @param object Object that is created
	 */
	@PostPersist
	public void postPersist(Object object) {
		if (isRelevant(object)) {
			log.debug("MeasurementListener - postPersist: " + object.toString());
			
			// The proxy is looked up at the first callback, not when the listener is created. The
			// message name tells create, update and remove apart.
			this.init();
			if (this.permissionUpdateNotify != null)
				this.permissionUpdateNotify.sendMeasurementChangedJMSMessage(object, "MeasurementCreateMessage");
		}
	}

	/**
	 *  Catches changes for Measurements, ie. object is updated as an instance of a Measurement entity
	 *  @param object Object that is updated
	 */
	@PostUpdate
	public void postUpdate(Object object) {
		if (isRelevant(object)) {
			log.debug("MeasurementListener - postUpdate: " + object.toString());
			
			this.init();
			if (this.permissionUpdateNotify != null)
				this.permissionUpdateNotify.sendMeasurementChangedJMSMessage(object, "MeasurementUpdateMessage");
		}
	}

	/** Catches changes for Measurements, ie. object is removed as an instance of a Measurement entity
	 * @param object Object that is removed
	 */
	@PostRemove
	public void postRemove(Object object) {
		if (isRelevant(object)) {
			log.debug("MeasurementListener - postRemove: " + object.toString());

			this.init();
			if (this.permissionUpdateNotify != null)
				this.permissionUpdateNotify.sendMeasurementChangedJMSMessage(object, "MeasurementRemoveMessage");
		}
	}

}
