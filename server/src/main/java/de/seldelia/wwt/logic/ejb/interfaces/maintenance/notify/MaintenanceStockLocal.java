package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TooMuchDataException;

import javax.ejb.Local;

/**
 * Local interface for MaintenanceStockBean class
 */
@Local
public interface MaintenanceStockLocal {

	/** The Constant JNDI_NAME. */
	public final static String JNDI_NAME = "rts/MaintenanceStock/local";

	/**
	 * Request all notify messages from the cache database
	 * 
	 * @param whichData
	 *            Parameter string containing the message ids ranging from/to
	 */
	void requestNotifyStock(String whichData);
	
	/**
	 * Request notify stock.
	 * 
	 * @param from from notify ID
	 * @param until until notify ID
	 */
	void requestNotifyStock(long from, long until);

	/**
	 * Request all notify messages for a certain unit received between from and until date.
	 * 
	 * @param unitName unit number of interest
	 * @param startTime the start time
	 * @param endTime the end time
	 * @throws TooMuchDataException the too much data exception
	 */
	void requestNotifiesForUnit(String unitName, MITimestamp startTime, MITimestamp endTime)
			throws TooMuchDataException;

	/**
	 * Synchronize notify cache database with the attached client starting with the last transmitted notify id
	 * 
	 * @param lastNotifyId Id of the last transmitted notify message to the client
	 * @throws TOWhileSyncException if the process takes too long on the server side
	 */
	void synchronizeNotify(long lastNotifyId) throws TOWhileSyncException;

}
