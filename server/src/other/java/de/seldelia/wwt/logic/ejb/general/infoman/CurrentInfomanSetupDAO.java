/*
 * Gives package-local access to infoman setups through a DAO whose finder is declared abstractly.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for retrieving infoman setups
 */
abstract class CurrentInfomanSetupDAO extends BaseDAO<InfomanSetup>{

	/**
	 * The class and this factory are package-private, so only this package can obtain an instance
	 * bound to a given entity manager.
	 */
	static CurrentInfomanSetupDAO newInstance(EntityManager entityManager) {

		return newInstance(CurrentInfomanSetupDAO.class, InfomanSetup.class, entityManager);
	}
	
	@Finder("findInfomanSetupAll")
	abstract List<InfomanSetup> findAll();


}
