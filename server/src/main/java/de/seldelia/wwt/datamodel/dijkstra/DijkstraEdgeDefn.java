/*
 * Stores one weighted, typed edge between two vertices of a graph as a row of dijkstra_edge_defn.
 * Source, destination and graph are each kept twice: as a writable int id column and as a
 * many-to-one association over that same column. Only the int ids are written, so callers change
 * links through setSourceId, setDestinationId and setGraphId. The associations are filled only
 * when the entity is loaded. Equality compares the edge's own scalar values, and the graph's
 * addEdges and removeEdges rely on it through List.contains.
 */
package de.seldelia.wwt.datamodel.dijkstra;

import com.google.common.base.Objects;

import de.seldelia.domain.values.path.EdgeType;
import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name="dijkstra_edge_defn")
@NamedQueries({ 
    // Parameters are positional; findByTwoTypesForGraph takes the two edge types first and the
    // graph id third, while findBySourceAndDestination matches both vertex ids exactly, so it
    // finds edges in one direction only.
    @NamedQuery(name="dijkstraEdgeDefn.findById", query = "SELECT d FROM DijkstraEdgeDefn d WHERE d.id=?1"),
    @NamedQuery(name="dijkstraEdgeDefn.findByGraphId", query = "SELECT d FROM DijkstraEdgeDefn d WHERE d.graphId=?1"),
    @NamedQuery(name="dijkstraEdgeDefn.findByOneTypeForGraph", query = "SELECT d FROM DijkstraEdgeDefn d WHERE d.edgeType=?1 AND d.graphId=?2"),
    @NamedQuery(name="dijkstraEdgeDefn.findByTwoTypesForGraph", query = "SELECT d FROM DijkstraEdgeDefn d WHERE d.edgeType IN(?1, ?2) AND d.graphId=?3"),
    @NamedQuery(name="dijkstraEdgeDefn.findBySourceAndDestination", query = "SELECT d FROM DijkstraEdgeDefn d WHERE d.sourceId=?1 AND d.destinationId=?2")
})
public class DijkstraEdgeDefn extends EntityBase {

    // Hibernate's increment strategy takes the next id from the highest one already in the table.
    // Until persist, an edge made by either constructor keeps id 0.
    @Id
    @GenericGenerator(name="incrementer", strategy = "increment")
    @GeneratedValue(generator="incrementer")
	@Column(name = "dijkstra_edge_id")
    private int id;
    
    @Column(name = "name")
    private String name;
    
    // This field owns the source_vertex_id column; vertexSource below reads the same column.
    @Column(name = "source_vertex_id")
    private int sourceId;
    
    // Because insertable and updatable are false, setting this object never changes the stored
    // source, and after setSourceId it still shows the old vertex until the entity is loaded
    // again.
    @ManyToOne(targetEntity = DijkstraVertexDefn.class)
    @JoinColumn(name="source_vertex_id", updatable = false, insertable = false)
    private DijkstraVertexDefn vertexSource;
    
    @Column(name = "destination_vertex_id")
    private int destinationId;
    
    @ManyToOne(targetEntity = DijkstraVertexDefn.class)
    @JoinColumn(name="destination_vertex_id", updatable = false, insertable = false)
    private DijkstraVertexDefn vertexDestination;
    
    // Written only here; the graph association below and the graph's mappedBy edges list read this
    // column.
    @Column(name = "graph_id")
    private int graphId;
    
    @ManyToOne(targetEntity = DijkstraGraphDefn.class)
    @JoinColumn(name="graph_id", updatable = false, insertable = false)
    private DijkstraGraphDefn graph;
    
    @Column (name = "edge_weight")
    private int weight;
    
    @Column(name = "edge_type")
    private EdgeType edgeType;
    
    /**
     * @param name
     * @param sourceId
     * @param destinationId
     * @param graphId
     * @param weight
     * @param edgeType
     */
    public DijkstraEdgeDefn(String name, int sourceId,  int destinationId, int graphId, int weight, EdgeType edgeType) {
        // The three ids must refer to existing rows, since the associations are resolved from them
        // when the edge is loaded. The id and the association objects stay unset.
        this.name = name;
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.graphId = graphId;
        this.weight = weight;
        this.edgeType = edgeType;
    }
    
    // The no-argument constructor, used by JPA when loading, leaves every int at 0 and the name
    // and type null.
    public DijkstraEdgeDefn() {

    }
    
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * @param weight the weight to set
     */
    public void setWeight(int weight) {
        this.weight = weight;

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
     * @return the sourceId
     */
    public int getSourceId() {
        return sourceId;
    }

    /**
     * @param sourceId the sourceId to set
     */
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * @return the vertexSource
     */
    public DijkstraVertexDefn getVertexSource() {
        return vertexSource;
    }

    /**
     * @param vertexSource the vertexSource to set
     */
    public void setVertexSource(DijkstraVertexDefn vertexSource) {
        this.vertexSource = vertexSource;
    }

    /** 
     * @return the destinationId
     */
    public int getDestinationId() {
        return destinationId;
    }

    /**
     * @param destinationId the destinationId to set
     */
    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * @return the vertexDestination
     */
    public DijkstraVertexDefn getVertexDestination() {
        return vertexDestination;
    }

    /**
     * @param vertexDestination the vertexDestination to set
     */
    public void setVertexDestination(DijkstraVertexDefn vertexDestination) {
        this.vertexDestination = vertexDestination;
    }

    // The int id is returned boxed as an Integer.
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

    
    /**
     * @return the graphId
     */
    public int getGraphId() {
        return graphId;
    }

    
    /**
     * @param graphId the graphId to set
     */
    public void setGraphId(int graphId) {
        this.graphId = graphId;
    }

    
    /**
     * @return the graph
     */
    public DijkstraGraphDefn getGraph() {
        return graph;
    }

    
    /**
     * @param graph the graph to set
     */
    public void setGraph(DijkstraGraphDefn graph) {
        this.graph = graph;
    }

    /**
     * @return the edgeType
     */
    public EdgeType getEdgeType() {
        return edgeType;
    }

    /**
     * @param edgeType the edgeType to set
     */
    public void setEdgeType(EdgeType edgeType) {
        this.edgeType = edgeType;
    }

    
    
	// The graph id and the three associations are not hashed. Because id is included, the hash of
	// a new edge changes when persist assigns its id.
	@Override
    public int hashCode() {
		return Objects.hashCode(this.id, this.name, this.sourceId, this.destinationId, this.weight, this.edgeType);
	}

	// Two edges that differ only in graphId compare equal, for example two edges with id 0, the
	// same name, vertices 3 to 5, weight 10 and the same type in different graphs.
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
		// The int fields are boxed for Objects.equal, which gives the same result as comparing
		// them with ==.
		final DijkstraEdgeDefn other = (DijkstraEdgeDefn) obj;
		return Objects
				.equal(this.id, other.id)
				&& Objects.equal(this.name, other.name)
				&& Objects.equal(this.sourceId, other.sourceId)
				&& Objects.equal(this.destinationId, other.destinationId)
				&& Objects.equal(this.weight, other.weight)
				&& Objects.equal(this.edgeType, other.edgeType);
	}

	@Override
	public String toString() {
		// The six values follow hashCode's order without field names, for example
		// DijkstraEdgeDefn{4, a, 3, 5, 10, …}.
		return Objects.toStringHelper(this)
				.addValue(this.id)
				.addValue(this.name)
				.addValue(this.sourceId)
				.addValue(this.destinationId)
				.addValue(this.weight)
				.addValue(this.edgeType)
				.toString();
	}

    
}
