package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.jpa.dao.MultiTenantMasterDataEntityBaseDAO;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Abstract and package-private. Instances come only from newInstance, which passes this class, the
 * entity type and the entity manager to the base factory.
 */
abstract class UseUserDAO extends MultiTenantMasterDataEntityBaseDAO<UseUser> {

	/**
	 * Each call returns a DAO bound to the given entity manager, so the caller decides which
	 * persistence context its queries run in.
	 */
	static UseUserDAO newInstance(EntityManager entityManager) {
		return newInstance(UseUserDAO.class, UseUser.class, entityManager);
	}

    /** Returns all not deleted use user.
	 * @return the use user collection
	 */
    @Finder("findUseUserAll")
    abstract List<UseUser> findAll();

    /** Returns all deleted use user.
	 * @return the deleted use user collection
	 */
    @Finder("findUseUserAllDeleted")
    abstract List<UseUser> findAllDeleted();

    /** Returns the use user with given description.
	 * @param description the use user description
	 * @return collection of use users with given description
	 */
    @Finder(value = "findUseUserByDescription", tenant = false)
    abstract List<UseUser> findUseUserByDescription(String description);

    /** Returns the use user with given key.
	 * @param key the use user key
	 * @return collection of use user with given key
	 */
    @Finder(value = "findUseUserByKey", tenant = false)
    abstract List<UseUser> findByKey(String key);

    /** Returns a collection of use user records based on key.
	 * @param constraint the search constraint
	 * @return the list of use user with given constraint
	 */
    @Finder(value = "findUseUserLikeKey", tenant = false)
    abstract List<UseUser> findLikeKey(String constraint);

    /** Returns the use user with given personal number, not deleted.
	 * @param persNo the use user personal number
	 * @return the use user with given persNo
	 */
    @Finder(value = "findUseUserByPersonalNumber", tenant = false)
    abstract List<UseUser> findByPersonalNumber(String persNo);

    /** Returns a collection of use user records with given personal number, including records marked as deleted.
     * @param constraint the personal number constraint
     * @return collection of use user with given personal number
     */
    @Finder(value = "findUseUserByPersonalNumberInclDeleted", tenant = false)
    abstract List<UseUser> findByPersonalNumberInclDeleted(String constraint);

    /** Returns a collection of all use user records, including records marked as deleted.
     * @return collection of all use user
     */
    @Finder("findUseUserAllIncludeDeleted")
    abstract List<UseUser> findAllIncludeDeleted();

    /** Returns a collection of deleted use user records with given constraint matching key
     * @param key the use user key
     * @return collections of use user with given key
     */
    @Finder(value = "findDeletedByKey", tenant = false)
    abstract List<UseUser> findDeletedByKey(String key);

    /** Returns a collection of deleted use user records with given personal number
     * @param key the use user personal number
     * @return collection of use user with given personal number
     */
    @Finder(value = "findDeletedByPersNo", tenant = false)
    abstract List<UseUser> findDeletedByPersNo(String key);

    /** Returns use user with given id.
     * @param id the use user id
     * @return use user with given id
     */
    @Finder(value = "findUseUserById", tenant = false)
    abstract UseUser findUseUserById(long id);

    /** Returns all use user with given name.
     * @param name the use user name
     * @return collection of user with given name
     */
    @Finder(value = "findUseUserByName", tenant = false)
    abstract List<UseUser> findUseUserByName(String name);
}
