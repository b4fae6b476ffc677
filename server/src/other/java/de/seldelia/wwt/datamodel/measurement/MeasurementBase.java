package de.seldelia.wwt.datamodel.measurement;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IGdataHistory;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * Abstract measurement base class for shared properties and also for shared functionality between all types of measurements.
 * 
 * Like {@link MeasurementHistory} and {@link MeasurementCache}.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class MeasurementBase extends EntityBase implements IGdataHistory {

	private static final long serialVersionUID = 9047903012255951724L;

	/**
	 * The unit object connected to Measurement data.
	 */
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "unit_id", updatable = false, insertable = false)
	private UnitModel unitModel;

	/**
	 * The measurement definition connected to Measurement data.
	 */
	@ManyToOne(targetEntity = MeasurementDefinition.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "measurement_defn_id", updatable = false, insertable = false)
	private MeasurementDefinition measurementDefinition;

	/**
	 * The timestamp in ms given from the outside.
	 */
	@Column(name = "create_time", nullable = false)
	@Equals
	@ToString
	private long createTime;

	/**
	 * The timestamp in ms set inside the WWT.
	 */
	@Column(name = "receive_time", nullable = false)
	@Equals
	@ToString
	private long receiveTime;

	/**
	 * The measurement value.
	 */
	@Column(name = "value", nullable = false)
	@Equals
	@ToString
	private float value;

	/**
	 * The reference to a grouping element.
	 */
	@Column(name = "group_history_id")
	@Equals
	@ToString
	private Long groupHistoryId;

	/**
	 * The id of the area object which was valid during the creation timestamp in {@link #createTime}.
	 */
	@Column(name = "AREA_ID")
	@Equals
	@ToString
	private Integer areaId;

	/**
	 * The area object which was valid during the creation timestamp in {@link #createTime}.
	 */
	@ManyToOne(targetEntity = Area.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "AREA_ID", updatable = false, insertable = false)
	private Area area;

	/**
	 * The id of the user object which was valid during the creation timestamp in {@link #createTime}.
	 */
	@Column(name = "USE_USER_ID")
	@Equals
	@ToString
	private Long useUserId;

	/**
	 * The user object which was valid during the creation timestamp in {@link #createTime}.
	 */
	@ManyToOne(targetEntity = UseUser.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "USE_USER_ID", updatable = false, insertable = false)
	private UseUser useUser;

	/**
	 * The id of the geo data history entry connected to measurement data.
	 */
	@Column(name = "GDATA_HISTORY_ID")
	@Equals
	@ToString
	private Long gdataHistoryId;

	/**
	 * The geo data history entry connected to measurement data.
	 */
	@ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
	private GdataHistory gdataHistory;
	
	/**
	 * The group object connected to measurement data.
	 */
	@ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "group_history_id", updatable = false, insertable = false)
	private Grouphistory groupHistory;

	/**
	 * An empty constructor is needed, because of hibernate
	 */
	public MeasurementBase() {
	}

	/**
	 * Copy constructor for example for generating the cache object from the history object.
	 * 
	 * @param measurementBase
	 *            the source object to copy from it.
	 */
	public MeasurementBase(MeasurementBase measurementBase) {
		// Each relation is copied as both its id and its object reference, as references and not
		// deep copies. Only the id fields are written, so the copy keeps the same foreign keys.
		// The unit and measurement definition ids are not copied here; subclasses supply them
		// through the abstract getters below.
		createTime = measurementBase.createTime;
		receiveTime = measurementBase.receiveTime;
		value = measurementBase.value;
		groupHistoryId = measurementBase.groupHistoryId;
		groupHistory = measurementBase.groupHistory;

		measurementDefinition = measurementBase.measurementDefinition;
		unitModel = measurementBase.unitModel;

		useUser = measurementBase.useUser;
		useUserId = measurementBase.useUserId;

		area = measurementBase.area;
		areaId = measurementBase.areaId;
		
		gdataHistory = measurementBase.gdataHistory;
		gdataHistoryId = measurementBase.gdataHistoryId;
	}
	
	/**
	 * The unit_id and measurement_defn_id joins above are read-only. Each subclass must map the
	 * writable columns and expose them through these methods.
	 */
	public abstract long getUnitId();
	public abstract void setUnitId(long unitId);
	public abstract int getMeasurementDefinitionId();
	public abstract void setMeasurementDefinitionId(int measurementDefinitionId);

	/**
	 * Depends on the subclass primary key. For a MeasurementCache with unit 17 and definition 3,
	 * this gives "PK (measurementTypeId = 3; unitId = 17)".
	 */
	public String getName() {
		return getPrimaryKey().toString();
	}

	public UnitModel getUnitModel() {
		return unitModel;
	}
	public MeasurementDefinition getMeasurementDefinition() {
		return measurementDefinition;
	}

	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getReceiveTime() {
		return receiveTime;
	}
	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		this.value = value;
	}

	public Grouphistory getGroupHistory() {
		return groupHistory;
	}
	/**
	 * group_history_id is written from groupHistoryId only. Setting the object here does not
	 * change the stored reference, so set both to keep them consistent.
	 */
	public void setGroupHistory(Grouphistory groupHistory) {
		this.groupHistory = groupHistory;
	}

	public Long getGroupHistoryId() {
		return groupHistoryId;
	}
	public void setGroupHistoryId(Long grouphistoryId) {
		this.groupHistoryId = grouphistoryId;
	}

	public Integer getAreaId() {
		return areaId;
	}
	/**
	 * areaId, useUserId and gdataHistoryId are the written columns. The matching Area, UseUser and
	 * GdataHistory objects are read-only joins and are not changed by these setters.
	 */
	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Long getUseUserId() {
		return useUserId;
	}
	public void setUseUserId(Long useUserId) {
		this.useUserId = useUserId;
	}

	@Override
	public Long getGdataHistoryId() {
		return gdataHistoryId;
	}
	@Override
	public void setGdataHistoryId(Long gdataHistoryId) {
		this.gdataHistoryId = gdataHistoryId;
	}
	
	public Area getArea() {
		return area;
	}
	
	@Override
	public GdataHistory getGdataHistory() {
		return gdataHistory;
	}
	
	public UseUser getUseUser() {
		return useUser;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MeasurementBase");
		builder.append(" (");
		builder.append("createTime = ").append(createTime);
		builder.append(", ");
		builder.append("receiveTime = ").append(receiveTime);
		builder.append(", ");
		builder.append("value = ").append(value);
		builder.append(", ");
		builder.append("groupHistoryId = ").append((groupHistoryId == null) ? "[null]" : groupHistoryId.toString());
		builder.append(", ");
		builder.append("areaId = ").append((areaId == null) ? "[null]" : areaId.toString());
		builder.append(", ");
		builder.append("useUserId = ").append((useUserId == null) ? "[null]" : useUserId.toString());
		builder.append(", ");
		builder.append("gdataHistoryId = ").append((gdataHistoryId == null) ? "[null]" : gdataHistoryId.toString());
		builder.append(")");
		
		return builder.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires the exact same class, so a MeasurementCache never equals a MeasurementHistory
		// that carries the same values. Only scalar columns are compared, not the joined objects.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		MeasurementBase other = (MeasurementBase) obj;
		if (createTime != other.createTime) {
			return false;
		}
		if (receiveTime != other.receiveTime) {
			return false;
		}
		// Bit comparison makes NaN equal to NaN and keeps 0.0f apart from -0.0f.
		if (Float.floatToIntBits(value) != Float.floatToIntBits(other.value)) {
			return false;
		}
		if (groupHistoryId == null) {
			if (other.groupHistoryId != null) {
				return false;
			}
		} else if (!groupHistoryId.equals(other.groupHistoryId)) {
			return false;
		}
		if (areaId == null) {
			if (other.areaId != null) {
				return false;
			}
		} else if (!areaId.equals(other.areaId)) {
			return false;
		}
		if (useUserId == null) {
			if (other.useUserId != null) {
				return false;
			}
		} else if (!useUserId.equals(other.useUserId)) {
			return false;
		}
		if (gdataHistoryId == null) {
			if (other.gdataHistoryId != null) {
				return false;
			}
		} else if (!gdataHistoryId.equals(other.gdataHistoryId)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds each 64-bit timestamp into 32 bits. E.g. 4294967301 (2^32 + 5) gives 1 ^ 5 = 4.
		result = prime * result + (int) (createTime ^ (createTime >>> 32));
		result = prime * result + (int) (receiveTime ^ (receiveTime >>> 32));
		// 0.0f and -0.0f both contribute 0. They are unequal in equals, but sharing a hash is
		// allowed.
		result = prime * result + ((value == 0.0f) ? 0 : Float.floatToIntBits(value));
		result = prime * result + ((groupHistoryId == null) ? 0 : groupHistoryId.hashCode());
		result = prime * result + ((areaId == null) ? 0 : areaId.hashCode());
		result = prime * result + ((useUserId == null) ? 0 : useUserId.hashCode());
		result = prime * result + ((gdataHistoryId == null) ? 0 : gdataHistoryId.hashCode());
		return result;
	}

}
