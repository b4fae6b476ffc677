/*
 * Keeps one row per unit and measurement definition, keyed by the embedded PK. Each row copies a
 * measurement's shared data and points to the MeasurementHistory row it came from through
 * historyId. The copy constructor builds an entry from any MeasurementBase, taking the unit and
 * definition ids into the key. The begin-time accessors map onto the create time. Equality,
 * hashing and printing use only the key and historyId, so the copied data does not affect them.
 */
package de.seldelia.wwt.datamodel.measurement;

import com.google.common.base.Objects;

import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

//@formatter:off
@Entity
@Table(name = "measurement_cache")
@NamedQueries({
	// Because unit and definition together form the key, findByUnitIdAndMeasurementDefinition
	// matches at most one row.
	@NamedQuery(
			name = "measurementCache.findByUnitIdAndMeasurementDefinition", 
			query = "SELECT m FROM MeasurementCache m WHERE m.pk.unitId=?1 and m.pk.measurementDefinitionId=?2"
			),
	@NamedQuery(
			name = "measurementCache.findAll", 
			query = "SELECT m FROM MeasurementCache m"
			),
})
//@formatter:on
public class MeasurementCache extends MeasurementBase implements ICacheEntity<MeasurementHistory> {
	private static final long serialVersionUID = 2071994267795772811L;

	// Initialized eagerly so the id setters work on a new instance. Passing null to setPk makes
	// every key accessor throw a NullPointerException.
	@EmbeddedId
	private PK pk = new PK();

	// The writable history_id column. The history association below reads the same column, so link
	// a history row by setting this id.
	@Column(
			name = "history_id",
			nullable = false)
	private long historyId;

	@OneToOne(
			targetEntity = MeasurementHistory.class, 
			fetch = FetchType.LAZY,
			optional = false)
	@JoinColumn(
			name = "history_id", 
			updatable = false,
			insertable = false)
	private MeasurementHistory history;

	public MeasurementCache() {
	}

	/**
	 * Copy constructor.
	 * 
	 * @param measurementBase
	 */
	public MeasurementCache(final MeasurementBase measurementBase) {
		// super copies the shared columns. The key is then filled from the source's abstract
		// getters, for example unit 7 and definition 3 give PK(7, 3).
		super(measurementBase);
		this.pk.unitId = measurementBase.getUnitId();
		this.pk.measurementDefinitionId = measurementBase.getMeasurementDefinitionId();
	}

	// The cache's begin time is the measurement's create time, so setBeginTime overwrites
	// createTime.
	@Override
	public long getBeginTime() {
		return getCreateTime();
	}

	@Override
	public void setBeginTime(final long timestamp) {
		setCreateTime(timestamp);
	}

	@Override
	public Object getPrimaryKey() {
		return pk;
	}

	public PK getPk() {
		return pk;
	}

	public void setPk(final PK pk) {
		this.pk = pk;
	}

	@Override
	public int getMeasurementDefinitionId() {
		return pk.getMeasurementDefinitionId();
	}

	@Override
	public long getUnitId() {
		return pk.getUnitId();
	}

	// Delegates to PK.setMeasurementTypeId, which assigns measurementDefinitionId despite its
	// name.
	@Override
	public void setMeasurementDefinitionId(final int measurementTypeId) {
		pk.setMeasurementTypeId(measurementTypeId);
	}

	@Override
	public void setUnitId(final long unitId) {
		pk.setUnitId(unitId);
	}

	@Override
	public long getHistoryId() {
		return historyId;
	}

	@Override
	public void setHistoryId(final long historyId) {
		this.historyId = historyId;
	}

	@Override
	public MeasurementHistory getHistory() {
		return history;
	}

	/**
	 * This entity only concerns the cache of its parent.
	 */
	@Override
	public int hashCode() {
		// Overrides the base hash so only the key and historyId count. Two entries for the same
		// unit, definition and history row are equal even if their values differ.
		return Objects.hashCode(pk, historyId);
	}

	/**
	 * This entity only concerns the cache of its parent.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		MeasurementCache other = (MeasurementCache) obj;
		// field comparison
		// other.pk as we do not need to compare other members
		return Objects.equal(this.pk, other.pk)
				&& Objects.equal(this.historyId, other.historyId);
	}

	/**
	 * This entity only concerns the cache of its parent.
	 */
	@Override
	public String toString() {
		// Prints only the key and historyId. No lazy association is loaded.
		return Objects.toStringHelper(this)
				.addValue(this.pk)
				.addValue(this.historyId)
				.toString();
	}

	/**
	 * {@link Embeddable} primary key class.
	 */
	@Embeddable
	public static class PK implements Serializable {
		private static final long serialVersionUID = -4444291585403585751L;

		/**
		 * These writable key columns are the same unit_id and measurement_defn_id that
		 * MeasurementBase joins read-only, so this is where those values are stored.
		 */
		@Column(
				name = "unit_id",
				nullable = false)
		private long unitId;

		@Column(
				name = "measurement_defn_id",
				nullable = false)
		private int measurementDefinitionId;

		/**
		 * Copies both fields, so changes to the new key do not affect the source key.
		 */
		public PK(final PK pk) {
			this.unitId = pk.unitId;
			this.measurementDefinitionId = pk.measurementDefinitionId;
		}

		/**
		 * Builds a key directly, for example PK(7L, 3) for unit 7 and definition 3.
		 */
		public PK(final long unitId, final int measurementDefinitionId) {
			this.unitId = unitId;
			this.measurementDefinitionId = measurementDefinitionId;
		}

		/**
		 * JPA needs this no-argument constructor for the embedded key.
		 */
		public PK() {
		}

		public long getUnitId() {
			return unitId;
		}

		public void setUnitId(final long unitId) {
			this.unitId = unitId;
		}

		public int getMeasurementDefinitionId() {
			return measurementDefinitionId;
		}

		public void setMeasurementTypeId(final int measurementDefinitionId) {
			this.measurementDefinitionId = measurementDefinitionId;
		}

		/**
		 * Consistent with equals. Both use measurementDefinitionId and unitId.
		 */
		@Override
		public int hashCode() {
			return Objects.hashCode(
					measurementDefinitionId,
					unitId);
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			PK other = (PK) obj;
			// field comparison
			return Objects.equal(this.measurementDefinitionId, other.measurementDefinitionId)
					&& Objects.equal(this.unitId, other.unitId);
		}

		@Override
		public String toString() {
			return Objects.toStringHelper(this)
					.addValue(this.measurementDefinitionId)
					.addValue(this.unitId)
					.toString();
		}
	}
}
