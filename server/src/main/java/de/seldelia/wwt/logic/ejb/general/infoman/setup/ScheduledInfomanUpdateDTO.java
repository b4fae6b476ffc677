package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.Date;

/**
 * The Class ScheduledInfomanUpdateDTO.
 */
public class ScheduledInfomanUpdateDTO extends UnitDTO {

	/**
	 * The Enum UpdateStatus.
	 */
	public enum UpdateStatus {	
		
		/** The SCHEDULED. */
		SCHEDULED,
		
		/** The UPDATING. */
		UPDATING,
		
		/** The SUCCESSFUL. */
		SUCCESSFUL,
		
		/** The ERROR. */
		ERROR
	}

	// properties -->
	/** The scheduled infoman update. */
	private InfomanUpdate infomanUpdate;
	
	/** The infoman software description. */
	private InfomanSoftware infomanSoftware;
	
	/** The update status icon. */
	private String updateStatusIcon;
	
	/** The user name. */
	private String userName;
	
	/** The account. */
	private Account account;
	// <-- properties

	/**
	 * Instantiates a new scheduled infoman update dto.
	 *
	 * @param unitDTO the unit dto
	 * @param scheduledInfomanUpdateDescription the scheduled infoman update description
	 * @param infomanSoftwareDescription the infoman software description
	 */
	public ScheduledInfomanUpdateDTO(UnitDTO unitDTO, InfomanUpdate scheduledInfomanUpdateDescription,
			InfomanSoftware infomanSoftwareDescription) {
		// The account, userName and updateStatusIcon fields stay null until their setters are
		// called.
		super(unitDTO);
		this.infomanUpdate = scheduledInfomanUpdateDescription;
		this.infomanSoftware = infomanSoftwareDescription;
	}

	/**
	 * Gets the scheduled infoman update.
	 *
	 * @return the scheduled infoman update
	 */
	public InfomanUpdate getInfomanUpdate() {
		return infomanUpdate;
	}

	/**
	 * Gets the infoman software description.
	 *
	 * @return the infoman software description
	 */
	public InfomanSoftware getInfomanSoftware() {
		return infomanSoftware;
	}
	
	/**
	 * Gets the account.
	 *
	 * @return the account
	 */
	public Account getAccount() {
		return account;
	}
	
	/**
	 * Sets the account.
	 *
	 * @param account the new account
	 */
	public void setAccount(Account account) {
		this.account = account;
	}
	
	/**
	 * Gets the update status icon.
	 *
	 * @return the update status icon
	 */
	public String getUpdateStatusIcon() {
		return updateStatusIcon;
	}
	
	/**
	 * Sets the update status icon.
	 *
	 * @param updateStatusIcon the new update status icon
	 */
	public void setUpdateStatusIcon(String updateStatusIcon) {
		this.updateStatusIcon = updateStatusIcon;
	}
	
	/**
	 * Sets the user name.
	 *
	 * @param userName the new user name
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	/**
	 * Gets the user name.
	 *
	 * @return the user name
	 */
	public String getUserName() {
		return userName;
	}

		
	/**
	 * Gets the state.
	 *
	 * @return the state
	 */
	public UpdateStatus getState() {
		// Now is read once, so every comparison below uses the same instant.
		long nowMillis = new Date().getTime();
		// SCHEDULED stays the result for an update that is not done and has no start time at or
		// before now.
		UpdateStatus updateStatus = UpdateStatus.SCHEDULED;
		
		// This requires a non-null infomanUpdate, which the constructor does not check. A done
		// update is SUCCESSFUL or ERROR whatever its start time.
		if (infomanUpdate.getDone()) {
			if (infomanUpdate.getSuccessfully()) {
				updateStatus = UpdateStatus.SUCCESSFUL;
			} else {
				updateStatus = UpdateStatus.ERROR;
			}
		} else {
			long startMillis = infomanUpdate.getStartTime();
			// The start time is compared against epoch milliseconds, so it must use that unit. A
			// start time of 0 keeps SCHEDULED. A start of 1000 with now at 2000 gives UPDATING,
			// and a start of 3000 does not.
			if (startMillis != 0 && startMillis <= nowMillis) {
				updateStatus = UpdateStatus.UPDATING;
			}
		}
		
		return updateStatus;
	}

}
