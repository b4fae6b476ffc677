/*
 * A typed list of ScheduledInfomanUpdateDTO entries tied to one unit; it adds no members of its
 * own, so all list behaviour comes from UnitDTOListBase.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class ScheduledInfomanUpdateDTOList extends UnitDTOListBase<ScheduledInfomanUpdateDTO> {
    public ScheduledInfomanUpdateDTOList(
        final UnitModelValue unitModelValue,
        final UnitIdentityValue unitIdentityValue,
        final UnitTypeIdentityValue unitTypeIdentityValue
    ) {
        // The three unit values go to the base constructor unchanged, in the same order.
        super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
    }
}
