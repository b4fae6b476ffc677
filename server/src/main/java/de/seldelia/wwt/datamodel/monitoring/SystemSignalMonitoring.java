/*
 * Maps one signal record of a monitoring group to the system_signals_value table, keyed by record
 * time and group definition id in the embedded PK. The entity's accessors for both delegate to
 * that PK, and equality, hashing and printing use only the PK. Named queries fetch records by
 * group, by time or by both, and count records per value state over a time window.
 */
package de.seldelia.wwt.datamodel.monitoring;

import com.google.common.base.Objects;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * 이 클라스는 자체신호모니터링테블에 쓰는것들을 관리한다.
 *
 */
@Entity
@Table(name = "system_signals_value")
@NamedQueries({
	// Unlike the value entities, findByPK binds the timestamp as ?1 and the group id as ?2.
	// findByMonitoringGroup returns the newest records first, and findOlderThan includes rows at
	// exactly the cutoff. countBySignalState uses the named parameters groupId, begin and end,
	// includes both range ends, and returns one list of state and count per state present, so
	// states without records in the window are absent.
	@NamedQuery(name = "systemSignalMonitoring.findByMonitoringGroupDefnId",
			query = "SELECT m FROM SystemSignalMonitoring m WHERE m.pk.monitoringGroupDefnId=?1"),
	@NamedQuery(name = "systemSignalMonitoring.findByTimestamp",
			query = "SELECT m FROM SystemSignalMonitoring m WHERE m.pk.timestamp=?1"),
	@NamedQuery(name = "systemSignalMonitoring.findByPK",
			query = "SELECT m FROM SystemSignalMonitoring m WHERE m.pk.timestamp=?1 and m.pk.monitoringGroupDefnId=?2"),
	@NamedQuery(name = "systemSignalMonitoring.findByMonitoringGroup",
			query = "SELECT m FROM SystemSignalMonitoring m WHERE m.pk.monitoringGroupDefnId=?1 ORDER BY m.pk.timestamp DESC"),
	@NamedQuery(name = "systemSignalMonitoring.findOlderThan",
			query = "SELECT m FROM SystemSignalMonitoring m WHERE m.pk.timestamp<=?1 and m.pk.monitoringGroupDefnId=?2"),
	@NamedQuery(name = "systemSignalMonitoring.countBySignalState",
            query = "SELECT new list (m.valueState, COUNT(*)) "
                    + "FROM SystemSignalMonitoring m "
                    + "WHERE m.pk.monitoringGroupDefnId = :groupId AND m.pk.timestamp BETWEEN :begin AND :end "
                    + "GROUP BY m.valueState")
})
public class SystemSignalMonitoring extends SignalMonitoringBase {
	// Created up front so the delegating setters work on a new entity before setPk is called.
	@EmbeddedId
	private PK pk = new PK();
	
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
	
	public int getMonitoringGroupDefnId() {
		return pk.getMonitoringGroupDefnId();
	}
	
	public void setMonitoringGroupDefnId(int monitoringGroupDefnId) {
		pk.setMonitoringGroupDefnId(monitoringGroupDefnId);
	}
	
	// Returns the embedded PK itself, so changes made to it change this record's identity.
	@Override
	public Object getPrimaryKey() {
		return pk;
	}

	// Based on the PK alone: two records for group 3 at time 100 are equal even if their states
	// differ.
	@Override
	public int hashCode() {
		return Objects.hashCode(pk);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SystemSignalMonitoring other = (SystemSignalMonitoring) obj;
		return Objects.equal(this.pk, other.pk);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(pk)
				.toString();
	}
	
	@Embeddable
	public static class PK implements Serializable {
		private static final long serialVersionUID = -165123415464231321L;

		@Column(name = "create_time", nullable = false)
		private long timestamp;
		
		@Column(name = "monitoring_group_defn_id", nullable = false)
		private int monitoringGroupDefnId;
		
		/**
		 * Copies both fields, so later setter calls on the source key do not affect the new one.
		 */
		public PK(PK pk)
		{
			this.timestamp = pk.timestamp;
			this.monitoringGroupDefnId = pk.monitoringGroupDefnId;	
		}
		
		public PK(long timestamp, int monitoringGroupDefnId) {
			this.timestamp = timestamp;
			this.monitoringGroupDefnId = monitoringGroupDefnId;
		}

		/**
		 * Leaves time and group id at 0; JPA needs a no-argument constructor to build the key when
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
		
		public int getMonitoringGroupDefnId() {
			return monitoringGroupDefnId;
		}

		public void setMonitoringGroupDefnId(int monitoringGroupDefnId) {
			this.monitoringGroupDefnId = monitoringGroupDefnId;
		}
		
		@Override
		public int hashCode() {
			return Objects.hashCode(timestamp, monitoringGroupDefnId);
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
					Objects.equal(this.monitoringGroupDefnId, other.monitoringGroupDefnId);
		}

		@Override
		public String toString() {
			return Objects.toStringHelper(this)
					.addValue(timestamp)
					.addValue(monitoringGroupDefnId)
					.toString();
		}
	}
}
