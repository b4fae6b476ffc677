/*
 * Contract for objects that expose the Area they belong to.
 */
package de.seldelia.wwt.logic.web.common.dto.interfaces;

import de.seldelia.wwt.datamodel.area.Area;

public interface IAreaContainer {

    Area getArea();
}
