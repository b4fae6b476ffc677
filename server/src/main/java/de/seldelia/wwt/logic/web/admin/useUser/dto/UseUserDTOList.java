/*
 * Typed DTOListBase of UseUserDTO entries that adds only a serial version id.
 */
package de.seldelia.wwt.logic.web.admin.useUser.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

public class UseUserDTOList extends DTOListBase<UseUserDTO>{

	private static final long serialVersionUID = 8323787630145380414L;
}
