package de.seldelia.wwt.datamodel.measurement;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.string.StringUtil;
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

/**
 * This entity class holds one cached measurement per unit and measurement definition, linked to its
 * {@link MeasurementHistory history} entry.
 */
@Entity
@Table(name = "measurement_cache")
@NamedQueries({
		// Parameters are the unit id, then the measurement definition id. The pair is the primary
		// key, so this yields at most one row.
		@NamedQuery(
				name = "measurementCache.findByUnitIdAndMeasurementDefinition", 
				query = "SELECT m FROM MeasurementCache m WHERE m.pk.unitId=?1 and m.pk.measurementDefinitionId=?2"
				),
		@NamedQuery(
				name = "measurementCache.findAll", 
				query = "SELECT m FROM MeasurementCache m"
				)
})
public class MeasurementCache extends MeasurementBase implements ICacheEntity<MeasurementHistory> {

	private static final long serialVersionUID = 2071994267795772811L;

	// Created eagerly so that the id getters and setters below work on a fresh instance before
	// setPk is called.
	@EmbeddedId
	@Equals
	@ToString
	private PK pk = new PK();

	/**
	 * The id of the history relation to this relation.
	 */
	@Equals
	@Column(name = "history_id", nullable = false)
	@ToString
	private long historyId;

	/**
	 * The related history object.
	 */
	@OneToOne(targetEntity = MeasurementHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "history_id", updatable = false, insertable = false)
	private MeasurementHistory history;

	/**
	 * An empty constructor is needed, because of hibernate
	 */
	public MeasurementCache() {
	}

	/**
	 * Constructs the cache object from the given history object.
	 * 
	 * @param measurementBase the source object to copy from it.
	 */
	public MeasurementCache(MeasurementBase measurementBase) {
		// super copies the shared fields first. The key then comes from the source's own getUnitId
		// and getMeasurementDefinitionId. historyId is not copied and stays 0 until setHistoryId
		// is called.
		super(measurementBase);
		
		pk.unitId = measurementBase.getUnitId();
		pk.measurementDefinitionId = measurementBase.getMeasurementDefinitionId();
	}

	/**
	 * Returns the creation timestamp.
	 */
	@Override
	public long getBeginTime() {
		// Maps the ICacheEntity begin time onto createTime, so both names read and write the same
		// column.
		return getCreateTime();
	}

	/**
	 * Sets the creation timestamp.
	 */
	@Override
	public void setBeginTime(long timestamp) {
		setCreateTime(timestamp);
	}

	/**
	 * The primary key in this entity is the PK class.
	 */
	@Override
	public Object getPrimaryKey() {
		return pk;
	}
	
