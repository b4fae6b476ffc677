/*
 * Computes single-source shortest paths over a graph's weighted directed edges with Dijkstra's
 * method. The constructor copies the edge list once, and execute resets all per-run state, so one
 * instance can run again from another source. Each round settles the unsettled vertex with the
 * smallest known distance, then relaxes its outgoing edges to unsettled targets and records the
 * edge it used. The resulting predecessor map is handed to PathModel, from which paths are
 * resolved.
 */
package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DijkstraAlgorithm {

	private final List<DijkstraEdgeDefn> edges;
	private Set<DijkstraVertexDefn> settledNodes;
	private Set<DijkstraVertexDefn> unSettledNodes;
	/**
	 * Maps each reached vertex to the weight, vertex and edge of its last improving relaxation;
	 * the source never gets an entry.
	 */
	private Map<DijkstraVertexDefn, SourceBufferObject> predecessors;
	/**
	 * A vertex missing from this map has not been reached yet; getShortestDistance reports it as
	 * Integer.MAX_VALUE.
	 */
	private Map<DijkstraVertexDefn, Integer> distance;

	public DijkstraAlgorithm(DijkstraGraphDefn graph) {
		// create a copy of the list so that we can operate on this list
		edges = new ArrayList<DijkstraEdgeDefn>(graph.getEdges());
	}

	public PathModel execute(DijkstraVertexDefn source) {
		settledNodes = new HashSet<DijkstraVertexDefn>();
		unSettledNodes = new HashSet<DijkstraVertexDefn>();
		distance = new HashMap<DijkstraVertexDefn, Integer>();
		predecessors = new HashMap<DijkstraVertexDefn, SourceBufferObject>();
		distance.put(source, 0);
		unSettledNodes.add(source);
		// Only reached vertices ever enter the unsettled set, so unreachable vertices are never
		// visited and end with no predecessor.
		while (unSettledNodes.size() > 0) {
			DijkstraVertexDefn node = getMinimum(unSettledNodes);
			settledNodes.add(node);
			unSettledNodes.remove(node);
			findMinimalDistances(node);
		}
		return new PathModel(predecessors, false, source);
	}

	private void findMinimalDistances(DijkstraVertexDefn node) {
		List<DijkstraVertexDefn> adjacentNodes = getNeighbors(node);
		for (DijkstraVertexDefn target : adjacentNodes) {
			BufferClass buffer = getDistance(node, target);
			// Relaxation step: with node at distance 5, an edge of weight 3 and an unreached
			// target (MAX_VALUE), 8 is smaller, so the target gets distance 8 and node as
			// predecessor.
			if (getShortestDistance(target) > getShortestDistance(node) + buffer.getWeight()) {
				distance.put(target, getShortestDistance(node) + buffer.getWeight());
				predecessors.put(target, new SourceBufferObject(buffer.getWeight(), node, buffer.getEdge()));
				// The target may already be unsettled; adding it again to the set changes nothing.
				unSettledNodes.add(target);
			}
		}
	}

	/**
	 * The cheapest edge from node to target is used; among parallel edges of equal weight the first
	 * in list order wins. Targets from getNeighbors always have such an edge.
	 */
	private BufferClass getDistance(DijkstraVertexDefn node, DijkstraVertexDefn target) {
		BufferClass best = null;
		for (DijkstraEdgeDefn edge : edges) {
			if (edge.getVertexSource().equals(node) && edge.getVertexDestination().equals(target)) {
				if (best == null || edge.getWeight() < best.getWeight()) {
					best = new BufferClass(edge.getWeight(), edge);
				}
			}
		}
		if (best != null) {
			return best;
		}
		throw new RuntimeException("Should not happen");
	}

	/**
	 * Pairs the cheapest edge found by getDistance with its weight, so relaxation can store both
	 * in the predecessor entry.
	 */
	class BufferClass {
		private int weight;
		private DijkstraEdgeDefn edge;

		public BufferClass(int weight, DijkstraEdgeDefn edge) {
			this.weight = weight;
			this.edge = edge;
		}

		public int getWeight() {
			return weight;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}

		public DijkstraEdgeDefn getEdge() {
			return edge;
		}

		public void setEdge(DijkstraEdgeDefn edge) {
			this.edge = edge;
		}

	}

	private List<DijkstraVertexDefn> getNeighbors(DijkstraVertexDefn node) {
		List<DijkstraVertexDefn> neighbors = new ArrayList<DijkstraVertexDefn>();
		for (DijkstraEdgeDefn edge : edges) {
			// Only settled destinations are skipped; with parallel edges a destination is listed
			// once per edge, and each repeat re-evaluates the same cheapest edge.
			if (edge.getVertexSource().equals(node) && !isSettled(edge.getVertexDestination())) {
				neighbors.add(edge.getVertexDestination());
			}
		}
		return neighbors;
	}

	/**
	 * Linear scan over the unsettled set on every round; among equal distances the winner depends
	 * on HashSet iteration order.
	 */
	private DijkstraVertexDefn getMinimum(Set<DijkstraVertexDefn> vertexes) {
		DijkstraVertexDefn minimum = null;
		for (DijkstraVertexDefn vertex : vertexes) {
			if (minimum == null) {
				minimum = vertex;
			}
			else {
				if (getShortestDistance(vertex) < getShortestDistance(minimum)) {
					minimum = vertex;
				}
			}
		}
		return minimum;
	}

	private boolean isSettled(DijkstraVertexDefn vertex) {
		return settledNodes.contains(vertex);
	}

	/**
	 * MAX_VALUE stands for "not yet reached", so any finite distance compares as shorter.
	 */
	private int getShortestDistance(DijkstraVertexDefn destination) {
		Integer d = distance.get(destination);
		if (d == null) {
			return Integer.MAX_VALUE;
		}
		else {
			return d;
		}
	}

}
