package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.logic.jpa.dao.MultiTenantMasterDataEntityBaseDAO;

import java.util.List;

import javax.persistence.EntityManager;

/**
 *
 * DB Access object that handels all use group related entity access
 * - create, read, update, delete use group(s)
 * - get use groups with specific filtering conditions
 *
 */
abstract class UseGroupDAO extends MultiTenantMasterDataEntityBaseDAO<UseGroup> {

    /**
     * constructor
     */
    UseGroupDAO() {
        // Package-private, so any subclass has to live in this package. The class is abstract and
        // cannot be instantiated directly.
        super();
    }

    /**
     * factory method to create this DAO class
     * @param em is the entity manager of the calling EJB
     * @return the new instance of the DAO
     */
    static UseGroupDAO newInstance(final EntityManager em) {
        // The unqualified call resolves to the inherited three-argument static newInstance, not to
        // this one-argument method, so it does not recurse.
        return newInstance(UseGroupDAO.class, UseGroup.class, em);
    }


    /**
     * loads a list of all use group(s)
     * @return the list of use group(s) found
     */
    @Finder("findUseGroupAll")
    abstract List<UseGroup> findAll();

    /**
     * loads a list of use group(s) matching name
     * @param name that should be matched by the returned use group(s)
     * @return the list of use group(s) found
     */
    @Finder("findUseGroupByName")
    abstract List<UseGroup> findByName(String name);
    /**
     * loads a list of use group(s) matching name, the group(s) may be deleted
     * @param name that should be matched by the returned use group(s)
     * @return the list of use group(s) found
     */
    @Finder("findUseGroupByNameIncludeDeleted")
    abstract List<UseGroup> findByNameIncludeDeleted(String name);

    /**
     * loads a list of all use group(s) including deleted entries
     * @return the list of use group(s) found
     */
    @Finder("findUseGroupAllIncludeDeleted")
    abstract List<UseGroup> findAllIncludeDeleted();
}
