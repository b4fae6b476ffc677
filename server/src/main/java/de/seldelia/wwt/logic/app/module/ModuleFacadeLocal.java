/*
 * Local view of the Module lookups that ModuleFacadeBean serves, found by in-server callers under
 * JNDI_NAME.
 */
package de.seldelia.wwt.logic.app.module;

import de.seldelia.wwt.datamodel.module.Module;

import java.util.List;

import javax.ejb.Local;

/**
 *  Local interface to Module entity
 */
@Local
public interface ModuleFacadeLocal {

    public static final String JNDI_NAME = "rts/ModuleFacade/local";

    public List<Module> getModules();

    public List<Module> getModule(String name);
}
