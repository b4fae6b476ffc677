package de.seldelia.wwt.datamodel.configuration.unit;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * This entity contains configuration parameters of a unit.
 * 
 */
@Entity
@Table(name = "unit_conf_parameter")
@NamedQueries({
                               // Only the two queries with the cacheable hint use Hibernate's
                               // query cache. Listing all parameters always hits the database.
                               @NamedQuery(name = "findUnitConfigurationParameterAll", query = "SELECT p FROM UnitConfigurationParameter p"),
                               @NamedQuery(name = "findConfigurationValueByUnit", query = "SELECT s FROM UnitConfigurationParameter s  WHERE s.parameterKey=?1 AND s.unitId = ?2", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),
                               @NamedQuery(name = "findConfigurationByUnitId", query = "SELECT s FROM UnitConfigurationParameter s WHERE s.unitId = ?1", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true"))

})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class UnitConfigurationParameter extends MasterDataAuditEntityBase implements Serializable {

	private static final long serialVersionUID = 2445760900493705836L;
	/** The id. */
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@AuditRelevant
	private long id;

	/** The parameter Key. */
	@Column(name = "PARAMETER_KEY")
	@AuditRelevant(exclude = UnitConfigurationAuditExcludeFilter.class)
	private String parameterKey;

	/** The unit id. */
	@Column(name = "UNIT_ID")
	@AuditRelevant
	private Long unitId;

	/** The unitmodel. */
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	@AuditRelevant
	private UnitModel unitModel;

	/** The parameter value. */
	@Column(name = "PARAMETER_VALUE")
	@AuditRelevant
	private String parameterValue;

	/** Flag whether the parameter influences all units inheriting from unit or not. */
	@Column(name = "INH_CHILD_UNITS")
	@AuditRelevant
	private boolean inheritedForChildUnits;

	/**
	 * Instantiates a copy of the given unit configuration parameter.
	 * 
	 * @param configurationParameter
	 *            the configurationParameter
	 */
	public UnitConfigurationParameter(UnitConfigurationParameter configurationParameter) {
		// The fields are assigned directly, bypassing the trimming setters, so values are copied
		// as they are. unitModel is not copied, and unitId still carries the unit reference.
		id = configurationParameter.getId();
		parameterKey = configurationParameter.getParameterKey();
		unitId = configurationParameter.getUnitId();
		parameterValue = configurationParameter.getParameterValue();
		inheritedForChildUnits = configurationParameter.isInheritedForChildUnits();
	}

	/**
	 * Constructor.
	 */
	public UnitConfigurationParameter() {
		// Convenience constructor
	}

	@Override
	public Object getPrimaryKey() {
		// The long id is returned boxed as a Long.
		return getId();
	}

	/**
	 * Constructor.
	 * 
	 * @param key
	 *            Parameter key
	 * @param value
	 *            parameter value
	 * @param unitId
	 *            UnitId
	 * @param inheritedForChildUnits
	 *            true if setting should be inherited by child units, otherwise false
	 */
	public UnitConfigurationParameter(String key, String value, Long unitId, boolean inheritedForChildUnits) {
		// This constructor also skips trimming, so a null key or value stays null here.
		super();
		this.unitId = unitId;
		parameterKey = key;
		parameterValue = value;
		this.inheritedForChildUnits = inheritedForChildUnits;
	}

	/**
	 * getId.
	 * 
	 * @return id
	 */
	public long getId() {
		return id;
	}

	/**
	 * setId.
	 * 
	 * @param id
	 *            internal id
	 */
	public void setId(Long id) {
		// The Long is unboxed into a primitive, so passing null throws a NullPointerException.
		this.id = id;
	}

	/**
	 * getParameterValue.
	 * 
	 * @return parameter Value
	 */
	public String getParameterValue() {
		return parameterValue;
	}

	/**
	 * Sets the value.
	 * 
	 * @param parameterValue
	 *            the value.
	 */
	public void setParameterValue(String parameterValue) {
		// trimToEmpty turns null into "" and "  80 " into "80", so a value set here is never null.
		this.parameterValue = StringUtils.trimToEmpty(parameterValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// @formatter:off
		return Objects.hashCode(
				getId(),
				getParameterValue(),
				getUnitId(),
				getParameterKey(),
				isInheritedForChildUnits());
		// @formatter:on
	}

	/**
	 * {@inheritDoc}
	 */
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
		// Equality covers the id and all stored values but not unitModel. Any setter call
		// therefore changes both equality and the hash code.
		UnitConfigurationParameter other = (UnitConfigurationParameter) obj;
		// @formatter:off
		return Objects.equal(getId(), other.getId())
				&& Objects.equal(getUnitId(), other.getUnitId())
				&& Objects.equal(getParameterValue(), other.getParameterValue())
				&& Objects.equal(getParameterKey(), other.getParameterKey())
				&& Objects.equal(isInheritedForChildUnits(), other.isInheritedForChildUnits());
		// @formatter:on
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public String toString() {
		// @formatter:off
		return Objects.toStringHelper(this)
				.addValue(getId())
				.addValue(getUnitId())
				.addValue(getParameterKey())
				.addValue(getParameterValue())
				.addValue(isInheritedForChildUnits())
				.toString();
		// @formatter:on
	}

	/**
	 * Gets the flag whether the parameter is inherited by child units;
	 * 
	 * @return the flag whether the parameter is inherited by child units;
	 */
	public boolean isInheritedForChildUnits() {
		return inheritedForChildUnits;
	}

	/**
	 * Sets the flag whether the parameter is inherited by child units;
	 * 
	 * @param inheritedForChildUnits
	 *            the flag whether the parameter is inherited by child units;
	 */
	public void setInheritedForChildUnits(boolean inheritedForChildUnits) {
		this.inheritedForChildUnits = inheritedForChildUnits;
	}

	/**
	 * Gets the unitId.
	 * 
	 * @return unitId
	 */
	public Long getUnitId() {
		return unitId;
	}

	/**
	 * Sets the unitId.
	 * 
	 * @param unitId
	 *            unit id
	 */
	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}

	/**
	 * Gets the parameter key.
	 * 
	 * @return the parameter key.
	 */
	public String getParameterKey() {
		return parameterKey;
	}

	/**
	 * Sets the parameter key.
	 * 
	 * @param parameterKey
	 *            Parameter key
	 */
	public void setParameterKey(String parameterKey) {
		// The key is trimmed the same way, so " gpsDistanceOffset " is stored as
		// "gpsDistanceOffset", and null becomes "".
		this.parameterKey = StringUtils.trimToEmpty(parameterKey);
	}

	/**
	 * Get the name of this configuration parameter.
	 * 
	 * @return the name
	 */
	public String getName() {
		// The parts are joined without a separator. For example, key "speed", value "80" and unit
		// 7 give "speed807", and null parts appear as "null".
		return parameterKey + parameterValue + unitId;
	}

	/**
	 * Gets the unit model.
	 * 
	 * @return the unit model
	 */
	public UnitModel getUnitModel() {
		return unitModel;
	}

	/**
	 * Sets the unit model.
	 * 
	 * @param unitModel
	 *            the unit model.
	 */
	public void setUnitModel(UnitModel unitModel) {
		// UNIT_ID is written only from unitId, so setting the model alone does not move the
		// parameter to another unit.
		this.unitModel = unitModel;
	}
}
