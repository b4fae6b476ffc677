/*
 * Stateless EJB giving local and remote callers list, find, create, remove and update operations
 * on Locale entities. Each bean instance builds its own LocaleDAO once its entity manager has been
 * injected and forwards every call to it.
 */
package de.seldelia.wwt.logic.app.locale;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.locale.Locale;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "LocaleFacade")
@Remote(LocaleFacadeRemote.class)
@Local(LocaleFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/LocaleFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/LocaleFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class LocaleFacadeBean {
  private static final Log log = LogFactory.getLog(LocaleFacadeBean.class);

  @PersistenceContext(unitName="rts") private EntityManager entityManager = null;

  private LocaleDAO localeDAO;

  @PostConstruct
  public void initialize() {
    // Runs from @PostConstruct because the injected entityManager is not yet set while the
    // constructor runs; the DAO must exist before any business method is called.
    localeDAO = LocaleDAO.newInstance(entityManager);
  }
  
  @Business(viewType = "both")
  public List<Locale> getLocales() {
  	return localeDAO.findAll();
  }
  
  @Business(viewType = "both")
  public Locale findLocale(int id) {
	  return localeDAO.findByPrimaryKey(id);
  }
  
  @Business(viewType = "both")
  public Locale findLocale(String language, String country) {
	  return localeDAO.findByLanguageAndCountry(language, country);
  }
  
  @Business(viewType = "both")
  public void createLocale(Locale locale) {
	  localeDAO.createEntity(locale);
  }
  
  @Business(viewType = "both")
  public void removeLocale(int id) {
	  // Looks the entity up by id first because removeEntity takes an entity, not an id.
	  Locale locale = localeDAO.findByPrimaryKey(id);
	  localeDAO.removeEntity(locale);
  }

  @Business(viewType = "both")
  public Locale updateLocale(Locale locale) {
  	// Returns the result of updateEntity rather than the argument passed in.
  	return localeDAO.updateEntity(locale);
  }
  
}
