/*
 * Four constants naming the orderings a reader may be asked to apply.
 */
package de.seldelia.wwt.logic.web.data.enumerations;

public enum FastLaneReaderOrder
{
	ByNothing,
	ByUnitIdAndBeginTime,
	ByBeginTime,
	ByUnitId;
}
