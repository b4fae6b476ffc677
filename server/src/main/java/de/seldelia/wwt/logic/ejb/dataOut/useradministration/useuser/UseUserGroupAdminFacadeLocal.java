package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.logic.web.admin.dto.useUser.UseUserDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.Local;

/**
 * Local business view of the use group administration facade, for callers in the same application.
 * Arguments and results are passed by reference. In these methods, duplicatedUseGroupName and
 * validateUseGroup return null when there is no problem, and "name" or "nameDeleted" on a clash
 * with a live or a deleted group. updateUseGroup always runs in a new transaction of its own, even
 * when called from inside an existing one. deleteUseGroup only flags the group as deleted, while
 * removeUseGroup removes it from the database.
 */
@Local
public interface UseUserGroupAdminFacadeLocal {

    /** The JNDI name instructs the container to search for in the JNDI registry when instantiating an entity reference representing the SessionBean interface.*/
    static final String JNDI_NAME ="rts/UseUserGroupAdminFacade/local";

    /** Returns all not deleted usage groups.
	 * @return all not deleted usage groups
	 */
    List<UseGroup> getAllUseGroups();

    /** Inserts a usage group in DB.
	 * @param useGroup the usage group
	 * @return the id of inserted usage group
     * @throws javax.ejb.CreateException thrown on insertion errors.
     * @throws javax.ejb.DuplicateKeyException thrown on violation of some uniqueness
	 */
    Long insertUseGroup(UseGroup useGroup) throws CreateException, DuplicateKeyException;

    /** Updates a given usage group in DB.
	 * @param useGroup the usage group
	 * @return the state of the action
	 * @throws javax.ejb.DuplicateKeyException thrown on violation of some uniqueness
	 */
    boolean updateUseGroup(UseGroup useGroup) throws DuplicateKeyException;

    /** Validate the use group for duplicate use group name.
	 * @param name usage group name
     * @param id use groups id
	 * @return returns a string name which indicates the problem, <code>null</code> otherwise
	 */
    String duplicatedUseGroupName(String name, long id);

    /** Validate the use group for completeness and duplicate use.
	 * @param use the use group
     * @param id use groups id
	 * @return returns a string name which indicates the problem, <code>null</code> otherwise
	 */
    String validateUseGroup(UseGroup use, long id);

    /** Deletes a given usage group which contains usage users with given id and module source.
	 * @param id the use group id
	 * @param module the calling module
	 */
    void deleteUseGroup(long id, ModuleType module);

    /** Deletes a given usage group which contains usage users with given id calling from web module.
	 * @param id the use group id
	 */
	void deleteUseGroup(long id);

    /** Returns the collection of all usage user group, includes deleted user group.
	 * @return all usage user groups including deleted
	 */	
	List<UseGroup> getAllUseGroupsIncludeDeleted() ;

    /** Returns the usage user group with given id
	 * @param id the use group id
	 * @return the use user group
	 */
	UseGroup getUseGroupById(long id);

    /** Returns all existing user list, where each one is presented as DTO object.
	 * @return DTO object with user list of all users(not deleted)
	 */
	DTOListBase<UseUserDTO> getAllUseUserDTOs(); 

    /**
     * Returns the collection of UseUserDTO for a specific unit Id.
     *
     * @param unitId the unit Id
	 * @return the collection of UseUserDTO for a specific unit Id
     */
    DTOListBase<UseUserDTO> getAllUseUserDTOByUnitId(long unitId);

    /** Returns all deleted users and each one is presented as the DTO object.
	 * @return DTO object with user list of all users(deleted)
	 */
    DTOListBase<UseUserDTO> getAllDeletedUseUserDTOs();

	/** Removes the given use group from database.
	 * @param useGroup the use group
	 */
	void removeUseGroup(UseGroup useGroup);

	/** Returns the not deleted usage group with given name.
	 * @param name of the usage group
	 * @return the use user group with given name
	 */
	UseGroup getUseGroupByName(String name);

	/** Returns the  usage group with given name including deleted.
	 * Used for validate if entity already exists at DB (delete or not)
	 * @param name of the usage group
	 * @return the use user group with given name
	 */
	UseGroup getUseGroupByNameIncludeDeleted(String name);
	
}
