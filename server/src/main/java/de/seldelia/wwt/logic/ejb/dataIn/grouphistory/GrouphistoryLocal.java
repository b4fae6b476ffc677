/*
 * Local, same-JVM view of a group-history entity, with the same collection accessors and
 * value-object pair as Grouphistory but without RemoteException. Besides those, it exposes only
 * two scalar accessors, the id getter and the end-time setter. A caller can therefore change the
 * end time alone, instead of going through the value object, which would also rewrite the unit id
 * and begin time.
 */
package de.seldelia.wwt.logic.ejb.dataIn.grouphistory;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface GrouphistoryLocal extends EJBLocalObject {

   public Collection getUnitGroups();

   public void setUnitGroups( Collection unitGroups );

   public Collection getCurrentStateCaches();

   public void setCurrentStateCaches( Collection currentStateCaches );

   public Collection getStateHistories();

   public void setStateHistories( Collection stateHistories );

   public Collection getCurrentGdataCaches();

   public void setCurrentGdataCaches( Collection currentGdataCaches );

   public Collection getGdataHistories();

   public void setGdataHistories( Collection gdataHistories );

   public Collection getCurrentNotifyCaches();

   public void setCurrentNotifyCaches( Collection currentNotifyCaches );

   public Collection getNotifyHistories();

   public void setNotifyHistories( Collection notifyHistories );

   public Collection getKeepaliveCaches();

   public void setKeepaliveCaches( Collection keepaliveCaches );

   public Collection getKeepaliveHistories();

   public void setKeepaliveHistories( Collection keepaliveHistories );

   public Collection getScanmanMsgCaches();

   public void setScanmanMsgCaches( Collection scanmanMsgCaches );

   public Collection getScanmanMsgHistories();

   public void setScanmanMsgHistories( Collection scanmanMsgHistories );

   public Collection getStateSummaries();

   public void setStateSummaries( Collection stateSummaries );

   public Collection getUseCaches();

   public void setUseCaches( Collection useCaches );

   public Collection getUseHistories();

   public void setUseHistories( Collection useHistories );
   public void setGrouphistoryValue(GrouphistoryValue vt);
   public GrouphistoryValue getGrouphistoryValue();
   /**
    * Exposed only for reading here; the value comes from the sequence generator in ejbCreate.
    */
   public long getGroupHistoryId();
   public void setEndTime(long endTime);
}
