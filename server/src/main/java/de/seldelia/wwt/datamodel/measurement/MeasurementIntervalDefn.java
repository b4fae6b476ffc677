/*
 * Maps one row of measurement_interval_defn as a JPA entity: a named threshold with optional
 * minimum and maximum durations, an enabled flag, its owned list of measurement intervals, and a
 * link to a parent measurement definition. The parent link is written only through the plain
 * measurementDefnId column. The eagerly loaded measurementDefn object is a read-only view of that
 * same column. Reads go through two cacheable named queries sorted by name, and the entity is kept
 * in Hibernate's read-write second-level cache. Equality, hashing and toString use the id and
 * scalar fields, never the related objects.
 */
package de.seldelia.wwt.datamodel.measurement;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;
import de.seldelia.wwt.logic.ejb.entityListener.MeasurementListener;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
@Table(name = "measurement_interval_defn")
@NamedQueries({
		// Both queries bind their argument positionally as ?1 and carry the cacheable hint, so
		// repeated calls with the same argument can be answered from the query cache.
		@NamedQuery(name = "MeasurementIntervalDefn.findAll", query = "SELECT u FROM MeasurementIntervalDefn u ORDER BY name ASC",
				hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),
		@NamedQuery(name = "MeasurementIntervalDefn.findByMeasurementDefnId", query = "SELECT u FROM MeasurementIntervalDefn u WHERE u.measurementDefnId=?1 ORDER BY name ASC",
				hints = @QueryHint(name = "org.hibernate.cacheable", value = "true"))
})
@EntityListeners({MeasurementListener.class})
public class MeasurementIntervalDefn extends AuditEntityBase {
    private static final long serialVersionUID = -4453289692961950802L;

    // Hibernate's increment generator assigns one more than the highest id it knows for the table,
    // e.g. 41 after 40.
    @Id
	@AuditRelevant
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private int id;

	@AuditRelevant
	@Column(name = "NAME", length = 255)
	private String name;

	@AuditRelevant
	@Column(name = "DESCRIPTION", length=2048)
	private String description;

	// Threshold and both duration bounds are wrapper types, so each can be null when unset, while
	// enabled starts as true on every new instance.
	@AuditRelevant
	@Column(name = "THRESHOLD")
	private Double threshold;
	
	@AuditRelevant
	@Column(name = "THRESHOLD_DURATION_MIN")
	private Integer threshold_duration_min;
	
	@AuditRelevant
	@Column(name = "THRESHOLD_DURATION_MAX")
	private Integer threshold_duration_max;
	
	@AuditRelevant
	@Column(name = "ENABLED")
	private boolean enabled = true;
	
	// The only writable holder of the parent key: it must be set before persisting, because the
	// column is not nullable and the measurementDefn relation below never writes it.
	@Column(name="measurement_defn_id", nullable=false)
	private int measurementDefnId;

	// With cascade ALL and DELETE_ORPHAN, saving or deleting this definition does the same to its
	// intervals, and an interval removed from the list is deleted.
	@AuditRelevant
	@OneToMany(fetch = FetchType.LAZY, mappedBy="measurementIntervalDefn", targetEntity=MeasurementInterval.class)
	@Cascade(value = {CascadeType.ALL, CascadeType.DELETE_ORPHAN})
	private List<MeasurementInterval> measurementIntervals = new ArrayList<MeasurementInterval>();

	// Shares measurement_defn_id with measurementDefnId but is neither inserted nor updated, so
	// setMeasurementDefn changes only the in-memory object and not the stored parent.
	@ManyToOne(targetEntity=MeasurementDefinition.class, fetch=FetchType.EAGER)
	@JoinColumn(name="measurement_defn_id", updatable=false, insertable=false)
	private MeasurementDefinition measurementDefn;

	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public MeasurementDefinition getMeasurementDefn() {
		return measurementDefn;
	}

	public void setMeasurementDefn(MeasurementDefinition measurementDefn) {
		this.measurementDefn = measurementDefn;
	}
	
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

	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setThreshold(Double threshold) {
		this.threshold = threshold;
	}
	
	public Double getThreshold() {
		return threshold;
	}
	
	public void setMeasurementIntervals(List<MeasurementInterval> measurementIntervals) {
		this.measurementIntervals = measurementIntervals;
	}

	public List<MeasurementInterval> getMeasurementIntervals() {
		return measurementIntervals;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public void setThreshold_duration_min(Integer threshold_duration_min) {
		this.threshold_duration_min = threshold_duration_min;
	}

	public Integer getThreshold_duration_min() {
		return threshold_duration_min;
	}

	public void setThreshold_duration_max(Integer threshold_duration_max) {
		this.threshold_duration_max = threshold_duration_max;
	}

	public Integer getThreshold_duration_max() {
		return threshold_duration_max;
	}

	public int getMeasurementDefnId() {
		return measurementDefnId;
	}

	public void setMeasurementDefnId(int measurementDefnId) {
		this.measurementDefnId = measurementDefnId;
	}

	// Hashes the same seven fields that equals compares, so equal instances hash alike. Because id
	// is included, a new entity's hash changes once the generator assigns its id.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, description, threshold, threshold_duration_min, threshold_duration_max, enabled);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MeasurementIntervalDefn other = (MeasurementIntervalDefn) obj;
		return Objects.equal(this.id, other.id) && Objects.equal(this.name, other.name) &&
			Objects.equal(this.description, other.description) && Objects.equal(this.threshold, other.threshold) &&
				Objects.equal(this.threshold_duration_min, other.threshold_duration_min) &&
					Objects.equal(this.threshold_duration_max, other.threshold_duration_max) && Objects.equal(this.enabled, other.enabled);
	}

	// Lists the values without field names in declaration order, e.g. MeasurementIntervalDefn{3,
	// Peak, null, 12.5, 5, 30, true}.
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
		        .addValue(id).addValue(name).addValue(description).addValue(threshold).addValue(threshold_duration_min).addValue(threshold_duration_max)
		        .addValue(enabled)
		        .toString();
	}
}
