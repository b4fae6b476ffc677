/*
 * Maps a sensor group to the monitoring_sensor_group_defn table with its id and name, and keeps
 * the lazy list of sensor definitions that refer to it. removeMonitoringSensor updates both the
 * list and the sensor. The named queries find a group by id or list all groups sorted by name.
 * Equality and hash code use only id and name.
 */
package de.seldelia.wwt.datamodel.monitoring;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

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

import org.hibernate.annotations.GenericGenerator;

/**
 * A group of monitoring sensors.
 */
@Entity
@Table(name = "monitoring_sensor_group_defn")
@NamedQueries({
	@NamedQuery(name = "MonitoringSensorGroupDefn.findById", query = "SELECT m FROM MonitoringSensorGroupDefn m WHERE m.id = ?1"),
	@NamedQuery(name = "MonitoringSensorGroupDefn.findAll", query = "SELECT m FROM MonitoringSensorGroupDefn m ORDER BY m.name") })
public class MonitoringSensorGroupDefn extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@AuditRelevant
	@Column(name = "name")
	private String name;

	// Inverse side, mapped by the sensor's monitoringSensorGroupDefn, so only that sensor field
	// decides the stored link.
	@OneToMany(targetEntity = MonitoringSensorDefn.class, mappedBy = "monitoringSensorGroupDefn", fetch = FetchType.LAZY)
	private List<MonitoringSensorDefn> monitoringSensors = new ArrayList<MonitoringSensorDefn>();

	public MonitoringSensorGroupDefn() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Detaches the sensor from this group on both sides.
	 */
	public void removeMonitoringSensor(MonitoringSensorDefn sensor) {
		// Reads the lazy list, so a loaded group must still be attached to an open persistence
		// context. ArrayList.remove finds the entry with equals.
		monitoringSensors.remove(sensor);
		// Runs even if the sensor was not in this list, so a sensor of another group loses its
		// group too. A null sensor throws NullPointerException here, after the remove did nothing.
		sensor.setMonitoringSensorGroupDefn(null);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id, name);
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
		final MonitoringSensorGroupDefn other = (MonitoringSensorGroupDefn) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.toString();
	}
}
