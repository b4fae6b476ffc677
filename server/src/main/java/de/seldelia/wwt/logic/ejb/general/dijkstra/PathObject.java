/*
 * Carries one route result as serializable data: the visited vertices, the crossed edges and their
 * summed distance, as PathModel.getPath builds it. Duration and unit id stay zero until their
 * setters run. Lists are stored and returned by reference, so a holder's changes show through.
 */
package de.seldelia.wwt.logic.ejb.general.dijkstra;

import de.seldelia.wwt.datamodel.dijkstra.DijkstraEdgeDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds a found path with its vertexes, edges and distance
 */
public class PathObject implements Serializable {
    
    /**
     * Runs source to target unless the building PathModel is inverted; a path to the source itself
     * holds only that vertex.
     */
    private LinkedList<DijkstraVertexDefn> vertexSteps;
    
    /**
     * Appended while walking back from the target, so the edge into the target comes first; empty
     * when source equals target.
     */
    private List<DijkstraEdgeDefn> edges;
    
    /**
     * Sum of predecessor distances along the path, 0 for a one-vertex path.
     */
    private int distance;
    
    private long duration;
    
    private long unitId;
    
    /**
     * Creates instance
     * 
     * @param vertexSteps
     *            List of links to vertexes
     * @param distance
     *            Distance of the path
     * @param edges
     *            List of edges which from the path
     */
    public PathObject(LinkedList<DijkstraVertexDefn> vertexSteps, int distance, List<DijkstraEdgeDefn> edges) {
        this.vertexSteps = vertexSteps;
        this.distance = distance;
        this.edges = edges;
    }
    
    public LinkedList<DijkstraVertexDefn> getVertexSteps() {
        return vertexSteps;
    }
    
    public void setVertexSteps(LinkedList<DijkstraVertexDefn> vertexSteps) {
        this.vertexSteps = vertexSteps;
    }
    
    public int getDistance() {
        return distance;
    }
    
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<DijkstraEdgeDefn> getEdges() {
        return edges;
    }

    public void setEdges(List<DijkstraEdgeDefn> edges) {
        this.edges = edges;
    }
    
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

}
