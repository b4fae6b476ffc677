/*
 * Describes a time span together with the measured value at its start (measurementFrom) and at its
 * end (measurementTo). The span's definition, type and unit objects travel with it. As a
 * StateReportDTO it can be copied, and the copy keeps the same referenced objects.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;

public class MeasurementIntervalDTO extends StateReportDTO
{
   private double measurementFrom;
   private double measurementTo;
   private MeasurementIntervalDefn measurementIntervalDefn;
   private MeasurementDefinition measurementDefinition;
   private MeasurementType measurementType;
   private MeasurementUnit measurementUnit;

   public MeasurementIntervalDTO(long id, long beginTime, long endTime, double measurementFrom, double measurementTo, MeasurementIntervalDefn measurementIntervalDefn, MeasurementDefinition measurementDefinition, MeasurementType measurementType, MeasurementUnit measurementUnit)
   {
      // Passes beginTime and endTime as the first pair and again as the last pair, with 0L for the
      // two values in between.
      super(id, beginTime, endTime, 0L, 0L, beginTime, endTime);
      this.measurementFrom = measurementFrom;
      this.measurementTo = measurementTo;
      this.measurementIntervalDefn = measurementIntervalDefn;
      this.measurementDefinition = measurementDefinition;
      this.measurementType = measurementType;
      this.measurementUnit = measurementUnit;
   }

   public double getMeasurementFrom()
   {
      return measurementFrom;
   }

   public double getMeasurementTo()
   {
      return measurementTo;
   }

   public MeasurementDefinition getMeasurementDefinition()
   {
      return measurementDefinition;
   }

   public MeasurementType getMeasurementType()
   {
      return measurementType;
   }

   public MeasurementUnit getMeasurementUnit()
   {
      return measurementUnit;
   }

   /**
    * For example, from 40.0 to 47.5 gives 7.5; a falling value gives a negative result.
    */
   public double getDiff()
   {
      return measurementTo - measurementFrom;
   }

   /**
    * Rebuilds the object from the inherited id, beginTime and endTime fields, so the copy takes
    * their current values. The definition, type and unit objects are the same references, not
    * duplicates.
    */
   @Override
   public MeasurementIntervalDTO copy()
   {
      MeasurementIntervalDTO copy = new MeasurementIntervalDTO(id, beginTime, endTime, measurementFrom, measurementTo, measurementIntervalDefn, measurementDefinition, measurementType, measurementUnit);
      // Both objects end up pointing to one attachables object, so a change made through either
      // one is visible in both.
      copy.attachables = this.attachables;
      return copy;
   }
}
