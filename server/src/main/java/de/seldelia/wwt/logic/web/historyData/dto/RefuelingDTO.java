/*
 * Carries a per-unit summary of driving and fuel figures, filled through setters after the
 * implicit no-argument constructor. No method computes or checks anything, so fields left unset
 * keep their Java defaults: 0 for numbers and null for unitName. Consistency between related
 * figures is up to whoever fills the object.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

public class RefuelingDTO extends DTOBase
{
   /**
    * A fixed serialVersionUID, so Java serialization matches this class by this number instead of
    * one computed from its members.
    */
   private static final long serialVersionUID = -3478796065603868343L;
   /**
    * Numeric unit key, and 0 until set; unitName is stored independently and is not looked up from
    * it.
    */
   private long unitId;
   private String unitName;
   private long distance;
   /**
    * Declared as int while distance is long, so a caller holding a long distance must narrow it to
    * store it here.
    */
   private int distanceWithOverSpeeding;
   private double maximumSpeed;
   /**
    * initialFuel, finalFuel, refuel and consumptionFuel are separate values. Nothing derives one
    * from the others, for example consumption from initial plus refuel minus final, so a caller
    * must keep them consistent.
    */
   private double initialFuel;
   private double finalFuel;
   private double refuel;
   private double consumptionFuel;
   private long runsNecessarily;
   private long runsUnecessarily;
   /**
    * The three mode-specific consumption figures are not summed or compared against
    * consumptionFuel anywhere in this class.
    */
   private double fuelConsumptionInDrivingMode;
   private double fuelConsumptionInRunsNecessarilyMode;
   private double fuelConsumptionInRunsUnecessarilyMode;
   /**
    * Stored as raw longs; this class attaches no unit to them.
    */
   private long engineWorkOnIdlingMode;
   private long engineWorkOnMaximumEngineSpeed;

   public long getUnitId()
   {
      return unitId;
   }

   /**
    * Stores the given value unchanged; negative or zero values are accepted as given.
    */
   public void setUnitId(long unitId)
   {
      this.unitId = unitId;
   }

   public String getUnitName()
   {
      return unitName;
   }

   public void setUnitName(String unitName)
   {
      this.unitName = unitName;
   }

   public long getDistance()
   {
      return distance;
   }

   public void setDistance(long distance)
   {
      this.distance = distance;
   }

   public int getDistanceWithOverSpeeding()
   {
      return distanceWithOverSpeeding;
   }

   /**
    * No range check, so a caller narrowing from long must handle overflow before calling.
    */
   public void setDistanceWithOverSpeeding(int distanceWithOverSpeeding)
   {
      this.distanceWithOverSpeeding = distanceWithOverSpeeding;
   }

   public double getMaximumSpeed()
   {
      return maximumSpeed;
   }

   public void setMaximumSpeed(double maximumSpeed)
   {
      this.maximumSpeed = maximumSpeed;
   }

   public double getInitialFuel()
   {
      return initialFuel;
   }

   public void setInitialFuel(double initialFuel)
   {
      this.initialFuel = initialFuel;
   }

   public double getFinalFuel()
   {
      return finalFuel;
   }

   public void setFinalFuel(double finalFuel)
   {
      this.finalFuel = finalFuel;
   }

   public double getRefuel()
   {
      return refuel;
   }

   /**
    * Stores refuel without touching initialFuel or finalFuel.
    */
   public void setRefuel(double refuel)
   {
      this.refuel = refuel;
   }

   public double getConsumptionFuel()
   {
      return consumptionFuel;
   }

   public void setConsumptionFuel(double consumptionFuel)
   {
      this.consumptionFuel = consumptionFuel;
   }

   public long getRunsNecessarily()
   {
      return runsNecessarily;
   }

   public void setRunsNecessarily(long runsNecessarily)
   {
      this.runsNecessarily = runsNecessarily;
   }

   public long getRunsUnecessarily()
   {
      return runsUnecessarily;
   }

   public void setRunsUnecessarily(long runsUnecessarily)
   {
      this.runsUnecessarily = runsUnecessarily;
   }

   public double getFuelConsumptionInDrivingMode()
   {
      return fuelConsumptionInDrivingMode;
   }

   public void setFuelConsumptionInDrivingMode(double fuelConsumptionInDrivingMode)
   {
      this.fuelConsumptionInDrivingMode = fuelConsumptionInDrivingMode;
   }

   public double getFuelConsumptionInRunsNecessarilyMode()
   {
      return fuelConsumptionInRunsNecessarilyMode;
   }

   public void setFuelConsumptionInRunsNecessarilyMode(double fuelConsumptionInRunsNecessarilyMode)
   {
      this.fuelConsumptionInRunsNecessarilyMode = fuelConsumptionInRunsNecessarilyMode;
   }

   public double getFuelConsumptionInRunsUnecessarilyMode()
   {
      return fuelConsumptionInRunsUnecessarilyMode;
   }

   public void setFuelConsumptionInRunsUnecessarilyMode(double fuelConsumptionInRunsUnecessarilyMode)
   {
      this.fuelConsumptionInRunsUnecessarilyMode = fuelConsumptionInRunsUnecessarilyMode;
   }

   public long getEngineWorkOnIdlingMode()
   {
      return engineWorkOnIdlingMode;
   }

   public void setEngineWorkOnIdlingMode(long engineWorkOnIdlingMode)
   {
      this.engineWorkOnIdlingMode = engineWorkOnIdlingMode;
   }

   public long getEngineWorkOnMaximumEngineSpeed()
   {
      return engineWorkOnMaximumEngineSpeed;
   }

   public void setEngineWorkOnMaximumEngineSpeed(long engineWorkOnMaximumEngineSpeed)
   {
      this.engineWorkOnMaximumEngineSpeed = engineWorkOnMaximumEngineSpeed;
   }

}
