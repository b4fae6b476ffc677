package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.RemoveException;

import org.hibernate.ObjectNotFoundException;

/**
 * Class to manage all kind of dijkstra operations
 */
@Local
public interface DijkstraFacadeLocal {

    /**
     * JNDI name the local view is bound under. Lookups of this interface must use this exact
     * string. It differs from the remote name only in its last segment. The update and get methods
     * declare org.hibernate.ObjectNotFoundException, while the delete methods declare
     * javax.ejb.ObjectNotFoundException. These are two different classes with the same simple
     * name, so a catch clause must name the right one. The two-argument getShortestPathFrom
     * returns a PathModel that can answer getPath for many targets. The three-argument form
     * returns a single PathObject.
     */
    static final String JNDI_NAME = "rts/DijkstraFacade/local";

    /**
     * Persists a vertex to database if it is not new as well as all his edges
     * 
     * @param newVertexDefn
     *            Vertex to persist
     * @return Vertex definition
     */
    public DijkstraVertexDefn createDijkstraVertexDefn(DijkstraVertexDefn newVertexDefn);

    // =========================================================================

    /**
     * Persists a edge to database if it is not new as well as all its parents (edges and vertexes)
     * 
     * @param newEdgeDefn
     *            Edge to persist
     * @return Edge definition
     */
    public DijkstraEdgeDefn createDijkstraEdgeDefn(DijkstraEdgeDefn newEdgeDefn);

    // =========================================================================

    /**
     * Persists a graph to database if it is not new as well as all its parents (edges and vertexes) all with its children
     * 
     * @param newGraphDefn
     *            Root graph definition
     * @return Graph definition
     */
    public DijkstraGraphDefn createDijkstraGraphDefn(DijkstraGraphDefn newGraphDefn);

    // ==========================================================================

    /**
     * Updates an existing vertex definition in database
     * 
     * @param dijkstraVertexDefn
     *            Vertex to update
     * @throws ObjectNotFoundException
     *             Thrown if the vertex cannot be found in database
     */
    public void updateDijkstraVertexDefn(DijkstraVertexDefn dijkstraVertexDefn) throws ObjectNotFoundException;

    // ==========================================================================

    /**
     * Updates an existing edge definition in database
     * 
     * @param dijkstraEdgeDefn
     *            Edge to update
     * @throws ObjectNotFoundException
     *             Thrown if the edge cannot be found in database
     */
    public void updateDijkstraEdgeDefn(DijkstraEdgeDefn dijkstraEdgeDefn) throws ObjectNotFoundException;

    // ==========================================================================

    /**
     * Updates an existing graph definition in database
     * 
     * @param dijkstraGraphDefn
     *            Graph to update
     * @throws ObjectNotFoundException
     *             Thrown if the graph cannot be found in database
     */
    public void updateDijkstraGraphDefn(DijkstraGraphDefn dijkstraGraphDefn) throws ObjectNotFoundException;

    // ==========================================================================

    /**
     * Removes the given vertex definition and its edges from the database, if it is present
     * 
     * @param dijkstraVertexDefn
     *            The vertex definition to remove
     * @throws RemoveException
     *             Thrown if vertex defn couldn't be deleted
     * @throws javax.ejb.ObjectNotFoundException
     *             Thrown if vertex defn couldn't be found
     */
    public void deleteDijkstraVertexDefn(DijkstraVertexDefn dijkstraVertexDefn) throws RemoveException,
            javax.ejb.ObjectNotFoundException;

    // ==========================================================================

    /**
     * Removes the given edge definition and its vertexes) from the database, if it is present
     * 
     * @param dijkstraEdgeDefn
     *            The edge definition to remove
     * @throws RemoveException
     *             Thrown if edge defn couldn't be deleted
     * @throws javax.ejb.ObjectNotFoundException
     *             Thrown if edge defn couldn't be found
     */
    public void deleteDijkstraEdgeDefn(DijkstraEdgeDefn dijkstraEdgeDefn) throws RemoveException,
            javax.ejb.ObjectNotFoundException;

    // ==========================================================================

    /**
     * Removes the given graph definition and its children (vertexes and edges) from the database, if it is present
     * 
     * @param dijkstraGraphDefn
     *            The graph definition to remove
     * @throws RemoveException
     *             Thrown if graph defn couldn't be deleted
     * @throws javax.ejb.ObjectNotFoundException
     *             Thrown if graph defn couldn't be found
     */
    public void deleteDijkstraGraphDefn(DijkstraGraphDefn dijkstraGraphDefn) throws RemoveException,
            javax.ejb.ObjectNotFoundException;

    // ==========================================================================

    /**
     * Get a complete path from a specific starting vertex to all others.
     * 
     * @param dijkstraGraphDefn
     *            Graph which contains all vertexes and edges for calculation.
     * @param source
     *            The start point from which to find the shortest route.
     * @return the generated path model (this is a temporary link between the vertexes and a speaking path getPath can be invoked for).
     */
    public PathModel getShortestPathFrom(DijkstraGraphDefn dijkstraGraphDefn, DijkstraVertexDefn source);

