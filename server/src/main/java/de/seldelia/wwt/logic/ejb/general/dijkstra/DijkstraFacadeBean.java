/*
 * Stateless session facade for stored graphs: it creates, updates, deletes and looks up graphs,
 * vertices and edges through per-entity DAOs bound to the injected entity manager. Shortest paths
 * are found by reloading a graph with its edge and vertex collections and running
 * DijkstraAlgorithm from the source; the two-argument form returns the whole PathModel and the
 * three-argument form extracts one path from it. Other lookups return the reverse edge of an edge
 * and the vertex nearest to a coordinate by great-circle distance. initialize, run by the
 * container after injection, must precede any DAO use.
 */
package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.domain.values.path.EdgeType;
import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.ObjectNotFoundException;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * This bean is an {@link Stateless SLSB} for generic business functions of the
 * class {@link DijkstraFacadeBean}.
 */

@Stateless(name = "DijkstraFacade")
@Remote(DijkstraFacadeRemote.class)
@Local(DijkstraFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/DijkstraFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/DijkstraFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class DijkstraFacadeBean implements DijkstraFacadeLocal, DijkstraFacadeRemote {

	/** Standard Log if no special log is explicitly defined */
	private static final Log log = LogFactory.getLog(DijkstraFacadeBean.class);

	/** Entity manager for JPA calls */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	/**
	 * Created in initialize from the injected entity manager and null until then.
	 */
	private DijkstraVertexDefnDAO dijkstraVertexDefnDAO;
	private DijkstraEdgeDefnDAO dijkstraEdgeDefnDAO;
	private DijkstraGraphDefnDAO dijkstraGraphDefnDAO;

	@PostConstruct
	public void initialize() {
		// PostConstruct runs after injection, so entityManager is set here; building the DAOs in a
		// constructor would hand them null.
		this.dijkstraVertexDefnDAO = DijkstraVertexDefnDAO.newInstance(entityManager);
		this.dijkstraEdgeDefnDAO = DijkstraEdgeDefnDAO.newInstance(entityManager);
		this.dijkstraGraphDefnDAO = DijkstraGraphDefnDAO.newInstance(entityManager);
	}

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public DijkstraVertexDefn createDijkstraVertexDefn(DijkstraVertexDefn dijkstraVertexDefn) {
        // Returns the same instance that was passed to the DAO, not a copy.
        dijkstraVertexDefnDAO.createEntity(dijkstraVertexDefn);
        return dijkstraVertexDefn;
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public DijkstraEdgeDefn createDijkstraEdgeDefn(DijkstraEdgeDefn dijkstraEdgeDefn) {
        dijkstraEdgeDefnDAO.createEntity(dijkstraEdgeDefn);
        return dijkstraEdgeDefn;
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public DijkstraGraphDefn createDijkstraGraphDefn(DijkstraGraphDefn dijkstraGraphDefn) {
        dijkstraGraphDefnDAO.createEntity(dijkstraGraphDefn);
        return dijkstraGraphDefn;
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public void updateDijkstraVertexDefn(DijkstraVertexDefn dijkstraVertexDefn) throws ObjectNotFoundException {
        // Loads the stored entity by id; if it equals the argument the update is skipped, so what
        // counts as unchanged is decided by the entity's equals.
        DijkstraVertexDefn oldDijkstraVertexDefn = dijkstraVertexDefnDAO.findByPrimaryKey(dijkstraVertexDefn.getId());
        if (oldDijkstraVertexDefn.equals(dijkstraVertexDefn)) {
            return;
        }
        dijkstraVertexDefnDAO.updateEntity(dijkstraVertexDefn);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public void updateDijkstraEdgeDefn(DijkstraEdgeDefn dijkstraEdgeDefn) throws ObjectNotFoundException {
        // Same load-compare-update pattern as for vertices, applied to an edge.
        DijkstraEdgeDefn oldDijkstraEdgeDefn = dijkstraEdgeDefnDAO.findByPrimaryKey(dijkstraEdgeDefn.getId());
        if (oldDijkstraEdgeDefn.equals(dijkstraEdgeDefn)) {
            return;
        }
        dijkstraEdgeDefnDAO.updateEntity(dijkstraEdgeDefn);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public void updateDijkstraGraphDefn(DijkstraGraphDefn dijkstraGraphDefn) throws ObjectNotFoundException {
        // Same load-compare-update pattern, applied to a graph.
        DijkstraGraphDefn oldDijkstraGraphDefn = dijkstraGraphDefnDAO.findByPrimaryKey(dijkstraGraphDefn.getId());
        if (oldDijkstraGraphDefn.equals(dijkstraGraphDefn)) {
            return;
        }
        dijkstraGraphDefnDAO.updateEntity(dijkstraGraphDefn);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public void deleteDijkstraVertexDefn(DijkstraVertexDefn dijkstraVertexDefn) throws RemoveException, javax.ejb.ObjectNotFoundException {
        // Reloads by id so that remove receives an instance managed by this entity manager rather
        // than the caller's object.
        dijkstraVertexDefn = dijkstraVertexDefnDAO.findByPrimaryKey(dijkstraVertexDefn.getId());
        entityManager.remove(dijkstraVertexDefn);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public void deleteDijkstraEdgeDefn(DijkstraEdgeDefn dijkstraEdgeDefn) throws RemoveException, javax.ejb.ObjectNotFoundException {
        // Same reload-then-remove step as for vertices, for an edge.
        dijkstraEdgeDefn = dijkstraEdgeDefnDAO.findByPrimaryKey(dijkstraEdgeDefn.getId());
        entityManager.remove(dijkstraEdgeDefn);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public void deleteDijkstraGraphDefn(DijkstraGraphDefn dijkstraGraphDefn) throws RemoveException, javax.ejb.ObjectNotFoundException {
        // Same reload-then-remove step, for a graph.
        dijkstraGraphDefn = dijkstraGraphDefnDAO.findByPrimaryKey(dijkstraGraphDefn.getId());
        entityManager.remove(dijkstraGraphDefn);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public PathModel getShortestPathFrom(DijkstraGraphDefn dijkstraGraphDefn, DijkstraVertexDefn source) {
        // The passed graph only supplies its id; the graph is reloaded with both collections
        // filled, and the source must be one of the reloaded vertexes by equals.
        dijkstraGraphDefn = getGraphWithVertexesAndEdges(dijkstraGraphDefn.getId());
        if (dijkstraGraphDefn.getVertexes().contains(source)) {
            DijkstraAlgorithm dijkstra = new DijkstraAlgorithm(dijkstraGraphDefn);
            return dijkstra.execute(source);
        } else {
        // A source outside the graph yields null instead of a path model.
        return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public DijkstraGraphDefn getGraphWithVertexesAndEdges(int graphId) throws ObjectNotFoundException {
        DijkstraGraphDefn dijkstraGraphDefn = dijkstraGraphDefnDAO.findByPrimaryKey(graphId);
        // touch the lazy collections so they are loaded
        dijkstraGraphDefn.getEdges().size();
        dijkstraGraphDefn.getVertexes().size();
        return dijkstraGraphDefn;
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public PathObject getShortestPathFrom(DijkstraGraphDefn dijkstraGraphDefn, DijkstraVertexDefn source, DijkstraVertexDefn destination) {
        PathModel pathModel = getShortestPathFrom(dijkstraGraphDefn, source);
        // A null model (source not in the graph) is passed on as a null path.
        return pathModel == null ? null : pathModel.getPath(destination);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public DijkstraVertexDefn getVertexById(int id) {
    	return dijkstraVertexDefnDAO.findById(id);
    }
    
    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public DijkstraGraphDefn getGraphById(int id) {
    	return dijkstraGraphDefnDAO.findById(id);
    }
    
    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public List<DijkstraVertexDefn> getVertexesByGraphId(int id) {
    	return dijkstraVertexDefnDAO.findByGraphId(id);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public List<DijkstraEdgeDefn> getEdgesByGraphId(int id) {
        return dijkstraEdgeDefnDAO.findByGraphId(id);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public DijkstraEdgeDefn getEdgeById(int id) {
        return dijkstraEdgeDefnDAO.findById(id);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public List<DijkstraGraphDefn> getAllGraphs() {
        return dijkstraGraphDefnDAO.findAll();
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public List<DijkstraEdgeDefn> getAllVisibleEdges(int graphId) {
        // Edges of type ONEWAY or TWOWAY count as visible.
        return dijkstraEdgeDefnDAO.findByTwoTypes(EdgeType.ONEWAY, EdgeType.TWOWAY, graphId);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public List<DijkstraEdgeDefn> getAllUnvisibleEdges(int graphId) {
        // Only WAYBACK edges count as invisible.
        return dijkstraEdgeDefnDAO.findByOneType(EdgeType.WAYBACK, graphId);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public DijkstraEdgeDefn getWayBack(DijkstraEdgeDefn edge) {
        // Finds edges running the opposite way by swapping source and destination ids; extra
        // matches are only logged, the first in finder order is returned, and null when there is
        // none.
        List<DijkstraEdgeDefn> edges = dijkstraEdgeDefnDAO.findBySourceAndDestination(edge.getDestinationId(), edge.getSourceId());
        if (edges != null && edges.size() > 1) {
            log.debug("More than one result");
        }
        if (edges != null && !edges.isEmpty()) {
            return edges.get(0);
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public DijkstraVertexDefn getNextVertex(int latitude, int longitude, int graphId) {
        List<DijkstraVertexDefn> allVertexes = dijkstraVertexDefnDAO.findByGraphId(graphId);
        // Keyed by distance, so vertexes at equal distance overwrite each other: for distances
        // 10.0, 3.5 and 3.5 the map keeps the second 3.5 vertex, and that one is returned.
        Map<Double, DijkstraVertexDefn> vertexDistanceMap = new HashMap<Double, DijkstraVertexDefn>();
        for (DijkstraVertexDefn vertex : allVertexes) {
            vertexDistanceMap.put(LatLongDistanceCalculator.getDistanceByGreatCircle(latitude, longitude, vertex.getLatMsec(), vertex.getLongMsec()), vertex);
        }
        // With no vertexes in the graph the map is empty, shortest stays Double.MAX_VALUE and the
        // lookup returns null.
        double shortest = Double.MAX_VALUE;
        for (double d : vertexDistanceMap.keySet()) {
            if (shortest > d) {
                shortest = d;
            }
        }
        return vertexDistanceMap.get(shortest);
    }

    /** {@inheritDoc} */
    @Override
    @Business(viewType = "both")
    public double getDistanceByGreatCircle(int latitude1, int longitude1, int latitude2, int longitude2) {
        // Delegates to the same calculator getNextVertex uses.
        return LatLongDistanceCalculator.getDistanceByGreatCircle(latitude1, longitude1, latitude2, longitude2);
    }
}
