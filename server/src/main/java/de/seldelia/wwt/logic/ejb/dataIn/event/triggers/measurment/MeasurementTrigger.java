package de.seldelia.wwt.logic.ejb.dataIn.event.triggers.measurment;

import de.seldelia.wwt.datamodel.measurement.MeasurementInterval;
import de.seldelia.wwt.logic.ejb.dataIn.event.triggers.measurment.frames.MeasurementTypeCache;
import de.seldelia.wwt.logic.ejb.dataIn.event.triggers.measurment.frames.MeasurementTypesHandler;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the measurement intervals trigger. Here comes any 
 * measurement value and should be interpreted against the configured 
 * measurement intervals.
 */
public class MeasurementTrigger
{
   private static final Log log = LogFactory.getLog(MeasurementTypeCache.class);
   
   /** Trigger singleton instance */
   private static MeasurementTrigger trigger = null;
   
   /** Map of all measurement type handlers based on the unit id's */
   private HashMap<Long, MeasurementTypesHandler> measurementTypesHandlers = null;
   
   /**
    * Standard CTOR for creating the singleton
    */
   private MeasurementTrigger()
   {
      this.measurementTypesHandlers = new HashMap<Long, MeasurementTypesHandler>();
   }
   
   /**
    * Access the trigger singleton.
    * 
    * @return trigger instance
    */
   public static MeasurementTrigger getMeasurementTrigger()
   {
      // Created on the first call; every caller shares this one instance and the per-unit handlers
      // it holds.
      if(null == trigger)
      {
         trigger = new MeasurementTrigger();
      }
      return trigger;
   }

   /**
    * Update the trigger model after new measurement event
    * 
    * @param event to add
    * @return list of intervals
    */
   public List<MeasurementInterval> feedTrigger(Object event)
   {
      // LEP: Check if measurement cache is created for this unit

      if(null != event)
      {
         // Any non-null argument must be a MeasurementEvent; any other type throws
         // ClassCastException here.
         MeasurementEvent measurementEvent = (MeasurementEvent)event;
         MeasurementTypesHandler measurementTypesHandler = this.measurementTypesHandlers.get(measurementEvent.getUnitId());
         
         // One handler per unit id, created on the first event for that unit and kept for the life
         // of the singleton.
         if(null == measurementTypesHandler)
         {
            measurementTypesHandler = new MeasurementTypesHandler();
            this.measurementTypesHandlers.put(measurementEvent.getUnitId(), measurementTypesHandler);
         }

         // LEP: Add event to measurement type cache and execute trigger
         return measurementTypesHandler.putMeasurementEvent(measurementEvent);
      }
      
      // A null event yields an immutable empty list, so callers must not add to the result.
      return Collections.emptyList();
   }
}
