/*
 * Persists one signal value and its timestamp per unit and signal name, keyed by the embedded PK
 * of unit id and signal name. The unit-id and signal-name accessors read and write the fields of
 * the entity's PK object directly, so they change that key in place. The two named queries load
 * all signals of a unit, or the signals of a unit whose names match a pattern, in ascending
 * timestamp order. Entities go into the Hibernate second-level cache with READ_WRITE concurrency.
 */
package de.seldelia.wwt.datamodel.rawsignal;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/** Entity for RAW signals
 * 
 */
@Entity
@Table(name = "raw_signal_cache")
@NamedQueries({
		// Only the unit-id query is marked cacheable. The pattern query binds ?2 to LIKE, so
		// callers pass any wildcard themselves (for example "temp%"), and they must look it up by
		// the exact name shown.
		@NamedQuery(name = "findSignalsByUnitId", query = "SELECT c FROM RawSignalCache c WHERE c.pk.unitId= ?1", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),
		@NamedQuery(name = "findSingalsByPrefix", query = "SELECT c FROM RawSignalCache c WHERE c.pk.unitId= ?1 AND c.pk.signalName LIKE ?2 ORDER BY c.signalTimestamp ASC")
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class RawSignalCache extends EntityBase implements Serializable {

	@Column(name = "SIGNAL_VALUE")
	private String signalValue;
	
	@Column(name = "SIGNAL_TIMESTAMP")
	private long signalTimestamp;
	
	// Starting with an empty PK lets setUnitId and setSignalName work on an instance built by the
	// no-argument constructor.
	@EmbeddedId
	private PK pk = new PK();
	
	public RawSignalCache() {}
	
	public RawSignalCache(long unitId, String signalName, String signalValue, long signalTimestamp) {
		this.signalValue = signalValue;
		this.signalTimestamp = signalTimestamp;
		this.pk = new PK(unitId, signalName);
	}
	
	/**
	 * @return Primary key instance
	 */
	public PK getPk() {
		return pk;
	}

	/**
	 * @param pk Primary key instance
	 */
	public void setPk(PK pk) {
		// The delegating accessors dereference pk, so the value passed here must not be null.
		this.pk = pk;
	}


	/**
	 * @return Signal name
	 */
	public String getSignalName() {
		return pk.signalName;
	}

	/**
	 * @param signalName Signal name
	 */
	public void setSignalName(String signalName) {
		this.pk.signalName = signalName;
	}

	/**
	 * @return Signal timestamp
	 */
	public long getSignalTimestamp() {
		return signalTimestamp;
	}

	/**
	 * @param signalTimestamp Signal timestamp
	 */
	public void setSignalTimestamp(long signalTimestamp) {
		this.signalTimestamp = signalTimestamp;
	}

	/**
	 * @return Signal value
	 */
	public String getSignalValue() {
		return signalValue;
	}

	/**
	 * @param signalValue Signal value
	 */
	public void setSignalValue(String signalValue) {
		this.signalValue = signalValue;
	}

	/**
	 * @return Unit ID
	 */
	public long getUnitId() {
		return pk.unitId;
	}

	/**
	 * @param unitId Unit ID
	 */
	public void setUnitId(long unitId) {
		this.pk.unitId = unitId;
	}
	
	
	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#getPrimaryKey()
	 */
	@Override
	public Object getPrimaryKey() {
		return pk;
	}

	/**
	 * @return String form of the primary key
	 */
	public String getName() {
		// Uses the Guava toStringHelper form of the key: unit 42 with signal "temp" gives "PK{42,
		// temp}".
		return getPrimaryKey().toString();
	}

	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#hashCode()
	 */
	@Override
	public int hashCode() {
		// Equality and hashing include the value and the timestamp as well as the key. Two rows
		// for the same unit and signal but with different values are therefore unequal. The hash
		// changes whenever the value is updated, which matters if the entity sits in a hash-based
		// set.
		return Objects.hashCode(signalValue, signalTimestamp, pk);
	}

	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RawSignalCache other = (RawSignalCache) obj;
		return Objects.equal(this.signalValue, other.signalValue) && Objects.equal(this.signalTimestamp, other.signalTimestamp) && Objects.equal(this.pk, other.pk);
	}

	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#toString()
	 */
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(signalValue)
				.addValue(signalTimestamp)
				.addValue(pk)
				.toString();
	}


	// This is the composite identifier. Two keys are equal only when both the unit id and the
	// signal name match, and the name comparison is null-tolerant through Objects.equal.
	@Embeddable
	public static class PK implements Serializable {

		@Column(name = "UNIT_ID")
		private long unitId;
		
		@Column(name = "SIGNAL_NAME")
		private String signalName;
		
		public PK() {}
		
		public PK(long unitId, String signalName) {
			this.unitId = unitId;
			this.signalName = signalName;
		}
		
		/**
		 * @return Unit ID
		 */
		public long getUnitId() {
			return unitId;
		}

		/**
		 * @param unitId Unit ID
		 */
		public void setUnitId(long unitId) {
			this.unitId = unitId;
		}
		
		/**
		 * @return Signal name
		 */
		public String getSignalName() {
			return signalName;
		}

		/**
		 * @param signalName Signal name
		 */
		public void setSignalName(String signalName) {
			this.signalName = signalName;
		}

		/**
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			return Objects.hashCode(unitId, signalName);
		}

		/**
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
			PK other = (PK) obj;
			return Objects.equal(unitId, other.unitId) && Objects.equal(signalName, other.signalName);
		}

		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return Objects.toStringHelper(this)
					.addValue(unitId)
					.addValue(signalName)
					.toString();
		}
	}
}
