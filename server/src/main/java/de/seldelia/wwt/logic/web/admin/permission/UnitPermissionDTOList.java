/*
 * Holds unit permission DTOs as a plain ArrayList plus a username, which only the second
 * constructor sets; otherwise the username stays null.
 */
package de.seldelia.wwt.logic.web.admin.permission;

import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;

import java.util.ArrayList;

public class UnitPermissionDTOList extends ArrayList<UnitPermissionDTO> {

	private static final long serialVersionUID = 6969151831343391178L;

	/* Properties */
	String username;

	/* constructors */
	public UnitPermissionDTOList() {
		super();
	}

	public UnitPermissionDTOList(String username) {
		super();
		this.username = username;
	}

}
