/*
 * Declares the remote EJB view, with the same operations as the local view; only the annotation
 * and the JNDI name differ.
 */
package de.seldelia.wwt.logic.app.locale;

import de.seldelia.wwt.datamodel.locale.Locale;

import java.util.List;

import javax.ejb.Remote;

/**
 * Interface definitions for remote access
 */
@Remote
public interface LocaleFacadeRemote
{
	String JNDI_NAME = "rts/LocaleFacade/remote";



	List<Locale> getLocales();

	
	Locale findLocale(int id);

	
	Locale findLocale(String language, String country);



	void createLocale(Locale locale);



	void removeLocale(int id);



	Locale updateLocale(Locale locale);
}
