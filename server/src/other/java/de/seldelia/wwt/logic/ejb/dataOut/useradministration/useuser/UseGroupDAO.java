/*
 * Declares lookups of UseGroup entities: newInstance has BaseDAO build a working object from this
 * abstract class, and each abstract method is tied by its Finder annotation to a named query.
 * Plain finders for all groups and by name each have an IncludeDeleted counterpart.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.use.group.UseGroup;

import java.util.List;

import javax.persistence.EntityManager;

abstract class UseGroupDAO extends BaseDAO<UseGroup> {

    /**
     * Factory method, creates a new instance of UseGroupDAO for the given EntityManager
     * 
     * @param entityManager The EntityManager
     * @return The instance
     */
    @SuppressWarnings("unchecked")
    static UseGroupDAO newInstance(EntityManager entityManager) {
        // The entity class passed here tells the generic factory which entity this DAO handles.
        return (UseGroupDAO) newInstance(UseGroupDAO.class, UseGroup.class, entityManager);
    }

    @Finder("findUseGroupAll")
    abstract List<UseGroup> findAll();

    @Finder("findUseGroupByName")
    abstract List<UseGroup> findByName(String zabbixgroup);

    @Finder("findUseGroupByNameIncludeDeleted")
    abstract List<UseGroup> findByNameIncludeDeleted(String name);

    @Finder("findUseGroupAllIncludeDeleted")
    abstract List<UseGroup> findAllIncludeDeleted();

}
