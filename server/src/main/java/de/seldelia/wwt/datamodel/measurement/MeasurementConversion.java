/*
 * Stores one pair of raw value and converted value for a measurement definition, as a lookup row
 * in measurement_conversion. The id has no generator, so callers must assign it before persisting.
 * The definition is written through measurementDefinitionId and read back through a read-only lazy
 * association on the same column. MeasurementListener is registered as an entity listener for its
 * lifecycle callbacks.
 */
package de.seldelia.wwt.datamodel.measurement;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.logic.ejb.entityListener.MeasurementListener;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

//@formatter:off
@Entity
@Table(name = "measurement_conversion")
@EntityListeners(value={MeasurementListener.class})
//@formatter:on
public class MeasurementConversion extends EntityBase {
	private static final long serialVersionUID = 6878652822012315525L;

	// Assigned by the caller. As a primitive int it is 0 until set, so unset ids on two instances
	// collide.
	@Id
	@Column(name = "id")
	private int id;

	// The writable side of measurement_defn_id. The association below is read-only over the same
	// column.
	@Column(name = "measurement_defn_id", nullable = false)
	private int measurementDefinitionId;

	@ManyToOne(targetEntity = MeasurementDefinition.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "measurement_defn_id", updatable = false, insertable = false)
	private MeasurementDefinition measurementDefinition;

	@Column(name = "raw_value", nullable = false)
	private double rawValue;

	@Column(name = "converted_value", nullable = false)
	private double convertedValue;

	// The decimal form of the id, for example id 42 gives "42".
	public String getName() {
		return String.valueOf(this.id);
	}

	@Override
	public Object getPrimaryKey() {
		return this.id;
	}

	public int getId() {
		return id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public int getMeasurementDefinitionId() {
		return measurementDefinitionId;
	}

	public void setMeasurementDefinitionId(final int measurementDefinitionId) {
		this.measurementDefinitionId = measurementDefinitionId;
	}

	public double getRawValue() {
		return rawValue;
	}

	public void setRawValue(final double rawValue) {
		this.rawValue = rawValue;
	}

	public double getConvertedValue() {
		return convertedValue;
	}

	public void setConvertedValue(final double convertedValue) {
		this.convertedValue = convertedValue;
	}

	public MeasurementDefinition getMeasurementDefinition() {
		return measurementDefinition;
	}

	// Covers every column. The doubles are hashed boxed, so 0.0 and -0.0 hash differently.
	@Override
	public int hashCode() {
		return Objects.hashCode(
				id,
				measurementDefinitionId,
				rawValue,
				convertedValue);
	}

	// Compares the doubles as boxed Doubles, so NaN equals NaN while 0.0 and -0.0 are unequal.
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
		MeasurementConversion other = (MeasurementConversion) obj;
		// field comparison
		return Objects.equal(this.id, other.id)
				&& Objects.equal(this.measurementDefinitionId, other.measurementDefinitionId)
				&& Objects.equal(this.rawValue, other.rawValue)
				&& Objects.equal(this.convertedValue, other.convertedValue);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(this.id)
				.addValue(this.measurementDefinitionId)
				.addValue(this.rawValue)
				.addValue(this.convertedValue)
				.toString();
	}
}
