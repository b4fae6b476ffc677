/*
 * Maps one named numeric range of a measurement definition to the measurement_range table. The
 * definition is stored through measurementDefinitionId, while the lazily loaded
 * measurementDefinition object only reads that same column. Equality, hash code and text form use
 * the id, name, both bounds and the definition id.
 */
package de.seldelia.wwt.datamodel.measurement;

import com.google.common.base.Objects;
import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A named value range [rangeBegin, rangeEnd] of a measurement definition.
 */
@Entity
@Table(name = "measurement_range")
public class MeasurementRange extends EntityBase {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain int, so an unsaved range has id 0 until the increment generator sets it on persist.
	 */
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "id")
	private int id;

	@Column(name = "name")
	private String name;

	@Column(name = "range_begin")
	private double rangeBegin;

	@Column(name = "range_end")
	private double rangeEnd;

	/**
	 * This is the only field that writes measurement_defn_id. To move a range to another
	 * definition, set this id, because the association below is neither insertable nor updatable.
	 */
	@Column(name = "measurement_defn_id")
	private int measurementDefinitionId;

	/**
	 * Read-only view of the definition. Calling setMeasurementDefinitionId does not refresh it, so
	 * it keeps showing the definition it was loaded with until the entity is loaded again.
	 */
	@ManyToOne(targetEntity = MeasurementDefinition.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "measurement_defn_id", updatable = false, insertable = false)
	private MeasurementDefinition measurementDefinition;

	public MeasurementRange() {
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

	public double getRangeBegin() {
		return rangeBegin;
	}

	public void setRangeBegin(double rangeBegin) {
		this.rangeBegin = rangeBegin;
	}

	public double getRangeEnd() {
		return rangeEnd;
	}

	public void setRangeEnd(double rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	public int getMeasurementDefinitionId() {
		return measurementDefinitionId;
	}

	public void setMeasurementDefinitionId(int measurementDefinitionId) {
		this.measurementDefinitionId = measurementDefinitionId;
	}

	public MeasurementDefinition getMeasurementDefinition() {
		return measurementDefinition;
	}

	/**
	 * The double bounds are boxed to Double here and in equals, so Double.equals applies: 0.0 and
	 * -0.0 count as different, and two NaN bounds count as equal.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, rangeBegin, rangeEnd, measurementDefinitionId);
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
		final MeasurementRange other = (MeasurementRange) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.rangeBegin, other.rangeBegin)
			&& Objects.equal(this.rangeEnd, other.rangeEnd)
			&& Objects.equal(this.measurementDefinitionId, other.measurementDefinitionId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.rangeBegin)
			.addValue(this.rangeEnd)
			.addValue(this.measurementDefinitionId)
			.toString();
	}
}
