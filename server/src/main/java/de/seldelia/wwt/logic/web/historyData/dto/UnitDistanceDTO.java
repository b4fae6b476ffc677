/*
 * Describes one driving segment of a unit: its name, start and end times and positions, distance,
 * operator, state id and duration. The getters read this class's own fields, and copy produces a
 * clone of the object.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

public class UnitDistanceDTO extends StateReportDTO
{
   private String unit_name;
   private long start_drive;
   private String start_position;
   private long end_drive;
   private String end_position;
   private long distance;
   private String operator;
   private int stateId;
   private long duration;

   public UnitDistanceDTO(String unit_name, long start_drive, String start_position, long end_drive, String end_position, long distance, String operator, int stateId, long duration)
   {
      // The superclass receives stateId and duration in several positions, with start_drive and
      // end_drive as the middle pair; every getter here reads the local fields.
      super(stateId, duration, duration, start_drive, end_drive, stateId, duration);
      this.unit_name = unit_name;
      this.start_drive = start_drive;
      this.start_position = start_position;
      this.end_drive = end_drive;
      this.end_position = end_position;
      this.distance = distance;
      this.operator = operator;
      this.stateId = stateId;
      this.duration = duration;
   }

   public String getUnit_name()
   {
      return unit_name;
   }

   public long getStart_drive()
   {
      return start_drive;
   }

   public String getStart_position()
   {
      return start_position;
   }

   public long getEnd_drive()
   {
      return end_drive;
   }

   public String getEnd_position()
   {
      return end_position;
   }

   public long getDistance()
   {
      return distance;
   }

   public String getOperator()
   {
      return operator;
   }

   public int getStateId()
   {
      return stateId;
   }

   /**
    * Returns the duration given to the constructor and does not compute it from start_drive and
    * end_drive. For example, times 1000 and 5000 with duration 3500 return 3500.
    */
   @Override
   public long getDuration()
   {
      return duration;
   }

   /**
    * The unchecked cast means a caller that binds T to a different StateReportDTO subtype gets a
    * ClassCastException where the result is assigned.
    */
   @Override
   @SuppressWarnings("unchecked")
   public <T extends StateReportDTO> T copy()
   {
      try
      {
         // The clone copies the field values, so String references are shared with this object.
         return (T) this.clone();
      }
      catch (CloneNotSupportedException e)
      {
         // Returns null when clone throws CloneNotSupportedException, so callers receive null
         // rather than an exception.
         return null;
      }
   }
}
