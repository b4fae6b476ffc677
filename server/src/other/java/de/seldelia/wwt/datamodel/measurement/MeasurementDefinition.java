/*
 * Maps one row of the measurement_defn table: the scalar settings of a measurement (name, bounds,
 * format pattern, conversion script, unit id, cache flag) plus links to its unit and to dependent
 * range, conversion, cache, history and interval rows. The unit is loaded through a read-only join
 * on the same column as measurementUnitId, so setMeasurementUnitId writes the link, while
 * getMeasurementUnit, getMeasurementType and the fallback in getCustomFormatPattern read the
 * loaded unit. Equality, hashing, toString and the copy constructor all use the scalar columns
 * alone.
 */
package de.seldelia.wwt.datamodel.measurement;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.logic.ejb.entityListener.MeasurementListener;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;

/**
 * This entity holds a measurement definition.
 * The database table is 'measurement_defn'.
 */
@Entity
@Table(name = "measurement_defn")
@NamedQueries({
		// findByMeasurementType takes the type id as positional parameter 1 and filters through
		// the joined unit, so a definition matches when its unit's measurementTypeId equals that
		// value.
		@NamedQuery(name = "measurementDefinition.findAll", query = "SELECT m FROM MeasurementDefinition m"),
		@NamedQuery(name = "measurementDefinition.findByMeasurementType", query = "SELECT m FROM MeasurementDefinition m WHERE m.measurementUnit.measurementTypeId=?1"),
})
@EntityListeners(MeasurementListener.class)
public class MeasurementDefinition extends EntityBase {

	private static final long serialVersionUID = -7559727001960808348L;

	// No generator is declared, so the id must be set with setId before the entity is persisted.
	@Id
	@Column(name = "id")
	@Equals
	@ToString
	private int id;

	@Column(name = "name", length = 255, nullable = false)
	@Equals
	@ToString
	private String name;

	@Column(name = "description", length = 255)
	@Equals
	@ToString
	private String description;

	// Optional bound; null means none is stored, and equals and hashCode keep null distinct from
	// every number.
	@Column(name = "min_value")
	@Equals
	@ToString
	private Float minValue;

	@Column(name = "max_value")
	@Equals
	@ToString
	private Float maxValue;

	/*
	 * if this is not null, then it is used for formating. (Normally the default
	 * format pattern from the related MeasurementUnit is used)
	 */
	@Column(name = "custom_format_pattern", length = 50)
	@Equals
	@ToString
	private String customFormatPattern;

	// Stored as a large object column; the script text is copied, compared and printed like the
	// other scalar fields.
	@Lob
	@Column(name = "conversion_script", length = 65535)
	@Equals
	@ToString
	private String conversionScript;

	
	// Writable side of the unit link: measurementUnit joins on this same column with insert and
	// update turned off, so changing the unit means changing this id, and setMeasurementUnitId
	// does not touch the measurementUnit field.
	@Column(name = "measurement_unit_id", nullable = false)
	@Equals
	@ToString
	private int measurementUnitId;

	@Column(name="cache_only")
	@Equals
	@ToString
	private boolean cacheOnly;

	/********************************************************
	 * ONE TO MANY MAPPINGS
	 ********************************************************/	
	
	public MeasurementDefinition() {}
	
	/**
	 * Creates a copy of the given MeasurementDefinition without its relations.
	 */
	public MeasurementDefinition(MeasurementDefinition md){
		// The copy gets fresh empty relation lists from the field initializers and a null
		// measurementUnit, so getMeasurementType on it throws NullPointerException; only the
		// scalar columns below come from md, which must not be null.
		this();
		this.id=md.id;
		this.name=md.name;
		this.description=md.description;
		this.minValue=md.minValue;
		this.maxValue=md.maxValue;
		this.customFormatPattern=md.customFormatPattern;
		this.conversionScript=md.conversionScript;
		this.measurementUnitId=md.measurementUnitId;
		this.cacheOnly=md.cacheOnly;
	}
	
