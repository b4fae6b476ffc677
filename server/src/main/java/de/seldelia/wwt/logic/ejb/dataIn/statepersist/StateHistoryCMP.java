/*
 * Abstract container-managed-persistence layer for the state history entity, sitting on
 * StateHistoryBean. The container supplies the bodies of the abstract accessor pairs for the
 * persistent fields. getStateHistoryValue reads every field into a new StateHistoryValue for
 * callers. setStateHistoryValue writes a caller's value object back field by field. Each copy
 * method wraps any failure in EJBException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

        public abstract class StateHistoryCMP
         extends StateHistoryBean
         implements javax.ejb.EntityBean
        {
           // Value object handed back to the client; rebuilt on every call.
           private StateHistoryValue StateHistoryValue = null;

           /**
            * Reads each persistent field through the container-generated getters into a fresh
            * value object. Because the object is new on every call, a value returned earlier keeps
            * its contents when later calls overwrite the field.
            */
           public StateHistoryValue getStateHistoryValue()
           {
              StateHistoryValue = new de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryValue();
              // Any failure from the container accessors, checked or unchecked, is rethrown as the
              // unchecked EJBException, which the container treats as a system exception.
              try
              {
                 StateHistoryValue.setStateHistoryId(getStateHistoryId());
                 StateHistoryValue.setUnitId(getUnitId());
                 StateHistoryValue.setStateModelId(getStateModelId());
                 StateHistoryValue.setStateId(getStateId());
                 StateHistoryValue.setBeginTime(getBeginTime());
                 StateHistoryValue.setEndTime(getEndTime());
                 StateHistoryValue.setBeginStamp(getBeginStamp());
                 StateHistoryValue.setEndStamp(getEndStamp());
                 StateHistoryValue.setStateIdPrevious(getStateIdPrevious());
                 StateHistoryValue.setStateIdAfter(getStateIdAfter());
                 StateHistoryValue.setPkStatePrevious(getPkStatePrevious());
                 StateHistoryValue.setBeginReceiveTime(getBeginReceiveTime());
                 StateHistoryValue.setEndReceiveTime(getEndReceiveTime());
                 StateHistoryValue.setDuration(getDuration());
                 StateHistoryValue.setRemark(getRemark());
                 StateHistoryValue.setAreaTrusted(getAreaTrusted());
              }
              catch (Exception e)
              {
                 throw new javax.ejb.EJBException(e);
              }

              return StateHistoryValue;
           }

           /**
            * Copies the holder's fields onto the entity in the same order as the getter, but
            * leaves out the state history id. The entity's primary key therefore stays as it was,
            * since under CMP a key field may not change once the entity exists. A null holder
            * fails on the first read, and that failure surfaces as EJBException.
            */
           public void setStateHistoryValue(de.seldelia.wwt.logic.ejb.dataIn.statepersist.StateHistoryValue valueHolder)
           {
              try
              {
                            setUnitId(valueHolder.getUnitId());
                            setStateModelId(valueHolder.getStateModelId());
                            setStateId(valueHolder.getStateId());
                            setBeginTime(valueHolder.getBeginTime());
                            setEndTime(valueHolder.getEndTime());
                            setBeginStamp(valueHolder.getBeginStamp());
                            setEndStamp(valueHolder.getEndStamp());
                            setStateIdPrevious(valueHolder.getStateIdPrevious());
                            setStateIdAfter(valueHolder.getStateIdAfter());
                            setPkStatePrevious(valueHolder.getPkStatePrevious());
                            setBeginReceiveTime(valueHolder.getBeginReceiveTime());
                            setEndReceiveTime(valueHolder.getEndReceiveTime());
                            setDuration(valueHolder.getDuration());
                            setRemark(valueHolder.getRemark());
                            setAreaTrusted(valueHolder.getAreaTrusted());
              }
              catch (Exception e)
              {
                 throw new javax.ejb.EJBException(e);
              }

           }

             /**
              * The container implements these accessors and maps each one to storage. Ids and
              * times are primitive longs, so an unset column cannot come back as null here.
              */
             public abstract long getStateHistoryId();
           
             public abstract void setStateHistoryId(long stateHistoryId);
           
             public abstract long getUnitId();
           
             public abstract void setUnitId(long unitId);
           
             public abstract long getStateModelId();
           
             public abstract void setStateModelId(long stateModelId);
           
             public abstract long getStateId();
           
             public abstract void setStateId(long stateId);
           
             public abstract long getBeginTime();
           
             public abstract void setBeginTime(long beginTime);
           
             public abstract long getEndTime();
           
             public abstract void setEndTime(long endTime);
           
             public abstract long getBeginStamp();
           
             public abstract void setBeginStamp(long beginStamp);
           
             public abstract long getEndStamp();
           
             public abstract void setEndStamp(long endStamp);
           
             public abstract long getStateIdPrevious();
           
             public abstract void setStateIdPrevious(long stateIdPrevious);
           
             public abstract long getStateIdAfter();
           
             public abstract void setStateIdAfter(long stateIdAfter);
           
             public abstract long getPkStatePrevious();
           
             public abstract void setPkStatePrevious(long pkStatePrevious);
           
             public abstract long getBeginReceiveTime();
           
             public abstract void setBeginReceiveTime(long beginReceiveTime);
           
             public abstract long getEndReceiveTime();
           
             public abstract void setEndReceiveTime(long endReceiveTime);
           
             public abstract long getDuration();
           
             public abstract void setDuration(long duration);
           
             public abstract String getRemark();
           
             public abstract void setRemark(String remark);
           
             public abstract boolean getAreaTrusted();

             public abstract void setAreaTrusted(boolean areaTrusted);
        }
