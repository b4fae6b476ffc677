package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * One flight leg. Times are milliseconds and 0 means not set. adid "A" marks an arrival and "D" a
 * departure.
 */
public class FlightDTO extends DTOBase {
	
	//TIMES
		//time due to arrival at runway (landing)
		private long land;
		//time due to arrival at gate
		private long onbl;
		//time due to start of departure (moving chocks away)
		private long ofbl;
		//time due to departure at runway (take off)
		private long taof;

	//SCHEDULED VALUES
		//Scheduled Time of Arrival
		private long sta;
		//Scheduled Time of Departure
		private long std;

	//EXPECTED VALUES
		//Expected Time of Arrival
		private long eta;
		//Expexted Time of Departure
		private long etd;
	
	/**
	 * Cached result of getBestPlanningTime(), and only that getter writes it.
	 */
	private Long bestPlanningTime;
	
	private String urno;
	private String rkey;
	private String adid;
	//flight number
	private String flno;
	private String nature; //PAX -> passengers, CGO -> cargo
	
	private Long gseSetupStart = null;
	private Long gseSetupEnd = null;
	
	//Number of Minutes for starting the GSE Setup before planning time(arrival)
	private int gseArrivalSetupStartTime;
	//Number of Minutes for ending the GSE Setup after on-block time (Flight PAX arrival)
	private int gseArrivalSetupEndTimePax;
	//Number of Minutes for ending the GSE Setup after on-block time (Flight CGO arrival)
	private int gseArrivalSetupEndTimeCgo;
	//Number of Minutes for starting the GSE Setup before planning time(departure)
	private int gseDepartureSetupStartTime;
	//Number of Minutes for ending the GSE Setup after off-block time (departure)
	private int gseDepartureSetupEndTime;

	//Konstruktoren
	public FlightDTO() {
	}
	
	public FlightDTO(String urno,String rkey, String adid, String flno, String nature, long sta, long eta, long land, long onbl, long std, long etd, long ofbl, long taof,
			int gseArrivalSetupStartTime, int gseArrivalSetupEndTimePax, int gseArrivalSetupEndTimeCgo, int gseDepartureSetupStartTime, int gseDepartureSetupEndTime){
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

	//GETTER SETTER
	public String getUrno(){
		return urno;
	}
	
	public void setUrno (String urno){
		this.urno = urno;
	}
	
	public String getRkey(){
		return rkey;
	}
	
	public void setRkey (String rkey){
		this.rkey = rkey;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getFlno() {
		return flno;
	}

	public void setFlno(String flno) {
		this.flno = flno;
	}

	public long getSta() {
		return sta;
	}

	public void setSta(long sta) {
		this.sta = sta;
	}

	public long getEta() {
		return eta;
	}

	public void setEta(long eta) {
		this.eta = eta;
	}

	public long getLand() {
		return land;
	}

	public void setLand(long land) {
		this.land = land;
	}

	public long getOnbl() {
		return onbl;
	}

	public void setOnbl(long onbl) {
		this.onbl = onbl;
	}

	public long getStd() {
		return std;
	}

	public void setStd(long std) {
		this.std = std;
	}

	public long getEtd() {
		return etd;
	}

	public void setEtd(long etd) {
		this.etd = etd;
	}

	public long getOfbl() {
		return ofbl;
	}

	public void setOfbl(long ofbl) {
		this.ofbl = ofbl;
	}

	public long getTaof() {
		return taof;
	}

	public void setTaof(long taof) {
		this.taof = taof;
	}	

	/**
	 * Expected time wins over scheduled time because each non-zero value overwrites the one before
	 * it. If both are 0, or adid is neither "A" nor "D", the value from the previous call is
	 * returned, which is null at first.
	 */
	public Long getBestPlanningTime() {
		//A - arrival
		if (adid.equals("A")){
			if (sta != 0){
				bestPlanningTime = sta;
			}
			if (eta != 0){
				bestPlanningTime = eta;
			}
		}
		//D - departure
		if (adid.equals("D")){
			if (std != 0){
				bestPlanningTime = std;
			}
			if (etd != 0){
				bestPlanningTime = etd;
			}
		}
		
		return bestPlanningTime;
	}


	/**
	 * Setup starts the configured minutes before the best planning time. Example: with eta at
	 * 10:00 and gseArrivalSetupStartTime 15, setup starts 15 * 60000 = 900000 ms earlier, at
	 * 09:45. Any other adid gives null.
	 */
	public Long getGseSetupStart() {
		if (getBestPlanningTime() == null){
			return null;
		}
		if (adid.equals("A")){
			// 60000L keeps the product in long arithmetic. An int multiplication would overflow
			// above about 35791 minutes.
			return getBestPlanningTime() -(60000L*gseArrivalSetupStartTime);
		}
		else {
			if (adid.equals("D")){
				return getBestPlanningTime() -(60000L*gseDepartureSetupStartTime);
			}
			return null;
		}
	}

	/**
	 * Setup ends the configured minutes after on-block (arrival) or off-block (departure).
	 * Passenger and cargo arrivals use separate margins, and other natures end exactly at
	 * on-block. While the block time is 0, the last computed value is returned, which is null at
	 * first.
	 */
	public Long getGseSetupEnd() {
		if (adid.equals("A")){
			if (onbl != 0){
				if (nature.equals("PAX")){
					gseSetupEnd = onbl+(60000L*gseArrivalSetupEndTimePax);
				}
				else {
					if (nature.equals("CGO")){
						gseSetupEnd = onbl+(60000L*gseArrivalSetupEndTimeCgo);
					}
					else {
						gseSetupEnd = onbl;
					}
				}
			}
		}
		else {
			if (adid.equals("D")){
				if (ofbl != 0){
					gseSetupEnd = ofbl+(60000L*gseDepartureSetupEndTime);
				}
			}
		}
		return gseSetupEnd;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}
}
