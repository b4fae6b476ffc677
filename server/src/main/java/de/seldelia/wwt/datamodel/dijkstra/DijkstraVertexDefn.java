package de.seldelia.wwt.datamodel.dijkstra;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.math.Point;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.GenericGenerator;

/**
 * Defines the properties for a vertex.
 * 
 */
@Entity
@Table(name = "dijkstra_vertex_defn")
@NamedQueries({
  // Both queries bind a single positional parameter ?1. findByGraphId filters on the plain graphId
  // column, not through the graph association.
  @NamedQuery(name = "dijkstraVertexDefn.findById", query = "SELECT d FROM DijkstraVertexDefn d WHERE d.id=?1"),
  @NamedQuery(name = "dijkstraVertexDefn.findByGraphId", query = "SELECT d FROM DijkstraVertexDefn d WHERE d.graphId=?1")  
})
public class DijkstraVertexDefn extends EntityBase implements Point {

    /** Primary key value. */
    @Id
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @Column(name = "dijkstra_vertex_id")
    private int id;

    /** Vertex name (i.e. city name). */
    @Column(name = "name")
    private String name;

    /** Longitude in milliseconds. */
    @Column(name = "long_msec")
    private int longMsec;

    /** Latitude in milliseconds. */
    @Column(name = "lat_msec")
    private int latMsec;

