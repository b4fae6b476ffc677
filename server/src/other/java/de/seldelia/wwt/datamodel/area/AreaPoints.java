/*
 * Maps one stored vertex of an area: an embedded composite key of area id and point index, plus
 * longitude and latitude held as whole milliseconds of arc. Implementing Point exposes longitude
 * as X and latitude as Y, so geometry code can read the vertex directly. The degree, minute,
 * second and millisecond setters pack their parts through getMsec, and the matching getters unpack
 * by integer division. The point and area-id accessors write through to the key object, so the key
 * must be non-null before they are called.
 */
package de.seldelia.wwt.datamodel.area;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.math.Point;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 *
 * AreaPoints entity.<br>
 * Area-points are part of an geographic area.
 *
 */

@Entity
@Table(name="area_points")
@NamedQueries({

	// Returns the points of one area whose index is above ?2, in no fixed order; the second query
	// returns all points of an area sorted by index.
	@NamedQuery(name="findAreaPointsByAreaIdMissingPoints", query="SELECT a FROM AreaPoints a WHERE a.areaPK.areaId = ?1 AND a.areaPK.point > ?2"),
	@NamedQuery(name="findAreaPointsByAreaId", query="SELECT a FROM AreaPoints a WHERE a.areaPK.areaId = ?1 ORDER BY a.areaPK.point")

})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class AreaPoints extends EntityBase implements Point {




	// Composite primary key; two keys are equal only when both the area id and the point index
	// match.
	@Embeddable
	public static class AreaPK implements Serializable {

		private static final long serialVersionUID = -8450709073747438360L;
		
	   	@Column(name="POINT") 
    	private int point;
    	
    	@Column(name="AREA_ID") 
    	private int areaId;

    	public AreaPK(final int areaId, final int point)
    	{
    		this.areaId = areaId;
    		this.point = point;
    	}
    	
    	@SuppressWarnings("unused") // needed by javax.persistence
		public AreaPK()
    	{    		
    	}    	
    	
    	public int getPoint() {
			return this.point;
		}

		public void setPoint(final int point) {
			this.point = point;
		}

		public int getAreaId() {
			return this.areaId;
		}

		public void setAreaId(final int areaId) {
			this.areaId = areaId;
		}
		
		/**
		 * Mixes areaId, then point, with the factor 31; the trailing constant shifts every hash by
		 * the same amount, so keys that are equal still hash equally.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + this.areaId;
			result = prime * result + this.point;
			result = prime * result - 1918625737;
			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			// Compares exact classes, so a subclass instance never equals a plain AreaPK.
			if (getClass() != obj.getClass()) {
				return false;
			}
			final AreaPK other = (AreaPK) obj;
			if (this.areaId != other.areaId) {
				return false;
			}
			if (this.point != other.point) {
				return false;
			}
			return true;
		}

		@Override
		public String toString() {
			final String TAB = "    ";
			final StringBuffer retValue = new StringBuffer();
			// super.toString() is Object's form, which calls the overridden hashCode, so equal
			// keys print identical text.
			retValue.append("AreaPK ( ").append(super.toString()).append(TAB).append("point = ").append(this.point)
					.append(TAB).append("areaId = ").append(this.areaId).append(TAB).append(" )");
			return retValue.toString();
		}
	    
	}
	// ///////////////////////////////////////// //
    // Instance variables						 //
	// ///////////////////////////////////////// //
	/** areaPK */
    @EmbeddedId
    private AreaPK areaPK;
	/** area */
    @ManyToOne(targetEntity=Area.class, fetch=FetchType.LAZY)
	@JoinColumn(name="area_id", updatable=false, insertable=false)
    private Area area;
    // Milliseconds of arc: one degree is 3,600,000, so 180 degrees is 648,000,000 and fits in an
    // int.
    @Column(name="LONG_MSEC")
    private int longMsec;
    @Column(name="LAT_MSEC")
    private int latMsec;
    private static final long serialVersionUID = 1L;
    
    // ///////////////////////////////////////// //
    // ///////////////////////////////////////// //
    // Constructor                               //
    // ///////////////////////////////////////// //
    // ///////////////////////////////////////// //
    
    public AreaPoints(final AreaPoints areaPoints) {
    	super();
    	// The copy gets its own AreaPK instance, so setPoint or setAreaId on either object leaves
    	// the other's key untouched. The lazy area relation is not copied and stays null.
    	this.areaPK = new AreaPK(areaPoints.getAreaId(), areaPoints.getPoint());
    	this.longMsec = areaPoints.longMsec;
    	this.latMsec = areaPoints.latMsec;
	}

    // Starts with an empty key so that getPoint, setAreaId and the other delegating accessors have
    // an object to work on.
    public AreaPoints()
    {
    	this.areaPK = new AreaPK();
    }
    
    // Name, Key
    //**************************************************************************
    public AreaPK getPk() {
		return this.areaPK;
	}

	public void setPk(final AreaPK areaPK) {
		this.areaPK = areaPK;
	}
    
	public String getName() {
		// Falls back to "" only after setPk(null); otherwise the name is the key's text.
		return this.areaPK != null ? this.areaPK.toString() : "";
	}
	
	@Override
	public Object getPrimaryKey() {
		return this.areaPK;
	}
    
    
    // Methods
    //**************************************************************************
    public int getLongMsec() {
		return this.longMsec;
	}

	public void setLongMsec(final int longMsec) {
		this.longMsec = longMsec;
	}

	public int getLatMsec() {
		return this.latMsec;
	}

	public void setLatMsec(final int latMsec) {
		this.latMsec = latMsec;
	}

	@Override
	public double getX() {
        // Longitude is the X axis and latitude the Y axis, widened from int milliseconds to
        // double.
        return getLongMsec();
    }

    @Override
	public double getY() {
        return getLatMsec();
    }
    
	public void setLatitude(final int degree, final int minute, final int second, final int millisecond) {
		setLatitude(getMsec(degree, minute, second, millisecond));        
    }
	
	public void setLatitude(final int msec) {
		setLatMsec(msec);
    }
	    
    public int getLatitude() {
		return getLatMsec();		
	}
    
    public int getLatitudeDegree() {
		return getDegree(getLatitude()); 
	}
    
    /**
     * Returns the milliseconds (0-999) of the latitude.
     * @return milliseconds angle
     */
    public int getLatitudeMillisecond() {
		return getMillisecond(getLatitude());
	}
    
	public int getLatitudeMinute() {
		return getMinute(getLatitude());
	}
	
	/**
	 * Returns the seconds (0-59) of the latitude.
	 * @return second angle
	 */
	public int getLatitudeSecond() {
		return getSecond(getLatitude());
	}
	
	public void setLongitude (final int longitude) {
    	setLongMsec(longitude);
    }
	    
	public void setLongitude(final int degree, final int minute, final int second, final int millisecond) {
		setLongitude(getMsec(degree, minute, second, millisecond));        
    }
	    
    public int getLongitude() {
		return getLongMsec();		
	}
    
    public int getLongitudeDegree() {
		return getDegree(getLongitude()); 
	}
    
    /**
     * Returns the milliseconds (0-999) of the longitude.
     * @return milliseconds angle
     */
    public int getLongitudeMillisecond() {
		return getMillisecond(getLongitude());
	}
    
	public int getLongitudeMinute() {
		return getMinute(getLongitude());
	}
	
	// No range check is made. For example, 12°34'56.789" gives 43,200,000 + 2,040,000 + 56,000 +
	// 789 = 45,296,789. Degree values above about 596 overflow the int.
	public static int getMsec(final int degree, final int minute, final int second, final int millisecond) {
		return degree*60*60*1000+minute*60*1000+second*1000+millisecond;
	}
	
	// Integer division truncates toward zero, so a negative input yields negative parts, e.g.
	// -45,296,789 gives degree -12 and minute -34.
	private int getDegree(final int msec) {
		return msec / (60*60*1000); 
	}
	
	private int getMillisecond(final int msec) {	
		// Subtracts the whole degrees, minutes and seconds from the total; for 45,296,789 that is
		// 45,296,789 - 43,200,000 - 2,040,000 - 56,000 = 789.
		return msec - (getDegree(msec)*60*60*1000) - (getMinute(msec)*60*1000) - (getSecond(msec)*1000);
	}
	
	private int getMinute(final int msec) {
		// Whole minutes minus those already counted in degrees; for 45,296,789: 754 - 12*60 = 34.
		return (msec / (60*1000)) - getDegree(msec)*60;
	}
	
	private int getSecond(final int msec) {
		// Whole seconds minus those in degrees and minutes; for 45,296,789: 45,296 - 43,200 -
		// 34*60 = 56.
		return (msec / (1000)) - getDegree(msec)*60*60 - getMinute(msec)*60;
	}
	
	// Reads from the shared key object, so after setPk these accessors act on the new key.
	public int getPoint() {
		return this.areaPK.getPoint();
	}

	// Changes the primary key itself, which also changes this entity's hashCode and equals.
	public void setPoint(final int point) {
		this.areaPK.setPoint(point);
	}

	public int getAreaId() {
		return this.areaPK.getAreaId();
	}

	public void setAreaId(final int areaId) {
		this.areaPK.setAreaId(areaId);
	}
    
    /* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final String TAB = "    ";
		final StringBuilder retValue = new StringBuilder();
		retValue.append("AreaPoints ( ").append(super.toString()).append(TAB).append("latMsec = ").append(this.latMsec)
				.append(TAB).append("longMsec = ").append(this.longMsec).append(TAB).append("areaPK = ")
				.append(this.areaPK).append(TAB).append(" )");
		return retValue.toString();
	}
    
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + this.latMsec;
		result = prime * result + this.longMsec;
		// Uses the same three fields that equals compares, so the two stay consistent. Because the
		// coordinates and key are all mutable, an instance must not be changed while it sits in a
		// hashed collection.
		result = prime * result + (this.areaPK == null ? 0 : this.areaPK.hashCode());
		return result;
	}


	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses instanceof rather than getClass, so a subclass instance with the same fields
		// compares equal here.
		if (!(obj instanceof AreaPoints)) {
			return false;
		}
		final AreaPoints other = (AreaPoints) obj;
		if (this.latMsec != other.latMsec) {
			return false;
		}
		if (this.longMsec != other.longMsec) {
			return false;
		}
		if (this.areaPK == null) {
			if (other.areaPK != null) {
				return false;
			}
		} else if (!this.areaPK.equals(other.areaPK)) {
			return false;
		}
		return true;
	}
    
    
}
