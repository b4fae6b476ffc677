/*
 * Remote view of the Module lookups that ModuleFacadeBean serves, found by clients outside the
 * server under JNDI_NAME.
 */
package de.seldelia.wwt.logic.app.module;

import de.seldelia.wwt.datamodel.module.Module;

import java.util.List;

import javax.ejb.Remote;

/**
 * Remote interface to Module entity
 */
@Remote
public interface ModuleFacadeRemote {

    public static final String JNDI_NAME = "rts/ModuleFacade/remote";

    public List<Module> getModules();

    public List<Module> getModule(String name);
}
