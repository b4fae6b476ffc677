/*
 * Sends change notifications about accounts, roles, unit types, state models, measurements and
 * airport-map units through the injected informant facade, each wrapped in a
 * SerializableEventWrapper with a message type string. Account-related methods turn accounts or
 * usernames into PermissionVO entries that carry one change flag. They then pass them to
 * sendMessage, which tags the list as "ViewPermissionUpdateMessage". The other methods fill the
 * wrapper directly with a unit type, a list of unit ids, an arbitrary object or a one-element
 * value list. The bean is stateless, and its only fields are the logger and the container-injected
 * facade that every send path calls.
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
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business class, which send notification of permission changes.
 */
@Stateless(name = "PermissionUpdateNotify")
@Local(PermissionUpdateNotifyLocal.class)
@Remote(PermissionUpdateNotifyRemote.class)
@JndiLocalBinding(localJndiBinding = "rts/PermissionUpdateNotify")
@JndiRemoteBinding(remoteJndiBinding = "rts/PermissionUpdateNotify")
public class PermissionUpdateNotifyBean implements PermissionUpdateNotifyLocal, PermissionUpdateNotifyRemote {

	private final static Log	log					= LogFactory.getLog(PermissionUpdateNotifyBean.class);
	
	/**
	 * The container replaces the null initializer at injection, so every send path needs a
	 * container-managed instance. An instance created with new would throw NullPointerException at
	 * the first notify call.
	 */
	@EJB
	private InformantFacadeLocal	informantFacadeLocal	= null;

	/**
	 * All four flags false marks a plain view-permission change. A null list is logged and nothing
	 * is sent, while an empty list still sends an event carrying an empty PermissionVO list.
	 */
	@Business(viewType = "both")
	public void	sendPermissionChangedJMSMessage(List<Account> accounts)
	{
		log.debug("Permissions changed");
		if(accounts!=null)
		{
			List<PermissionVO> permissionVOList = getPermissionVOList(accounts, false, false, false, false);
			this.sendMessage(permissionVOList);
		}
		else
			log.error("List 'accounts' is null!");
	}

	/**
	 * Wraps the account in a one-element list and reuses the list overload. A null account is
	 * dropped silently, without the error log the list overload writes.
	 */
	@Business(viewType = "both")
	public void	sendPermissionChangedJMSMessage(Account account)
	{
		if (account != null)
		{
			List<Account> accounts = new ArrayList<Account>();
			accounts.add(account);
			this.sendPermissionChangedJMSMessage(accounts);
		}
	}
	
	/**
	 * Same as the account-list variant, but the names are used as given and are not checked, so a
	 * null name goes into a PermissionVO unchanged.
	 */
	@Business(viewType = "local")
	public void	sendPermissionChangedJMSMessageByUserNames(List<String> usernames)
	{
		log.debug("Permissions changed");
		if(usernames!=null)
		{
			List<PermissionVO> permissionVOList = getPermissionVOListByUserNames(usernames, false, false, false, false);
			this.sendMessage(permissionVOList);
		}
		else
			log.error("List 'usernames' is null!");
	}

	@Business(viewType = "local")
    public void	sendUserDeletedJMSMessage(List<Account> accounts)
    {
    	log.debug("Permissions changed: User deleted!");
    	if(accounts!=null)
		{
			// Deleted is the first of the four flags, so only the user-deleted flag is set on each
			// entry.
			List<PermissionVO> permissionVOList = getPermissionVOList(accounts, true, false, false, false);
			this.sendMessage(permissionVOList);
		}
		else
			log.error("List 'accounts' is null!");		
    }

	@Business(viewType = "local")
	public void	sendRoleChangedJMSMessage(List<Account> accounts)
    {
    	log.debug("Permissions changed: Role changed!");
    	if(accounts!=null)
		{
			// The second flag, so each entry reports a role change only.
			List<PermissionVO> permissionVOList = getPermissionVOList(accounts, false, true, false, false);
			this.sendMessage(permissionVOList);
		}
		else
			log.error("List 'accounts' is null!");
    }

	@Business(viewType = "local")
	public void	sendRoleChangedJMSMessageByUserNames(List<String> usernames)
    {
    	log.debug("Permissions changed: Role changed!");
    	if(usernames!=null)
		{
			// Same role-change flag as sendRoleChangedJMSMessage, with entries built straight from
			// the names.
			List<PermissionVO> permissionVOList = getPermissionVOListByUserNames(usernames, false, true, false, false);
			this.sendMessage(permissionVOList);
		}
		else
			log.error("List 'usernames' is null!");
    }

	@Business(viewType = "local")
	public void	sendUserPwChangedJMSMessage(List<Account> accounts)
    {
    	log.debug("Permissions changed: Pw changed!");
    	if(accounts!=null)
		{
			// The third flag marks a password change.
			List<PermissionVO> permissionVOList = getPermissionVOList(accounts, false, false, true, false);
			this.sendMessage(permissionVOList);
		}
		else
			log.error("'accounts' is null!");
    }
    
