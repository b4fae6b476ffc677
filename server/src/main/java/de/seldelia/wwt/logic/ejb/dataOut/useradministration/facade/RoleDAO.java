/*
 * Data access for Role entities. The query methods are only declared, and each is bound to a named
 * query through its @Finder annotation. An instance comes from the base class's newInstance
 * factory. Finders marked tenant = false run without the base class's tenant filtering, while the
 * rest leave that flag at its default.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.logic.jpa.dao.MultiTenantMasterDataEntityBaseDAO;

import java.util.List;

import javax.persistence.EntityManager;

abstract class RoleDAO extends MultiTenantMasterDataEntityBaseDAO<Role> {

    /**
     * Hands the base factory the DAO class, the entity class and the caller's entity manager, so
     * the queries run through that manager.
     */
    static RoleDAO newInstance(EntityManager entityManager) {
        return newInstance(RoleDAO.class, Role.class, entityManager);
    }

    /**
     * Should be used only for internal things!
     * @return
     */
    @Finder(value = "findRoleAllIgnoreTenant", tenant = false)
    abstract List<Role> findAll();

    /**
     * @param rolename
     * @return
     */
    @Finder(value = "findRoleByRolenameIgnoreTenant", tenant = false)
    abstract Role findByRolename(String rolename);

    /**
     * Tenant filtering by the base class is off here, and the tenant id is passed as a query
     * parameter instead.
     */
    @Finder(value = "findRoleByTenantId", tenant = false)
    abstract List<Role> findRoleByTenantId(int tenantId);

    @Finder(value = "findRoleByStartsWithIgnoreTenant", tenant = false)
    abstract List<Role> findByStartsWith(String rolename);

    /**
     * Find all, tenant dependent
     * @return
     */
    @Finder("findRoleAllDepandOnTenant")
    abstract List<Role> findAllDepandOnTenant();

    /**
     * getRoleByName, ignore tenant
     * @param rolename
     * @return
     */
    @Finder("findRoleByRolenameDepandOnTenant")
    abstract Role findByRolenameIgnoreTenantDepandOnTenant(String rolename);

    /**
     * getRolesWhichStartsWith, ignore tenant
     * @param rolename
     * @return
     */
    @Finder("findRoleByStartsWithDepandOnTenant")
    abstract List<Role> findByStartsWithIgnoreTenantDepandOnTenant(String rolename);



}
