/*
 * Data access object for ShiftDefn entities, built by BaseDAO's newInstance factory around an
 * EntityManager. Its abstract finder is bound through @Finder to the named query
 * ShiftDefn.findAll.
 */
package de.seldelia.wwt.logic.web.admin.shift;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class ShiftDefnDAO extends BaseDAO<ShiftDefn> {

	static ShiftDefnDAO newInstance(EntityManager entityManager) {
		return newInstance(ShiftDefnDAO.class, ShiftDefn.class, entityManager);
	}

	// custom methods:
	@Finder("ShiftDefn.findAll")
	abstract List<ShiftDefn> findAll();
}
