package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.data.fastlanereader.UnitFastLaneReader;

import java.util.List;

import javax.persistence.EntityManager;

abstract class UnitTypeIdentityDAO extends BaseDAO<UnitTypeIdentity> {

	/**
	 * @param em, passed entity manager to be used. Should not be null.
	 * @return
	 */
	static UnitTypeIdentityDAO newInstance(EntityManager em) {
		return newInstance(UnitTypeIdentityDAO.class, UnitTypeIdentity.class, em);
	}
	
	/**
	 * @return Find all unit type identity entities.
	 */
	List<UnitTypeIdentity> findAll() {
		// Reads through UnitFastLaneReader, not through the EntityManager passed to newInstance.
		return new UnitFastLaneReader().getUnitTypeIdentities();
	}

}
