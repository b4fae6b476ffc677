/*
 * Container-managed layer over StateHistoryHelperBean. It supplies the ejbPostCreate that matches
 * ejbCreate, and getStateHistoryHelperValue copies the four persistent fields into a new
 * serializable StateHistoryHelperValue for callers.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

      public abstract class StateHistoryHelperCMP extends StateHistoryHelperBean implements javax.ejb.EntityBean {

            /**
             * The EJB container pairs this with ejbCreate by signature. Nothing needs doing once
             * the entity exists.
             */
            public void ejbPostCreate(long stateHistoryId, long dayStamp, long unitId, long groupHistoryId) {
            }

            // Value object handed back to the client; rebuilt on every call.
            private StateHistoryHelperValue StateHistoryHelperValue = null;

            public StateHistoryHelperValue getStateHistoryHelperValue() {
                  // Builds a fresh value and fills it from the four fields. The value's setters
                  // also update its embedded key, so the returned key matches dayStamp and
                  // stateHistoryId.
                  StateHistoryHelperValue = new de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryHelperValue();

                  try {
                        StateHistoryHelperValue.setDayStamp(getDayStamp());
                        StateHistoryHelperValue.setStateHistoryId(getStateHistoryId());
                        StateHistoryHelperValue.setUnitId(getUnitId());
                        StateHistoryHelperValue.setGroupHistoryId(getGroupHistoryId());
                  } catch (Exception e) {
                        // Failures while reading the fields reach callers as an unchecked
                        // EJBException.
                        throw new javax.ejb.EJBException(e);
                  }

                  return StateHistoryHelperValue;
            }

            public abstract long getDayStamp();

            public abstract void setDayStamp(long dayStamp);

            public abstract long getStateHistoryId();

            public abstract void setStateHistoryId(long stateHistoryId);

            public abstract long getUnitId();

            public abstract void setUnitId(long unitId);

            public abstract long getGroupHistoryId();

            public abstract void setGroupHistoryId(long groupHistoryId);

      }
