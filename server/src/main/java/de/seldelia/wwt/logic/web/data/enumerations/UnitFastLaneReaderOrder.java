/*
 * Two constants: order units by name, or apply no ordering.
 */
package de.seldelia.wwt.logic.web.data.enumerations;

public enum UnitFastLaneReaderOrder
{
	ByNothing,
	ByName;
}
