/*
 * Carries one scheduled software update for a unit to the web layer. The unit's model, identity
 * and type identity go to UnitDTO, and the schedule and software descriptions are fixed at
 * construction. The account and status icon are filled in later through setters, so both read as
 * null until a caller sets them.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateDescriptionValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

public class ScheduledInfomanUpdateDTO extends UnitDTO {
	
	/**
	 * Only the constructor assigns the schedule; there is no setter for it.
	 */
	private ScheduledInfomanUpdateDescriptionValue scheduledInfomanUpdateDescriptionValue;
	
	private InfomanSoftwareDescriptionValue infomanSoftwareDescriptionValue;

	/**
	 * Kept as plain text and never derived in this class; callers set it.
	 */
	private String updateStatusIcon;
	
	private AccountValue accountValue;
	
	public ScheduledInfomanUpdateDTO(	UnitModel unitModelValueParam,
										UnitIdentity unitIdentityValueParam,
										UnitTypeIdentity unitTypeIdentityValueParam,
										ScheduledInfomanUpdateDescriptionValue scheduledInfomanUpdateDescriptionValueParam,
										InfomanSoftwareDescriptionValue infomanSoftwareDescriptionValueParam) {
		// Java requires the superclass call before the field assignments, so the unit context goes
		// to UnitDTO first.
		super(unitModelValueParam, unitIdentityValueParam, unitTypeIdentityValueParam);
		
		// Both descriptions are stored as given, so null is accepted for either.
		scheduledInfomanUpdateDescriptionValue = scheduledInfomanUpdateDescriptionValueParam;
		infomanSoftwareDescriptionValue = infomanSoftwareDescriptionValueParam;
	}

	
	public ScheduledInfomanUpdateDescriptionValue getScheduledInfomanUpdateDescriptionValue() {
		return scheduledInfomanUpdateDescriptionValue;
	}


	public InfomanSoftwareDescriptionValue getInfomanSoftwareDescriptionValue() {
		return infomanSoftwareDescriptionValue;
	}


	public AccountValue getAccountValue() {
		return accountValue;
	}


	public void setAccountValue(AccountValue accountValueParam) {
		accountValue = accountValueParam;
	}			


	public String getUpdateStatusIcon() {
		return updateStatusIcon;
	}


	public void setUpdateStatusIcon(String updateStatusIconParam) {
		updateStatusIcon = updateStatusIconParam;
	}
	
}