	@Business(viewType = "local")
	public void	sendUserBlockOutJMSMessage(List<Account> accounts)
    {
    	log.debug("Permissions changed: User BlockOut!");
    	if(accounts!=null)
		{
			// The fourth flag marks a blocked-out user.
			List<PermissionVO> permissionVOList = getPermissionVOList(accounts, false, false, false, true);
			this.sendMessage(permissionVOList);
		}
		else
			log.error("'accounts' is null!");
    }
    
	/**
	 * A null unitModels list throws NullPointerException at size(), while null entries inside it
	 * are skipped.
	 */
	@Override
	@Business(viewType = "local")
	public void sendUnitTypeChangedJMSMessage(UnitTypeIdentity unitType,
			List<UnitModel> unitModels) {

		if(log.isDebugEnabled()) log.debug("sendUnitTypeChangedJMSMessage!");
		
		UnitModel unitModel = null;
		List<Long> listAffectedUnitIds = new ArrayList<Long>();
		// Collects ids in list order, for example models [A with id 5, null, B with id 9] give [5,
		// 9].
		for(int index=0; index < unitModels.size(); index++){
			unitModel = unitModels.get(index);
			if (unitModel!=null){
				long unitId = unitModel.getUnitId();
				listAffectedUnitIds.add(unitId);
			}
		}
		
		SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
		eventWrapper.set_typeOfEvent("UnitTypeNotifyMessage");
		eventWrapper.setSystemTime(System.currentTimeMillis());
		// The unit type goes into the same value slot that the state-model and measurement methods
		// use for their object.
		eventWrapper.setUnitTypeValue(unitType);
		eventWrapper.setLongList(listAffectedUnitIds);
		
		// The same string serves as the wrapper's event type and as the notify type.
		informantFacadeLocal.notify(eventWrapper, "UnitTypeNotifyMessage");
	}
	
	/**
	 * Only the three StateModel create, update and remove types pass the check. Anything else,
	 * null included, is logged and returns without notifying.
	 */
	@Override
	@Business(viewType = "local")
	public void sendStateModelChangedJMSMessage(Object object, String messageType) {
		
		// test if argument messageType is correct
		if (messageType == null
				|| 
				(!messageType.equals("StateModelCreateMessage")
						&&
					!messageType.equals("StateModelUpdateMessage")
						&&
					!messageType.equals("StateModelRemoveMessage")
					)
				)
		{
			log.error("Unknown message type: " + messageType);
			return;
		}

		// prepare notification class
		SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
		// The checked messageType is both the event type and the notify type, so the facade
		// receives exactly one of the three accepted strings.
		eventWrapper.set_typeOfEvent(messageType);
		eventWrapper.setUnitTypeValue(object);
		eventWrapper.setSystemTime(System.currentTimeMillis());
		
		// execute notification
		informantFacadeLocal.notify(eventWrapper, messageType);

	}

	/**
	 * Same check-then-send flow as sendStateModelChangedJMSMessage, with the three Measurement
	 * types as the only accepted values.
	 */
	@Override
	@Business(viewType = "local")
	public void sendMeasurementChangedJMSMessage(Object object, String messageType) {

		// test if argument messageType is correct
		if (messageType == null
				|| 
				(!messageType.equals("MeasurementCreateMessage")
						&&
					!messageType.equals("MeasurementUpdateMessage")
						&&
					!messageType.equals("MeasurementRemoveMessage")
					)
				)
		{
			log.error("Unknown message type: " + messageType);
			return;
		}

		// prepare notification class
		SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
		eventWrapper.set_typeOfEvent(messageType);
		eventWrapper.setUnitTypeValue(object);
		eventWrapper.setSystemTime(System.currentTimeMillis());
		
		// execute notification
		informantFacadeLocal.notify(eventWrapper, messageType);
		
	}
    

	
	// generates a list with one entry per account. The flags deleted, roleChanged, pwChanged
	// and blockedOut are set on every entry
	private List<PermissionVO> getPermissionVOList(List<Account> accounts, boolean deleted, boolean roleChanged, boolean pwChanged, boolean blockedOut)
	{
		// Builds one entry per account in iteration order, so duplicate accounts give duplicate
		// entries. For example, two accounts with roleChanged true give two entries, each with
		// only roleChanged set.
		List<PermissionVO> permissionVOList = new ArrayList<PermissionVO>();
		Iterator<Account> it = accounts.iterator();
		while(it.hasNext())
		{
			Account accountValue = it.next();
			PermissionVO permissionVO = new PermissionVO();
			permissionVO.setUserName(accountValue.getUsername());
			permissionVO.setUserDeleted(deleted);
			permissionVO.setRoleChanged(roleChanged);
			permissionVO.setUserPwChanged(pwChanged);
			permissionVO.setBlockOutUser(blockedOut);
			permissionVOList.add(permissionVO);
			log.debug("------> "+accountValue.getUsername());
		}
		return permissionVOList;
	}

