package de.seldelia.wwt.logic.ejb.dataIn.geo;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.general.geo.exception.GeoWriteException;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

/**
 * Local view for callers in the same container. The same operations as GdataFacade, without
 * RemoteException.
 */
public interface GdataFacadeLocal extends EJBLocalObject 
{
  /**
   * Summary of event()
   * method: 
   * returns the serializable event wrapper that contains both
   * the history and cache object, or null
   */
  public SerializableEventWrapper event(GeoStruct event) throws ImplicitRollbackException;
  
  public String getCurrentArea(long unitId) throws FinderException;
  
  public long writeHistory(GeoStruct event) throws GeoWriteException;
  
  /**
   * @return always true
   */
  public boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal unitModel);
}
