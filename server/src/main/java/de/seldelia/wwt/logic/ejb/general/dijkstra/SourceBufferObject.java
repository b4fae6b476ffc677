package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.io.Serializable;

/**
 * helper class to find the shortest possible pathes for a given map
 */
public class SourceBufferObject implements Serializable {
    
    /**
     * PathModel.getPath sums this value across entries, so it must hold one hop's distance. A
     * cumulative value would be counted more than once.
     */
    private int distance;
    
    /**
     * This is the predecessor vertex: getPath steps to it next.
     */
    private DijkstraVertexDefn vertex;
    
    private DijkstraEdgeDefn edge;
    
    /**
     * Creates instance
     * 
     * @param distance
     *            distance between two vertexes
     * @param vertex
     *            The vertex definition
     * @param edge
     *            The edge definition
     */
    public SourceBufferObject(int distance, DijkstraVertexDefn vertex, DijkstraEdgeDefn edge) {
        this.distance = distance;
        this.vertex = vertex;
        this.edge = edge;
    }
    
    public int getDistance() {
        return distance;
    }
    
    public DijkstraVertexDefn getVertex() {
        return vertex;
    }
    
    public DijkstraEdgeDefn getEdge() {
        return edge;
    }
}
