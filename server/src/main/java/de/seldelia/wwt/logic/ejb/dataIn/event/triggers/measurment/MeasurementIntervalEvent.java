package de.seldelia.wwt.logic.ejb.dataIn.event.triggers.measurment;

import java.io.Serializable;

/**
 * Transmission object to transport an executed MeasurementInterval to the event logic.
 */
public class MeasurementIntervalEvent implements Serializable
{
   /**
    * Keep this value when fields change compatibly; streams written with a different value fail to
    * deserialize.
    */
   private static final long serialVersionUID = -1697914553277263529L;
   
   /**
    * Plain data holder: the setters accept any value without checks, and the defaults below are
    * what a reader gets for anything never set.
    */
   private long unitId = 0;

   private float measurementFrom = 0;

   private float measurementTo = 0;

   private long createTime = 0;
   
   /**
    * Without an initializer this is 0.0 until set, like the zeroed numeric fields around it.
    */
   private double threshold;
   
   private int measurementTypeId = 0;

   /**
    * Both names stay null until their setters run, so readers must allow for null.
    */
   private String measurementTypeName = null;
   
   private String measurementIntervalName = null;

   /**
    * @return the unitId
    */
   public long getUnitId()
   {
      return unitId;
   }

   /**
    * @param unitId the unitId to set
    */
   public void setUnitId(long unitId)
   {
      this.unitId = unitId;
   }

   /**
    * @return the measurementFrom
    */
   public float getMeasurementFrom()
   {
      return measurementFrom;
   }

   /**
    * @param measurementFrom the measurementFrom to set
    */
   public void setMeasurementFrom(float measurementFrom)
   {
      this.measurementFrom = measurementFrom;
   }

   /**
    * @return the measurementTo
    */
   public float getMeasurementTo()
   {
      return measurementTo;
   }

   /**
    * @param measurementTo the measurementTo to set
    */
   public void setMeasurementTo(float measurementTo)
   {
      this.measurementTo = measurementTo;
   }

   /**
    * @return the createTime
    */
   public long getCreateTime()
   {
      return createTime;
   }

   /**
    * @param createTime the createTime to set
    */
   public void setCreateTime(long createTime)
   {
      this.createTime = createTime;
   }

   /**
    * @return the threshold
    */
   public double getThreshold()
   {
      return threshold;
   }

   /**
    * @param threshold to set
    */
   public void setThreshold(double threshold)
   {
      this.threshold = threshold;
   }

   /**
    * @return the measurementTypeId
    */
   public int getMeasurementTypeId()
   {
      return measurementTypeId;
   }

   /**
    * @param measurementTypeId to set
    */
   public void setMeasurementTypeId(int measurementTypeId)
   {
      this.measurementTypeId = measurementTypeId;
   }

   /**
    * @return the measurementTypeName
    */
   public String getMeasurementTypeName()
   {
      return measurementTypeName;
   }

   /**
    * @param measurementTypeName to set
    */
   public void setMeasurementTypeName(String measurementTypeName)
   {
      this.measurementTypeName = measurementTypeName;
   }

   /**
    * @return the measurementIntervalName
    */
   public String getMeasurementIntervalName()
   {
      return measurementIntervalName;
   }

   /**
    * @param measurementIntervalName to set
    */
   public void setMeasurementIntervalName(String measurementIntervalName)
   {
      this.measurementIntervalName = measurementIntervalName;
   }
   
}
