/*
 * Marker interface with no methods; UnitDTO implements it.
 */
package de.seldelia.wwt.logic.web.common.dto.interfaces;

public interface IDTOAttachable {

}
