package de.seldelia.wwt.logic.ejb.dataIn.event.triggers.measurment.frames;

import de.seldelia.wwt.datamodel.measurement.MeasurementInterval;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementEvent;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

/**
 * Implementation of one and single measurement interval which is based with the
 * corresponding measurement type.
 */
public class MeasurementIntervalFrame
{
   private static final Log log = LogFactory.getLog(MeasurementIntervalFrame.class);

   /** Collection of all events for a specified interval */
   private List<MeasurementEvent> events = null;

   /** Belonging unit id */
   private long unitId = 0;

   /** Interval definition for the check */
   private MeasurementIntervalDefn intervalDefn = null;
   
   /** EJB handler for a measurement facade object */
   private MeasurementFacadeLocal measurementFacade = null;

   /** EJB handler for a unit facade object */
   private UnitFacadeLocal unitFacade = null;
   
   /** Appropriate unit model */
   private UnitModel unitModel = null;
   
   /** Id or the measurement type to filer the history data */
   private int measurementDefnId = 0;
   
   /**
    * Standard CTOR for creating a measurement interval frame
    */
   public MeasurementIntervalFrame(long id, MeasurementIntervalDefn interval)
   {
      // LEP: Start with filling all values to a window
      this.unitId = id;
      this.intervalDefn = interval;
      this.events = new ArrayList<MeasurementEvent>();
      
      // The facades and measurementDefnId must be set before fillFrame() runs, since it uses all
      // three. If a lookup fails, the error is only logged and measurementDefnId stays 0.
      try
      {
         InitialContext context = new InitialContext();
         this.measurementFacade = (MeasurementFacadeLocal)context.lookup("rts/MeasurementFacade/local");
         this.unitFacade = (UnitFacadeLocal)context.lookup("rts/UnitFacade/local");
         this.measurementDefnId = interval.getMeasurementDefnId();
      }
      catch(NamingException e)
      {
         // This runtime exceptions can be ignores cause this would be a mistake in programming
         log.error("NamingException() runs into",e);
      }

      fillFrame();
   }

   /**
    * Adds one event, ages the window and returns a MeasurementInterval when the threshold is
    * reached, otherwise null.
    */
   public MeasurementInterval addnewEvent(MeasurementEvent event)
   {
      // Check for time frame to evaluate events
      long frameDuration = this.intervalDefn.getThreshold_duration_min() * 1000;
      // The duration times 1000 is used as milliseconds against create times: a value of 60 gives
      // 60000, so events more than 60 s older than this one are aged out.
      long deadline = event.getCreateTime() - frameDuration;
      
      log.debug("Consideration frame: " + deadline);
      
      // LEP: Clean up old items in time window.
      purgeFrame(deadline);
      
      // LEP: Put new item into measurement window.
      log.debug("Adding new measurement event at index 0: " + event);
      // The list is kept newest first; checkInterval() reads it from the end as the oldest.
      events.add(0, event);
      
      // LEP: Look for cached items and arrange in time
      if(event.hasStatisticCache())
      {
         // The cached event is inserted and then cleared on the new event so it is added only
         // once; the sort restores newest-first order.
         events.add(0, event.getCachedMeasurementEvent());
         event.setCachedMeasurementEvent(null);
         sortFrame();
      }
      
      // LEP: Check profile and return the interval.
      if(checkInterval())
      {
         // Taken before the purge below, which would remove it. After that purge only events at or
         // after the firing event, or with a statistic cache, remain, so the next interval starts
         // here.
         MeasurementEvent oldestElement = events.get(events.size() - 1);
         purgeFrame(event.getCreateTime());
         log.debug("Threshold reached - Fire event " + event);
         return triggerIntervalEvent(oldestElement, event);
      }

      return null;
   }
   
   /**
    * Check if the interval threshold is matched
    * 
    * @return true on event
    */
   public boolean checkInterval()
   {
      for(MeasurementEvent event : events)
      {
         log.debug("checkInterval() - check interval: " + event);
      }
      
      // LEP: Grab the configured threshold
      double threshold = this.intervalDefn.getThreshold();
      
      // Walks from oldest to newest and sums the changes between differing values, so pivot is the
      // running change since the oldest event. Example: values 10, 12, 15 with threshold 4 give
      // pivot 2 then 5, which fires. With threshold -3, values 10, 8, 6 give -2 then -4, which
      // fires. Once exceeded, the result stays true even if later values fall back.
      double pivot = 0;
      double lastElement = 0;
      double temp = 0;
      // The first event only seeds lastElement, so an empty or single-event frame returns false.
      boolean isFirstElement = true;
      boolean thresholdExceeded = false;
      
      for(int i = (events.size() - 1); i >= 0; i--)
      {
         MeasurementEvent event = events.get(i);
         
         // LEP: Work around with first event
         if(isFirstElement)
         {
            lastElement = event.getValue();
            isFirstElement = false;
         }
         
         // Equal consecutive values add nothing and are not checked. A threshold of 0 counts as
         // positive, so any change leaving pivot at or above 0 fires.
         if(lastElement != event.getValue())
         {
            temp = event.getValue() - lastElement;
            lastElement = event.getValue();
            pivot += temp;
            
            log.debug("Current threshold: " + pivot);
            
            // Check for threshold
            if((0 <= threshold && pivot >= threshold) ||
               (0 > threshold && pivot < threshold))
            {
               thresholdExceeded = true;
            }
         }
      }
      
      log.debug("Pivot level: " + pivot);
      
      return thresholdExceeded;
   }
   
