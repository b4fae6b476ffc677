/*
 * Holds one stand's current state: the stand name, the state model and state ids, the moment the
 * state began, and the inbound and outbound flight numbers. It exposes the stand and begin time
 * through IStandAndBeginTimeContainer. StandStateHistoryDTO extends it with an id and an end time.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IStandAndBeginTimeContainer;

public class StandStateDTO extends DTOBase implements IStandAndBeginTimeContainer
{
   private static final long serialVersionUID = 161246976611620042L;
   /**
    * Protected so that StandStateHistoryDTO can read beginTime when it computes a duration.
    */
   protected String stand;
   protected int stateModelId;
   protected int stateId;
   protected long beginTime;
   protected String inbFlight;
   protected String outbFlight;

   /**
    * The tenantName parameter is accepted in both constructors, but no field of this class holds
    * it.
    */
   public StandStateDTO(String standName, String tenantName, int stateModelId, int stateId, long beginTime, String inbFlight, String outbFlight)
   {
      this.stand = standName;
      this.stateModelId = stateModelId;
      this.stateId = stateId;
      this.beginTime = beginTime;
      this.inbFlight = inbFlight;
      this.outbFlight = outbFlight;
   }

   /**
    * Reduces each flight object to its flight number before delegating; a missing flight becomes a
    * null number rather than failing.
    */
   public StandStateDTO(String standName, String tenantName, int stateModelId, int stateId, long beginTime, FISFlight inbFlight, FISFlight outbFlight)
   {
      this(standName, tenantName, stateModelId, stateId, beginTime, inbFlight == null ? null : inbFlight.getFlightNumber(), outbFlight == null ? null : outbFlight.getFlightNumber());
   }

   @Override
   public String getStand()
   {
      return stand;
   }

   public int getStateModelId()
   {
      return stateModelId;
   }

   public int getStateId()
   {
      return stateId;
   }

   @Override
   public long getBeginTime()
   {
      return beginTime;
   }

   public String getInbFlight()
   {
      return inbFlight;
   }

   public String getOutbFlight()
   {
      return outbFlight;
   }

   /**
    * The only setter, so beginTime is the one inherited field that can change after construction.
    */
   public void setBeginTime(long beginTime)
   {
      this.beginTime = beginTime;
   }
}
