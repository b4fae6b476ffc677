/*
 * Entity bean logic for a group-history record whose state the container persists. Creation first
 * copies the scalar fields from a GrouphistoryValue, then assigns a new id from a lazily built
 * SequenceProxy. Home methods read the highest stored id, either to resync that generator or to
 * report it, and they look up the record for a unit at a time stamp. Persistent fields and
 * relationships are abstract accessors. GrouphistoryCMP supplies the value-object pair, and the
 * container implements the rest, including the ejbSelect queries.
 */
package de.seldelia.wwt.logic.ejb.dataIn.grouphistory;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class GrouphistoryBean extends BaseEntityBean
   implements EntityBean
{
   private static final Log log = LogFactory.getLog(GrouphistoryBean.class) ;

   /**
    * Built on first need by initSequenceProxy and then kept for this bean instance. Create calls
    * and reorganize calls served by the same instance therefore share one generator.
    */
   private SequenceProxy pkGenerator;

   public abstract Collection getUnitGroups();

   public abstract void setUnitGroups( Collection unitGroups );

   public abstract Collection getCurrentStateCaches();

   public abstract void setCurrentStateCaches( Collection currentStateCaches );

   public abstract Collection getStateHistories();

   public abstract void setStateHistories( Collection stateHistories );

   public abstract Collection getCurrentGdataCaches();

   public abstract void setCurrentGdataCaches( Collection currentGdataCaches );

   public abstract Collection getGdataHistories();

   public abstract void setGdataHistories( Collection gdataHistories );

   public abstract Collection getCurrentNotifyCaches();

   public abstract void setCurrentNotifyCaches( Collection currentNotifyCaches );

   public abstract Collection getNotifyHistories();

   public abstract void setNotifyHistories( Collection notifyHistories );

   public abstract Collection getKeepaliveCaches();

   public abstract void setKeepaliveCaches( Collection keepaliveCaches );

   public abstract Collection getKeepaliveHistories();

   public abstract void setKeepaliveHistories( Collection keepaliveHistories );

   public abstract Collection getScanmanMsgCaches();

   public abstract void setScanmanMsgCaches( Collection scanmanMsgCaches );

   public abstract Collection getScanmanMsgHistories();

   public abstract void setScanmanMsgHistories( Collection scanmanMsgHistories );

   public abstract Collection getStateSummaries();

   public abstract void setStateSummaries( Collection stateSummaries );

   public abstract Collection getUseCaches();

   public abstract void setUseCaches( Collection useCaches );

   public abstract Collection getUseHistories();

   public abstract void setUseHistories( Collection useHistories );

   /**
    * The steps run in a fixed order. setGrouphistoryValue copies the non-key fields first, then
    * the generator assigns groupHistoryId, so any id carried in vt is ignored. Returning null
    * follows the CMP rule that the container builds the primary key from the CMP fields. Any
    * failure while building or using the generator becomes a CreateException that carries only the
    * original message text.
    */
   public GrouphistoryPK ejbCreate(GrouphistoryValue vt)
      throws CreateException
   {
      setGrouphistoryValue(vt);
      try
      {
         initSequenceProxy();
         setGroupHistoryId(pkGenerator.getNext());
         return null;
      } catch(Exception ex) {
         throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage());
      }
   }

   /**
    * Backs reorganizeSequence on both homes. It passes the highest stored id to the generator so
    * that later ids take the existing rows into account. Any failure is logged and rethrown as
    * EJBException, which the container treats as a system error.
    */
   public void ejbHomeReorganizeSequence() {
      log.debug("ejbHomeReorganizeSequence()");
      try {
         initSequenceProxy();
         long maxHistoryId = ejbSelectMaxHistoryId();
         pkGenerator.setNextId(maxHistoryId);
      } catch (Exception ex) {
         log.error("ejbHomeReorganizeSequence() runs into", ex);
         throw new EJBException(ex);
      }
      log.debug("ejbHomeReorganizeSequence() - end");
   }

   public abstract long ejbSelectMaxHistoryId() throws FinderException ;

   /**
    * Backs getMaxHistoryId on both homes. A failing select returns -1 instead of throwing, so
    * callers must read -1 as "no result", not as an id.
    */
   public long ejbHomeGetMaxHistoryId() {
      try {
         return ejbSelectMaxHistoryId();
      } catch (FinderException e) {
         log.error("runs into", e);
         return -1;
      }
   }


   /**
    * Must match ejbCreate's parameters under the EJB contract; nothing remains to do after
    * creation.
    */
   public void ejbPostCreate(GrouphistoryValue vt)
      throws CreateException
   {
   }

   public abstract void setGrouphistoryValue(GrouphistoryValue GrouphistoryValue);
   public abstract GrouphistoryValue getGrouphistoryValue();

   public abstract long getGroupHistoryId();

   public abstract void setGroupHistoryId(long groupHistoryId);

   public abstract long getBasicUnitId();

   public abstract void setBasicUnitId(long basicUnitId);

   public abstract long getBeginTime();

   public abstract void setBeginTime(long beginTime);

   public abstract long getEndTime();

   public abstract void setEndTime(long endTime);


   /**
    * Container-implemented query that returns the local objects matching the unit id and time
    * stamp.
    */
   public abstract Collection ejbSelectGrouphistoryId(long unitId, long timeStamp) throws FinderException;

   /**
    * Backs getGrouphistoryForUnit on the local home. With no match it returns null. With several
    * matches it logs a warning and returns whatever the collection's iterator yields first: for
    * example, two matches for unit 7 give one warning and the first element.
    */
   public GrouphistoryLocal ejbHomeGetGrouphistoryForUnit(long unitId, long timeStamp) throws FinderException {
      Collection records = ejbSelectGrouphistoryId(unitId,timeStamp);
      if (records.size()>1) {
         if (log.isWarnEnabled()) {
            log.warn("ejbHomeGetGrouphistoryForUnit() more then one GroupHistory found for timestamp: " + timeStamp + ", unitId: " + unitId);
         }
      }
      GrouphistoryLocal hLocal = null;
      Iterator it = records.iterator();
      if (it.hasNext()) {
         hLocal = ((GrouphistoryLocal)(it.next()));
      }
      return hLocal;

   }
   /**
    * The null check means the generator is built at most once per bean instance. The constructor
    * arguments are passed exactly as written.
    */
   private void initSequenceProxy() throws Exception {
      if (pkGenerator == null) {
         pkGenerator = new SequenceProxy(102018L,1);
      }
   }


}

// Bean Class GrouphistoryBean
