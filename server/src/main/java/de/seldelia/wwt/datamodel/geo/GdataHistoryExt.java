/*
 * Holds the speed of one history record, keyed by that record's ID and stored as a whole number of
 * hundredths of km/h.
 */
package de.seldelia.wwt.datamodel.geo;

import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * JPA-entity for Table GDATA_HISTORY_EXT
 */
@Entity
@Table(name = "gdata_history_ext")
@NamedQueries({
	// MAX works on the stored hundredths, so divide the result by 100 for km/h; it is null when no
	// record of the unit begins within the inclusive range.
	@NamedQuery(
		name = "findMaxSpeedByUnitIdAndInterval",
		query = "SELECT MAX(speed) FROM GdataHistoryExt where id IN (Select id from GdataHistory h WHERE h.unitId = ?1 AND h.beginTime >=?2 AND h.beginTime <=?3 )")
})
public class GdataHistoryExt extends EntityBase {
	private static final long serialVersionUID = -1767479902552527963L;

	@Id
	@Column (name = "GDATA_HISTORY_ID")
	private
	long id;
	
	@Column(name="speed")
	private int speed;	// speed * 100
			
	public GdataHistoryExt() {
	  
	}
	
	public
	GdataHistoryExt(GdataCache gdataCache) {
		this.setId ( gdataCache.getHistoryId());
		GPSPosition gpsPosition = new GPSPosition ( gdataCache.getRmcRec(), gdataCache.getGgaRec());
		this.setSpeed ( gpsPosition.getSpeedKmh());
	}
	
	@Override
	public
	Object getPrimaryKey() {
		return id;
	}
	
	public
	String getName() {
		return "";
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	/**
	 * set speed
	 * @param speed km/h
	 */
	public void setSpeed(double speed) {		
		// Rounds to the nearest hundredth: 12.345 km/h becomes 1234.5, is stored as 1235, and
		// getSpeed then returns 12.35.
		this.speed = (int) Math.round(speed *100);
	}

	/**
	 * 
	 * @return speed in km/h
	 */
	public double getSpeed() {
		return speed / 100.0;
	}	
}
