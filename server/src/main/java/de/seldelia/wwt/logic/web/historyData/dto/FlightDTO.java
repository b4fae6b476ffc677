/*
 * Holds one flight's identifiers and timestamps, and derives a planning time and a
 * ground-equipment setup window from them. Timestamps are milliseconds, since minute offsets are
 * converted with 60000L, and a value of 0 is treated as "not set". The direction string decides
 * the branch: "A" uses arrival times and arrival offsets, and "D" uses departure times and
 * departure offsets. getGseSetupStart builds on getBestPlanningTime, while getGseSetupEnd works
 * from the block times directly. Both derived getters store their result in a field and return
 * that field.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

@Deprecated
public class FlightDTO extends DTOBase
{
   private String urno;
   private String rkey;
   private String adid;
   private String flno;
   private String nature;

   /**
    * Epoch-style millisecond timestamps; 0 means the time is absent and is skipped by the derived
    * getters.
    */
   private long sta, eta, land, onbl, std, etd, ofbl, taof;
   /**
    * Written by getBestPlanningTime on each call; it keeps its last value when no time in the
    * current branch is set.
    */
   private Long bestPlanningTime;
   /**
    * Never read by getGseSetupStart, which computes its result fresh on every call.
    */
   private Long gseSetupStart = null;
   /**
    * Written by getGseSetupEnd; it stays null until a matching non-zero block time is seen.
    */
   private Long gseSetupEnd = null;

   /**
    * Offsets in minutes, multiplied by 60000L to get milliseconds.
    */
   private int gseArrivalSetupStartTime;
   private int gseArrivalSetupEndTimePax;
   private int gseArrivalSetupEndTimeCgo;
   private int gseDepartureSetupStartTime;
   private int gseDepartureSetupEndTime;

   public FlightDTO()
   {
   }

   public FlightDTO(String urno, String rkey, String adid, String flno, String nature, long sta, long eta, long land, long onbl, long std, long etd, long ofbl, long taof, int gseArrivalSetupStartTime, int gseArrivalSetupEndTimePax, int gseArrivalSetupEndTimeCgo, int gseDepartureSetupStartTime, int gseDepartureSetupEndTime)
   {
      this.urno = urno;
      this.rkey = rkey;
      this.adid = adid;
      this.flno = flno;
      this.nature = nature;
      this.sta = sta;
      this.eta = eta;
      this.land = land;
      this.onbl = onbl;
      this.std = std;
      this.etd = etd;
      this.ofbl = ofbl;
      this.taof = taof;
      this.gseArrivalSetupStartTime = gseArrivalSetupStartTime;
      this.gseArrivalSetupEndTimePax = gseArrivalSetupEndTimePax;
      this.gseArrivalSetupEndTimeCgo = gseArrivalSetupEndTimeCgo;
      this.gseDepartureSetupStartTime = gseDepartureSetupStartTime;
      this.gseDepartureSetupEndTime = gseDepartureSetupEndTime;
   }

   public String getUrno()
   {
      return urno;
   }

   public void setUrno(String urno)
   {
      this.urno = urno;
   }

   public String getRkey()
   {
      return rkey;
   }

   public void setRkey(String rkey)
   {
      this.rkey = rkey;
   }

   public String getAdid()
   {
      return adid;
   }

   public void setAdid(String adid)
   {
      this.adid = adid;
   }

   public String getFlno()
   {
      return flno;
   }

   public void setFlno(String flno)
   {
      this.flno = flno;
   }

   public long getSta()
   {
      return sta;
   }

   public void setSta(long sta)
   {
      this.sta = sta;
   }

   public long getEta()
   {
      return eta;
   }

   public void setEta(long eta)
   {
      this.eta = eta;
   }

   public long getLand()
   {
      return land;
   }

   public void setLand(long land)
   {
      this.land = land;
   }

   public long getOnbl()
   {
      return onbl;
   }

   public void setOnbl(long onbl)
   {
      this.onbl = onbl;
   }

   public long getStd()
   {
      return std;
   }

   public void setStd(long std)
   {
      this.std = std;
   }

   public long getEtd()
   {
      return etd;
   }

   public void setEtd(long etd)
   {
      this.etd = etd;
   }

   public long getOfbl()
   {
      return ofbl;
   }

   public void setOfbl(long ofbl)
   {
      this.ofbl = ofbl;
   }

   public long getTaof()
   {
      return taof;
   }

   public void setTaof(long taof)
   {
      this.taof = taof;
   }

   /**
    * adid must be non-null because equals is called on it. The estimate is checked after the
    * schedule, so a non-zero estimate wins. For example, sta=1000 and eta=0 give 1000, while
    * sta=1000 and eta=2000 give 2000. For any other adid, or with both times 0, the stored value
    * is returned, and that is null on a fresh object.
    */
   public Long getBestPlanningTime()
   {
      if (adid.equals("A"))
      {
         if (sta != 0)
         {
            bestPlanningTime = sta;
         }

         if (eta != 0)
         {
            bestPlanningTime = eta;
         }
      }

      if (adid.equals("D"))
      {
         if (std != 0)
         {
            bestPlanningTime = std;
         }

         if (etd != 0)
         {
            bestPlanningTime = etd;
         }
      }

      return bestPlanningTime;
   }

   /**
    * Subtracts the setup lead time from the planning time. For example, a planning time of
    * 36000000 with gseArrivalSetupStartTime=30 gives 36000000 - 1800000 = 34200000. Returns null
    * when no planning time exists or when adid is neither "A" nor "D".
    */
   public Long getGseSetupStart()
   {
      if (this.getBestPlanningTime() == null)
      {
         return null;
      }

      if (adid.equals("A"))
      {
         return this.getBestPlanningTime() - (60000L * gseArrivalSetupStartTime);
      }

      if (adid.equals("D"))
      {
         return this.getBestPlanningTime() - (60000L * gseDepartureSetupStartTime);
      }

      return null;
   }

   public Long getGseSetupEnd()
   {
      // For an arrival, the end is measured from the on-block time, and the offset depends on
      // nature. "PAX" with 15 minutes adds 900000 ms, and any nature other than "PAX" or "CGO"
      // adds nothing.
      if (adid.equals("A") && onbl != 0)
      {
         if (nature.equals("PAX"))
         {
            gseSetupEnd = onbl + (60000L * gseArrivalSetupEndTimePax);
         }
         else if (nature.equals("CGO"))
         {
            gseSetupEnd = onbl + (60000L * gseArrivalSetupEndTimeCgo);
         }
         else
         {
            gseSetupEnd = onbl;
         }
      }

      // For a departure, the end is the off-block time plus the departure offset. With ofbl=0 the
      // previously stored end is returned instead.
      if (adid.equals("D") && ofbl != 0)
      {
         gseSetupEnd = ofbl + (60000L * gseDepartureSetupEndTime);
      }

      return gseSetupEnd;
   }

   public String getNature()
   {
      return nature;
   }

   public void setNature(String nature)
   {
      this.nature = nature;
   }

}