    /** Source edges. */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "vertexSource", targetEntity = DijkstraEdgeDefn.class)
    @Cascade(value = CascadeType.ALL)
    private List<DijkstraEdgeDefn> edgesSource = new ArrayList<DijkstraEdgeDefn>();

    /** Destination edges. */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "vertexDestination", targetEntity = DijkstraEdgeDefn.class)
    @Cascade(value = CascadeType.ALL)
    private List<DijkstraEdgeDefn> edgesDestination = new ArrayList<DijkstraEdgeDefn>();
    
    /**Id of graph */
    @Column(name = "graph_id")
    private int graphId;
    /**Graph */
    @ManyToOne(targetEntity = DijkstraGraphDefn.class)
    @JoinColumn(name="graph_id", updatable = false, insertable = false)
    private DijkstraGraphDefn graph;
    
    /**
     * Constructor.
     * 
     * @param name        Vertex name (i.e. city name).
     * @param longitude   Longitude of vertex in milliseconds.
     * @param latitude    Latitude of vertex in milliseconds.
     * @param graphId     Graph ID for vertex.
     */
    public DijkstraVertexDefn(String name, int longitude, int latitude, int graphId)
    {
        // Coordinates are taken as already combined millisecond values, with longitude before
        // latitude. The id stays 0 until the increment generator assigns it when the vertex is
        // saved.
        this.name = name;
        this.longMsec = longitude;
        this.latMsec  = latitude;
        this.graphId = graphId;
    }

    /**
     * Empty constructor for Entity compliance of behalf of hibernate.
     */
    public DijkstraVertexDefn()
    {
        
    }
    
    public int getGraphId()
    {
        return graphId;
    }

    // graph_id is written only through this field, because the graph association is mapped with
    // insertable and updatable false. Calling setGraph alone does not change the stored graph id.
    public void setGraphId(int graphId)
    {
        this.graphId = graphId;
    }

    public DijkstraGraphDefn getGraph()
    {
        return graph;
    }

    public void setGraph(DijkstraGraphDefn graph)
    {
        this.graph = graph;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    
    public List<DijkstraEdgeDefn> getEdgesSource()
    {
        return edgesSource;
    }

    // These lists are the inverse side of the edge mapping (mappedBy), so the edge's vertexSource
    // or vertexDestination decides what is stored. Adding an edge here alone does not link it.
    // With cascade ALL, saving or deleting the vertex also saves or deletes the edges in both
    // lists.
    public void setEdgesSource(List<DijkstraEdgeDefn> edgesSource)
    {
        this.edgesSource = edgesSource;
    }

    public List<DijkstraEdgeDefn> getEdgesDestination()
    {
        return edgesDestination;
    }

    public void setEdgesDestination(List<DijkstraEdgeDefn> edgesDestination)
    {
        this.edgesDestination = edgesDestination;
    }

    
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * @see de.seldelia.util.jpa.entity.EntityBase#getPrimaryKey()
     */
    @Override
    public Object getPrimaryKey()
    {
        return this.id;
    }

    public String getName()
    {
        return name;
    }

    /**
     * @see de.seldelia.util.math.Point#getX()
     */
    @Override
    public double getX()
    {
        // X is the longitude and Y the latitude. Both are in milliseconds of arc widened to
        // double, not in degrees.
        return getLongMsec();
    }

    /**
     * @see de.seldelia.util.math.Point#getY()
     */
    @Override
    public double getY()
    {
        return getLatMsec();
    }

    public int getLongMsec()
    {
        return longMsec;
    }

    public void setLongMsec(int longitude)
    {
        this.longMsec = longitude;
    }
    
    public int getLatMsec()
    {
        return latMsec;
    }

    public void setLatMsec(int latitude)
    {
        this.latMsec = latitude;
    }
    
    /**
     * Sets the latitude value in milliseconds using coordinate values.
     * 
     * @param degree      Degree value of latitude.
     * @param minute      Minute value of latitude.
     * @param second      Second value of latitude.
     * @param millisecond Millisecond value of latitude.
     */
    public void setLatitude(int degree, int minute, int second, int millisecond)
    {
        setLatitude(getMsec(degree, minute, second, millisecond));
    }
    
    /**
     * Sets the latitude value in milliseconds.
     * 
     * @param msec Millisecond value of latitude.
     */
    public void setLatitude(int msec)
    {
        setLatMsec(msec);
    }

    /**
     * Returns the latitude value in milliseconds.
     * 
     * @return Latitude value in milliseconds.
     */
    public int getLatitude()
    {
        return getLatMsec();
    }
    
    public int getLatitudeDegree()
    {
        return getDegree(getLatitude());
    }

    public int getLatitudeMillisecond()
    {
        return getMillisecond(getLatitude());
    }
    
    public int getLatitudeMinute()
    {
        return getMinute(getLatitude());
    }

    public int getLatitudeSecond()
    {
        return getSecond(getLatitude());
    }
    
    
    public void setLongitude(int msec)
    {
        setLongMsec(msec);
    }
    
    /**
     * Sets the longitude value in milliseconds using coordinate values.
     * 
     * @param degree      Degree value of longitude.
     * @param minute      Minute value of longitude.
     * @param second      Second value of longitude.
     * @param millisecond Millisecond value of longitude.
     */
    public void setLongitude(int degree, int minute, int second, int millisecond)
    {
        setLongitude(getMsec(degree, minute, second, millisecond));
    }

    /**
     * Returns the longitude value in milliseconds.
     * 
     * @return Longitude value in milliseconds.
     */
    public int getLongitude()
    {
        return getLongMsec();
    }
    
    public int getLongitudeDegree()
    {
        return getDegree(getLongitude());
    }

    public int getLongitudeMillisecond()
    {
        return getMillisecond(getLongitude());
    }
    
    public int getLongitudeMinute()
    {
        return getMinute(getLongitude());
    }

    /**
     * Converts the coordinate values to millisecond equivalent.
     * 
     * @param degree      Degree value.
     * @param minute      Minute value.
     * @param second      Second value.
     * @param millisecond Millisecond value.
     */
    public static int getMsec(int degree, int minute, int second, int millisecond)
    {
        // Example: 52° 31' 12" 500 ms gives 187,200,000 + 1,860,000 + 12,000 + 500 = 189,072,500.
        // Degrees times 3,600,000 stays within int up to 596 degrees, which covers ±180. Minutes
        // and seconds are not range-checked, so 0° 90' yields the same value as 1° 30'.
        return (((degree * 60 * 60 * 1000) + (minute * 60 * 1000) + (second * 1000) + millisecond));
    }

    /**
     * Returns the degree value of the coordinate.
     * 
     * @param msec Millisecond equivalent of coordinate to be converted.
     * @return Degree value of the coordinate.
     */
    private int getDegree(int msec)
    {
        // Integer division truncates toward zero, so each part keeps the sign of the whole value:
        // -1,800,000 gives 0 degrees and -30 minutes.
        return msec / (60 * 60 * 1000);
    }

    /**
     * Returns the millisecond value of the coordinate.
     * 
     * @param msec Millisecond equivalent of coordinate to be converted.
     * @return Millisecond value of the coordinate.
     */
    private int getMillisecond(int msec)
    {
        // This is the remainder after removing whole degrees, minutes and seconds. For 189,072,500
        // it is 500.
        return (msec - (getDegree(msec) * 60 * 60 * 1000) - (getMinute(msec) * 60 * 1000) - (getSecond(msec) * 1000));
    }

    /**
     * Returns the minute value of the coordinate.
     * 
     * @param msec Millisecond equivalent of coordinate to be converted.
     * @return Minute value of the coordinate.
     */
    private int getMinute(int msec)
    {
        // Total minutes less those already counted in whole degrees: 189,072,500 / 60,000 = 3151,
        // minus 52 * 60, gives 31.
        return (msec / (60 * 1000)) - (getDegree(msec) * 60);
    }

    /**
     * Returns the second value of the coordinate.
     * 
     * @param msec Millisecond equivalent of coordinate to be converted.
     * @return Second value of the coordinate.
     */
    private int getSecond(int msec)
    {
        // For 189,072,500: 189,072 seconds minus 187,200 in degrees and 1,860 in minutes leaves
        // 12.
        return (msec / 1000) - (getDegree(msec) * 60 * 60) - (getMinute(msec) * 60);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The hash includes id, which is set when the vertex is saved, so a vertex put in a hash
        // set before saving hashes differently afterwards. Edges and graph are left out, so
        // hashing does not load the lazy collections.
        return Objects.hashCode(this.id, this.name, this.latMsec, this.longMsec);
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final DijkstraVertexDefn other = (DijkstraVertexDefn) obj;

        // Unsaved vertices all have id 0, so two with the same name and coordinates compare equal
        // until they are saved.
        return Objects.equal(this.id, other.id)
            && Objects.equal(this.name, other.name)
            && Objects.equal(this.latMsec, other.latMsec)
            && Objects.equal(this.longMsec, other.longMsec);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return Objects.toStringHelper(this)
                        .addValue(this.id)
                        .addValue(this.name)
                        .addValue(this.latMsec)
                        .addValue(this.longMsec)
                        .toString();
    }
}
