package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.use.exception.GroupNameAlreadyExistsException;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionValue;
import de.seldelia.wwt.logic.ejb.general.use.group.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UserNotFoundException;
import de.seldelia.wwt.logic.web.commonData.dto.UnitDTOList;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;

/**
 * Remote interface of the stateless-session-bean
 */
public interface AccessControlSession extends EJBObject
{
	/**
	 * Creates a new user group
	 * 
	 * @param groupName		unique name of the new group
	 * @param rolename		role key of the new group
	 * @return				true if a success action message appeared
	 * @throws CreateException
	 * @throws RemoteException
	 */
   public boolean addGroup(String groupName, String rolename) throws CreateException, RemoteException;
   
   /**
    * Updates the parameters of an existing user group
    * 
 	* @param groupName		old unique name of the group
 	* @param newGroupName	new unique name of the new group
 	* @param rolename		role key of the new group
 	* @return				true if a success action message appeared
 	* @throws GroupNotFoundException
 	* @throws GroupNameAlreadyExistsException
 	* @throws RemoteException
 	*/
   public boolean updateGroup(String groupName, String newGroupName, String rolename) throws GroupNotFoundException, GroupNameAlreadyExistsException, RemoteException;
   
   /**
    * Removes an existing user group from the database
    * 
 	* @param groupName	unique name of the group
 	* @return			true if a success action message appeared
 	* @throws GroupNotFoundException
 	* @throws RemoveException
 	* @throws RemoteException
 	*/
   public boolean removeGroup(String groupName) throws GroupNotFoundException, RemoveException, RemoteException;
   
   /**
    * Gets all groups
    * 
 	* @return	list of group value-objects found
 	* @throws RemoteException
 	*/
   public ArrayList<UseGroupValue> getAllGroups() throws RemoteException;
   
   /**
    * Creates a new operator in the database and assigns it to a specific group
    * 
 	* @param shortName	unique short-name of the new operator
 	* @param operatorName name of the new operator
 	* @param password	password, which can be empty, if you want to use an external authentication system
 	* @param groupName	group to which the operator will be assigned
 	* @return				true if a success action message appeared
 	* @throws CreateException
 	* @throws GroupNotFoundException
 	* @throws RemoteException
 	*/
   public boolean addOperator(String shortName, String operatorName, String password, String groupName) throws CreateException, GroupNotFoundException, RemoteException;
   
   /**
    * Updates the parameters of an existing operator
 	* @param operatorName old unique name of the new operator
 	* @param newOperatorName new unique name of the new operator
 	* @param password	password, which can be empty, if you want to use an external authentication system
 	* @param groupName	group to which the operator will be assigned
 	* @return				true if a success action message appeared
 	* @throws UserNotFoundException
 	* @throws GroupNotFoundException
 	* @throws RemoteException
 	*/
   public boolean updateOperator(String operatorName, String newOperatorName, String password, String groupName) throws UserNotFoundException, GroupNotFoundException, RemoteException;
   
   /**
    * Removes an existing operator from the database
    * 
 	* @param operatorName name of the operator to be removed
 	* @return				true if the operator has successfully been removed
 	* @throws RemoveException
 	* @throws UserNotFoundException
 	* @throws RemoteException
 	*/
   public boolean removeOperator(String operatorName) throws RemoveException, UserNotFoundException, RemoteException;
   
   /**
    * Gets the operators of a group
    * @param groupName name of the group
    * @return				list of the operators found
    * @throws GroupNotFoundException
    * @throws RemoteException
    */
   public ArrayList<UseUserValue> getOperatorsInGroup(String groupName) throws GroupNotFoundException, RemoteException;
   
   /**
    * Returns the operator-value-object for a given operator-short-name
    * @param operatorName short-name of the operator
    * @return operator-value-object if the operator has been found
    * @throws UserNotFoundException
    * @throws RemoteException
    */
   public UseUserValue getOperatorByKey(String operatorName) throws UserNotFoundException, RemoteException;
   
   /**
    * Assigns an unit to an existing operator
    * 
    * @param operatorName short-name of the operator
    * @param unitId		ID of the unit
    * @return				true if a success action message appeared
    * @throws UserNotFoundException
    * @throws UnitNotFoundException
    * @throws RemoteException
    */
   public boolean addUnitPermission(String operatorName, long unitId) throws UserNotFoundException, UnitNotFoundException, RemoteException;
   
   /**
    * Removes an assigned unit from an existing operator
    * 
    * @param operatorName short-name of the operator
    * @param unitId		ID of the unit
    * @return				true if a success action message appeared
    * @throws UserNotFoundException
    * @throws UnitNotFoundException
    * @throws RemoteException
    */
   public boolean removeUnitPermission(String operatorName, long unitId) throws UserNotFoundException, UnitNotFoundException, RemoteException;
   
   /**
    * Gets the unit-permissions of a specific operator
    * 
    * @param operatorName	short-name of the operator
    * @return				list of the found permissions
    * @throws UserNotFoundException
    * @throws RemoteException
    */
   public ArrayList<UnitPermissionValue> getUnitPermissionsForOperator(String operatorName) throws UserNotFoundException, RemoteException;
   
   /**
    * Gets all units
    * 
    * @return				The unit data transfer objects
    * @throws RemoteException
    */
   public UnitDTOList getAllUnits() throws RemoteException;
   
   /**
    * Get the name of a group
    * 
    * @param groupID Id of the group
    * @return				Name of the group
    * @throws GroupNotFoundException
    * @throws RemoteException
    */
   public String getGroupName(long groupID) throws GroupNotFoundException, RemoteException;

   /**
    * Get the name of an operator
    * 
    * @param operatorID Id of the operator
    * @return				name of the operator
    * @throws UserNotFoundException
    * @throws RemoteException
    */
   public String getOperatorName(long operatorID) throws UserNotFoundException, RemoteException;

   /**
    * Get the short-name of an operator
    * 
    * @param operatorID Id of the operator
    * @return				 short-name of the operator
    * @throws UserNotFoundException
    * @throws RemoteException
    */
   public String getOperatorKey(long operatorID) throws UserNotFoundException, RemoteException;

   /**
    * Get the name of an unit
    * 
    * @param unitId Id of the unit
    * @return				Name of the unit
    * @throws UnitNotFoundException
    * @throws RemoteException
    */
   public String getUnitName(long unitId) throws UnitNotFoundException, RemoteException;
   
   /**
    * Get the ID of an unit
    * 
    * @param unitName name of the unit
    * @return				Id of the unit
    * @throws UnitNotFoundException
    * @throws RemoteException
    */
   public long getUnitId(String unitName) throws UnitNotFoundException, RemoteException;
}
