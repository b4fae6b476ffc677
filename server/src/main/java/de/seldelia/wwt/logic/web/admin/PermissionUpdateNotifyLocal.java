package de.seldelia.wwt.logic.web.admin;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;
import java.util.Set;

import javax.ejb.Local;

@Local
public interface PermissionUpdateNotifyLocal {

    /**
     * more or less JNDI_NAME defined on bean (@EJB...)
     */
    public static final String JNDI_NAME = "rts/PermissionUpdateNotify/local";

    /**
     * send permission-changed message for specified accounts to all clients
     *
     * @param accounts - changed accounts
     */
    public void sendPermissionChangedJMSMessage(Set<Account> accounts);

    /**
     * send permission-changed message for specified account to all clients
     *
     * @param account - changed account
     */
    public void sendPermissionChangedJMSMessage(Account account);

    /**
     * send permission-changed message for specified account to all clients *
     * @param usernames - changed account names 
     */
    public void sendPermissionChangedJMSMessageByUserNames(Set<String> usernames); 
 
        /**
     * send removed-user message for specified accounts to all clients
     *
     * @param accounts - removed accounts
     */
    public void sendUserDeletedJMSMessage(Set<Account> accounts);

    /**
     * send removed-user message for specified account to all clients
     *
     * @param account - removed account
     */
    public void sendSingleUserDeletedJMSMessage(Account account);

    /**
     * send role-changed message for specified accounts to all clients
     *
     * @param accounts - changed accounts
     */
    public void sendRoleChangedJMSMessage(Set<Account> accounts);

    /**
     * send role-changed message by username for specified accounts to all
     * clients
     *
     * @param usernames - changed accounts
     */
    public void sendRoleChangedJMSMessageByUserNames(Set<String> usernames);
    
    /**
     * send role changed message for specified user to all clients
     * @param account 
     */
    public void sendRoleChangedJMSMessageByAccount(Account account) ;

    /**
     * send user-pw-changed message for specified accounts to all clients
     *
     * @param accounts - changed accounts
     */
    public void sendUserPwChangedJMSMessage(Set<Account> accounts);

    /**
     * send unit-type-changed message for the given units to all clients
     *
     * @param unitType - changed unit type
     * @param unitModels - affected unitModels
     */
    public void sendUnitTypeChangedJMSMessage(UnitTypeIdentity unitType, List<UnitModel> unitModels);

    /**
     * Send block-out-user message for specified accounts to all clients
     *
     * @param accounts - changed accounts
     */
    public void sendUserBlockOutJMSMessage(Set<Account> accounts);

    /**
     * send statemodel changed message for specified object to all clients
     *
     * @param object
     */
    public void sendStateModelChangedJMSMessage(Object object, String messageType);

    /**
     * send measurement changed message for specified object to all clients
     *
     * @param object
     */
    public void sendMeasurementChangedJMSMessage(Object object, String messageType);
    /**
     * sends airport map flag changed mesage 
     *
     * @param unitID 
     * @param airportMapVisibleHasBeenSet -  value of the pointer if a flag has been set or not 
     */
   public void sendAirportMapFlagChangedMessage(Long unitID, boolean airportMapVisibleHasBeenSet); 

    /**
     * sends airport map Unit changed mesage 
     *
     * @param unitDto - unit DTO
     */
   public void sendAirportMapUnitChangedMessage(UnitDTO unitDto, boolean airportmapVisibleHasBeenSet);

    /**
     * sends airport map UnitDeleted changed mesage 
     *
     * @param unitDto - unit DTO
     */
   public void sendAirportMapUnitDeletedChangedMessage(UnitDTO unitDto);

    /**
     * Send units moved message to clients
     */
   public void sendAirportMapUnitsMovedMessage();
}