	// Ranges load together with the definition. This list and the next three cascade removal only:
	// deleting a definition deletes its ranges, conversions, cache and history rows, but new
	// children have to be persisted on their own.
	@OneToMany(targetEntity = MeasurementRange.class, mappedBy = "measurementDefinition", cascade = CascadeType.REMOVE, fetch = FetchType.EAGER)
	private List<MeasurementRange> measurementRanges = new ArrayList<MeasurementRange>();

	// Lazy lists are filled on first access, which needs the persistence session that loaded the
	// definition to still be open.
	@OneToMany(targetEntity = MeasurementConversion.class, mappedBy = "measurementDefinition", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	private List<MeasurementConversion> measurementConversions = new ArrayList<MeasurementConversion>();
		
	@OneToMany(targetEntity = MeasurementCache.class, mappedBy = "measurementDefinition", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	private List<MeasurementCache> measurementCache = new ArrayList<MeasurementCache>();

	@OneToMany(targetEntity = MeasurementHistory.class, mappedBy = "measurementDefinition", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	private List<MeasurementHistory> measurementHistory = new ArrayList<MeasurementHistory>();

	// Uses Hibernate cascading instead: every operation on the definition passes to its interval
	// definitions, and an interval definition removed from this list is deleted as an orphan.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "measurementDefn", targetEntity = MeasurementIntervalDefn.class)
	@Cascade(value = { org.hibernate.annotations.CascadeType.ALL, org.hibernate.annotations.CascadeType.DELETE_ORPHAN, })
	private List<MeasurementIntervalDefn> measurementIntervalDefns = new ArrayList<MeasurementIntervalDefn>();


	/********************************************************
	 * MANY TO ONE MAPPINGS
	 ********************************************************/

	@ManyToOne(targetEntity = MeasurementUnit.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "measurement_unit_id", updatable = false, insertable = false)
	private MeasurementUnit measurementUnit;

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Float getMinValue() {
		return minValue;
	}

	public void setMinValue(Float minValue) {
		this.minValue = minValue;
	}

	public Float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Float maxValue) {
		this.maxValue = maxValue;
	}

	// A non-null result does not mean a custom pattern is stored; passing this result to
	// setCustomFormatPattern would fix the unit's current pattern as the custom one.
	public String getCustomFormatPattern() {
		// Use customFormatPattern if not null 
		if (customFormatPattern != null)
			return customFormatPattern;
		// else return default pattern from the corresponding measurement unit
		else if (measurementUnit != null)
			return measurementUnit.getFormatPattern();
		// or return null
		else
			return null;
	}

	
	public void setCustomFormatPattern(String customFormatPattern) {
		this.customFormatPattern = customFormatPattern;
	}

	public String getConversionScript() {
		return conversionScript;
	}

	public void setConversionScript(String conversionScript) {
		this.conversionScript = conversionScript;
	}

	public int getMeasurementUnitId() {
		return measurementUnitId;
	}

	public void setMeasurementUnitId(int measurementUnitId) {
		this.measurementUnitId = measurementUnitId;
	}

	public boolean isCacheOnly() {
		return cacheOnly;
	}

	public void setCacheOnly(boolean cacheOnly) {
		this.cacheOnly = cacheOnly;
	}

	// Null on objects built with new or the copy constructor, since only loading from the database
	// fills it.
	public MeasurementUnit getMeasurementUnit() {
		return measurementUnit;
	}

	public List<MeasurementRange> getMeasurementRanges() {
		return measurementRanges;
	}

	public List<MeasurementConversion> getMeasurementConversions() {
		return measurementConversions;
	}

	// Precondition: measurementUnit must be loaded, otherwise this throws NullPointerException.
	public MeasurementType getMeasurementType() {
		return measurementUnit.getMeasurementType();
	}

	public List<MeasurementCache> getMeasurementCache() {
		return measurementCache;
	}

	public void setMeasurementCache(List<MeasurementCache> measurementCache) {
		this.measurementCache = measurementCache;
	}

	public List<MeasurementHistory> getMeasurementHistory() {
		return measurementHistory;
	}

	public void setMeasurementHistory(List<MeasurementHistory> measurementHistory) {
		this.measurementHistory = measurementHistory;
	}

	public void setMeasurementIntervalDefns(List<MeasurementIntervalDefn> measurementIntervalDefns) {
		this.measurementIntervalDefns = measurementIntervalDefns;
	}

	public List<MeasurementIntervalDefn> getMeasurementIntervalDefns() {
		return measurementIntervalDefns;
	}

	// Prints the scalar fields in declaration order with null shown as [null]; relations and the
	// unit are left out, so printing never loads lazy lists.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MeasurementDefinition");
		builder.append(" (");
		builder.append("id = ");
		builder.append(this.id);
		builder.append(", ");
		builder.append("name = ");
		builder.append(this.name == null ? "[null]" : this.name.toString());
		builder.append(", ");
		builder.append("description = ");
		builder.append(this.description == null ? "[null]" : this.description.toString());
		builder.append(", ");
		builder.append("minValue = ");
		builder.append(this.minValue == null ? "[null]" : this.minValue.toString());
		builder.append(", ");
		builder.append("maxValue = ");
		builder.append(this.maxValue == null ? "[null]" : this.maxValue.toString());
		builder.append(", ");
		builder.append("customFormatPattern = ");
		builder.append(this.customFormatPattern == null ? "[null]" : this.customFormatPattern.toString());
		builder.append(", ");
		builder.append("conversionScript = ");
		builder.append(this.conversionScript == null ? "[null]" : this.conversionScript.toString());
		builder.append(", ");
		builder.append("measurementUnitId = ");
		builder.append(this.measurementUnitId);
		builder.append(", ");
		builder.append("cacheOnly = ");
		builder.append(this.cacheOnly);
		builder.append(")");
		return builder.toString();
	}

	// Equal only when every scalar column matches, with null equal to null; relation lists and the
	// loaded unit are ignored.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing getClass rather than using instanceof means an instance of a subclass never
		// equals a plain MeasurementDefinition.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		MeasurementDefinition other = (MeasurementDefinition) obj;
		if (this.id != other.id) {
			return false;
		}
		if (this.name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!this.name.equals(other.name)) {
			return false;
		}
		if (this.description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!this.description.equals(other.description)) {
			return false;
		}
		if (this.minValue == null) {
			if (other.minValue != null) {
				return false;
			}
		} else if (!this.minValue.equals(other.minValue)) {
			return false;
		}
		if (this.maxValue == null) {
			if (other.maxValue != null) {
				return false;
			}
		} else if (!this.maxValue.equals(other.maxValue)) {
			return false;
		}
		if (this.customFormatPattern == null) {
			if (other.customFormatPattern != null) {
				return false;
			}
		} else if (!this.customFormatPattern.equals(other.customFormatPattern)) {
			return false;
		}
		if (this.conversionScript == null) {
			if (other.conversionScript != null) {
				return false;
			}
		} else if (!this.conversionScript.equals(other.conversionScript)) {
			return false;
		}
		if (this.measurementUnitId != other.measurementUnitId) {
			return false;
		}
		if (this.cacheOnly != other.cacheOnly) {
			return false;
		}
		return true;
	}

	// Combines the same fields as equals, starting from 1 with multiplier 31, so equal objects
	// hash alike; for id 2 the first step gives 31 * 1 + 2 = 33. cacheOnly adds 0 when true and 1
	// when false.
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + this.id;
		result = prime * result + (this.name == null ? 0 : this.name.hashCode());
		result = prime * result + (this.description == null ? 0 : this.description.hashCode());
		result = prime * result + (this.minValue == null ? 0 : this.minValue.hashCode());
		result = prime * result + (this.maxValue == null ? 0 : this.maxValue.hashCode());
		result = prime * result + (this.customFormatPattern == null ? 0 : this.customFormatPattern.hashCode());
		result = prime * result + (this.conversionScript == null ? 0 : this.conversionScript.hashCode());
		result = prime * result + this.measurementUnitId;
		result = prime * result + (this.cacheOnly ? 0 : 1);
		return result;
	}

}
