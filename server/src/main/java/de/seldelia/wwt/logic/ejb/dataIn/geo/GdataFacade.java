package de.seldelia.wwt.logic.ejb.dataIn.geo;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.general.geo.exception.GeoWriteException;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

/**
 * Remote view of the facade. Every method can also throw RemoteException.
 */
public interface GdataFacade extends EJBObject 
{
  /**
   * Summary of event()
   * method: 
   * returns the serializable event wrapper that contains both
   * the history and cache object, or null
   */
  public SerializableEventWrapper event(GeoStruct event) throws ImplicitRollbackException, RemoteException;
  
  public String getCurrentArea(long unitId) throws FinderException, RemoteException;
  
  public long writeHistory(GeoStruct event) throws GeoWriteException, RemoteException;

  /**
   * @return always true
   */
  public boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal unitModel) throws RemoteException;
}
