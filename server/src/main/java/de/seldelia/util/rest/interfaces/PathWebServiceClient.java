package de.seldelia.util.rest.interfaces;

import de.seldelia.domain.values.path.PathGraphValue;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * This interface covers the path graphs (way paths) for internal clients
 */
@Path("path")
@Produces({"application/xml", "application/json" })
@Consumes({"application/xml", "application/json" })
public interface PathWebServiceClient {

	/**
	 * updateOrCreateGraph
	 * @param graph the graph to store; a graph with an unknown id is created
	 * @return the result of the operation
	 */
	@POST
	@Path("graph")
	@Produces("text/plain")
	String updateOrCreateGraph(PathGraphValue graph);

	/**
	 * getGraphs
	 * @return all path graphs
	 */
	@GET
	@Path("graphs")
	Collection<PathGraphValue> getGraphs();

	/**
	 * getGraph
	 * @param id the graph id
	 * @return the path graph with this id
	 */
	@GET
	@Path("graph/{id}")
	PathGraphValue getGraph(@PathParam("id") int id);
}
