package de.seldelia.wwt.datamodel.area;

import com.google.common.base.Objects;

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
 * The identity is the pair of areaId and point number. Coordinates are ints in the millisecond
 * units built by getMsec.
 */
@Entity
@Table(name = "area_points")
@NamedQueries( {
		// Returns the points whose number is greater than ?2. There is no ORDER BY, so the
		// database decides the order.
		@NamedQuery(name = "findAreaPointsByAreaIdMissingPoints", query = "SELECT a FROM AreaPoints a WHERE a.areaPK.areaId = ?1 AND a.areaPK.point > ?2"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		@NamedQuery(name = "findAreaPointsByAreaId", query = "SELECT a FROM AreaPoints a WHERE a.areaPK.areaId = ?1 ORDER BY a.areaPK.point") }) //$NON-NLS-1$ //$NON-NLS-2$
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
/**
 * Points of Areas are used to model its bounds and therefore the area itself.
 * Areas with are plane can describe arbitrary form. Format of positions used by
 * this entity is same as used in MSBS (Multi Sensor Board System).
 * 
 **/
public class AreaPoints extends EntityBase implements Point {

	@EmbeddedId
	/**
	 * Compound key consisting of position number and ID of area.
	 *
	 **/
	private AreaPK areaPK;

	// Read-only view of the AREA_ID column, which is also part of areaPK. The stored area changes
	// only through setAreaId.
	@ManyToOne(targetEntity = Area.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "area_id", updatable = false, insertable = false)
	/**
	 * The Area this position belongs to.
	 *
	 **/
	private Area area;

	@Column(name = "LONG_MSEC")
	/**
	 * Longitude of this position. It is modeled to use same format as positions in
	 * MSBS.
	 * 
	 **/
	private int longMsec;

	@Column(name = "LAT_MSEC")
	/**
	 * Latitude of this position. It is modeled to use same format as positions in
	 * MSBS.
	 * 
	 **/
	private int latMsec;

	/** Generated serial version UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor to copy an existing AreaPoint. Might be useful in all cases a
	 * copy of an entity has to be done. This constructor ensures that primitives
	 * are copied by value but links to other entities by reference.
	 *
	 * @param areaPoints
	 **/
	public AreaPoints(AreaPoints areaPoints) {
		super();
		// The copy gets its own key object, so setPoint or setAreaId on the copy leaves the
		// source's key untouched.
		this.areaPK = new AreaPK(areaPoints.getAreaId(), areaPoints.getPoint());
		this.longMsec = areaPoints.longMsec;
		this.latMsec = areaPoints.latMsec;
	}

	/**
	 * Constructor which instantiates composite key used to persist. Is required by
	 * JPA.
	 **/
	public AreaPoints() {
		super();
		// The key exists from the start so the key setters work right away. If setPk(null) is
		// called, getPoint, setPoint, getAreaId and setAreaId throw NullPointerException.
		areaPK = new AreaPK();
	}

	/**
	 * Returns instance of composite key used to persist.
	 *
	 * @return instance of composite key
	 **/
	public AreaPK getPk() {
		return areaPK;
	}

	/**
	 * Sets instance of composite key used in JPA to persist.
	 *
	 * @param pk
	 **/
	public void setPk(AreaPK pk) {
		this.areaPK = pk;
	}

	/**
	 * Returns name of area point, must be string representation of primares.
	 *
	 * @return
	 */
	public String getName() {
		// Returns an empty string rather than null when the key has been set to null.
		return areaPK != null ? areaPK.toString() : ""; //$NON-NLS-1$
	}

	/**
	 * Returns primary key.
	 *
	 * @return
	 */
	@Override
	public Object getPrimaryKey() {
		return areaPK;
	}

	/**
	 * Returns longitude of this area point.
	 *
	 * @return the longMsec
	 **/
	public int getLongMsec() {
		return longMsec;
	}

	/**
	 * Sets longitude of this area point.
	 *
	 * @param longMsec
	 *            the longMsec to set
	 **/
	public void setLongMsec(int longMsec) {
		this.longMsec = longMsec;
	}

	/**
	 * Returns latitude of this area point.
	 *
	 * @return the latMsec
	 **/
	public int getLatMsec() {
		return latMsec;
	}

	/**
	 * Sets latitude of this area point.
	 *
	 * @param latMsec
	 *            the latMsec to set
	 **/
	public void setLatMsec(int latMsec) {
		this.latMsec = latMsec;
	}

	@Override
	/**
	 * Returns x coordinate of area point.
	 * 
	 * @return
	 */
	public double getX() {
		// X is the longitude in milliseconds, with no conversion to degrees.
		return getLongMsec();
	}

	@Override
	/**
	 * Returns y coordinate of area point.
	 * 
	 * @return
	 */
	public double getY() {
		// Y is the latitude in milliseconds, with no conversion to degrees.
		return getLatMsec();
	}

	/**
	 * Sets latitude using single values of degree, minute, second and millisecond.
	 *
	 * @param degree
	 * @param minute
	 * @param second
	 * @param millisecond
	 **/
	public void setLatitude(int degree, int minute, int second, int millisecond) {
		setLatitude(getMsec(degree, minute, second, millisecond));
	}

	/**
	 * Sets latitude.
	 *
	 * @param msec
	 **/
	public void setLatitude(int msec) {
		setLatMsec(msec);
	}

	/**
	 * Returns latitude in Msec.
	 *
	 * @return
	 **/
	public int getLatitude() {
		return getLatMsec();
	}

	/**
	 * Returns degree of latitude.
	 *
	 * @return
	 **/
	public int getLatitudeDegree() {
		return getDegree(getLatitude());
	}

	/**
	 * Returns millisecond of latitude.
	 *
	 * @return
	 **/
	public int getLatitudeMillisecond() {
		return getMillisecond(getLatitude());
	}

	/**
	 * Returns minute of latitude.
	 *
	 * @return
	 **/
	public int getLatitudeMinute() {
		return getMinute(getLatitude());
	}

	/**
	 * Returns second of latitude.
	 *
	 * @return
	 **/
	public int getLatitudeSecond() {
		return getSecond(getLatitude());
	}

	/**
	 * Sets longitude.
	 *
	 * @param longitude
	 **/
	public void setLongitude(int longitude) {
		setLongMsec(longitude);
	}

	/**
	 * Sets longitude using single values of degree, minute, second and millisecond.
	 *
	 * @param degree
	 * @param minute
	 * @param second
	 * @param millisecond
	 **/
	public void setLongitude(int degree, int minute, int second, int millisecond) {
		setLongitude(getMsec(degree, minute, second, millisecond));
	}

	/**
	 * Returns longitude in Msec.
	 *
	 * @return
	 **/
	public int getLongitude() {
		return getLongMsec();
	}

	/**
	 * Returns degree of longitude.
	 *
	 * @return
	 **/
	public int getLongitudeDegree() {
		return getDegree(getLongitude());
	}

	/**
	 * Returns millisecond of longitude.
	 *
	 * @return
	 **/
	public int getLongitudeMillisecond() {
		return getMillisecond(getLongitude());
	}

	/**
	 * Returns minute of longitude.
	 *
	 * @return
	 **/
	public int getLongitudeMinute() {
		return getMinute(getLongitude());
	}

	/**
	 * Calculates MSeconds by degree, minute, second and millisecond amout.
	 *
	 * @param degree
	 * @param minute
	 * @param second
	 * @param millisecond
	 * @return
	 **/
	public static int getMsec(int degree, int minute, int second, int millisecond) {
		// Example: 52°30'15.250 gives 52*3,600,000 + 30*60,000 + 15*1,000 + 250 = 189,015,250.
		// There is no range check. An int holds up to 2,147,483,647, which is about 596 degrees,
		// so 180 degrees fits.
		return degree * 60 * 60 * 1000 + minute * 60 * 1000 + second * 1000 + millisecond;
	}

	// Integer division truncates toward zero. For a negative value every part comes out zero or
	// negative, e.g. -1,800,000 gives 0 degrees and -30 minutes.
	private int getDegree(int msec) {
		return msec / (1000 * 60 * 60);
	}

	private int getMillisecond(int msec) {
		// Subtracts the whole degrees, minutes and seconds. For 189,015,250 that leaves 250.
		return msec - getDegree(msec) * 60 * 60 * 1000 - getMinute(msec) * 60 * 1000 - getSecond(msec) * 1000;
	}

	private int getMinute(int msec) {
		// For 189,015,250 this is 3,150 total minutes minus 52*60, which leaves 30.
		return msec / (1000 * 60) - getDegree(msec) * 60;
	}

	private int getSecond(int msec) {
		// For 189,015,250 this is 189,015 total seconds minus 187,200 and 1,800, which leaves 15.
		return msec / 1000 - getDegree(msec) * 60 * 60 - getMinute(msec) * 60;
	}

	/**
	 * Returns point number from composite key.
	 *
	 * @return the point
	 **/
	public int getPoint() {
		return areaPK.getPoint();
	}

	/**
	 * Sets the point.
	 *
	 * @param point
	 *            the point to set
	 **/
	public void setPoint(int point) {
		areaPK.setPoint(point);
	}

	/**
	 * Returns area ID that is part of composite key.
	 *
	 * @return the areaId
	 **/
	public int getAreaId() {
		return areaPK.getAreaId();
	}

	/**
	 * Sets Area ID that is part of the composite key.
	 *
	 * @param areaId
	 *            the areaId to set
	 **/
	public void setAreaId(int areaId) {
		areaPK.setAreaId(areaId);
	}

	// An embedded id must be Serializable and needs value-based equals and hashCode, because the
	// persistence context identifies rows by it.
	@Embeddable
	/**
	 * Compound key consisting of position number and ID of area.
	 * 
	 **/
	public static class AreaPK implements Serializable {

		/**
		 * Generated serial version UID
		 */
		private static final long serialVersionUID = -8450709073747438360L;

		@Column(name = "POINT")
		/**
		 * Number of this position.
		 * 
		 **/
		private int point;

		@Column(name = "AREA_ID")
		/**
		 * ID of area this position is belonging to.
		 *
		 **/
		private int areaId;

		/**
		 * Constructor of composite key.
		 *
		 * @param areaId
		 * @param point
		 **/
		public AreaPK(int areaId, int point) {
			this.areaId = areaId;
			this.point = point;
		}

		/**
		 * Is required by JPA.
		 **/
		public AreaPK() {
			super();
		}

		/**
		 * Returns point number of this position.
		 *
		 * @return the point
		 **/
		public int getPoint() {
			return point;
		}

		/**
		 * Sets new value of number of position.
		 *
		 * @param point
		 *            the point to set
		 **/
		public void setPoint(int point) {
			this.point = point;
		}

		/**
		 * Returns ID of area of this position.
		 *
		 * @return the areaId
		 **/
		public int getAreaId() {
			return areaId;
		}

		/**
		 * Sets new value of area ID of this position.
		 *
		 * @param areaId
		 *            the areaId to set
		 **/
		public void setAreaId(int areaId) {
			this.areaId = areaId;
		}

		/**
		 * Implements hashCode to make AreaPoints more easier to use insied collections.
		 * 
		 * @return
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			return Objects.hashCode(areaId, point);
		}

		/**
		 * Implements equals to make AreaPoints more easier to use insied collections.
		 * 
		 * @param obj
		 * @return
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;

			AreaPK other = (AreaPK) obj;
			return Objects.equal(areaId, other.areaId) && Objects.equal(point, other.point);
		}

		/**
		 * Implement toStringHelper() makes debugging much more easier.
		 * 
		 * @return
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return Objects.toStringHelper(this).addValue(areaId).addValue(point).toString();
		}

	}

	/**
	 * Implements hashCode to make AreaPoints more easier to use insied collections.
	 * 
	 * @return
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Unlike the key, this also includes the coordinates. Two instances of the same stored
		// point with different coordinates are unequal, and changing a point while it sits in a
		// hash set breaks lookup.
		return Objects.hashCode(latMsec, longMsec, areaPK);
	}

	/**
	 * Implements equals to make AreaPoints more easier to use insied collections.
	 * 
	 * @param obj
	 * @return
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;

		AreaPoints other = (AreaPoints) obj;
		return Objects.equal(latMsec, other.latMsec) && Objects.equal(longMsec, other.longMsec)
				&& Objects.equal(areaPK, other.areaPK);
	}

	/**
	 * Implement toStringHelper() makes debugging much more easier.
	 * 
	 * @return
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(latMsec).addValue(longMsec).addValue(areaPK).toString();
	}

}
