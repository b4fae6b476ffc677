package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

import javax.ejb.Local;

/**
 * Business class, which send notification of permission changes.
 */
@Local
public interface PermissionUpdateNotifyLocal {
	
	/**
	 * Local JNDI name for this bean.
	 */
	public static final String	JNDI_NAME 						= "rts/PermissionUpdateNotify/local";
	
	/**
	 * Call this method to notify all other systems (view-)permissions of given users have changed.
	 * The clients are responsible to get the latest steady data.
	 * @param accounts
	 */
	public void	sendPermissionChangedJMSMessage(List<Account> accounts);

	/**
	 * A null account is ignored and nothing is sent.
	 */
	public void	sendPermissionChangedJMSMessage(Account account);
	
	public void	sendPermissionChangedJMSMessageByUserNames(List<String> usernames);

	public void sendUserDeletedJMSMessage(List<Account> accounts);
	
	public void sendRoleChangedJMSMessage(List<Account> accounts);

	public void sendRoleChangedJMSMessageByUserNames(List<String> usernames);

	public void	sendUserPwChangedJMSMessage(List<Account> accounts);

	public void	sendUserBlockOutJMSMessage(List<Account> accounts);
	
	/**
	 * unitModels must not be null; null entries in it are skipped.
	 */
	public void sendUnitTypeChangedJMSMessage(UnitTypeIdentity unitType, List<UnitModel> unitModels);
	
	/**
	 * messageType must be StateModelCreateMessage, StateModelUpdateMessage or
	 * StateModelRemoveMessage; any other value sends nothing.
	 */
	public void sendStateModelChangedJMSMessage(Object object, String messageType);

	/**
	 * messageType must be one of the three Measurement message names, otherwise nothing is sent.
	 */
	public void sendMeasurementChangedJMSMessage(Object object, String messageType);
	
	public void sendAirportMapFlagChangedMessage(Long unitID, boolean airportMapVisibleHasBeenSet);
	
	public void sendAirportMapUnitChangedMessage(UnitDTO unitDto, boolean airportmapVisibleHasBeenSet);

	public void sendAirportMapUnitDeletedChangedMessage(UnitDTO unitDto);
	
	public void sendAirportMapUnitsMovedMessage();
	
}
