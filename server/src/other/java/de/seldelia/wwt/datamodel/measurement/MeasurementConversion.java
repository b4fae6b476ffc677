package de.seldelia.wwt.datamodel.measurement;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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

/**
 * This entity class defines a simple conversion for a certain value of a measurement type.<br>
 * Entity relations:
 * <ul>
 * <li>One measurement definition or type has n conversions</li>
 * </ul>
 */
@Entity
@Table(name = "measurement_conversion")
@EntityListeners(MeasurementListener.class)
public class MeasurementConversion extends EntityBase {

	private static final long serialVersionUID = 6878652822012315525L;

	/**
	 * Unique id numerical value which identifies single instances of {@link MeasurementConversion}.
	 */
	@Id
	@Column(name = "id")
	@Equals
	@ToString
	private int id; 

	/**
	 * The measurement definition which this conversion relates to.
	 */
	@Column(name = "measurement_defn_id", nullable = false)
	@Equals
	@ToString
	private int measurementDefinitionId;
	
	/**
	 * Measurement definition (see {@link MeasurementDefinition}) of the measurement object.
	 */
	@ManyToOne(targetEntity = MeasurementDefinition.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "measurement_defn_id", updatable = false, insertable = false)
	private MeasurementDefinition measurementDefinition;
	
	/**
	 * The original value which will be converted. 
	 */
	@Column(name = "raw_value", nullable = false)
	@Equals
	@ToString
	private double  rawValue;
	
	/**
	 * The converted value which will be calculated from the {@link #rawValue value} of the measurement type.
	 */
	@Column(name = "converted_value", nullable = false)
	@Equals
	@ToString
	private double convertedValue;
	
	/**
	 * Provides the name of this entity consisting of its numerical {@link #id}.
	 */
	public String getName() {
		// E.g. id 42 gives "42".
		return String.valueOf(id);
	}

	/**
	 * Provides the {@link #id} as primary key for linking this entity to another entity.
	 * 
	 * @return the id
	 */
	@Override
	public Object getPrimaryKey() {
		return id;
	}

	/**
	 * @return id The primary key of this class.
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		// id has no generator, so the caller must set it before the entity is persisted.
		this.id = id;
	}
	
	/**
	 * @return measurementDefinitionId The leading measurement type of this class.
	 */
	public int getMeasurementDefinitionId() {
		return measurementDefinitionId;
	}

	/**
	 * @param measurementDefinitionId the measurementDefinitionId to set
	 */
	public void setMeasurementDefinitionId(int measurementDefinitionId) {
		// This is the written measurement_defn_id column. The MeasurementDefinition object is a
		// read-only join and is not changed by this setter.
		this.measurementDefinitionId = measurementDefinitionId;
	}
	
	/**
	 * Returns the base value of the measurement.
	 * 
	 * @return {@link #rawValue}
	 */
	public double getRawValue() {
		return rawValue;
	}

	/**
	 * Sets a new {@link #rawValue value} base value for the measurement.
	 * 
	 * @param rawValue the new value for {@link #rawValue}.
	 */
	public void setRawValue(double rawValue) {
		this.rawValue = rawValue;
	}

	/**
	 * Returns the converted value of the measurement.
	 * 
	 * @return The converted {@link #convertedValue value} of the measurement.
	 */
	public double getConvertedValue() {
		return convertedValue;
	}

	/**
	 * Sets a measurement conversion for further converting the given measurement value received from the unit.
	 * 
	 * @param convertedValue the convertedValue of the measurement which will be shown after converting the original measurement value.
	 */
	public void setConvertedValue(double convertedValue) {
		this.convertedValue = convertedValue;
	}

	public MeasurementDefinition getMeasurementDefinition() {
		return measurementDefinition;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MeasurementConversion");
		builder.append(" (");
		builder.append("id = ").append(id);
		builder.append(", ");
		builder.append("measurementDefinitionId = ").append(measurementDefinitionId);
		builder.append(", ");
		builder.append("rawValue = ").append(rawValue);
		builder.append(", ");
		builder.append("convertedValue = ").append(convertedValue);
		builder.append(")");
		
		return builder.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires an exact class match. Only scalar columns are compared, not the joined
		// definition.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		MeasurementConversion other = (MeasurementConversion) obj;
		if (id != other.id) {
			return false;
		}
		if (measurementDefinitionId != other.measurementDefinitionId) {
			return false;
		}
		// Bit comparison makes NaN equal to NaN and keeps 0.0 apart from -0.0.
		if (Double.doubleToLongBits(rawValue) != Double.doubleToLongBits(other.rawValue)) {
			return false;
		}
		if (Double.doubleToLongBits(convertedValue) != Double.doubleToLongBits(other.convertedValue)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		result = prime * result + measurementDefinitionId;
		long temp;
		// Maps 0.0 and -0.0 to 0, then folds the 64 bits into 32. The two are unequal in equals,
		// but sharing a hash is allowed.
		temp = (rawValue == 0) ? 0l: Double.doubleToLongBits(rawValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = (convertedValue == 0) ? 0l: Double.doubleToLongBits(convertedValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

}
