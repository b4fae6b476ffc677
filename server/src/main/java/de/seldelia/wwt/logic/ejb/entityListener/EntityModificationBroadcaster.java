package de.seldelia.wwt.logic.ejb.entityListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * placeholder for broadcasting entity modifications, currently without function
 */

public class EntityModificationBroadcaster {

	/**
	 * log access
	 */
	private static final Log log = LogFactory.getLog(EntityModificationBroadcaster.class);
	
	/**
	 * The class has no behaviour and holds no state besides its logger.
	 */
	public EntityModificationBroadcaster() {
	}

}
