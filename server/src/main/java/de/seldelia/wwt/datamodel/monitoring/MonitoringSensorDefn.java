/*
 * Maps one row of monitoring_sensor_defn as a JPA entity describing a monitoring sensor: a name, a
 * signal state, a duration, a chart type, a superadmin-only flag, and links to a monitoring group
 * and a sensor group. The monitoring group is written only through the numeric groupId column. The
 * monitoringGroup object is a read-only view of that column, whereas the sensor-group relation
 * owns its own join column. Named queries look sensors up by id, by group id or by sensor group.
 * The findAllNoneSA and findByMonitoringSensorGroupNoneAdmin variants drop rows flagged as
 * superadmin-only.
 */
package de.seldelia.wwt.datamodel.monitoring;

import com.google.common.base.Objects;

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
@Table(name = "monitoring_sensor_defn")
@NamedQueries({
	// Each query takes its argument positionally as ?1. The sensor-group queries compare against
	// an entity instance rather than an id.
	@NamedQuery(name = "monitoringSensorDefn.findById", query = "SELECT m FROM MonitoringSensorDefn m WHERE m.id = ?1"),
	@NamedQuery(name = "monitoringSensorDefn.findAll", query = "SELECT m FROM MonitoringSensorDefn m"),
	@NamedQuery(name = "monitoringSensorDefn.findAllNoneSA", query = "SELECT m FROM MonitoringSensorDefn m WHERE m.onlyForSA = false"),
	@NamedQuery(name = "monitoringSensorDefn.findByMonitoringGroupId", query = "SELECT m FROM MonitoringSensorDefn m WHERE m.groupId = ?1"),
	@NamedQuery(name = "monitoringSensorDefn.findByMonitoringSensorGroup", query = "SELECT m FROM MonitoringSensorDefn m WHERE m.monitoringSensorGroupDefn = ?1"),
	@NamedQuery(name = "monitoringSensorDefn.findByMonitoringSensorGroupNoneAdmin", query = "SELECT m FROM MonitoringSensorDefn m WHERE m.monitoringSensorGroupDefn = ?1 AND m.onlyForSA = false")
	})
public class MonitoringSensorDefn extends EntityBase {
	@Id
	@Column(name = "id")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private int id;

	@Column(name = "name")
	private String name;
	
	// No @Enumerated is given, so JPA stores the state by ordinal position. For SignalState that
	// matches getValue (GREEN 0, YELLOW 1, RED 2), and reordering the enum constants would change
	// what stored numbers mean.
	@Column(name = "monitoring_sensor_value")
	private SignalState value;
	
	@Column(name = "duration")
	private long duration;
	
	@Column(name = "chart_type")
	private String chartType;
	
	// The writable holder of monitoring_group_id. Being an Integer it may be null, and the
	// monitoringGroup relation below shares the column without writing it.
	@Column(name = "monitoring_group_id")
	private Integer groupId;
	
	@Column(name = "only_for_superadmin")
	private boolean onlyForSA;

	// Neither insertable nor updatable, so setMonitoringGroup alone leaves the stored group
	// unchanged; the stored group changes only through setGroupId.
	@ManyToOne(targetEntity = MonitoringGroupDefn.class)
	@JoinColumn(name = "monitoring_group_id", updatable = false, insertable = false)
	private MonitoringGroupDefn monitoringGroup;
	
	@ManyToOne(targetEntity= MonitoringSensorGroupDefn.class)
	@JoinColumn(name="monitoring_sensor_group_id")
	private MonitoringSensorGroupDefn monitoringSensorGroupDefn;
	
	public MonitoringSensorDefn() {}

	public MonitoringSensorGroupDefn getMonitoringSensorGroupDefn() {
		return this.monitoringSensorGroupDefn;
	}
	
	public void setMonitoringSensorGroupDefn(MonitoringSensorGroupDefn ref){
		this.monitoringSensorGroupDefn = ref;
	}
	
	@Override
	public Object getPrimaryKey() {
		return id;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SignalState getValue() {
		return value;
	}

	public void setValue(SignalState value) {
		this.value = value;
	}
	
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public String getChartType() {
		return chartType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public MonitoringGroupDefn getMonitoringGroup() {
		return monitoringGroup;
	}

	public void setMonitoringGroup(MonitoringGroupDefn monitoringGroup) {
		this.monitoringGroup = monitoringGroup;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	
	public boolean isOnlyForSA() {
		return onlyForSA;
	}

	public void setOnlyForSA(boolean onlyForSA) {
		this.onlyForSA = onlyForSA;
	}

	// The hash leaves out monitoringSensorGroupDefn, which equals does compare. This stays
	// consistent, because objects equal in every compared field also match in the hashed ones.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, value, duration, chartType, groupId, onlyForSA);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MonitoringSensorDefn other = (MonitoringSensorDefn) obj;
		return Objects.equal(this.id, other.id) && Objects.equal(this.name, other.name) && Objects.equal(this.value, other.value)
				&& Objects.equal(this.duration, other.duration) && Objects.equal(this.chartType, other.chartType) && Objects.equal(this.groupId, other.groupId)
				&& Objects.equal(this.onlyForSA, other.onlyForSA) && Objects.equal(this.monitoringSensorGroupDefn, other.monitoringSensorGroupDefn);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(id).addValue(name).addValue(value)
				.addValue(duration).addValue(chartType).addValue(groupId).addValue(onlyForSA)
				.toString();
	}
}
