package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.logic.jpa.dao.MultiTenantMasterDataEntityBaseDAO;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO class for the identification of a group in EclipseLink; supports general entity operations
 * (persist, merge, remove,...) and more specific operations such as findGroupsByTenantId
 *
 */
abstract class GroupIdentDAO extends MultiTenantMasterDataEntityBaseDAO<GroupIdent>
{
    /**
     * Get a new instance of a DAO
     *
     * @param em the entity manager
     * @return a new instance for the given DAO
     */
    static GroupIdentDAO newInstance(EntityManager em)
    {
        // The abstract class cannot be built with new, so the instance comes only from the
        // inherited three-argument overload. GroupIdent.class must match the generic type.
        return newInstance(GroupIdentDAO.class, GroupIdent.class, em);
    }

    /**
     * Find all group identifications without checking tenant
     *
     * @return every group identification in the system
     */
    @Finder(value = "findGroupIdentAllIgnoreTenant", tenant = false)
    abstract List<GroupIdent> findAllIgnoreTenant();

    /**
     * Find all groups in the DAO for a tenant
     *
     * @return all groups in the DAO
     */
    @Finder("findGroupIdentAllDepandOnTenant")
    abstract List<GroupIdent> findAll();

    /**
     * Returns all groups for a tenant
     *
     * @param tenantId tenant id
     * @return all groups for a tenant
     */
    @Finder(value = "findGroupIdentByTenantId", tenant = false)
    abstract List<GroupIdent> findGroupsByTenantId(int tenantId);
}