   /* ----------------------------------------------------------------------- */

   /**
    * Fill the initial window with the data
    */
   private void fillFrame()
   {
      // The initial window ends at the current time, not at an event's time, and has the same
      // length as in addnewEvent.
      long currentTime = System.currentTimeMillis();
      Interval interval = new Interval(currentTime - (this.intervalDefn.getThreshold_duration_min() * 1000), currentTime);
      
      this.unitModel = unitFacade.getUnitModel(unitId);
      UnitDTO unit = new UnitDTO(this.unitModel, this.unitModel.getUnitIdentity(), this.unitModel.getUnitTypeIdentity());
      List<UnitDTO> unitDTOs = new ArrayList<UnitDTO>();
      unitDTOs.add(unit);
      
      // TODO: Write a preselection report selection constructor
      UnitReportSelectionDTO selectionDTO = new UnitReportSelectionDTO(interval, unitDTOs, false);
      
      // LEP: Call measurement facade for measurement data of this interval
      ReportDTOListBase<MeasurementDTO> measurements = measurementFacade.getMeasurementHistory(selectionDTO, null);
      
      // LEP: Add and sort needed for recalculation
      for(MeasurementDTO measurementDTO : measurements)
      {
         // LEP: We have to filter the measurement type Id
         if(measurementDTO.getMeasurementDefinitionId() != measurementDefnId)
         {
            // History of other measurement types of this unit is skipped.
            continue;
         }
         
         MeasurementEvent measurementEvent = new MeasurementEvent(this.unitId,
               measurementDTO.getMeasurementDefinitionId(),
               measurementDTO.getCreateTime(),
               measurementDTO.getReceiveTime(),
               measurementDTO.getValue()
         );
         
         events.add(measurementEvent);
      }
      
      // Sorting makes the loaded history newest first, as addnewEvent and checkInterval expect.
      sortFrame();
      
      for(MeasurementEvent event : events)
      {
         log.info("fillFrame() - after sort: " + event);
      }
   }

   /**
    * Purge the time window aging all values which are not more needed
    * 
    * @param deadline
    */
   private void purgeFrame(long deadline)
   {
      int purgeCounter = 0;
      // Events holding a statistic cache are kept whatever their age; all others older than the
      // deadline are removed. An event exactly at the deadline stays.
      for(Iterator<MeasurementEvent> iterator = events.iterator(); iterator.hasNext(); )
      {
         MeasurementEvent measurementEvent = iterator.next();
         
         // LEP: Aging
         if(measurementEvent.getCreateTime() < deadline && !measurementEvent.hasStatisticCache())
         {
            log.debug("purgeFrame() - Purge old event from compare list: " + measurementEvent + " time diff to considered event: " + (deadline - measurementEvent.getCreateTime()));
            iterator.remove();
            ++purgeCounter;
         }
      }
   }
   
   /**
    * Trigger the interval event to the interface model for
    * processing. On interval triggered a help pojo will be
    * construct to build up a whole history data
    * based on a measurement history.
    * 
    * @param startEvent
    * @param endEvent
    * 
    * @return greated help pojo for further interface processing.
    */
   private MeasurementInterval triggerIntervalEvent(MeasurementEvent startEvent, MeasurementEvent endEvent)
   {
      // Begin values come from the oldest event in the frame and end values from the event that
      // fired. The group history is looked up for the start event's unit at its create time, while
      // unit and area ids come from the end event.
      MeasurementInterval interval = new MeasurementInterval();
      
      // Base values
      interval.setBeginTime(startEvent.getCreateTime());
      interval.setEndTime(endEvent.getCreateTime());
      interval.setMeasurementFrom(startEvent.getValue());
      interval.setMeasurementIntervalDefn(intervalDefn);
      interval.setMeasurementTo(endEvent.getValue());
      interval.setMeasuremrentTo(endEvent.getMeasurementHistory());
      interval.setMesurementFrom(startEvent.getMeasurementHistory());

      // Unit id and group history
      Long grouphistoryId = unitFacade.getGrouphistoryId(startEvent.getUnitId(), startEvent.getCreateTime());
      interval.setGroupHistoryId(grouphistoryId);
      interval.setUnitId(endEvent.getUnitId());
      interval.setAreaId(endEvent.getAreaId());

      // could be null for a commander
      UseUser user = endEvent.getUser();
      // Without a user, the user id is left unset on the interval.
      if(null != user)
      {
         interval.setUseUserId(user.getId());
      }

      // csv file handler id 
      interval.setGdataHistoryId(endEvent.getGdataHistoryId());
      
      return interval;
   }
   
   /**
    * Sort the window frame items, newest first
    */
   private void sortFrame()
   {
      Collections.sort(events, new Comparator<MeasurementEvent>()
         {
            /**
             * {@inheritDoc}
             */
            @Override
            public int compare(MeasurementEvent a, MeasurementEvent b)
            {
               // Long.compare orders newest first without the overflow a subtraction could hit.
               // Collections.sort is stable, so equal create times keep their order.
               return Long.compare(b.getCreateTime(), a.getCreateTime());
            }
         }
      );
   }

   /**
    * @return the unitId
    */
   public long getUnitId()
   {
      return unitId;
   }
}
