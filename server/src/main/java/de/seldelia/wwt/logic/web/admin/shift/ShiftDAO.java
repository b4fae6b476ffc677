/*
 * Data access object for Shift entities, built by BaseDAO's newInstance factory around an
 * EntityManager. Its abstract finder is bound through @Finder to the named query Shift.findAll.
 */
package de.seldelia.wwt.logic.web.admin.shift;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.shift.Shift;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class ShiftDAO extends BaseDAO<Shift> {

	static ShiftDAO newInstance(EntityManager entityManager) {
		return newInstance(ShiftDAO.class, Shift.class, entityManager);
	}

	// custom methods:
	@Finder("Shift.findAll")
	abstract List<Shift> findShifts(int shiftDefnId);
}
