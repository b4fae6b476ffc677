/*
 * Defines four constants and static helpers that each build a new array holding a fixed
 * combination of them, so a caller may change its copy without affecting other callers.
 */
package de.seldelia.wwt.logic.web.data.enumerations;

public enum ExtendedDTOData
{
	OPERATOR,
	AREA,
	GDATA,
	FIS;
	
	public static ExtendedDTOData[] getSTATEDATA() {
		return new ExtendedDTOData[]{AREA, OPERATOR};
	}
	public static ExtendedDTOData[] getFULLDATA() {
		return new ExtendedDTOData[]{AREA, OPERATOR, GDATA};
	}
	public static ExtendedDTOData[] getFISDATA() {
		return new ExtendedDTOData[]{AREA, OPERATOR, FIS};
	}
	public static ExtendedDTOData[] getALLDATA() {
		return new ExtendedDTOData[]{AREA, OPERATOR, GDATA,FIS};
	}
	public static ExtendedDTOData[] getGDATA() {
		return new ExtendedDTOData[]{GDATA};
	}
	public static ExtendedDTOData[] getOPERATOR() {
		return new ExtendedDTOData[]{OPERATOR};
	}
	public static ExtendedDTOData[] getAREA() {
		return new ExtendedDTOData[]{AREA};
	}
	public static ExtendedDTOData[] getFIS() {
		return new ExtendedDTOData[]{FIS};
	}
	/**
	 * Unlike the other helpers this returns null rather than an empty array, so callers must check
	 * for null.
	 */
	public static ExtendedDTOData[] getNOTHING() {
		return null;
	}
}
