/*
 * Turns account, username, unit, state model and measurement changes into SerializableEventWrapper
 * events and hands each one to the injected informant facade with a message type string.
 * Permission events build one PermissionVO per user, with four flags telling deleted,
 * role-changed, password-changed and blocked-out cases apart. They all meet in the list form of
 * sendMessage, which wraps them as "ViewPermissionUpdateMessage". Unit events carry unit ids or a
 * UnitDTO instead. State model and measurement events are only sent for three accepted message
 * types each.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.PermissionVO;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "PermissionUpdateNotify")
@Local(PermissionUpdateNotifyLocal.class)
@Remote(PermissionUpdateNotifyRemote.class)
@JndiLocalBinding(localJndiBinding = "rts/PermissionUpdateNotify")
@JndiRemoteBinding(remoteJndiBinding = "rts/PermissionUpdateNotify")
public class PermissionUpdateNotifyBean implements PermissionUpdateNotifyLocal, PermissionUpdateNotifyRemote {

    private static final Log log = LogFactory.getLog(PermissionUpdateNotifyBean.class);
    /**
     * Container-injected facade; every send path in this bean ends in its notify call, which takes
     * the wrapper and a message type string.
     */
    @EJB
    private InformantFacadeLocal informantFacadeLocal = null;

    // ------------------------ send messages ---------
    @Override
    @Business(viewType = "both")
    public void sendPermissionChangedJMSMessage(Set<Account> accounts) {
        log.debug("Permissions changed");
        // A null set is logged and nothing is sent. An empty set still sends an event, carrying an
        // empty PermissionVO list.
        if (accounts != null) {
        // All four flags false marks a plain permission change, with no deletion, role, password
        // or block-out meaning.
        List<PermissionVO> permissionVOList = getPermissionVOList(accounts,false,false,false,false);
            sendMessage(permissionVOList);
        } else {
            log.error("List 'accounts' is null!");
        }
    }

    @Override
    @Business(viewType = "both")
    public void sendPermissionChangedJMSMessage(Account account) {
        // A null account is ignored without logging and without sending, unlike the set variant,
        // which logs an error.
        if (account != null) {
            Set<Account> accounts = new HashSet<Account>();
            accounts.add(account);
            sendPermissionChangedJMSMessage(accounts);
        }
    }

    @Override
    @Business(viewType = "local")
    public void sendPermissionChangedJMSMessageByUserNames(Set<String> usernames) {
        log.debug("Permissions changed");
        if (usernames != null) {
            // Names go straight into the PermissionVOs, so no Account objects are needed. Flags
            // are the same as the plain permission change.
            List<PermissionVO> permissionVOList = getPermissionVOListByUserNames(usernames,false,false,false,false);
            sendMessage(permissionVOList);
        } else {
            log.error("List 'usernames' is null!");
        }
        }

    @Override
    @Business(viewType = "local")
    public void sendUserDeletedJMSMessage(Set<Account> accounts) {
        log.debug("Permissions changed: User deleted!");
        if (accounts != null) {
            // deleted=true, with the other flags false, tells receivers that these users were
            // removed.
            List<PermissionVO> permissionVOList = getPermissionVOList(accounts,true,false,false,false);
            sendMessage(permissionVOList);
        } else {
            log.error("List 'accounts' is null!");
        }
    }

        @Override
    @Business(viewType = "local")
        public void sendSingleUserDeletedJMSMessage(Account account) {
        log.debug("Permissions changed: User deleted!");
            // There is no null check here. A null account is added to the set and reaches
            // getUsername() in getPermissionVOList, which throws NullPointerException.
            HashSet<Account> accounts = new HashSet<Account>();
            accounts.add(account);
        
            List<PermissionVO> permissionVOList = getPermissionVOList(accounts, true, false, false,false);
            sendMessage(permissionVOList);
         }

    @Override
    @Business(viewType = "local")
    public void sendRoleChangedJMSMessage(Set<Account> accounts) {
        log.debug("Permissions changed: Role changed!");
        if (accounts != null) {
            // roleChanged=true is the only flag set, for every listed account.
            List<PermissionVO> permissionVOList = getPermissionVOList(accounts,false,true,false,false);
            sendMessage(permissionVOList);
        } else {
            log.error("List 'accounts' is null!");
        }
    }
    @Override
    @Business(viewType = "local")
    public void sendRoleChangedJMSMessageByUserNames(Set<String> usernames) {
        log.debug("Permissions changed: Role changed!");
        if (usernames != null) {
            List<PermissionVO> permissionVOList = getPermissionVOListByUserNames(usernames,false,true,false,false);
            sendMessage(permissionVOList);
        } else {
            log.error("List 'usernames' is null!");
        }
     }

        @Override
    @Business(viewType = "local")
    public void sendRoleChangedJMSMessageByAccount(Account account) {
        log.debug("Permissions changed: Role changed!");
        // The account must not be null, because getUsername() is called directly. With one
        // username this yields the same event as sendRoleChangedJMSMessageByUserNames.
        Set<String> list = new HashSet<String>() ;
        list.add(account.getUsername()); 
            List<PermissionVO> permissionVOList = getPermissionVOListByUserNames(list,false,true,false,false);
            sendMessage(permissionVOList);
        }

        @Override
    @Business(viewType = "local")
    public void sendUserPwChangedJMSMessage(Set<Account> accounts){
        log.debug("Permissions changed: Pw changed!");
        if (accounts!=null){
            // pwChanged=true marks a password change for each account.
            List<PermissionVO> permissionVOList = getPermissionVOList(accounts,false,false,true,false);
            sendMessage(permissionVOList);
        } else {
            log.error("'accounts' is null!");
        }
    }
    
    @Override
    @Business(viewType = "local")
    public void sendUserBlockOutJMSMessage(Set<Account> accounts) {
        log.debug("Permissions changed: User BlockOut!");
        if (accounts != null) {
            // blockedOut=true is the only flag set and maps to setBlockOutUser on each
            // PermissionVO.
            List<PermissionVO> permissionVOList = getPermissionVOList(accounts, false, false, false, true);
            sendMessage(permissionVOList);
        } else {
            log.error("'accounts' is null!");
        }
    }

    @Override
    @Business(viewType = "local")
    public void sendUnitTypeChangedJMSMessage(UnitTypeIdentity unitType, List<UnitModel> unitModels) {

        if (log.isDebugEnabled()) {
            log.debug("sendUnitTypeChangedJMSMessage!");
        }
        UnitModel unitModel = null;
        // Collects unit ids of the non-null models and skips null entries. Example: models [A with
        // id 5, null, B with id 7] give [5, 7]. unitModels itself must not be null, because size()
        // is called on it.
        List<Long> listAffectedUnitIds = new ArrayList<Long>();
        for (int index = 0; index < unitModels.size(); index++) {
            unitModel = unitModels.get(index);
            if (unitModel != null) {
                listAffectedUnitIds.add(Long.valueOf(unitModel.getUnitId()));
            }
        }

        SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
        eventWrapper.set_typeOfEvent("UnitTypeNotifyMessage");
        eventWrapper.setSystemTime(System.currentTimeMillis());
        // The changed unit type travels in the unitTypeValue field and the affected ids in
        // longList; the event type and the notify type are both "UnitTypeNotifyMessage".
        eventWrapper.setUnitTypeValue(unitType);
        eventWrapper.setLongList(listAffectedUnitIds);
        
        informantFacadeLocal.notify(eventWrapper, "UnitTypeNotifyMessage");
    }
    
    @Override
    @Business(viewType = "local")
    public void sendStateModelChangedJMSMessage(Object object, String messageType) {
        // Only create, update and remove message types pass. Null or any other string is logged as
        // an error and no event is sent.
        if (messageType == null
                || (!messageType.equals("StateModelCreateMessage")
                        && !messageType.equals("StateModelUpdateMessage")                                
                        && !messageType.equals("StateModelRemoveMessage"))) {
            log.error("Unknown message type: " + messageType);
            return;
        }
        SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
        eventWrapper.set_typeOfEvent(messageType);
        
        // just use the field for object because it's of type object too
        eventWrapper.setUnitTypeValue(object);
        // The timestamp is taken at send time, and the accepted messageType serves both as the
        // event type and as the notify type.
        eventWrapper.setSystemTime(System.currentTimeMillis());
        informantFacadeLocal.notify(eventWrapper, messageType);
    }

    @Override
    @Business(viewType = "local")
    public void sendMeasurementChangedJMSMessage(Object object, String messageType) {
        // The same three-way check as for state models, here with the Measurement message names.
        // Rejected types return without sending.
        if (messageType == null
                || (!messageType.equals("MeasurementCreateMessage")
                        && !messageType.equals("MeasurementUpdateMessage")                                
                        && !messageType.equals("MeasurementRemoveMessage"))) {
            log.error("Unknown message type: " + messageType);
            return;
        }
        SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
        eventWrapper.set_typeOfEvent(messageType);
        
        // just use the field for object because it's of type object too
        eventWrapper.setUnitTypeValue(object);
        eventWrapper.setSystemTime(System.currentTimeMillis());
        informantFacadeLocal.notify(eventWrapper, messageType);
    }

    /**
     * Builds one PermissionVO per account, with the same flag values applied to every entry. List
     * order follows the set's iteration order, which a HashSet does not define. Every account must
     * be non-null, because getUsername() is called on each one.
     */
    private List<PermissionVO> getPermissionVOList(Set<Account> accounts, boolean deleted, boolean roleChanged, boolean pwChanged, boolean blockedOut) {
        List<PermissionVO> permissionVOList = new ArrayList<PermissionVO>();
        Iterator<Account> it = accounts.iterator();
        while (it.hasNext()) {
            Account accountValue = it.next();
            PermissionVO permissionVO = new PermissionVO();
            permissionVO.setUserName(accountValue.getUsername());
            permissionVO.setUserDeleted(deleted);
            permissionVO.setRoleChanged(roleChanged);
            permissionVO.setUserPwChanged(pwChanged);
            permissionVO.setBlockOutUser(blockedOut);
            permissionVOList.add(permissionVO);
            log.debug("------> " + accountValue.getUsername());
        }
        return permissionVOList;
    }

    /**
     * Username counterpart of getPermissionVOList. Each name is copied as given, so a null name in
     * the set becomes a PermissionVO with a null user name.
     */
    private List<PermissionVO> getPermissionVOListByUserNames(Set<String> userNames, boolean deleted, boolean roleChanged, boolean pwChanged, boolean blockedOut) {
        List<PermissionVO> permissionVOList = new ArrayList<PermissionVO>();
        Iterator<String> it = userNames.iterator();
        while (it.hasNext()) {
            String userName = it.next();
            PermissionVO permissionVO = new PermissionVO();
            permissionVO.setUserName(userName);
            permissionVO.setUserDeleted(deleted);
            permissionVO.setRoleChanged(roleChanged);
            permissionVO.setUserPwChanged(pwChanged);
            permissionVO.setBlockOutUser(blockedOut);
            permissionVOList.add(permissionVO);
            log.debug("------> " + userName);
        }
        return permissionVOList;
    }

    @Override
    @Business(viewType = "local")
    public void sendAirportMapFlagChangedMessage(Long unitID, boolean airportMapVisibleHasBeenSet) {
        PermissionVO permissionVO = new PermissionVO();
        // The unit id and the flag value ride on a PermissionVO. The empty user name and the false
        // user flags show that no particular user is concerned.
        permissionVO.setAirportMapVisible(unitID,airportMapVisibleHasBeenSet);
        permissionVO.setUserName("");
        permissionVO.setUserDeleted(false);
        permissionVO.setRoleChanged(false);
        permissionVO.setUserPwChanged(false);
        permissionVO.setBlockOutUser(false);
        permissionVO.setUnitsMoved(false);
        
        // Goes through the single-VO sendMessage, so this flag change reaches clients as a
        // one-entry "ViewPermissionUpdateMessage".
        sendMessage(permissionVO);
    }

    /**
     * Common sink for all permission events. The event type and the notify type are both
     * "ViewPermissionUpdateMessage", and the system time is stamped when the wrapper is built.
     */
    private void sendMessage(List<PermissionVO> permissionVOList) {
        SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
        eventWrapper.set_typeOfEvent("ViewPermissionUpdateMessage");
        eventWrapper.setSystemTime(System.currentTimeMillis());
        eventWrapper.setPermissionVOList(permissionVOList);
        informantFacadeLocal.notify(eventWrapper, "ViewPermissionUpdateMessage");
    }

    /**
     * Wraps a single PermissionVO into a one-element list so that it follows the same path as the
     * multi-user events.
     */
    private void sendMessage(PermissionVO permissionVO) {
        List<PermissionVO> permissionVOList = new ArrayList<PermissionVO>();
        permissionVOList.add(permissionVO);
        sendMessage(permissionVOList);
    }

    @Override
    @Business(viewType = "local")
    public void sendAirportMapUnitChangedMessage(UnitDTO unitDto, boolean airportmapVisibleHasBeenSet) {
        if (log.isDebugEnabled()) {
            log.debug("sendAirportMapUnitChangedMessage!");
        }

        // The DTO is sent as the only element of valueList.
        List<Object> list = new ArrayList<Object>();
        list.add(unitDto);

        SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
        // The event type depends on the flag, but notify always uses "UnitNotifyMessage". Example:
        // flag true gives type "UnitNotifyMapflagMessage" on notify type "UnitNotifyMessage".
        if (airportmapVisibleHasBeenSet) {
            eventWrapper.set_typeOfEvent("UnitNotifyMapflagMessage");
        } else {
            eventWrapper.set_typeOfEvent("UnitNotifyMessage");
        }
        eventWrapper.setSystemTime(System.currentTimeMillis());
        eventWrapper.setValueList(list);

        informantFacadeLocal.notify(eventWrapper, "UnitNotifyMessage");
    }

    @Override
    @Business(viewType = "local")
    public void sendAirportMapUnitDeletedChangedMessage(UnitDTO unitDto) {
        if (log.isDebugEnabled()) {
            log.debug("sendAirportMapUnitDeletedChangedMessage!");
        }

        List<Object> list = new ArrayList<Object>();
        list.add(unitDto);

        SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
            // Unlike the unit-changed case, the event type and the notify type are the same here:
            // "UnitDeletedChangedNotifyMessage".
            eventWrapper.set_typeOfEvent("UnitDeletedChangedNotifyMessage");
        eventWrapper.setSystemTime(System.currentTimeMillis());
        eventWrapper.setValueList(list);

        informantFacadeLocal.notify(eventWrapper, "UnitDeletedChangedNotifyMessage");
    }

    @Override
    @Business(viewType = "local")
    public void sendAirportMapUnitsMovedMessage() {
        PermissionVO permissionVO = new PermissionVO();
        permissionVO.setUserName("");
        permissionVO.setUserDeleted(false);
        permissionVO.setRoleChanged(false);
        permissionVO.setUserPwChanged(false);
        permissionVO.setBlockOutUser(false);
        // unitsMoved=true is the only flag set, with an empty user name, so receivers see a global
        // units-moved signal instead of a user change.
        permissionVO.setUnitsMoved(true);

        sendMessage(permissionVO);
    }
}
