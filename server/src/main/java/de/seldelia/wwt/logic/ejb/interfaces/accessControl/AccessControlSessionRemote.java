package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.use.exception.GroupNameAlreadyExistsException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UserNotFoundException;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOList;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

/**
 * used interface to AccessControlSession
 * 
 */
@Remote
public interface AccessControlSessionRemote {

	/**
	 * the JNDI name under which the EJB is registered
	 */
	public static final String JNDI_NAME = "rts/AccessControlSession/remote";

	/**
	 * Every method here except getUnitsInGroup and isAccessControlActive declares
	 * InterfaceNotActiveException, so callers must catch it or call isAccessControlActive first. A
	 * false result is a separate outcome from CreateException.
	 */
	public boolean addGroup(String groupName, String description) throws CreateException, InterfaceNotActiveException;

	/**
	 * The group is found by oldname. Renaming it onto a name that another group already holds
	 * raises GroupNameAlreadyExistsException instead of merging the two.
	 */
	public boolean updateGroup(String oldname, String name, String description) throws GroupNotFoundException, GroupNameAlreadyExistsException, InterfaceNotActiveException;

	/**
	 * The group is removed by name, not by id. An unknown name and a failed removal are reported
	 * by two different exceptions.
	 */
	public boolean removeGroup(String name) throws GroupNotFoundException, RemoveException, InterfaceNotActiveException;

	/**
	 * The list is returned over the remote interface, so UseGroup must be serializable.
	 */
	public List<UseGroup> getAllGroups() throws InterfaceNotActiveException;

	/**
	 * adds an operator and don't set a main group
	 * 
	 * @param key the key of the operator
	 * @param name the name of the operator
	 * @param groupNames group names to which the operator belongs
	 * @param personalNumber the personal number of the operator
	 * @return boolean can add use user successful
	 * @throws CreateException use only if the creation of the operator wasn't successful
	 * @throws GroupNotFoundException use only if one or more group names not found
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 */
	public boolean addOperator(String key, String name, List<String> groupNames, String personalNumber) throws CreateException, GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * adds an operator and set a main group
	 * 
	 * @param key the key of the operator
	 * @param name the name of the operator
	 * @param mainGroupName the main group name
	 * @param groupNames group names to which the operator belongs
	 * @param personalNumber the personal number of the operator
	 * @return boolean can add use user successful
	 * @throws CreateException use only if the creation of the operator wasn't successful
	 * @throws GroupNotFoundException use only if one or more group names not found
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 */
	public boolean addOperator(String key, String name, String mainGroupName, List<String> groupNames, String personalNumber) throws CreateException, GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * updates an operator and don't set a main group
	 * 
	 * @param oldKey the old key of the operator
	 * @param newKey the new key of the operator
	 * @param groupNames group names to which the operator now belongs
	 * @param personalNumber the personal number of the operator
	 * @return boolean can update use user successful
	 * @throws GroupNotFoundException use only if one or more group names not found
	 * @throws UserNotFoundException use if object not exist
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 */
	public boolean updateOperator(String oldKey, String newKey, List<String> groupNames, String personalNumber) throws UserNotFoundException, GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * updates an operator and set a main group
	 * 
	 * @param oldKey the old key of the operator
	 * @param newKey the new key of the operator
	 * @param mainGroupName the main group name
	 * @param groupNames group names to which the operator now belongs
	 * @param personalNumber the personal number of the operator
	 * @return boolean can update use user successful
	 * @throws GroupNotFoundException use only if one or more group names not found
	 * @throws UserNotFoundException use if object not exist
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 */
	public boolean updateOperator(String oldKey, String newKey, String mainGroupName, List<String> groupNames, String personalNumber) throws UserNotFoundException, GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * updates an operator
	 * 
	 * @param operator operator object
	 * @return boolean true if operator updated
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 */
	public boolean updateOperator(final UseUser operator) throws InterfaceNotActiveException;

	/**
	 * Removes the operator whose operator key is passed.
	 * 
	 * @param operator the operator key of the operator to be removed
	 * @return true if removal succeeded
	 * @throws RemoveException thrown if removal not possible for any reason; message explains cause
	 * @throws UserNotFoundException use if object not exist
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 */
	public boolean removeOperator(String operator) throws RemoveException, UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Removes the operator whose personal number is passed.
	 * 
	 * @param personalNumber the personal number of the operator to be removed
	 * @return true if removal succeeded
	 * @throws RemoveException thrown if removal not possible for any reason; message explains cause
	 * @throws UserNotFoundException use if object not exist
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 */
	public boolean removeOperatorByPersonalNumber(String personalNumber) throws RemoveException, UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Operators are looked up by group name. An unknown name raises GroupNotFoundException rather
	 * than returning an empty list.
	 */
	public List<UseUser> getOperatorsInGroup(String groupName) throws GroupNotFoundException, InterfaceNotActiveException;

