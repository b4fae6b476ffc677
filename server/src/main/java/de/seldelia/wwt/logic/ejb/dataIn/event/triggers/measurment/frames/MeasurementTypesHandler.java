package de.seldelia.wwt.logic.ejb.dataIn.event.triggers.measurment.frames;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementInterval;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementEvent;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of all needed measurements types for one unit.
 * 
 * This frame has to handle all change, add, update, delete cases of interval
 * definitions based on entity events.
 */
public class MeasurementTypesHandler
{
   private static final Log log = LogFactory.getLog(MeasurementTypesHandler.class);

   /** Collection of type frames */
   private HashMap<Integer, MeasurementTypeCache> typeFrames = null;

   /** Reference to facade */
   private MeasurementFacadeLocal measurementFacade = null;

   /**
    * Standard CTOR for creating a type cache for one new unit
    */
   public MeasurementTypesHandler()
   {
      // Keyed by measurement definition id; each cache holds the interval frames for that type on
      // this unit.
      this.typeFrames = new HashMap<Integer, MeasurementTypeCache>();
      
      try
      {
         // If the lookup fails, the error is only logged and measurementFacade stays null.
         InitialContext context = new InitialContext();
         this.measurementFacade = (MeasurementFacadeLocal)context.lookup("rts/MeasurementFacade/local");
      }
      catch(NamingException e)
      {
         // This runtime exceptions can be ignores cause this would be a mistake in programming
         log.error("MeasurementTypeFrames() runs into",e);
      }
   }
   
   /**
    * Interpret the incoming event and consider this event in the belonging type.
    * 
    * @param event to handle
    * @return list on new interval events
    */
   public List<MeasurementInterval> putMeasurementEvent(MeasurementEvent event)
   {
      // LEP: Get all types stored for this unit Id 
      if(null != event)
      {
         MeasurementTypeCache frames = typeFrames.get(event.getMeasurementDefinitionId());
         
         // The definition is fetched on every event, so changes to its cache-only flag and
         // interval definitions take effect on the next event.
         MeasurementDefinition measurementDefinition = measurementFacade.getMeasurementDefinition(event.getMeasurementDefinitionId());
            
         // LEP: No frame found - create a new one.
         if(null == frames)
         {
            log.debug("Create new MeasurementTypeFrames for event type: " + event.getMeasurementDefinitionId() + " " + measurementDefinition.getName());
            // A cache is created for cache-only types too, though no event is ever put into it.
            frames = new MeasurementTypeCache();
            typeFrames.put(event.getMeasurementDefinitionId(), frames);
         }
         
         // LEP: Put the event to the cache if allowed
         if(!measurementDefinition.isCacheOnly())
         {
            return frames.putMeasurementEvent(event, measurementDefinition);
         }
         
         log.debug("Skip event cause measurement type is cache only: " + event);
      }
      
      // A null event or a cache-only type yields an immutable empty list.
      return Collections.emptyList();
   }
   
   /**
    * Get the type frames
    * 
    * @return the typeFrames map
    */
   public HashMap<Integer, MeasurementTypeCache> getTypeFrames()
   {
      // Returns the live map, so changes made by the caller affect this handler.
      return typeFrames;
   }


}
