package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Model to represent the shortest possible path for a given map (persist model)
 */
public class PathModel implements Serializable {
    
    /**
     * Maps a reached vertex to the vertex it came from, the edge used and that edge's distance.
     * getPath walks these entries back from the target and stops at the first vertex that has no
     * entry.
     */
    private Map<DijkstraVertexDefn, SourceBufferObject> predecessors;
    
    /**
     * When true, getPath leaves the vertex list in walk order, target first, instead of reversing
     * it.
     */
    private boolean inverted;
    
    private DijkstraVertexDefn source;
    
    /**
     * Creates instance
     */
    public PathModel(Map<DijkstraVertexDefn, SourceBufferObject> predecessors, boolean inverted, DijkstraVertexDefn source) {
        this.predecessors = predecessors;
        this.inverted = inverted;
        this.source = source;
    }
    
    /*
     * Gets the path from source to given vertex
     * 
     * @param target The target location to fine the path to
     * 
     * @return The object which contains all path vertexes
     */
    public PathObject getPath(DijkstraVertexDefn target) {
        LinkedList<DijkstraVertexDefn> path = new LinkedList<DijkstraVertexDefn>();
        List<DijkstraEdgeDefn> edges = new ArrayList<DijkstraEdgeDefn>();
        int distance = 0;
        DijkstraVertexDefn step = target;
        // This check comes before the predecessor lookup, so the source still yields a one-vertex
        // path with distance 0 and no edges. source must be non-null here.
        if (source.equals(target)) {
            path.add(step);
            return new PathObject(path, distance, edges);
        }
        // Check if a path exists
        if (predecessors.get(step) == null) {
            return null;
        }
        distance += predecessors.get(step).getDistance();
        edges.add(predecessors.get(step).getEdge());
        path.add(step);
        // Move backwards from the target to the start,
        // adding locations to the path list
        // along the way until the start is reached
        while (predecessors.get(step) != null) {
            step = predecessors.get(step).getVertex();
            // The last vertex reached has no entry but is still added to the path. Its distance
            // and edge are skipped to avoid dereferencing null.
            if (predecessors.get(step) != null) {
                distance += predecessors.get(step).getDistance();
                edges.add(predecessors.get(step).getEdge());
            }
            path.add(step);
        }
        
        // Since we have moved from the target
        // to the start the path must be reversed, unless the model is inverted

        if (!inverted) {
            // Only the vertex list is reversed. The edges list always stays in target-to-start
            // order, whatever inverted is.
            Collections.reverse(path);
        }

        return new PathObject(path, distance, edges);
    }
}
