/*
 * Concrete bean layer that the container extends. It adds the four-argument ejbPostCreate that
 * matches ejbCreate, and it builds a serializable value snapshot from the persistent fields. The
 * abstract overrides declare the accessors again so that the container can supply them.
 */
package de.seldelia.wwt.logic.ejb.geo.helper;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * <p>Gdata Historie Helfer<p>
 */
public abstract class GdataHistoryHelperCMP
		extends GdataHistoryHelperBean
		implements EntityBean { 

 /**
  * The container calls the ejbPostCreate whose parameters match the ejbCreate it used; nothing
  * needs doing after creation.
  */
 public void ejbPostCreate(long gDataHistoryId, long dayStamp, long unitId, long groupHistoryId)
  {}
 
	private GdataHistoryHelperValue GdataHistoryHelperValue = null;
	
 public GdataHistoryHelperValue getGdataHistoryHelperValue()
 {
  	// Each call replaces the field with a fresh snapshot, so objects returned by earlier calls are
  	// not changed by later ones.
  	GdataHistoryHelperValue = new GdataHistoryHelperValue();
  	
  	try
	{
  		GdataHistoryHelperValue.setDayStamp(getDayStamp());
  		GdataHistoryHelperValue.setGDataHistoryId(getGDataHistoryId());
  		GdataHistoryHelperValue.setUnitId(getUnitId());
  		GdataHistoryHelperValue.setGroupHistoryId(getGroupHistoryId());
  	}
  	catch(Exception e)
  	{
  		// Any failure while reading the persistent fields is rethrown as the unchecked
  		// EJBException system exception.
  		throw new EJBException(e);
  	}
 	
 	return GdataHistoryHelperValue;
 }

 @Override
 public abstract long getDayStamp();

 @Override
 public abstract void setDayStamp(long dayStamp);

 @Override
 public abstract long getGDataHistoryId();

 @Override
 public abstract void setGDataHistoryId(long gDataHistoryId);

 @Override
 public abstract long getUnitId();

 @Override
 public abstract void setUnitId(long unitId);

 @Override
 public abstract long getGroupHistoryId();

 @Override
 public abstract void setGroupHistoryId(long groupHistoryId);
}
