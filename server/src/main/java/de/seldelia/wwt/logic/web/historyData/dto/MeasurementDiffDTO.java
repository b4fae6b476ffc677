/*
 * Pairs a start measurement with an optional end measurement. This object copies the start's
 * values through the superclass constructor, so the inherited getters describe the start. When end
 * is null the interval counts as open: the end times fall back to the current clock, the end value
 * is null and the difference is 0.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

public class MeasurementDiffDTO extends MeasurementDTO
{
   private MeasurementDTO end;

   public MeasurementDiffDTO(MeasurementDTO start, MeasurementDTO end)
   {
      // start must be non-null, since all of its fields are read to build this object.
      super(start.getId(), start.getCreateTime(), start.getReceiveTime(), start.getValue(), start.getMeasurementDefinition(), start.getMeasurementType(), start.getMeasurementUnit());
      this.end = end;
      // Takes the start's attachables reference directly instead of starting empty.
      this.attachables = start.getAttachables();
   }

   public long getStartCreateTime()
   {
      return super.getCreateTime();
   }

   public long getStartReceiveTime()
   {
      return super.getReceiveTime();
   }

   public double getStartValue()
   {
      return super.getValue();
   }

   /**
    * For an open interval, the current time is returned, so repeated calls see a growing end.
    */
   public long getEndCreateTime()
   {
      if (end == null)
      {
         return System.currentTimeMillis();
      }
      return end.getCreateTime();
   }

   public long getEndReceiveTime()
   {
      if (end == null)
      {
         return getEndCreateTime();
      }
      return end.getReceiveTime();
   }

   public Double getEndValue()
   {
      if (end == null)
      {
         return null;
      }
      return end.getValue();
   }

   /**
    * Measured on create times. For example, start 1000 and end 4000 give 3000, and an open
    * interval keeps growing.
    */
   @Override
   public long getDuration()
   {
      return getEndCreateTime() - getStartCreateTime();
   }

   /**
    * For example, start 12.5 and end 15.0 give 2.5, and an open interval gives 0 rather than null.
    */
   public Double getDiff()
   {
      if (end == null)
      {
         return 0d;
      }
      return getEndValue() - getStartValue();
   }

   public MeasurementDTO getEndMeasurementDTO()
   {
      return this.end;
   }

}
