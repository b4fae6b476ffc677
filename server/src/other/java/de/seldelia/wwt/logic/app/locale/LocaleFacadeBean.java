/*
 * Stateless session bean that serves both the local and the remote locale views. Each business
 * method passes straight through to a LocaleDAO built over the injected persistence context. That
 * DAO is created once per bean instance, in the post-construct hook.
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

/**
 * EJB facade for accessing the locale
 */

@Stateless(name = "LocaleFacade")
@Remote(LocaleFacadeRemote.class)
@Local(LocaleFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/LocaleFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/LocaleFacade")
public class LocaleFacadeBean
{
	private static final Log log = LogFactory.getLog(LocaleFacadeBean.class);

	/**
	 * The null initializer is replaced by container injection before initialize runs.
	 */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	private LocaleDAO localeDAO;

	
	/**
	 * Runs after injection, so the DAO receives the real EntityManager. Every business method
	 * depends on localeDAO being set here first.
	 */
	@PostConstruct
	public void initialize()
	{
		localeDAO = LocaleDAO.newInstance(entityManager);
	}


	@Business(viewType = "both")
	public List<Locale> getLocales()
	{
		return localeDAO.findAll();
	}

	
	@Business(viewType = "both")
	public Locale findLocale(int id)
	{
		return localeDAO.findByPrimaryKey(id);
	}

	
	@Business(viewType = "both")
	public Locale findLocale(String language, String country)
	{
		return localeDAO.findByLanguageAndCountry(language, country);
	}


	@Business(viewType = "both")
	public void createLocale(Locale locale)
	{
		localeDAO.createEntity(locale);
	}


	/**
	 * Loads the entity by id first, because removeEntity takes the entity rather than its key.
	 */
	@Business(viewType = "both")
	public void removeLocale(int id)
	{
		Locale locale = localeDAO.findByPrimaryKey(id);
		localeDAO.removeEntity(locale);
	}


	/**
	 * The returned Locale comes from updateEntity and may be a different instance from the
	 * argument, so callers should keep the result.
	 */
	@Business(viewType = "both")
	public Locale updateLocale(Locale locale)
	{
		return localeDAO.updateEntity(locale);
	}
}
