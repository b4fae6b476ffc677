/*
 * Pairs the arrival and departure flights of one rotation and derives rotation-wide times and
 * identifiers from them. The constructor keeps the given list and routes each flight to the
 * arrival or departure slot by its adid. Every getter below reads the current arrival and
 * departure on each call, so a later setArrival or setDeparture changes all derived values. A
 * missing side yields null for times and an empty string for identifiers. Several cached fields
 * are overwritten by the getters and serve only as their return value.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.ArrayList;

public class FlightRotationDTO extends DTOBase{
	ArrayList<FlightDTO> rotation;
	private FlightDTO arrival=null;
	private FlightDTO departure=null;
	
	//the start of the whole roation
	private Long rotationStart = null;
	//the end of the whole roation
	private Long rotationEnd = null;
	
	public String arrivalFlno;
	public String departureFlno;
	
	private Long arrivalBestPlanningTime = null;
	private Long departureBestPlanningTime = null;
	
	private String arrivalUrno;
	private String departureUrno;
	
	private String rotationKey;
	
	
	/**
	 * Every entry whose adid is "A" becomes the arrival and every other entry becomes the
	 * departure, so with two arrivals the later one wins. An empty list leaves both slots null. A
	 * null adid throws NullPointerException, because equals is called on it.
	 */
	public FlightRotationDTO (ArrayList<FlightDTO> rotation){
		setRotation(rotation);
		FlightDTO temp = null;
		for (int i=0;i<rotation.size();i++){
			temp = rotation.get(i); 
			if (temp.getAdid().equals("A")){
				setArrival(temp);
			}
			else {
				setDeparture(temp);
			}
		}
	}
	
	/**
	 * Recomputed on every call from the arrival's best planning time, which prefers eta over sta
	 * when both are non-zero; the field only keeps the last result.
	 */
	public Long getArrivalBestPlanningTime() {
		if (arrival !=null){
			arrivalBestPlanningTime = arrival.getBestPlanningTime();
			return arrivalBestPlanningTime;
		}
		else return null;
	}

	public Long getDepartureBestPlanningTime(){
		if (departure !=null){
			departureBestPlanningTime = departure.getBestPlanningTime();
			return departureBestPlanningTime;
		}
		else return null;
	}

	public String getArrivalFlno() {
		if (arrival !=null){
			return arrival.getFlno();
		}
		else return "";
	}

	public String getDepartureFlno() {
		if (departure !=null){
			return departure.getFlno();
		}
		else return "";
	}

	public Long getArrivalStart() {
		Long arrivalStart = null;
		if (arrival !=null){
			arrivalStart = arrival.getGseSetupStart();
		}
		return arrivalStart;
	}

	public Long getArrivalEnd() {
		Long arrivalEnd = null;
		if (arrival !=null){
			arrivalEnd = arrival.getGseSetupEnd();
		}
		return arrivalEnd;
	}

	
	public Long getDepartureStart() {
		Long departureStart = null;
		if (departure !=null){
			departureStart = departure.getGseSetupStart();
		}
		return departureStart;
	}

	public Long getDepartureEnd() {
		Long departureEnd = null;
		if (departure !=null){
			departureEnd = departure.getGseSetupEnd();
		}
		return departureEnd;
	}
	
	/**
	 * Starts at the arrival's GSE setup start and falls back to the departure's when there is no
	 * arrival or that value is null. Example: best planning time 3,600,000 ms with a 15-minute
	 * arrival lead gives 3,600,000 - 15 * 60,000 = 2,700,000.
	 */
	public Long getRotationStart(){
		rotationStart = getArrivalStart();
		if (rotationStart == null){
			rotationStart = getDepartureStart();
		}
		return rotationStart;
		
	}
	
	/**
	 * Mirrors getRotationStart from the other side: the departure's setup end is preferred, so the
	 * span runs from the first flight's setup start to the last flight's setup end.
	 */
	public Long getRotationEnd(){
		rotationEnd = getDepartureEnd();
		if (rotationEnd == null){
			rotationEnd = getArrivalEnd();
		}
		return rotationEnd;
		
	}

	public FlightDTO getArrival() {
		return arrival;
	}

	public void setArrival(FlightDTO arrival) {
		this.arrival = arrival;
	}

	public FlightDTO getDeparture() {
		return departure;
	}

	public void setDeparture(FlightDTO departure) {
		this.departure = departure;
	}

	/**
	 * With no arrival it returns "" without touching the cached arrivalUrno.
	 */
	public String getArrivalUrno() {
		if (arrival != null)
			arrivalUrno = arrival.getUrno();
		else return "";
		return arrivalUrno;
	}

	public String getDepartureUrno() {
		if (departure != null)
			departureUrno = departure.getUrno();
		else return "";
		return departureUrno;
	}

	public ArrayList<FlightDTO> getRotation() {
		return rotation;
	}

	public void setRotation(ArrayList<FlightDTO> rotation) {
		this.rotation = rotation;
	}

	/**
	 * The arrival decides the key whenever it exists: its rkey, or its flight number if that rkey
	 * is empty. The departure is used in the same way only when there is no arrival, and "" is
	 * returned when both are null. A null rkey throws NullPointerException.
	 */
	public String getRotationKey() {
		if (arrival != null){
				if (arrival.getRkey().equals("")){
					return arrival.getFlno();
				}
				else return arrival.getRkey();
		}
		else if (departure != null){
				if (departure.getRkey().equals("")){
					return departure.getFlno();
				}
				else return departure.getRkey();
		}
		else return "";
	}

	public void setRotationKey(String rotationKey) {
		this.rotationKey = rotationKey;
	}

}
