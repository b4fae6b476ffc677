/*
 * Declares locale queries as abstract methods; BaseDAO.newInstance supplies the working instance,
 * which the factory below casts back to this type.
 */
package de.seldelia.wwt.logic.app.locale;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.locale.Locale;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data Access Object for locales
 */
public abstract class LocaleDAO extends BaseDAO<Locale>
{
	/**
	 * Package-private, so only classes in this package, such as the facade, create it, and each
	 * passes in its own EntityManager.
	 */
	static LocaleDAO newInstance(EntityManager entityManager)
	{
		return (LocaleDAO) BaseDAO.newInstance(LocaleDAO.class, Locale.class, entityManager);
	}



	/**
	 * The annotation names the query Locale.findAll, which backs this method.
	 */
	@Finder("Locale.findAll")
	public abstract List<Locale> findAll();



	@Finder("Locale.findByLanguageAndCountry")
	public abstract Locale findByLanguageAndCountry(String language, String country);
}
