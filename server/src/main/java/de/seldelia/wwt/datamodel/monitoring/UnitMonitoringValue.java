/*
 * Maps one monitoring value of one unit to the unit_monitoring_value table, identified by record
 * time, unit id and key definition id in the embedded PK. The entity's accessors for these three
 * delegate to the PK, while the unit and the key definition are joined as read-only relations on
 * the same columns, the unit loaded lazily and the key eagerly. Unlike the system value entity,
 * equality, hashing and printing combine the PK with the recorded value. Named queries fetch rows
 * by key, unit and time, and return sums per unit, per key or per timestamp.
 */
package de.seldelia.wwt.datamodel.monitoring;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;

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

/**
 * 방모니터링페람메터기록량을 관리한다.
 *
 */
@Entity
@Table(name = "unit_monitoring_value")
@NamedQueries({
	// findByPK binds key id, timestamp and unit id as ?1, ?2 and ?3.
	// findLatestTimestampForMonitoringKey binds the key, then the unit, and like summarize yields
	// null when nothing matches. findOlderThan filters by key only, so it covers every unit.
	// trafficSum and transmissionDelayLimitFulfill group by the exact timestamp: unit 1 at t=100
	// with 5 and unit 2 at t=100 with 3 give [100, 8], while a row at t=101 forms its own entry.
	// transmissionDelayDistribution also groups by the key's name and unit because it selects
	// them. findSummarizedForUnits adds all listed units into one total per key.
	@NamedQuery(name = "unitMonitoringValue.findByMonitoringKeyDefnId",
				query = "SELECT m FROM UnitMonitoringValue m WHERE m.pk.monitoringKeyDefnId=?1"),
	@NamedQuery(name = "unitMonitoringValue.findByTimestamp",
				query = "SELECT m FROM UnitMonitoringValue m WHERE m.pk.timestamp=?1"),
	@NamedQuery(name = "unitMonitoringValue.findByUnitId",
				query = "SELECT m FROM UnitMonitoringValue m WHERE m.pk.unitId=?1"),
	@NamedQuery(name = "unitMonitoringValue.findByPK",
				query = "SELECT m FROM UnitMonitoringValue m WHERE m.pk.timestamp=?2 and m.pk.unitId=?3 and m.pk.monitoringKeyDefnId=?1"),
	@NamedQuery(name = "unitMonitoringValue.findByMonitoringKey",
				query = "SELECT m FROM UnitMonitoringValue m WHERE m.pk.monitoringKeyDefnId=?1"),
	@NamedQuery(name = "unitMonitoringValue.findOlderThan",
				query = "SELECT m FROM UnitMonitoringValue m WHERE m.pk.timestamp<=?1 and m.pk.monitoringKeyDefnId=?2"),
	@NamedQuery(name = "unitMonitoringValue.findLatestTimestampForMonitoringKey",
				query = "SELECT MAX(m.pk.timestamp) FROM UnitMonitoringValue m WHERE m.pk.monitoringKeyDefnId=?1 and m.pk.unitId=?2"),
	@NamedQuery(name = "unitMonitoringValue.findByMonitoringKeyAndUnitForTimeperiode",
				query = "SELECT m FROM UnitMonitoringValue m WHERE m.pk.monitoringKeyDefnId=?1 and m.pk.unitId=?2 and m.pk.timestamp BETWEEN ?3 and ?4"),
	@NamedQuery(name = "unitMonitoringValue.summarizeByUnit",
				query = "SELECT new list(m.pk.unitId, SUM(m.value)) "
							+ "FROM UnitMonitoringValue m "
							+ "WHERE m.pk.monitoringKeyDefnId=?1 AND m.pk.timestamp BETWEEN ?2 AND ?3 "
							+ "GROUP BY m.pk.unitId"),
	@NamedQuery(name = "unitMonitoringValue.summarize",
				query = "SELECT SUM(m.value) "
							+ "FROM UnitMonitoringValue m "
							+ "WHERE m.pk.unitId=?1 AND m.pk.monitoringKeyDefnId=?2 AND m.pk.timestamp BETWEEN ?3 AND ?4"),
	@NamedQuery(name = "unitMonitoringValue.findByUnitsWithEntries",// 시간구간에 기록이 있는 방들의 아이디를 얻기
			query = "SELECT distinct m.pk.unitId FROM UnitMonitoringValue m WHERE m.pk.timestamp BETWEEN ?1 and ?2"),
	@NamedQuery(name = "unitMonitoringValue.transmissionDelayDistribution",//Monitoring키별 값의 합을 이름, 단위와 함께 얻기
			query = "SELECT new list(m.pk.monitoringKeyDefnId, m.monitoringKeyDefn.name, m.monitoringKeyDefn.unit, SUM(m.value)) "
					+ "FROM UnitMonitoringValue m "
					+ "WHERE m.pk.timestamp BETWEEN ?1 AND ?2 AND m.pk.unitId IN(?3) AND m.pk.monitoringKeyDefnId IN(?4) "
					+ "GROUP BY m.pk.monitoringKeyDefnId, m.monitoringKeyDefn.name, m.monitoringKeyDefn.unit"),
	@NamedQuery(name = "unitMonitoringValue.transmissionDelayLimitFulfill",//시간별 값의 합을 얻기
			query = "SELECT new list(m.pk.timestamp, SUM(m.value)) "
					+ "FROM UnitMonitoringValue m "
					+ "WHERE m.pk.timestamp BETWEEN ?1 AND ?2 AND m.pk.unitId IN(?3) AND m.pk.monitoringKeyDefnId IN(?4) "
					+ "GROUP BY m.pk.timestamp"),
	@NamedQuery(name = "unitMonitoringValue.trafficSum",//시간별 유통값을 SUM()함수로 얻기
			query = "SELECT new list(m.pk.timestamp, SUM(m.value)) "
					+ "FROM UnitMonitoringValue m "
					+ "WHERE m.pk.timestamp BETWEEN ?1 AND ?2 AND m.pk.unitId IN(?3) AND m.pk.monitoringKeyDefnId = ?4 "
					+ "GROUP BY m.pk.timestamp"),
	@NamedQuery(name = "unitMonitoringValue.findSummarized",// Monitoring키들에 해당한 값의 합을 얻기
			query = "SELECT new list (m.pk.monitoringKeyDefnId, SUM(m.value)) "
					+ "FROM UnitMonitoringValue m "
					+ "WHERE m.pk.timestamp BETWEEN ?1 and ?2 AND m.pk.monitoringKeyDefnId IN(?3) "
					+ "GROUP BY m.pk.monitoringKeyDefnId"),
    @NamedQuery(name = "unitMonitoringValue.findSummarizedForUnits",// Monitoring키 아이디와 방의 ID에 해당한 값의 합을 얻기
            query = "SELECT new list (m.pk.monitoringKeyDefnId, SUM(m.value)) "
                    + "FROM UnitMonitoringValue m "
                    + "WHERE m.pk.timestamp BETWEEN ?1 and ?2 AND m.pk.monitoringKeyDefnId IN(?3) AND m.pk.unitId IN(?4) "
                    + "GROUP BY m.pk.monitoringKeyDefnId")
})
public class UnitMonitoringValue extends MonitoringValueBase {
	// Created up front so setTimestamp, setUnitId and setMonitoringKeyDefnId work on a new entity
	// before setPk is called.
	@EmbeddedId
	private PK pk = new PK();

