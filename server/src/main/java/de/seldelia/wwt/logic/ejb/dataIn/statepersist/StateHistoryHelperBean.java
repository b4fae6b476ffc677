/*
 * Entity bean base for a helper record holding a state history id, a day stamp, a unit id and a
 * group history id, all kept by the container through abstract accessors. ejbCreate stores the
 * four arguments. StateHistoryHelperCMP adds the matching ejbPostCreate and the value-object
 * export.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

      /**
       * Bean implementation class for Enterprise Bean: StateHistoryHelper
       * 
       */
      public abstract class StateHistoryHelperBean extends de.seldelia.util.ejb.BaseEntityBean implements javax.ejb.EntityBean {

            private static final Log log = LogFactory.getLog(StateHistoryHelperBean.class);

            /**
             * Under container-managed persistence ejbCreate returns null. The container then
             * builds the StateHistoryHelperPK itself from the day stamp and state history id set
             * here.
             */
            public StateHistoryHelperPK ejbCreate(long stateHistoryId, long dayStamp, long unitId, long groupHistoryId) throws javax.ejb.CreateException {
                  setStateHistoryId(stateHistoryId);
                  setDayStamp(dayStamp);
                  setUnitId(unitId);
                  setGroupHistoryId(groupHistoryId);
                  return null;
            }

            /**
             * The four-argument ejbPostCreate that pairs with ejbCreate is declared in
             * StateHistoryHelperCMP.
             */
            public void ejbPostCreate() {}

            public abstract long getDayStamp();

            public abstract void setDayStamp(long dayStamp);

            public abstract long getStateHistoryId();

            public abstract void setStateHistoryId(long stateHistoryId);

            public abstract long getUnitId();

            public abstract void setUnitId(long unitId);

            public abstract long getGroupHistoryId();

            public abstract void setGroupHistoryId(long groupHistoryId);

      }
