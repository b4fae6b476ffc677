package de.seldelia.wwt.logic.ejb.dataIn.event.triggers.measurment.frames;

import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementInterval;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of all needed measurements intervals belonging to
 * a new established measurement type definition. This frame has to 
 * handle all change, add, update, delete cases of interval
 * definitions based on entity events.
 */
public class MeasurementTypeCache
{
   private static final Log log = LogFactory.getLog(MeasurementTypeCache.class);
   
   /** Collection of interval frames */
   private HashMap<Integer, MeasurementIntervalFrame> frames = null;
   
   /** All intervals which could belong to this type */
   private List<MeasurementIntervalDefn> intervalDefinitions = null;
   
   /**
    * Standard CTOR for creating a events cache for one new unit
    */
   public MeasurementTypeCache()
   {
      // One frame per interval definition id; frames are created on demand and reused across
      // events.
      this.frames = new HashMap<Integer, MeasurementIntervalFrame>();
   }
   
   /**
    * Store a new event to the frame
    * 
    * @param event to handle
    * @param measurementDefinition
    * 
    * @return list of new trigger event to the event level
    */
   public List<MeasurementInterval> putMeasurementEvent(MeasurementEvent event, MeasurementDefinition measurementDefinition)
   {
      // Update interval definitions
      this.intervalDefinitions = measurementDefinition.getMeasurementIntervalDefns();
      
      // The definition list is reread on every event, so newly added definitions are picked up.
      // Frames of definitions no longer listed stay in the map but get no further events.
      List<MeasurementInterval> intervals = new ArrayList<MeasurementInterval>();
      
      for(MeasurementIntervalDefn measurementIntervalDefn : intervalDefinitions)
      {
         // LEP: Get a correct interval window
         MeasurementIntervalFrame frame = frames.get(measurementIntervalDefn.getId());
         
         // LEP: Create new frame if not found in frames
         if(null == frame)
         {
            log.debug("Create new MeasurementIntervalFrame for unit: " + event.getUnitId() + " and intervalDefn: " +  measurementIntervalDefn.getName());
            frame = new MeasurementIntervalFrame(event.getUnitId(), measurementIntervalDefn);
            frames.put(measurementIntervalDefn.getId(), frame);
         }
         
         // The same event is fed to every frame, so one event can yield several intervals. Frames
         // that do not fire return null and are left out, and an empty definition list yields an
         // empty list.
         MeasurementInterval interval = frame.addnewEvent(event);
         if(null != interval)
         {
            intervals.add(interval);
         }
      }
      
      return intervals;
   }

   /**
    * @return the interval frames
    */
   public HashMap<Integer, MeasurementIntervalFrame> getFrames()
   {
      return frames;
   }
}
