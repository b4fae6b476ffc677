package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.user.ACLWhitelistFalcom;

import java.util.List;

import javax.persistence.EntityManager;

/**
 *
 * DB Access object that handels all Falcom whitelist related entity access
 * - create, read, update, delete whitelist entries
 * - get whitelist entries with specific filtering conditions
 *
 */
abstract class ACLWhiteListFalcomDAO extends BaseDAO<ACLWhitelistFalcom> {

    /**
     * constructor
     */
    ACLWhiteListFalcomDAO() {
        // Package-private, so only code in this package can subclass or call this constructor. The
        // class is abstract, so it cannot be instantiated directly.
        super();
    }

    /**
     * factory method to create this DAO class
     * @param em is the entity manager of the calling EJB
     * @return the new instance of the DAO
     */
    public static ACLWhiteListFalcomDAO newInstance(EntityManager em) {
        // Every query method here is abstract, so the returned object must be a concrete subclass
        // built by BaseDAO.newInstance from the abstract class and the entity class. Unlike the
        // other DAOs in this package, this factory is public, while the class itself stays
        // package-private.
        return BaseDAO.newInstance(ACLWhiteListFalcomDAO.class, ACLWhitelistFalcom.class, em);
    }

    /**
     * Gets all whitelist entries from Database
     * @return List of whitelist entries
     */
    @Finder("ACLWhitelistFalcom.findAllAclWhitelist")
    abstract List<ACLWhitelistFalcom> findAllAclWhitelist();

    /**
     * Gets Whitelist entry by id
     * @param id
     * @return Whitelist entry
     */
    @Finder("ACLWhitelistFalcom.findACLWhitelistById")
    abstract ACLWhitelistFalcom findACLWhitelistById(int id);

    /**
     * Get whitelist entries of a unit
     * @param unitId ID from unit
     * @return List of whitelist entries
     */
    @Finder("ACLWhitelistFalcom.findACLWhitelistByUnitId")
    abstract List<ACLWhitelistFalcom> findACLWhitelistByUnitId(long unitId);

    /**
     * Find whitelist Falcom by UseUSER Key_Id
     *
     * @param keyId search Falcom Whitelist by KeyID
     * @return Whitelist entry
     */
    @Finder("ACLWhitelistFalcom.findACLWhitelistByUseUserKeyId")
    abstract ACLWhitelistFalcom findACLWhitelistByUseUserKeyId(String keyId);

    /**
     * Find Whitelist specific by KeyID and unitID
     * @param unitId ID from unit
     * @param keyId KeyID of the user
     * @return ACL Entry for one user
     */
    @Finder("ACLWhitelistFalcom.findACLWhitelistByUnitIdandKeyId")
    abstract ACLWhitelistFalcom findACLWhitelistByUnitIdandKeyId(long unitId, String keyId);

    /**
     * Find Whitelist entry by whitelist id
     *
     * @param whiteListId
     * @return Whitelist entry
     */
    @Finder("ACLWhitelistFalcom.findACLWhitelistByWhiteListId")
    abstract ACLWhitelistFalcom findACLWhitelistByWhiteListId(int whiteListId);

    /**
     * Get whitelist entries by their on device flag
     * @param onDevice
     * @return List of whitelist entries
     */
    @Finder("ACLWhitelistFalcom.findACLWhitelistByOnDevice")
    abstract List<ACLWhitelistFalcom> findACLWhitelistByOnDevice(boolean onDevice);

    /**
     * Hole alle Whitelisteinträge nach Unit und Use
     * @param unitId ID from unit
     * @param onDevice submit to use on device or entri only for webapp
     * @return Whitelistentry
     */
    @Finder("ACLWhitelistFalcom.findACLWhitelistByUnitIdandOnDevice")
    abstract List<ACLWhitelistFalcom> findACLWhitelistByUnitIdandOnDevice(long unitId, boolean onDevice);

    /**
     * Get max whitelist id of the system
     * @return Max whitelist id
     */
    @Finder("ACLWhitelistFalcom.findACLWhitelistByMaxwhiteListId")
    abstract int findACLWhitelistByMaxwhiteListId();

    /**
     * Get max whitelist id of all whitelist entries
     * @param unitId ID from unit
     * @return Max whitelist id
     */
    @Finder("ACLWhitelistFalcom.findMaxACLWhitelistId")
    abstract int findMaxACLWhitelistId(long unitId);

    /**
     * Get next available whitelist entry
     * @param unitId ID from unit
     * @return Whitelist entry
     */
    @Finder("ACLWhitelistFalcom.findMinAvailableACLWhitelist")
    abstract ACLWhitelistFalcom findMinAvailableACLWhitelist(long unitId);

    /**
     * Is entry already existing
     * @param unitId ID from unit
     * @param WebId ID from limit user
     * @param onDevice submit to use on device or entri only for webapp
     * @return Whitelistentry
     */
    @Finder("ACLWhitelistFalcom.findACLWhitelistDuplicate")
    abstract ACLWhitelistFalcom findACLWhitelistDuplicate(long unitId, String WebId, boolean onDevice);

}
