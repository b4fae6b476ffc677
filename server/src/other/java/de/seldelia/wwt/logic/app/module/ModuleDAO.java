package de.seldelia.wwt.logic.app.module;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.module.Module;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for Module entities
 */
public abstract class ModuleDAO extends BaseDAO<Module> {

    /**
     * create a new instance of this class
     *
     * @param entityManager EntityManager
     * @return ModuleDAO
     */
    static ModuleDAO newInstance(EntityManager entityManager) {
        // The inherited factory builds the instance from this abstract class and the entity type.
        // The cast relies on that factory returning an instance of the class it was given.
        return (ModuleDAO) newInstance(ModuleDAO.class, Module.class, entityManager);
    }


    /**
     * find all  entities
     */
    @Finder("Module.findAll")
    public abstract List<Module> findAll();


    /**
     * find Module by name
     * @param name String
     * @return List<Module>
     */
    @Finder("Module.findByName")
    public abstract List<Module> findByName(String name);

}
