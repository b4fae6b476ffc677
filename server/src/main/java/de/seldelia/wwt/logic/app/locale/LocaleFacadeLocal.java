/*
 * Declares the local EJB view of the locale facade: list all Locale entities, find one by id or by
 * language and country, and create, remove or update one.
 */
package de.seldelia.wwt.logic.app.locale;

import de.seldelia.wwt.datamodel.locale.Locale;

import java.util.List;

import javax.ejb.Local;

/**
 * Interface definitions for local access
 */
@Local
public interface LocaleFacadeLocal
{
	String JNDI_NAME = "rts/LocaleFacade/local";


	List<Locale> getLocales();

	
	Locale findLocale(int id);

	
	Locale findLocale(String language, String country);

	
	void createLocale(Locale locale);

	
	void removeLocale(int id);

	
	Locale updateLocale(Locale locale);
}
