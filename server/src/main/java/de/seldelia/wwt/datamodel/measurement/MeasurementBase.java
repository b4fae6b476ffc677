/*
 * Holds the columns shared by measurement entities. These are the unit, definition, create and
 * receive times, value, group history, area, user and extended gdata history. Subclasses own the
 * unit id and definition id through the abstract accessors and map those columns themselves. Each
 * relation here is read-only (insertable and updatable false) and reuses a column that is either
 * written by a plain id field in this class or owned by the subclass. Persisting therefore goes
 * through the id fields, and the associations are only read back. The copy constructor passes the
 * shared state to subclasses such as MeasurementCache.
 */
package de.seldelia.wwt.datamodel.measurement;

import com.google.common.base.Objects;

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

//@formatter:off

@MappedSuperclass
//@formatter:on
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class MeasurementBase extends EntityBase implements IGdataHistory {
	private static final long serialVersionUID = 9047903012255951724L;

	// no cascade as these are parents and historicized
	@ManyToOne(
			targetEntity = UnitModel.class,
			fetch = FetchType.LAZY)
	@JoinColumn(
			name = "unit_id",
			updatable = false,
			insertable = false)
	private UnitModel unitModel;

	@ManyToOne(
			targetEntity = MeasurementDefinition.class,
			fetch = FetchType.LAZY)
	@JoinColumn(
			name = "measurement_defn_id",
			updatable = false,
			insertable = false)
	private MeasurementDefinition measurementDefinition;

	/**
	 * Create and receive times are non-null primitives and default to 0 when unset.
	 */
	@Column(
			name = "create_time",
			nullable = false)
	private long createTime;

	@Column(
			name = "receive_time",
			nullable = false)
	private long receiveTime;

	/**
	 * The measured value is a non-null double that defaults to 0.0.
	 */
	@Column(
			name = "MEASUREMENT_VALUE",
			nullable = false)
	private double value;

	/**
	 * The writable group_history_id column. groupHistory below reads the same column, so set this
	 * id to persist the link.
	 */
	@Column(
			name = "group_history_id")
	private Long groupHistoryId;

	/**
	 * The writable AREA_ID column. The area association reads the same column and never writes it.
	 */
	@Column(
			name = "AREA_ID")
	private Integer areaId;

	@ManyToOne(
			targetEntity = Area.class, 
			fetch = FetchType.LAZY)
	@JoinColumn(
			name = "AREA_ID", 
			updatable = false,
			insertable = false)
	private Area area;

	/**
	 * The writable USE_USER_ID column. The useUser association reads the same column and never
	 * writes it.
	 */
	@Column(
			name = "USE_USER_ID")
	private Long useUserId;

	@ManyToOne(
			targetEntity = UseUser.class, 
			fetch = FetchType.LAZY)
	@JoinColumn(
			name = "USE_USER_ID", 
			updatable = false,
			insertable = false)
	private UseUser useUser;
	
	/**
	 * Sets extended gdata for this event, optional member
	 */
	@Column(name = "GDATA_HISTORY_ID")
	private Long gdataHistoryId;

	/**
	 * Sets extended gdata for this event, optional member
	 */
	@ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
	private GdataHistory gdataHistory;

	/**
	 * Read-only view of group_history_id. Assigning it through setGroupHistory does not change the
	 * stored id.
	 */
	@ManyToOne(
			targetEntity = Grouphistory.class,
			fetch = FetchType.LAZY)
	@JoinColumn(
			name = "group_history_id",
			updatable = false,
			insertable = false)
	private Grouphistory groupHistory;

	// field accessor methods
	public abstract long getUnitId();

	/**
	 * Subclasses implement these four accessors against their own mapping of unit_id and
	 * measurement_defn_id. MeasurementCache keeps both in its embedded key.
	 */
	public abstract void setUnitId(long unitId);

	public abstract int getMeasurementDefinitionId();

	public abstract void setMeasurementDefinitionId(int id);

	public MeasurementBase() {
	}

	/**
	 * Copy constructor for derivative classes.
	 * @param measurementBase
	 */
	public MeasurementBase(final MeasurementBase measurementBase) {
		// Copies each shared field by reference, including the associated entities. The unit id
		// and definition id are not copied because the subclass owns them, so a subclass
		// constructor must set them, as MeasurementCache does.
		this.createTime = measurementBase.createTime;
		this.receiveTime = measurementBase.receiveTime;
		this.value = measurementBase.value;
		this.groupHistoryId = measurementBase.groupHistoryId;
		this.groupHistory = measurementBase.groupHistory;
		this.measurementDefinition = measurementBase.measurementDefinition;
		this.unitModel = measurementBase.unitModel;
		this.useUser = measurementBase.useUser;
		this.useUserId = measurementBase.useUserId;
		this.area = measurementBase.area;
		this.areaId = measurementBase.areaId;
		this.gdataHistory = measurementBase.gdataHistory;
		this.gdataHistoryId = measurementBase.gdataHistoryId;
	}

	/**
	 * Defaults to formatting of unique key.
	 */
	public String getName() {
		// Relies on the subclass's getPrimaryKey. A null key throws a NullPointerException here.
		return this.getPrimaryKey().toString();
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

	public void setCreateTime(final long createTime) {
		this.createTime = createTime;
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(final long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public double getValue() {
		return value;
	}

	public void setValue(final double value) {
		this.value = value;
	}

	public Grouphistory getGroupHistory() {
		return groupHistory;
	}

	/**
	 * Changes only the in-memory association. The group_history_id column is written from
	 * groupHistoryId, so call setGroupHistoryId to persist a change.
	 */
	public void setGroupHistory(final Grouphistory groupHistory) {
		this.groupHistory = groupHistory;
	}

	public Long getGroupHistoryId() {
		return groupHistoryId;
	}

	public void setGroupHistoryId(final Long grouphistoryId) {
		this.groupHistoryId = grouphistoryId;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(final Integer areaId) {
		this.areaId = areaId;
	}

	public Long getUseUserId() {
		return useUserId;
	}

	public void setUseUserId(final Long useUserId) {
		this.useUserId = useUserId;
	}

	@Override
	public Long getGdataHistoryId() {
		return gdataHistoryId;
	}

	@Override
	public void setGdataHistoryId(final Long gdataHistoryId) {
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

	/**
	 * Uses only the scalar columns of this class and neither the unit nor the definition. Two
	 * measurements for different units with equal times, value and ids hash alike here, unless a
	 * subclass overrides this, as MeasurementCache does.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(
				createTime,
				receiveTime,
				value,
				groupHistoryId,
				areaId,
				useUserId,
				gdataHistoryId);
	}

	/**
	 * The getClass check means instances of two different subclasses are never equal. Values are
	 * compared as boxed Doubles, so NaN equals NaN while 0.0 and -0.0 differ.
	 */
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
		MeasurementBase other = (MeasurementBase) obj;
		// field comparison
		return Objects.equal(this.createTime, other.createTime)
				&& Objects.equal(this.receiveTime, other.receiveTime)
				&& Objects.equal(this.value, other.value)
				&& Objects.equal(this.groupHistoryId, other.groupHistoryId)
				&& Objects.equal(this.areaId, other.areaId)
				&& Objects.equal(this.useUserId, other.useUserId)
				&& Objects.equal(this.gdataHistoryId, other.gdataHistoryId);
	}

	/**
	 * Prints only the scalar columns, so no lazy association is loaded.
	 */
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(this.createTime)
				.addValue(this.receiveTime)
				.addValue(this.value)
				.addValue(this.groupHistoryId)
				.addValue(this.areaId)
				.addValue(this.useUserId)
				.addValue(this.gdataHistoryId)
				.toString();
	}
}
