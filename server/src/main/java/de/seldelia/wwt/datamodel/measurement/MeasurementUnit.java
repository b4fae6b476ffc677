/*
 * Maps a measurement unit to the measurement_unit table, with its name, description, format
 * pattern and the id of the measurement type it belongs to. Every column field carries
 * AuditRelevant. The type itself is reached through a lazy association that reads the same column,
 * so the link is changed by setting measurementTypeId. Equality, hash code and text form use the
 * five column fields and not the association.
 */
package de.seldelia.wwt.datamodel.measurement;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Unit of a measurement type (e.g. degrees Celsius) with the pattern its values are formatted with.
 */
@Entity
@Table(name = "measurement_unit")
@NamedQueries({
	// This query has no ORDER BY, so the order of the result is whatever the database returns.
	@NamedQuery(name = "measurementUnit.findAll", query = "SELECT m FROM MeasurementUnit m") })
public class MeasurementUnit extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// An unsaved unit has id 0 until the increment generator assigns one above the highest stored
	// ID on persist.
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "id")
	@AuditRelevant
	private int id;

	@AuditRelevant
	@Column(name = "name")
	private String name;

	@AuditRelevant
	@Column(name = "description")
	private String description;

	@AuditRelevant
	@Column(name = "format_pattern")
	private String formatPattern;

	// A primitive int, so a unit built without setMeasurementTypeId holds 0 and is saved with
	// measurement_type_id 0.
	@AuditRelevant
	@Column(name = "measurement_type_id")
	private int measurementTypeId;

	// Owner of MeasurementType.measurementUnits; reads the column measurementTypeId writes.
	@ManyToOne(targetEntity = MeasurementType.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "measurement_type_id", updatable = false, insertable = false)
	private MeasurementType measurementType;

	public MeasurementUnit() {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFormatPattern() {
		return formatPattern;
	}

	public void setFormatPattern(String formatPattern) {
		this.formatPattern = formatPattern;
	}

	public int getMeasurementTypeId() {
		return measurementTypeId;
	}

	public void setMeasurementTypeId(int measurementTypeId) {
		this.measurementTypeId = measurementTypeId;
	}

	// Returns the lazily loaded type, which reflects the stored measurement_type_id rather than
	// any value set since the entity was loaded.
	public MeasurementType getMeasurementType() {
		return measurementType;
	}

	// Changing any of these five fields while the unit is a key in a hash-based collection means
	// it is no longer found there.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, description, formatPattern, measurementTypeId);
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
		final MeasurementUnit other = (MeasurementUnit) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.description, other.description)
			&& Objects.equal(this.formatPattern, other.formatPattern)
			&& Objects.equal(this.measurementTypeId, other.measurementTypeId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.description)
			.addValue(this.formatPattern)
			.addValue(this.measurementTypeId)
			.toString();
	}
}
