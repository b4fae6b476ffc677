/*
 * Package-private DAO for area points in which each abstract finder is tagged with a query name;
 * newInstance obtains a concrete instance bound to the given EntityManager from the inherited
 * BaseDAO factory.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.List;

import javax.persistence.EntityManager;

abstract class AreaPointsDAO extends BaseDAO<AreaPoints> {

    @Finder("findAreaPointsByAreaIdMissingPoints")
    abstract List<AreaPoints> findByAreaIdMissingPoints(int i, int size);
    @Finder("findAreaPointsByAreaId")
    abstract List<AreaPoints> findByArea(int area);


    static AreaPointsDAO newInstance(EntityManager em) {
        return newInstance(AreaPointsDAO.class, AreaPoints.class, em);
    }

}
