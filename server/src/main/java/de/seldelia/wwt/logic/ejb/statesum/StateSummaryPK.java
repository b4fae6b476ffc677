/*
 * Compound primary key of a state summary, made of unit, period type, state model, state and begin
 * time. equals compares all five fields, and hashCode sums them, so equal keys always hash alike.
 */
package de.seldelia.wwt.logic.ejb.statesum;

/** Primary key for StateSummary.
 * Primitive types are initialized to zero.
 */
public class StateSummaryPK
   implements java.io.Serializable 
{
   /**
    * Public fields named like the bean's persistent fields, as a CMP compound key requires.
    */
   public long unitId;
   public int periodType;
   public long stateModelId;
   public long stateId;
   public long beginTime;
   
   /**
    * Leaves every field at 0; the container needs a public no-argument constructor.
    */
   public StateSummaryPK() {}

   public StateSummaryPK(long unitId, int periodType, long stateModelId, long stateId, long beginTime)
   {
      this.unitId=unitId;
      this.periodType=periodType;
      this.stateModelId=stateModelId;
      this.stateId=stateId;
      this.beginTime=beginTime;
   }

   public long getUnitId()
   {
      return unitId;
   }

   public int getPeriodType()
   {
      return periodType;
   }

   public long getStateModelId()
   {
      return stateModelId;
   }
   public long getStateId()
   {
      return stateId;
   }
   public long getBeginTime()
   {
      return beginTime;
   }

   public void setUnitId(long unitId)
   {
      this.unitId=unitId;
   }

   
   public void setPeriodType(int periodType)
   {
      this.periodType=periodType;
   }

   public void setStateModelId(long stateModelId)
   {
      this.stateModelId=stateModelId;
   }
   public void setStateId(long stateId)
   {
      this.stateId = stateId;
   }
   
   public void setBeginTime(long beginTime)
   {
      this.beginTime = beginTime;
   }
   
   
   /**
    * Adds each field cast to int, so long fields contribute only their low 32 bits and the sum may
    * wrap. Keys that swap values collide: for example, unitId 1 with stateId 2 and unitId 2 with
    * stateId 1 both give 3 when the other fields are 0.
    */
   public int hashCode()
   {
      int _hashCode=0;
      _hashCode+= (int) unitId;
      _hashCode+=periodType;
      _hashCode+=(int)stateModelId;
      _hashCode+=(int)stateId;
      _hashCode+=(int)beginTime;
      
      return _hashCode;
   }

   /**
    * A null or non-key argument fails the instanceof test and returns false.
    */
   public boolean equals(Object obj)
   {
      if (!(obj instanceof StateSummaryPK))
         return false;
      StateSummaryPK pk=(StateSummaryPK)obj;
      boolean eq=true;
      eq=(obj!=null);
      eq=eq&&(unitId==pk.unitId);
      eq=eq&&(periodType==pk.periodType);
      eq=eq&&(stateModelId==pk.stateModelId);
      eq=eq&&(stateId==pk.stateId);
      eq=eq&&(beginTime==pk.beginTime);
      return eq;
   }

   /**
    * Dot-separated fields in brackets; for example, unit 1, period 0, model 2, state 3, begin 100
    * gives [.1.0.2.3.100.].
    */
   public String toString()
   {
      StringBuffer toStringValue=new StringBuffer("[.");
      toStringValue.append(unitId).append('.');
      toStringValue.append(periodType).append('.');
      toStringValue.append(stateModelId).append('.');
      toStringValue.append(stateId).append('.');
      toStringValue.append(beginTime).append('.');
      
      toStringValue.append(']');
      return toStringValue.toString();
   }
}