	/**
	 * The id is a primitive long, so null cannot be passed. A missing operator always ends in
	 * UserNotFoundException, never a null return.
	 */
	public UseUser getOperatorById(long id) throws UserNotFoundException, InterfaceNotActiveException;

	public UseUser getOperatorByKey(String key) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Returns a single UseUser, not a list, even though the lookup is a "like" match.
	 */
	public UseUser getOperatorByKeyLike(String key) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Kept separate from getOperatorByKey, which has the same signature. Callers must pick the
	 * variant that fits the operator's deleted state.
	 */
	public UseUser getDeletedOperatorByKey(String key) throws UserNotFoundException, InterfaceNotActiveException;

	public UseUser getOperatorByPersonalNumber(String personalNumber) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Each permission operation comes in two forms: one keyed by operator key and one by personal
	 * number. Both forms can fail on the operator or on the unit.
	 */
	public boolean addUnitPermission(String operator, long unitId) throws UserNotFoundException, UnitNotFoundException, InterfaceNotActiveException;

	public boolean addUnitPermissionByPersonalNumber(String personalNumber, long unitId) throws UserNotFoundException, UnitNotFoundException, InterfaceNotActiveException;

	public boolean removeUnitPermission(String operator, long unitId) throws UserNotFoundException, UnitNotFoundException, InterfaceNotActiveException;

	public boolean removeUnitPermissionByPersonalNumber(String personalNumber, long unitId) throws UserNotFoundException, UnitNotFoundException, InterfaceNotActiveException;

	/**
	 * Returns the concrete ArrayList type, not List. Changing it alters the remote signature for
	 * every client.
	 */
	public ArrayList<UnitPermission> getUnitPermissionsForOperator(String operator) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Named "Personnel" but takes the same personal number as the other ByPersonalNumber methods.
	 */
	public ArrayList<UnitPermission> getUnitPermissionsByPersonnelNumber(String personalNumber) throws UserNotFoundException, InterfaceNotActiveException;

	/**
	 * Declares no checked exceptions and takes a boxed Long, so an unknown group cannot be
	 * reported as GroupNotFoundException.
	 */
	public List<Long> getUnitsInGroup(Long groupId);

	public UseGroup getOperatorGroupByName(String name)throws GroupNotFoundException, InterfaceNotActiveException;
	
	/**
	 * Returns a boxed Long, unlike getUnitId, which returns a primitive long.
	 */
	public Long getUnitGroupIdByName(String name)throws GroupNotFoundException, InterfaceNotActiveException;
	
	/**
	 * Returns nothing and declares no not-found exceptions. Unknown group or unit ids therefore
	 * cannot surface as GroupNotFoundException or UnitNotFoundException here.
	 */
	public void setUseGroupPermissions(long useGroupId, List<Long> unitIds) throws InterfaceNotActiveException ;
	
	/**
	 * gets a list of all units
	 * 
	 * @return list of UnitDTOs containing id, name and qualification of the units
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 */
	public UnitDTOList getAllUnits() throws InterfaceNotActiveException;
	
	/**
	 * gets the name of an operator group from the use user service
	 * 
	 * @param groupId the id of the operator group
	 * @return the name of the group
	 * @throws GroupNotFoundException use only if one or more group names not found
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 */
	public String getGroupName(long groupId) throws GroupNotFoundException, InterfaceNotActiveException;
	
	/**
	 * gets the name of an operator from the use user service
	 * 
	 * @param operator the id of the operator
	 * @return the name of the operator
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 * @throws UserNotFoundException 
	 */
	public String getOperatorName(long operator) throws UserNotFoundException, InterfaceNotActiveException;
	
	/**
	 * gets the key of an operator from the use user service
	 * 
	 * @param operator the id of the operator
	 * @return the key of the operator
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 * @throws UserNotFoundException
	 */
	public String getOperatorKey(long operator) throws UserNotFoundException, InterfaceNotActiveException;
	
	/**
	 * gets the name of a unit from the wwt unit service
	 * 
	 * @param unitId the id of the unit
	 * @return the name of the unit
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 * @throws UnitNotFoundException
	 */
	public String getUnitName(long unitId) throws UnitNotFoundException, InterfaceNotActiveException;

	/**
	 * gets the id of a unit from the wwt unit service
	 * 
	 * @param unitName the name of the unit
	 * @return the id of the unit
	 * @throws InterfaceNotActiveException use if GateV2 Interface is not active
	 * @throws UnitNotFoundException
	 */
	public long getUnitId(String unitName) throws UnitNotFoundException, InterfaceNotActiveException;
	
	/**
	 * Returns, if Gate V2 Interface is active
	 * 
	 * @return true if active, false if not.
	 */
	public boolean isAccessControlActive();
}
