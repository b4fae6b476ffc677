package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.domain.values.path.EdgeType;
import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for Entity DijkstraEdgeDefn.
 */
public abstract class DijkstraEdgeDefnDAO extends BaseDAO<DijkstraEdgeDefn> {
    /**
     * DAO factory method to create an instance of a DAO implementation.
     * 
     * @param entityManager the entity manager
     * @return DAO for the entity
     */
    static DijkstraEdgeDefnDAO newInstance(EntityManager entityManager) {
        // The abstract finders below are served by the instance BaseDAO's factory returns.
        return newInstance(DijkstraEdgeDefnDAO.class, DijkstraEdgeDefn.class, entityManager);
    }

    /**
     * Finds an entity by its unique id.
     * 
     * @param id the id
     * @return the entity
     */
    @Finder("dijkstraEdgeDefn.findById")
    public abstract DijkstraEdgeDefn findById(int id);

    /**
     * Finds all edges for a specific graph id
     * 
     * @param id autoincrement ID of the graph
     * @return a list of edges
     */
    @Finder("dijkstraEdgeDefn.findByGraphId")
    public abstract List<DijkstraEdgeDefn> findByGraphId(int id);

    /**
     * Finds all edges for a specific graph id, which have the given edge type
     * 
     * @param edgeType1 the edge type
     * @param id autoincrement ID of the graph
     * @return a list of edges
     */
    @Finder("dijkstraEdgeDefn.findByOneTypeForGraph")
    public abstract List<DijkstraEdgeDefn> findByOneType(EdgeType edgeType1, int id); 
    
    /**
     * Finds all edges for a specific graph id, which have one of the 2 given edge types
     * 
     * @param edgeType1 the first edge type
     * @param edgeType2 the second edge type
     * @param id autoincrement ID of the graph
     * @return a list of edges
     */
    @Finder("dijkstraEdgeDefn.findByTwoTypesForGraph")
    public abstract List<DijkstraEdgeDefn> findByTwoTypes(EdgeType edgeType1, EdgeType edgeType2, int id); 
    
    
    /**
     * Finds all edges from a specific source to a specific destination
     * 
     * @param sourceId ID of the source vertex
     * @param destinationId ID of the destination vertex
     * @return a list of edges
     */
    @Finder("dijkstraEdgeDefn.findBySourceAndDestination")
    public abstract List<DijkstraEdgeDefn> findBySourceAndDestination(int sourceId, int destinationId); 
}
