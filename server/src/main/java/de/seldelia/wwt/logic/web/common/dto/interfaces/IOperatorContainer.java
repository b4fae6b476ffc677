/*
 * Contract for objects that expose their associated UseUser.
 */
package de.seldelia.wwt.logic.web.common.dto.interfaces;

import de.seldelia.wwt.datamodel.use.user.UseUser;

public interface IOperatorContainer {

    UseUser getUseUser();
}
