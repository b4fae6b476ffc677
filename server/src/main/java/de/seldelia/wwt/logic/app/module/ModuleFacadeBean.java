/*
 * Stateless session bean serving read-only Module lookups to local and remote callers under one
 * JNDI binding. The container injects the entity manager and then calls initialize, which wraps it
 * in a ModuleDAO. Each business method hands its call straight to that DAO, whose named queries
 * Module.findAll and Module.findByName do the work.
 */
package de.seldelia.wwt.logic.app.module;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.module.Module;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Facade (session bean) for Module entity
 */
@Stateless(name = "ModuleFacade")
@Remote(ModuleFacadeRemote.class)
@Local(ModuleFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ModuleFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ModuleFacade")
public class ModuleFacadeBean {
    

    private static final Log log = LogFactory.getLog(ModuleFacadeBean.class);

    /**
     * Filled by container injection before initialize runs, so the DAO is built on a live entity
     * manager.
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    private ModuleDAO moduleDAO;

    @SuppressWarnings("unchecked")
    @PostConstruct
    public void initialize() {
        //Initialize DAOs here
        moduleDAO = ModuleDAO.newInstance(this.entityManager);
    }


    /**
     * Get all modules
     * @return List<Module>
     */
    @Business(viewType = "both")
    public List<Module> getModules() {

        List<Module> list = this.moduleDAO.findAll();
        return list;
    }

    /**
     * Get module by name
     * @param name String
     * @return List<Module>
     */
    @Business(viewType = "both")
    public List<Module> getModule(String name) {

        // This returns a list rather than one Module, so callers must handle zero or several
        // matches.
        List<Module> list = this.moduleDAO.findByName(name);
        return list;
    }
}
