/*
 * Maps one row of measurement_history, whose remaining columns come from MeasurementBase, onto the
 * IHistoryEntity contract: history id, begin time, unit id and definition id map onto its own id,
 * the base create time and two id columns. generateCache turns a saved record into its cache
 * counterpart, and deleting a history row also deletes that cache row.
 */
package de.seldelia.wwt.datamodel.measurement;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "measurement_history")
public class MeasurementHistory extends MeasurementBase implements IHistoryEntity<MeasurementHistory, MeasurementCache> {

	private static final long serialVersionUID = 5827839515214546683L;

	/**
	 * Hibernate's increment strategy fills this id when the row is saved; until then it is 0.
	 */
	@Id
	@Column(name = "id")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Equals
	@ToString
	private long id;

	@Column(name = "unit_id", nullable = false)
	private long unitId;

	@Column(name = "measurement_defn_id", nullable = false)
	private int measurementDefinitionId;
	
	/**
	 * Inverse side: MeasurementCache owns the link through its history field.
	 */
	@OneToOne(targetEntity = MeasurementCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "history")
	private MeasurementCache cache;

	// FOR CONSISTENT IMPLEMENTATION OF IHISTORYENTITY
	@Override
	public void finishHistory(MeasurementHistory obj) {
		// nothing to do in measurement
	}

	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		// no helper class for measurement history
		return null;
	}

	/**
	 * Copies this record's id in as the history id, so call it only after the id has been
	 * generated, or the cache gets 0.
	 */
	@Override
	public MeasurementCache generateCache() {
		MeasurementCache cache = new MeasurementCache(this);
		cache.setHistoryId(this.getHistoryId());
		return cache;
	}

	@Override
	public long getHistoryId() {
		return id;
	}

	@Override
	public void setHistoryId(long historyId) {
		this.id = historyId;
	}

	/**
	 * Begin time is the create time kept by MeasurementBase, so both setters change one value.
	 */
	@Override
	public long getBeginTime() {
		return getCreateTime();
	}

	@Override
	public void setBeginTime(long timestamp) {
		setCreateTime(timestamp);
	}
	
	public long getId() {
		return id;
	}

	@Override
	public long getUnitId() {
		return unitId;
	}

	@Override
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	@Override
	public int getMeasurementDefinitionId() {
		return measurementDefinitionId;
	}

	@Override
	public void setMeasurementDefinitionId(int measurementDefinitionId) {
		this.measurementDefinitionId = measurementDefinitionId;
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MeasurementHistory");
		builder.append(" (");
		builder.append("id = ");
		builder.append(this.id);
		
		builder.append(" (");
		builder.append(super.toString());
		builder.append(")");
		
		builder.append(")");

		return builder.toString();
	}

	/**
	 * Base-class fields must match first, then the exact class and the id; two unsaved records
	 * with equal base fields both have id 0 and compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		MeasurementHistory other = (MeasurementHistory) obj;
		if (this.id != other.id) {
			return false;
		}
		return true;
	}

	/**
	 * Folds the 64-bit id into 32 bits by XOR of its halves; for id 5 this adds 5 to 31 times the
	 * base hash.
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int hashCode = super.hashCode();
		hashCode = prime * hashCode + (int) (this.id ^ (this.id >>> 32));

		return hashCode;
	}
}
