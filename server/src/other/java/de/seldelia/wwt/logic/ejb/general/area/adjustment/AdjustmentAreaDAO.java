package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.area.AdjustmentArea;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Abstract data access object to the AdjustmentArea entity.
 */
abstract class AdjustmentAreaDAO extends BaseDAO<AdjustmentArea> {

	/**
	 * Initiate a new DAO instance
	 *
	 * @param em   an entity manager
	 */
	static AdjustmentAreaDAO newInstance(final EntityManager em) {
		// The class is abstract, so the cast relies on newInstance building a subclass of the
		// class passed first.
		return (AdjustmentAreaDAO) newInstance(AdjustmentAreaDAO.class, AdjustmentArea.class, em);
	}
	
	/**
	 * Find all entities
	 */
	@Finder("findAll")
	abstract List<AdjustmentArea> findAll();
}
