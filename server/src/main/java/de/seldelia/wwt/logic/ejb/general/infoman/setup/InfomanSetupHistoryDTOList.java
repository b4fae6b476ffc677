/*
 * Typed list of setup history DTOs tied to one unit model, product identity and product type. All
 * list behaviour comes from UnitDTOListBase, and the constructor only passes the three values up.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class InfomanSetupHistoryDTOList
      extends UnitDTOListBase<InfomanSetupHistoryDTO>
{
   public InfomanSetupHistoryDTOList(UnitModelValue unitModel, UnitIdentityValue product, UnitTypeIdentityValue productType)
   {
      super(unitModel, product, productType);
   }
}
