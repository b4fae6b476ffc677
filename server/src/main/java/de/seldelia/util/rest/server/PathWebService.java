/*
 * Maps the path-graph REST calls onto the Dijkstra facade, which it looks up once by JNDI in the
 * constructor. Only id and name pass between PathGraphValue and DijkstraGraphDefn. toValue copies
 * both outward, while updateOrCreateGraph copies the name inward and returns the stored id as
 * text.
 */
package de.seldelia.util.rest.server;

import de.seldelia.domain.values.path.PathGraphValue;
import de.seldelia.util.rest.RESTUtil;
import de.seldelia.util.rest.interfaces.PathWebServiceClient;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.logic.ejb.general.dijkstra.DijkstraFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.ws.rs.core.Response.Status;

/**
 * Server side of PathWebServiceClient: the path graphs are the Dijkstra graphs of the server.
 */
public class PathWebService implements PathWebServiceClient {

	private final DijkstraFacadeLocal dijkstraFacade;

	public PathWebService() throws NamingException {
		dijkstraFacade = (DijkstraFacadeLocal) new InitialContext().lookup(DijkstraFacadeLocal.JNDI_NAME);
	}

	@Override
	public String updateOrCreateGraph(PathGraphValue graph) {
		// The lookup decides the branch: when no graph has this id, a new definition is created,
		// and the id sent by the client is not used for it.
		DijkstraGraphDefn defn = dijkstraFacade.getGraphById(graph.getId());
		try {
			if (defn == null) {
				defn = new DijkstraGraphDefn();
				defn.setName(graph.getName());
				// The object the facade returns replaces the local one, and its getId() is what
				// the method returns as text, e.g. "7".
				defn = dijkstraFacade.createDijkstraGraphDefn(defn);
			} else {
				defn.setName(graph.getName());
				dijkstraFacade.updateDijkstraGraphDefn(defn);
			}
		} catch (Exception ex) {
			// The message starts with the graph id the client sent, so a failed create or update
			// can be traced to its request.
			RESTUtil.throwResponseError(Status.INTERNAL_SERVER_ERROR, "graph " + graph.getId() + ": ", ex, null);
		}
		return Integer.toString(defn.getId());
	}

	@Override
	public Collection<PathGraphValue> getGraphs() {
		Collection<PathGraphValue> graphs = new ArrayList<PathGraphValue>();
		for (DijkstraGraphDefn defn : dijkstraFacade.getAllGraphs()) {
			graphs.add(toValue(defn));
		}
		return graphs;
	}

	@Override
	public PathGraphValue getGraph(int id) {
		DijkstraGraphDefn defn = dijkstraFacade.getGraphById(id);
		if (defn == null) {
			RESTUtil.throwResponseError(Status.NOT_FOUND, "no graph " + id, null, null);
		}
		return toValue(defn);
	}

	/**
	 * Copies only id and name; any other state of the definition stays on the server.
	 */
	protected PathGraphValue toValue(DijkstraGraphDefn defn) {
		PathGraphValue value = new PathGraphValue();
		value.setId(defn.getId());
		value.setName(defn.getName());
		return value;
	}
}
