/*
 * Adds a record id and an end time to a stand state, so that a finished state can report how long
 * it lasted.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.interfaces.IStandAndBeginTimeContainer;

public class StandStateHistoryDTO extends StandStateDTO implements IStandAndBeginTimeContainer
{
   private static final long serialVersionUID = 161246976611620042L;
   private long id;
   private long endTime;

   public StandStateHistoryDTO(long id, String standName, String tenantName, int stateModelId, int stateId, long beginTime, long endTime, String inbFlight, String outbFlight)
   {
      super(standName, tenantName, stateModelId, stateId, beginTime, inbFlight, outbFlight);
      this.id = id;
      this.endTime = endTime;
   }

   public long getId()
   {
      return id;
   }

   public void setId(long id)
   {
      this.id = id;
   }

   public void setEndTime(long endTime)
   {
      this.endTime = endTime;
   }

   public long getEndTime()
   {
      return endTime;
   }

   /**
    * Returns null when either time is 0, meaning unset, instead of a misleading difference. For
    * example, begin 1000 and end 61000 give 60000.
    */
   public Long getDuration()
   {
      if (endTime == 0 || beginTime == 0)
      {
         return null;
      }
      return endTime - beginTime;
   }

}
