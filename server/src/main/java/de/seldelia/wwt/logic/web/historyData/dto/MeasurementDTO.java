/*
 * Wraps one timed measurement value together with its definition, type and unit, and exposes
 * display helpers derived from those objects. The value-related getters delegate straight to the
 * definition or the unit, so each getter used needs the matching object to be set.
 * MeasurementDiffDTO extends this class to describe the start of a start/end pair.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dto.EventReportDTO;

public class MeasurementDTO extends EventReportDTO
{
   private double value;
   private MeasurementDefinition measurementDefinition;
   private MeasurementType measurementType;
   private MeasurementUnit measurementUnit;

   public MeasurementDTO(long id, long createTime, long receiveTime, double value, MeasurementDefinition measurementDefinition, MeasurementType measurementType, MeasurementUnit measurementUnit)
   {
      super(id, createTime, receiveTime);
      this.value = value;
      this.measurementDefinition = measurementDefinition;
      this.measurementType = measurementType;
      this.measurementUnit = measurementUnit;
   }

   public double getValue()
   {
      return value;
   }

   public void setValue(double value)
   {
      this.value = value;
   }

   /**
    * Delegates to the definition, so a null definition fails here.
    */
   public int getMeasurementDefinitionId()
   {
      return measurementDefinition.getId();
   }

   public String getMeasurementUnitName()
   {
      return measurementUnit.getName();
   }

   public Double getMeasurementMinValue()
   {
      return measurementDefinition.getMinValue();

   }

   public Double getMeasurementMaxValue()
   {
      return measurementDefinition.getMaxValue();

   }

   /**
    * A custom pattern on the definition takes precedence; the unit's pattern is only the fallback
    * when the definition has none.
    */
   public String getMeasurementValuePattern()
   {
      if (this.measurementDefinition.getCustomFormatPattern() != null)
      {
         return this.measurementDefinition.getCustomFormatPattern();
      }
      return this.measurementUnit.getFormatPattern();
   }

   /**
    * Both bounds are Double objects that are unboxed for the subtraction, so neither may be null.
    * For example, min 0 and max 100 give 100.
    */
   public double getMeasurementRange()
   {
      return getMeasurementMaxValue() - getMeasurementMinValue();
   }

   public MeasurementType getMeasurementType()
   {
      return measurementType;
   }

   /**
    * Reads the name from the type object, which must be set.
    */
   public String getMeasurementTypeName()
   {
      return measurementType.getName();
   }

   public MeasurementDefinition getMeasurementDefinition()
   {
      return measurementDefinition;
   }

   public void setMeasurementDefinition(MeasurementDefinition measurementDefinition)
   {
      this.measurementDefinition = measurementDefinition;
   }

   public void setMeasurementType(MeasurementType measurementType)
   {
      this.measurementType = measurementType;
   }

   public void setMeasurementUnit(MeasurementUnit measurementUnit)
   {
      this.measurementUnit = measurementUnit;
   }

   public MeasurementUnit getMeasurementUnit()
   {
      return this.measurementUnit;
   }
}
