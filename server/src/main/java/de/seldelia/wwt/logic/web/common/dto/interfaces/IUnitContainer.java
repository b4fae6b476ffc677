/*
 * Contract for objects that can hand out a UnitDTO; UnitDTO implements it.
 */
package de.seldelia.wwt.logic.web.common.dto.interfaces;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

public interface IUnitContainer {

    UnitDTO getUnit();
}