	public PK getPk() {
		return pk;
	}
	public void setPk(PK pk) {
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
	@Override
	public void setMeasurementDefinitionId(int measurementTypeId) {
		// setMeasurementTypeId is the PK setter for measurementDefinitionId.
		pk.setMeasurementTypeId(measurementTypeId);
	}
	@Override
	public void setUnitId(long unitId) {
		pk.setUnitId(unitId);
	}
	
	@Override
	public long getHistoryId() {
		return historyId;
	}
	// Only this id is written to history_id. The history object is a read-only join on that
	// column.
	@Override
	public void setHistoryId(long historyId) {
		this.historyId = historyId;
	}

	@Override
	public MeasurementHistory getHistory() {
		return history;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MeasurementCache");
		builder.append(" (");
		builder.append("pk = ").append((pk == null) ? "[null]" : pk.toString());
		builder.append(", ");
		builder.append("historyId = ").append(historyId);
		builder.append(" (");
		builder.append(super.toString());
		builder.append(")");
		builder.append(")");
		
		return builder.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// super.equals already rejects other classes, so the cast below cannot fail.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		MeasurementCache other = (MeasurementCache) obj;
		if (pk == null) {
			if (other.pk != null) {
				return false;
			}
		} else if (!pk.equals(other.pk)) {
			return false;
		}
		if (historyId != other.historyId) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the base hash, so the fields compared in super.equals also feed this hash.
		int result = super.hashCode();
		result = prime * result + ((pk == null) ? 0 : pk.hashCode());
		result = prime * result + (int) (historyId ^ (historyId >>> 32));
		return result;
	}

	/**
	 * A primary key class for measurements which have a composed primary key with measurement type id as a reference to the used type and a unit id
	 * as a reference to the unit.<br>
	 * Hibernate needs for a composed primary key an own class.
	 */
	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = -4444291585403585751L;

		/**
		 * A reference for the entity unit the measurement type is connected to.
		 */
		@Column(name = "unit_id", nullable = false)
		private long unitId;

		/**
		 * A reference for the entity measurement definition (see {@link MeasurementDefinition}) the measurement object is
		 * connected to.
		 */
		@Column(name = "measurement_defn_id", nullable = false)
		private int measurementDefinitionId;

		/**
		 * The copy constructor
		 * 
		 * @param pk the source object.
		 */
		public PK(final MeasurementCache.PK pk) {
			unitId = pk.unitId;
			measurementDefinitionId = pk.measurementDefinitionId;
		}

		/**
		 * The preferred constructor.
		 * 
		 * @param unitId The given unit id for the first part of the composed primary key.
		 * @param measurementDefninitionId The given type of measurement id for the second part of the composed primary key.
		 */
		public PK(final long unitId, final int measurementDefninitionId) {
			this.unitId = unitId;
			measurementDefinitionId = measurementDefninitionId;
		}

		/**
		 * An empty constructor is needed, because of embeddable annotation.
		 */
		public PK() {
		}

		/**
		 * Returns a value for the first part of the composed primary key.
		 * 
		 * @return The unit id of the composed primary key.
		 */
		public long getUnitId() {
			return this.unitId;
		}

		/**
		 * Sets a value for the first part of the composed primary key.
		 * 
		 * @param unitId The unit id of the composed primary key.
		 */
		public void setUnitId(long unitId) {
			this.unitId = unitId;
		}

		/**
		 * Returns a value for the second part of the composed primary key.
		 * 
		 * @return The measurement type id of the composed primary key.
		 */
		public int getMeasurementDefinitionId() {
			return this.measurementDefinitionId;
		}

		/**
		 * Sets a value for the second part of the composed primary key.
		 * 
		 * @param measurementDefinitionId The measurement type id of the composed primary key.
		 */
		public void setMeasurementTypeId(int measurementDefinitionId) {
			this.measurementDefinitionId = measurementDefinitionId;
		}

		/**
		 * Returns all property of this instance as String.
		 * 
		 * @return All properties and their values of this instance.
		 */
		@Override
		public String toString() {
			// E.g. unit 17 and definition 3 give "PK (measurementTypeId = 3; unitId = 17)".
			return StringUtil.appendStrings(new String[] { this.getClass().getSimpleName(), " (measurementTypeId = ",
					String.valueOf(measurementDefinitionId), "; ", "unitId = ", String.valueOf(unitId), ")" });
		}

		@Override
		public int hashCode() {
			// Folds the 64-bit unitId into 32 bits. E.g. 4294967301 (2^32 + 5) gives 4 before the
			// definition part is mixed in.
			return (int) (unitId ^ (unitId >>> 32))
					^ (measurementDefinitionId ^ (measurementDefinitionId >>> 32));
		}

		@Override
		public boolean equals(final Object o) {
			if (o == this) {
				return true;
			}
			// Uses instanceof, unlike the entity equals methods, so a PK subclass matches when
			// both ids agree.
			if (!(o instanceof PK)) {
				return false;
			}

			final PK other = (PK) o;
			return unitId == other.unitId && measurementDefinitionId == other.measurementDefinitionId;
		}
	}

}
