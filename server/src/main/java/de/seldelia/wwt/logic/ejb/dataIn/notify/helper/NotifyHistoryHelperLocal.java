/*
 * Local EJB view of the entity's four long fields, without remote exceptions.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.helper;

import javax.ejb.EJBLocalObject;

public interface NotifyHistoryHelperLocal extends EJBLocalObject
{
	long getDayStamp();
	long getId();
	long getUnitId();
	long getGroupHistoryId();
}
