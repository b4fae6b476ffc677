/*
 * Data access for Module entities, built like LocaleDAO through the base class's newInstance;
 * findByName returns a List, so callers must handle zero or several modules for one name.
 */
package de.seldelia.wwt.logic.app.module;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.module.Module;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class ModuleDAO extends BaseDAO<Module> {
  static ModuleDAO newInstance(EntityManager entityManager) {
    return newInstance(ModuleDAO.class, Module.class, entityManager);
  }

  @Finder("Module.findAll")
  public abstract List<Module> findAll();
  
  @Finder("Module.findByName")
  public abstract List<Module> findByName(String name);
}
