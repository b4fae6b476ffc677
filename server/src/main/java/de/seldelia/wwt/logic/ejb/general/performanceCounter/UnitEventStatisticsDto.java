package de.seldelia.wwt.logic.ejb.general.performanceCounter;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;

/**
 * DTO to store statistics about the occurrences
 * of an event for a unit
 */
public class UnitEventStatisticsDto extends DTOBase {
	/**
	 * Generated serial version UID
	 */
	private static final long serialVersionUID = 7782016330756869578L;
	
	/**
	 * Relevant unit ID
	 */
	public long unitId;
	/**
	 * Number of occurences of the unit event (count)
	 */
	public long eventCount;
	/**
	 * Percent of the event count compared to the total event count
	 */
	public float percent;
	
	/**
	 * Constructor
	 */
	public UnitEventStatisticsDto() {
		// Nothing to be done
	}

	/**
	 * Constructor
	 * 
	 * @param unitId        Relevant unit ID
	 * @param eventCount    Number of occurences of the unit event (count)
	 * @param percent       Percent of the event count compared to the total event count
	 */
	public UnitEventStatisticsDto(long unitId, long eventCount, float percent) {
		// Public mutable fields. The no-argument constructor leaves all three at zero. Keep
		// serialVersionUID unchanged while the fields stay compatible, or older serialized forms
		// are rejected.
		this.unitId = unitId;
		this.eventCount = eventCount;
		this.percent = percent;
	}
}