	// Joined on unit_id without inserting or updating it, so the stored unit comes only from
	// pk.unitId; being lazy, the unit is loaded only when this relation is accessed.
	@ManyToOne(targetEntity=UnitModel.class, fetch=FetchType.LAZY)
	@JoinColumn(name="unit_id", updatable = false, insertable = false)
	private UnitModel unitModel;
	
	// Read-only over the same column as pk.monitoringKeyDefnId, so setting it alone does not
	// change the stored key. The transmissionDelayDistribution query navigates this relation to
	// select the key's name and unit.
	@ManyToOne(targetEntity=MonitoringKeyDefn.class, fetch=FetchType.EAGER)
	@JoinColumn(name="monitoring_key_defn_id", updatable = false, insertable = false, nullable = false)
	private MonitoringKeyDefn monitoringKeyDefn;
	
	public PK getPk() {
		return pk;
	}

	public void setPk(PK pk) {
		this.pk = pk;
	}
	
	public long getTimestamp() {
		return pk.getTimestamp();
	}
	
	public void setTimestamp(long timestamp) {
		pk.setTimestamp(timestamp);
	}
	
	public int getMonitoringKeyDefnId() {
		return pk.getMonitoringKeyDefnId();
	}

	public void setMonitoringKeyDefnId(int monitoringKeyDefnId) {
		pk.setMonitoringKeyDefnId(monitoringKeyDefnId);
	}
	
