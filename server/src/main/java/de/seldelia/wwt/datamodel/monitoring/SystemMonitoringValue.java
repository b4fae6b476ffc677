/*
 * Maps one recorded value of a system monitoring key to the system_monitoring_value table,
 * identified by the pair of record time and key definition id held in the embedded PK. The
 * entity's timestamp and key accessors read and write through that PK, and equality, hashing and
 * the printed form depend on the PK alone. The key definition is also joined as a read-only
 * relation and loaded eagerly with each value. Named queries select rows by key, by time or by
 * both, and sum values per key over a time range.
 */
package de.seldelia.wwt.datamodel.monitoring;

import com.google.common.base.Objects;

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
 * 자체감시페람메터기록량을 관리하기 위한 클라스
 *
 */
@Entity
@Table(name = "system_monitoring_value")
@NamedQueries({
	// findByPK binds the key id as ?1 and the timestamp as ?2, the reverse of the field order in
	// PK. findOlderThan takes the cutoff first and includes rows at exactly that time. BETWEEN
	// includes both ends, so a range of 100 to 200 picks rows at 100 and at 200.
	// findLatestTimestampForMonitoringKey yields null when the key has no rows. findSummarized
	// returns one list of key id and summed value per key that has rows in the range, so a listed
	// key without rows is absent.
	@NamedQuery(name = "systemMonitoringValue.findByMonitoringKeyDefnId",
				query = "SELECT m FROM SystemMonitoringValue m WHERE m.pk.monitoringKeyDefnId=?1"),
	@NamedQuery(name = "systemMonitoringValue.findByTimestamp",
				query = "SELECT m FROM SystemMonitoringValue m WHERE m.pk.timestamp=?1"),
	@NamedQuery(name = "systemMonitoringValue.findByPK",
				query = "SELECT m FROM SystemMonitoringValue m WHERE m.pk.timestamp=?2 and m.pk.monitoringKeyDefnId=?1"),
	@NamedQuery(name = "systemMonitoringValue.findByMonitoringKey",// Monitoring키에 해당한 값들을 얻기
				query = "SELECT m FROM SystemMonitoringValue m WHERE m.pk.monitoringKeyDefnId=?1"),
	@NamedQuery(name = "systemMonitoringValue.findOlderThan",
				query = "SELECT m FROM SystemMonitoringValue m WHERE m.pk.timestamp<=?1 and m.pk.monitoringKeyDefnId=?2"),
	@NamedQuery(name = "systemMonitoringValue.findLatestTimestampForMonitoringKey",//마지막 Monitoring키기록시간을 얻기
				query = "SELECT MAX(m.pk.timestamp) FROM SystemMonitoringValue m WHERE m.pk.monitoringKeyDefnId=?1"),
	@NamedQuery(name = "systemMonitoringValue.findByMonitoringKeyForTimeperiode",//한개의 Monitoring키에 대한 시간구간에 해당한 값들얻기
				query = "SELECT m FROM SystemMonitoringValue m WHERE m.pk.monitoringKeyDefnId=?1 and m.pk.timestamp BETWEEN ?2 and ?3"),
	@NamedQuery(name = "systemMonitoringValue.findSummarized",//Monitoring키별 값의 합을 얻기
				query = "SELECT new list (m.pk.monitoringKeyDefnId, SUM(m.value)) "
						+ "FROM SystemMonitoringValue m "
						+ "WHERE m.pk.timestamp BETWEEN ?1 and ?2 AND m.pk.monitoringKeyDefnId IN(?3) "
						+ "GROUP BY m.pk.monitoringKeyDefnId"),
})
public class SystemMonitoringValue extends MonitoringValueBase {
	// Created up front so the delegating timestamp and key setters work on a new entity before
	// setPk is ever called.
	@EmbeddedId
	private PK pk = new PK();
	
	// Shares its column with pk.monitoringKeyDefnId but is neither inserted nor updated, so the
	// stored key comes only from the PK and setting this relation alone leaves it unchanged.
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
	
	public MonitoringKeyDefn getMonitoringKeyDefn() {
		return monitoringKeyDefn;
	}

	public void setMonitoringKeyDefn(MonitoringKeyDefn monitoringKeyDefn) {
		this.monitoringKeyDefn = monitoringKeyDefn;
	}	
	
	// Returns the embedded PK itself, so changes made to it change this entity's identity.
	@Override
	public Object getPrimaryKey() {
		return pk;
	}
	
	// Only the PK counts, so two instances with the same time and key are equal whatever their
	// values; changing the key through the setters while the entity sits in a hash-based
	// collection changes its hash.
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
		SystemMonitoringValue other = (SystemMonitoringValue) obj;
		return Objects.equal(this.pk, other.pk);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(pk)
				.toString();
	}
	
	
	/**
	 * 하나의 값에 대해서  PK 
	 *
	 */
	@Embeddable
	public static class PK implements Serializable {
		
		private static final long serialVersionUID = -165123415464231321L;

		@Column(name = "create_time", nullable = false)
		private long timestamp;
		
		@Column(name = "monitoring_key_defn_id", nullable = false)
		private int monitoringKeyDefnId;
		
		/**
		 * Copies both fields, so later setter calls on the source key do not affect the new one.
		 */
		public PK(PK pk)
		{
			this.timestamp = pk.timestamp;
			this.monitoringKeyDefnId = pk.monitoringKeyDefnId;	
		}
		
		public PK(long timestamp, int monitoringKeyDefnId) {
			this.timestamp = timestamp;
			this.monitoringKeyDefnId = monitoringKeyDefnId;
		}

		/**
		 * Leaves time and key id at 0; JPA needs a no-argument constructor to build the key when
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
		
		@Override
		public int hashCode() {
			return Objects.hashCode(timestamp, monitoringKeyDefnId);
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
					Objects.equal(this.monitoringKeyDefnId, other.monitoringKeyDefnId);
		}

		@Override
		public String toString() {
			return Objects.toStringHelper(this)
					.addValue(timestamp)
					.addValue(monitoringKeyDefnId)
					.toString();
		}
	}
}
