/*
 * Data access for ShiftDefn entities on top of BaseDAO. The shift facade builds it during
 * initialization and serves getShiftDefns from findAll, which is bound to the named query
 * ShiftDefn.findAll.
 */
package de.seldelia.wwt.logic.web.admin.shift;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class ShiftDefnDAO extends BaseDAO<ShiftDefn> {

    static ShiftDefnDAO newInstance( EntityManager entityManager) {
        return (ShiftDefnDAO) newInstance( ShiftDefnDAO.class, ShiftDefn.class, entityManager);
    }

    @Finder("ShiftDefn.findAll")
    abstract List<ShiftDefn> findAll();
}
