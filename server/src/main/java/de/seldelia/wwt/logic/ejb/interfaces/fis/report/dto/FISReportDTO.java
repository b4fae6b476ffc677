/*
 * Holds an inbound and an outbound FIS flight for a report, each built from only a flight number.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.report.dto;

import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;

public class FISReportDTO extends DTOBase implements IDTOAttachable {

	/** inbound flight */
	private FISFlight inbound;
	
	/** outbound flight */
	private FISFlight outbound;
	
	/**
	 * Both flights stay null until initFlights is called.
	 */
	public FISReportDTO() {
		
	}
	
	public FISReportDTO(String inbound, String outbound) {
		initFlights(inbound, outbound);
	}
	
	/**
	 * Replaces both flights with new FISFlight objects whose only set field is the flight number,
	 * so any earlier flight data is dropped.
	 */
	public void initFlights(String inbound, String outbound) {
		this.inbound = new FISFlight();
		this.inbound.setFlightNumber(inbound);
		this.outbound = new FISFlight();
		this.outbound.setFlightNumber(outbound);
	}
	
	/**
	 * inbound flight
	 * @return the inbound
	 */
	public FISFlight getInbound() {
		return inbound;
	}
	/**
	 * outbound flight
	 * @return the outbound
	 */
	public FISFlight getOutbound() {
		return outbound;
	}
	
	
	
}