    // ==========================================================================

    /**
     * Gets a freezed copy of the Database containing all graph vertexes and edges
     * 
     * @param id
     *            The Id of the graph to receive
     * @return The graph definition (existing or created new)
     * @throws ObjectNotFoundException
     *             Gets thrown if there is no graph with given graph id in database
     */
    public DijkstraGraphDefn getGraphWithVertexesAndEdges(int id) throws ObjectNotFoundException;

    // ==========================================================================

    /**
     * Get the shortest path from a specific starting vertex to a target vertex.
     * 
     * @param dijkstraGraphDefn
     *            Graph which contains all vertexes and edges for calculation.
     * @param source
     *            The start point from which to find the shortest route.
     * @param target
     *            The end point to find the shortest route to.
     * @return the path object containing the path vertexes.
     */
    public PathObject getShortestPathFrom(DijkstraGraphDefn dijkstraGraphDefn, DijkstraVertexDefn source, DijkstraVertexDefn target);

    // ==========================================================================

    /**
     * Gets the vertex defn related to the given id
     * 
     * @param id
     *            The id of the vertex defn to get
     * @throws ObjectNotFoundException
     *             Thrown if vertex defn couldn't be found
     * @return The vertex definition for the given id
     */
    public DijkstraVertexDefn getVertexById(int id);

    // ==========================================================================

    /**
     * Gets the graph defn related to the given id
     * 
     * @param id
     *            The id of the graph defn to get
     * @throws ObjectNotFoundException
     *             Thrown if graph defn couldn't be found
     * @return The graph definition for the given id
     */
    public DijkstraGraphDefn getGraphById(int id);

    // ==========================================================================

    /**
     * Gets all vertextes related to the given graph definition
     * 
     * @param id
     *            The id of the graph defn to find vertextes for
     * @throws ObjectNotFoundException
     *             Thrown if graph defn couldn't be found
     * @return All vertextes related to the given graph definition
     */
    public List<DijkstraVertexDefn> getVertexesByGraphId(int id);

    // ==========================================================================

    /**
     * Gets all edges related to the given graph definition
     * 
     * @param id
     *            The id of the graph defn to find edges for
     * @throws ObjectNotFoundException
     *             Thrown if graph defn couldn't be found
     * @return All edges related to the given graph definition
     */
    public List<DijkstraEdgeDefn> getEdgesByGraphId(int id);

    // ==========================================================================

    /**
     * Gets the edge defn related to the given id
     * 
     * @param id
     *            The id of the edge defn to get
     * @throws ObjectNotFoundException
     *             Thrown if edge defn couldn't be found
     * @return The edge definition for the given id
     */
    public DijkstraEdgeDefn getEdgeById(int id);

    // ==========================================================================

    /**
     * Gets a list of all available graphs
     * 
     * @return List of graphs
     */
    public List<DijkstraGraphDefn> getAllGraphs();

    // ==========================================================================

    /**
     * Gets all visible edges related to the given graph definition
     * 
     * @param id
     *            The id of the graph defn to find edges for
     * @throws ObjectNotFoundException
     *             Thrown if graph defn couldn't be found
     * @return All visible edges related to the given graph definition
     */
    public List<DijkstraEdgeDefn> getAllVisibleEdges(int id);

    // ==========================================================================

    /**
     * Gets all not visible edges related to the given graph definition
     * 
     * @param id
     *            The id of the graph defn to find edges for
     * @throws ObjectNotFoundException
     *             Thrown if graph defn couldn't be found
     * @return All not visible edges related to the given graph definition
     */
    public List<DijkstraEdgeDefn> getAllUnvisibleEdges(int id);

    // ==========================================================================

    /**
     * Returns the edge on the way back (point E to S), if edge is found (by S->E)
     * 
     * @param edge
     *            The edge defn to find way back edge for
     * @throws ObjectNotFoundException
     *             Thrown if graph defn couldn't be found
     * @return The way back edge
     */
    public DijkstraEdgeDefn getWayBack(DijkstraEdgeDefn edge);

    // ==========================================================================

    /**
     * Gets the next vertex to proceed from current vertex with destination vertex on path
     * 
     * @param id
     *            The id of the graph
     * @param currentVertex
     *            The current vertex id
     * @param destVertex
     *            The destination vertex id
     * @return The next vertex with the shortest possible path to destination vertex
     * @throws ObjectNotFoundException
     *             Thrown if graph defn couldn't be found
     */
    public DijkstraVertexDefn getNextVertex(int id, int currentVertex, int destVertex);

    // ==========================================================================

    /**
     * Calculates distance in meter between two points on a great circle
     * 
     * @param startLatitude
     *            start latitude (wgs84)
     * @param startLongitude
     *            start longitude (wgs84)
     * @param endLatitude
     *            end latitude (wgs84)
     * @param endLongitude
     *            end longitude (wgs84)
     * @return distance in meter between two points
     */
    public double getDistanceByGreatCircle(int startLatitude, int startLongitude, int endLatitude, int endLongitude);

}