	public UnitModel getUnitModel() {
		return unitModel;
	}

	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}
	
	public MonitoringKeyDefn getMonitoringKeyDefn() {
		return monitoringKeyDefn;
	}

	public void setMonitoringKeyDefn(MonitoringKeyDefn monitoringKeyDefn) {
		this.monitoringKeyDefn = monitoringKeyDefn;
	}	
	
	// Reads the PK field directly, which the outer class may do because PK is nested in it; the
	// unit id is a long while the key id is an int.
	public long getUnitId() {
		return pk.unitId;
	}
	
	public void setUnitId(long unitId) {
		pk.unitId = unitId;
	}
	
	// Returns the embedded PK itself, so changes made to it change this entity's identity.
	@Override
	public Object getPrimaryKey() {
		return pk;
	}
	
	// Includes the value: two rows for unit 2 and key 5 at time 100 with values 3 and 4 are
	// unequal, although they carry equal primary keys.
	@Override
	public int hashCode() {
		return Objects.hashCode(pk, getValue());
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UnitMonitoringValue other = (UnitMonitoringValue) obj;
		return Objects.equal(this.pk, other.pk) &&
				Objects.equal(this.getValue(), other.getValue());
	}
	
	@Override
	public String toString() {
		// Prints the PK followed by the value, so rows that share a key are told apart in logs.
		return Objects.toStringHelper(this)
				.addValue(pk)
				.addValue(getValue())
				.toString();
	}
	
	/**
	 * 이 클라스는 한개의 량에 대한 PK 이다.
	 *
	 */
	@Embeddable
	public static class PK implements Serializable {
		private static final long serialVersionUID = -165123415464231321L;

		@Column(name = "create_time", nullable = false)
		private long timestamp;
		
		@Column(name = "unit_id", nullable = false)
		private long unitId;
		
		@Column(name = "monitoring_key_defn_id", nullable = false)
		private int monitoringKeyDefnId;
		
		/**
		 * Copies all three fields, so later setter calls on the source key do not affect the new
		 * one.
		 */
		public PK(PK pk)
		{
			this.timestamp = pk.timestamp;
			this.unitId = pk.unitId;
			this.monitoringKeyDefnId = pk.monitoringKeyDefnId;	
		}
		
		/**
		 * Leaves unitId at 0, so a key built this way matches unit 0 until setUnitId is called.
		 */
		public PK(long timestamp, int monitoringKeyDefnId) {
			this.timestamp = timestamp;
			this.monitoringKeyDefnId = monitoringKeyDefnId;
		}

		/**
		 * Leaves all three fields at 0; JPA needs a no-argument constructor to build the key when
		 * loading rows.
		 */
		public PK() {
		}
		
		public long getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}
		
		public int getMonitoringKeyDefnId() {
			return monitoringKeyDefnId;
		}

		public void setMonitoringKeyDefnId(int monitoringKeyDefnId) {
			this.monitoringKeyDefnId = monitoringKeyDefnId;
		}
		
		public long getUnitId() {
			return unitId;
		}
		
		public void setUnitId(long unitId) {
			this.unitId = unitId;
		}
		
		/**
		 * Hash and equality cover all three columns, so the same key and time recorded for two
		 * different units give two distinct keys.
		 */
		@Override
		public int hashCode() {
			return Objects.hashCode(timestamp, unitId, monitoringKeyDefnId);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PK other = (PK) obj;
			
			return Objects.equal(this.timestamp, other.timestamp) &&
					Objects.equal(this.unitId, other.unitId) &&
					Objects.equal(this.monitoringKeyDefnId, other.monitoringKeyDefnId);
		}

		@Override
		public String toString() {
			return Objects.toStringHelper(this)
					.addValue(timestamp)
					.addValue(unitId)
					.addValue(monitoringKeyDefnId)
					.toString();
		}
	}
}
