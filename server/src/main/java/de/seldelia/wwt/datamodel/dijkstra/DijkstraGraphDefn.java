package de.seldelia.wwt.datamodel.dijkstra;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.GenericGenerator;

/**
 * A stored graph that owns its edges and vertices through cascading lists. Each child holds the
 * foreign key, so adding a child here does not by itself link it to this graph in the database.
 */
@Entity
@Table(name="dijkstra_graph_defn")
@NamedQueries({
    @NamedQuery(name="dijkstraGraphDefn.findById", query = "SELECT d FROM DijkstraGraphDefn d WHERE d.id=?1"),
    @NamedQuery(name="dijkstraGraphDefn.findAll", query = "SELECT d FROM DijkstraGraphDefn d")
})
public class DijkstraGraphDefn extends EntityBase {
    
    @Id
    @GenericGenerator(name="incrementer", strategy = "increment")
    @GeneratedValue(generator="incrementer")
    @Column(name = "dijkstra_graph_id")
    private int id; 
    
    @Column(name = "name")
    private String name;
    
    // Inverse side, mapped by DijkstraEdgeDefn.graph. Cascade ALL saves and deletes listed edges
    // together with the graph, but the stored link is the edge's graphId.
    @OneToMany(fetch=FetchType.LAZY, mappedBy="graph", targetEntity=DijkstraEdgeDefn.class)
    @Cascade(CascadeType.ALL)
    private List<DijkstraEdgeDefn> edges = new ArrayList<>();

    // Inverse side, mapped by the vertex's graph field. Cascade ALL saves and deletes listed
    // vertices together with the graph.
    @OneToMany(fetch=FetchType.LAZY, mappedBy="graph", targetEntity=DijkstraVertexDefn.class)
    @Cascade(CascadeType.ALL)
    private List<DijkstraVertexDefn> vertexes = new ArrayList<>();

    public DijkstraGraphDefn() {
    
    }
    
    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    
    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    
    /**
     * @return the edges
     */
    public List<DijkstraEdgeDefn> getEdges() {
        return edges;
    }

    
    /**
     * @param edges the edges to set
     */
    public void setEdges(List<DijkstraEdgeDefn> edges) {
        this.edges = edges;
    }

    
    /**
     * @return the vertexes
     */
    public List<DijkstraVertexDefn> getVertexes() {
        return vertexes;
    }

    
    /**
     * @param vertexes the vertexes to set
     */
    public void setVertexes(List<DijkstraVertexDefn> vertexes) {
        this.vertexes = vertexes;
    }

    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param edges
     * @param vertexes
     */
    public DijkstraGraphDefn(List<DijkstraEdgeDefn> edges, List<DijkstraVertexDefn> vertexes) {
        // Keeps the given lists themselves, so later changes by the caller show up here. A null
        // list makes the add and remove methods throw.
        this.edges = edges;
        this.vertexes = vertexes;
    }

    /**
     * Add a new DijkstraVertexDefn to this DijkstraGraphDefn. Important: The reverse relation is not implemented. 
     * So it is necessary to re-parent the added vertex to this graph later! 
     * 
     * @param vertex
     */
    public void addVertex(DijkstraVertexDefn vertex) {
        // Duplicates are detected with the vertex's equals, and a null vertex is ignored.
        if (vertex != null && !this.vertexes.contains(vertex)) {
            this.vertexes.add(vertex);
        }
    }

    /**
     * Remove a DijkstraVertexDefn from this DijkstraGraphDefn. 
     * 
     * @param vertex
     */
    public void removeVertex(DijkstraVertexDefn vertex) {
        // Changes only the in-memory list. Since this is the inverse side, the vertex's stored
        // graph link stays unless it is changed on the vertex.
        if (vertex != null && this.vertexes.contains(vertex)) {
            this.vertexes.remove(vertex);
        }
    }

    
    /**
     * Add a new DijkstraEdgeDefn to this DijkstraGraphDefn. Important: The reverse relation is not implemented. 
     * So it is necessary to re-parent the added edge to this graph later! 
     * 
     * @param edge
     */
    public void addEdges(DijkstraEdgeDefn edge) {
        // Duplicates are detected with DijkstraEdgeDefn.equals, which ignores graphId. An unsaved
        // edge equal in name, ends, weight and type to one already listed is not added.
        if (edge != null && !this.edges.contains(edge)) {
            this.edges.add(edge);
        }
    }
    
    /**
     * Remove a DijkstraEdgeDefn from this DijkstraGraphDefn. 
     * 
     * @param edge
     */
    public void removeEdges(DijkstraEdgeDefn edge) {
        // Changes only the in-memory list. The edge keeps its stored graphId unless it is changed
        // on the edge.
        if (edge != null && this.edges.contains(edge)) {
            this.edges.remove(edge);
        }
    }
    
    
    @Override
    public Object getPrimaryKey() {
        return this.id;
    }

    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hashing and equality walk both lazy lists, so they load every edge and vertex. Edge
        // hashing leaves out the graph, so the edges do not recurse back into this graph.
        return Objects.hashCode(this.id, this.name, this.edges, this.vertexes);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DijkstraGraphDefn other = (DijkstraGraphDefn) obj;
        return Objects.equal(this.id, other.id)
            && Objects.equal(this.name, other.name)
            && Objects.equal(this.edges, other.edges)
            && Objects.equal(this.vertexes, other.vertexes);
    }

    @Override
    public String toString() {
        // Prints the full edge and vertex lists, which loads both lazy collections.
        return Objects.toStringHelper(this)
                .addValue(this.id)
                .addValue(this.name)
                .addValue(this.edges)
                .addValue(this.vertexes)
                .toString();
    }
    
}
