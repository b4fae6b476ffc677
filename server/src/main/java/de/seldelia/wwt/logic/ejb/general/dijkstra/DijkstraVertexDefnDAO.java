package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Class to manage database accesses for Vertex definition
 */
public abstract class DijkstraVertexDefnDAO extends BaseDAO<DijkstraVertexDefn> {

    /**
     * The class is abstract, so findById and findByGraphId have no body here. Instances must come
     * from this BaseDAO factory.
     */
    static DijkstraVertexDefnDAO newInstance(EntityManager entityManager) {
        return newInstance(DijkstraVertexDefnDAO.class, DijkstraVertexDefn.class, entityManager);
    }

    @Finder("dijkstraVertexDefn.findById")
    public abstract DijkstraVertexDefn findById(int id);

    /**
     * The id passed here is a graph id, not a vertex id. It returns the vertexes belonging to that
     * graph.
     */
    @Finder("dijkstraVertexDefn.findByGraphId")
    public abstract List<DijkstraVertexDefn> findByGraphId(int id);

}
