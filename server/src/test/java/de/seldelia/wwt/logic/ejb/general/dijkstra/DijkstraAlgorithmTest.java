/*
 * Runs DijkstraAlgorithm from vertex A on small one-way graphs built from vertices and weighted
 * edges, then checks the distance, steps and edges of the path to the target. A second case has
 * two parallel edges from A to B and expects the one of weight 4, which has id 2.
 */
package de.seldelia.wwt.logic.ejb.general.dijkstra;

import static org.junit.Assert.assertEquals;

import de.seldelia.domain.values.path.EdgeType;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * On a graph A -> B -> C (weights 2 and 3) with a direct edge A -> C of weight 10, the
 * shortest path from A to C runs over B with distance 5.
 */
public class DijkstraAlgorithmTest {

	@Test
	public void shortestPathRunsOverTwoEdges() {
		DijkstraVertexDefn a = vertex(1, "A", 0);
		DijkstraVertexDefn b = vertex(2, "B", 1000);
		DijkstraVertexDefn c = vertex(3, "C", 2000);
		DijkstraGraphDefn graph = new DijkstraGraphDefn(new ArrayList<DijkstraEdgeDefn>(), new ArrayList<DijkstraVertexDefn>(Arrays.asList(a, b, c)));
		graph.addEdges(edge(1, a, b, 2));
		graph.addEdges(edge(2, b, c, 3));
		graph.addEdges(edge(3, a, c, 10));

		// Going over B costs 2 + 3 = 5, less than the direct edge of 10, so the path has three
		// vertices and two edges.
		PathObject path = new DijkstraAlgorithm(graph).execute(a).getPath(c);

		assertEquals(5, path.getDistance());
		assertEquals(3, path.getVertexSteps().size());
		assertEquals(2, path.getEdges().size());
	}

	@Test
	public void cheaperParallelEdgeIsUsed() {
		DijkstraVertexDefn a = vertex(1, "A", 0);
		DijkstraVertexDefn b = vertex(2, "B", 1000);
		DijkstraGraphDefn graph = new DijkstraGraphDefn(new ArrayList<DijkstraEdgeDefn>(), new ArrayList<DijkstraVertexDefn>(Arrays.asList(a, b)));
		graph.addEdges(edge(1, a, b, 10));
		graph.addEdges(edge(2, a, b, 4));

		PathObject path = new DijkstraAlgorithm(graph).execute(a).getPath(b);

		assertEquals(4, path.getDistance());
		assertEquals(2, path.getEdges().get(0).getId());
	}

	private static DijkstraVertexDefn vertex(int id, String name, int latitude) {
		// Vertices differ only in name and in the value passed as latitude; the other two
		// arguments are fixed.
		DijkstraVertexDefn vertex = new DijkstraVertexDefn(name, 0, latitude, 1);
		vertex.setId(id);
		return vertex;
	}

	private static DijkstraEdgeDefn edge(int id, DijkstraVertexDefn source, DijkstraVertexDefn destination, int weight) {
		// The edge name joins both vertex names, for example AB; both the ids and the vertex
		// objects are set on the edge.
		DijkstraEdgeDefn edge = new DijkstraEdgeDefn(source.getName() + destination.getName(), source.getId(), destination.getId(), 1, weight, EdgeType.ONEWAY);
		edge.setId(id);
		edge.setVertexSource(source);
		edge.setVertexDestination(destination);
		return edge;
	}
}
