/*
 * Data access for Shift entities on top of BaseDAO. The shift facade obtains one through
 * newInstance, passing its injected EntityManager, during its PostConstruct initialization.
 */
package de.seldelia.wwt.logic.web.admin.shift;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.shift.Shift;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class ShiftDAO extends BaseDAO<Shift> {

    static ShiftDAO newInstance( EntityManager entityManager) {
        return (ShiftDAO) newInstance( ShiftDAO.class, Shift.class, entityManager);
    }

    @Finder("Shift.findAll")
    abstract List<Shift> findShifts(int plantId);

}
