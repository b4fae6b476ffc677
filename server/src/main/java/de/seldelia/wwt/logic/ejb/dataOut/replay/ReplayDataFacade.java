package de.seldelia.wwt.logic.ejb.dataOut.replay;

import java.util.HashMap;
import java.util.Map;

/**
 * Interface for remote classes of session EJB ReplayDataFacade.
 */

public interface ReplayDataFacade extends javax.ejb.EJBObject {

   /**
    * Gives the data of one basic unit that will be replayed.
    * @param unitId ID of basic unit to find events for,
    * @param beginInMillis start of period to check as 'Unix-Time',
    * @param endInMillis end of period to check as 'Unix-Time',
    * @param withUnitEvents if unit events are necessary at all,
    * @param withUseGroups if use groups must be resolved,
    * @param withUseUsers if use users must be resolved,
    * @param withUnitEventCache if data from 'UnitEventCache' are necessary,
    * @param withUnitEventHistory if data from 'UnitEventHistory' are necessary,
    * @param withStamps if the requested events must be returned as single stamps.
    * @return HashMap with data requested
    */
   HashMap<String, Map> getReplayData(long unitId, long beginInMillis, long endInMillis, boolean withUnitEvents, boolean withUseGroups,
                                      boolean withUseUsers, boolean withUnitEventCache, boolean withUnitEventHistory, boolean withStamps)
      throws java.rmi.RemoteException;
}