	/**
	 * Mirrors getPermissionVOList, but takes the names directly instead of reading them from
	 * accounts.
	 */
	private List<PermissionVO> getPermissionVOListByUserNames(List<String> userNames, boolean deleted, boolean roleChanged, boolean pwChanged, boolean blockedOut)
	{
		List<PermissionVO> permissionVOList = new ArrayList<PermissionVO>();
		Iterator<String> it = userNames.iterator();
		while(it.hasNext())
		{
			String userName = it.next();
			PermissionVO permissionVO = new PermissionVO();
			permissionVO.setUserName(userName);
			permissionVO.setUserDeleted(deleted);
			permissionVO.setRoleChanged(roleChanged);
			permissionVO.setUserPwChanged(pwChanged);
			permissionVO.setBlockOutUser(blockedOut);
			permissionVOList.add(permissionVO);
			log.debug("------> "+userName);
		}
		return permissionVOList;
	}
	
	@Business(viewType = "local")
	public void sendAirportMapFlagChangedMessage(Long unitID, boolean airportMapVisibleHasBeenSet)
	{
		// Builds a single entry with an empty username and every user flag false, so the map flag
		// and unit id are the only payload. It goes out as a ViewPermissionUpdateMessage like the
		// account events.
		PermissionVO permissionVO = new PermissionVO();
		permissionVO.setAirportMapVisible(unitID, airportMapVisibleHasBeenSet);
		permissionVO.setUserName("");
		permissionVO.setUserDeleted(false);
		permissionVO.setRoleChanged(false);
		permissionVO.setUserPwChanged(false);
		permissionVO.setBlockOutUser(false);
		permissionVO.setUnitsMoved(false);
		this.sendMessage(permissionVO);
	}
	
	/**
	 * Common path for every permission event, and the timestamp is taken at send time, not when
	 * the change happened.
	 */
	private void sendMessage(List<PermissionVO> permissionVOList)
	{
		SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
		eventWrapper.set_typeOfEvent("ViewPermissionUpdateMessage");
		eventWrapper.setSystemTime(System.currentTimeMillis());
		eventWrapper.setPermissionVOList(permissionVOList);
		
		informantFacadeLocal.notify(eventWrapper, "ViewPermissionUpdateMessage");
	}
	
	/**
	 * Puts the single entry in a one-element list so that single events use the same list format
	 * as account events.
	 */
	private void sendMessage(PermissionVO permissionVO)
	{
		List<PermissionVO> list = new ArrayList<PermissionVO>();
		list.add(permissionVO);
		this.sendMessage(list);
	}


	@Override
	@Business(viewType = "local")
	public void sendAirportMapUnitChangedMessage(UnitDTO unitDto, boolean airportmapVisibleHasBeenSet)
	{
		if(log.isDebugEnabled()) log.debug("sendAirportMapUnitChangedMessage!");
		List<Object> list = new ArrayList<Object>();
		list.add(unitDto);
		SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
		// The event type depends on the flag, but the notify call below always passes
		// "UnitNotifyMessage", so both variants reach the facade under that type.
		if(airportmapVisibleHasBeenSet)
			eventWrapper.set_typeOfEvent("UnitNotifyMapflagMessage");
		else
			eventWrapper.set_typeOfEvent("UnitNotifyMessage");
		eventWrapper.setSystemTime(System.currentTimeMillis());
		eventWrapper.setValueList(list);
		informantFacadeLocal.notify(eventWrapper, "UnitNotifyMessage");
	}


	/**
	 * The deleted unit goes in a one-element value list, and the same string is used as event type
	 * and notify type.
	 */
	@Override
	@Business(viewType = "local")
	public void sendAirportMapUnitDeletedChangedMessage(UnitDTO unitDto)
	{
		if(log.isDebugEnabled()) log.debug("sendAirportMapUnitDeletedChangedMessage!");
		List<Object> list = new ArrayList<Object>();
		list.add(unitDto);
		SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
		eventWrapper.set_typeOfEvent("UnitDeletedChangedNotifyMessage");
		eventWrapper.setSystemTime(System.currentTimeMillis());
		eventWrapper.setValueList(list);
		informantFacadeLocal.notify(eventWrapper, "UnitDeletedChangedNotifyMessage");
	}

	@Override
	@Business(viewType = "local")
	public void sendAirportMapUnitsMovedMessage()
	{
		// Same blank-username entry as the map-flag message, but only unitsMoved is true and no
		// airport map setting is made.
		PermissionVO permissionVO = new PermissionVO();
		permissionVO.setUserName("");
		permissionVO.setUserDeleted(false);
		permissionVO.setRoleChanged(false);
		permissionVO.setUserPwChanged(false);
		permissionVO.setBlockOutUser(false);
		permissionVO.setUnitsMoved(true);
		this.sendMessage(permissionVO);
	}
	
}
