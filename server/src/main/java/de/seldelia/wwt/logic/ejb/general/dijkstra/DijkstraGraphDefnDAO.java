package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Class to manage database accesses for Graphs
 */
public abstract class DijkstraGraphDefnDAO extends BaseDAO<DijkstraGraphDefn> {

    /**
     * The class is abstract, so findById and findAll have no body here. Instances must come from
     * this BaseDAO factory.
     */
    static DijkstraGraphDefnDAO newInstance(EntityManager entityManager) {
        return newInstance(DijkstraGraphDefnDAO.class, DijkstraGraphDefn.class, entityManager);
    }

    @Finder("dijkstraGraphDefn.findById")
    public abstract DijkstraGraphDefn findById(int id);

    @Finder("dijkstraGraphDefn.findAll")
    public abstract List<DijkstraGraphDefn> findAll();

}
