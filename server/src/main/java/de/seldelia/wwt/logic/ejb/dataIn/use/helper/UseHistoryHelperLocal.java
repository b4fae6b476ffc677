/*
 * Local view of the helper entity, with the same four getters as the remote one and no
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.helper;

import javax.ejb.EJBLocalObject;

public interface UseHistoryHelperLocal extends EJBLocalObject {

	long getDayStamp();
	
	long getId();

	long getUnitId();
	
	long getGroupHistoryId();

}
