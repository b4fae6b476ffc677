/*
 * Holds the columns a state period shares between the history table and the cache table: begin
 * times, state ID, area, remark, user, group-history link and gdata-history link. Each linked
 * record is mapped twice, once as a writable ID field and once as a read-only association on the
 * same column, so the ID field decides what is stored. Subclasses supply the unit ID, the
 * state-model ID and the primary key, and the copy constructor lets a cache row be built from a
 * history record and the reverse.
 */
package de.seldelia.wwt.datamodel.state;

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

/**
 * Common base for the state history and state cache entities
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class StateBase extends EntityBase implements IGdataHistory {
	private static final long serialVersionUID = 6065105655951958440L;

	/**
	 * Read-only view of UNIT_ID. The writable UNIT_ID column lives in each subclass
	 * (StateHistory.unitId, StateCache.PK.unitId), so the unit is changed through that ID and not
	 * through this reference.
	 */
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;

	/** Start time of period */
	@Column(name = "BEGIN_TIME")
	private long beginTime;

	/** receive timestamp of begin received telegram */
	@Column(name = "BEGIN_RECEIVE_TIME")
	private long beginReceiveTime;

	/** ID of the receiving unit's state during this period */
	@Column(name = "STATE_ID", nullable = false)
	private int stateId;

	/**
	 * Writable AREA_ID. The area association below reads the same column but is neither inserted
	 * nor updated, so calling setArea alone does not change the stored AREA_ID.
	 */
	@Column(name = "AREA_ID")
	private Integer areaId;

	@ManyToOne(targetEntity = Area.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "AREA_ID", updatable = false, insertable = false)
	private Area area;

	/** Flag: is AREA_ID assigned via area detection or manually */
	@Column(name = "AREA_TRUSTED")
	private boolean areaTrusted;

	/** remark */
	@Column(name = "REMARK")
	private String remark;

	/**
	 * Same pattern as the area: this ID is what gets written, and useUser below is loaded from it
	 * eagerly and has no setter.
	 */
	@Column(name = "USE_USER_ID")
	private Long useUserId;

	@ManyToOne(targetEntity = UseUser.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "USE_USER_ID", updatable = false, insertable = false)
	private UseUser useUser;

	/**
	 * Writable GROUP_HISTORY_ID. groupHistory below is its lazily loaded, read-only counterpart,
	 * and StateCache's unit-group queries navigate through it.
	 */
	@Column(name = "GROUP_HISTORY_ID")
	private Long groupHistoryId;

	@ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
	private Grouphistory groupHistory;

	/** If 'gdataHistory' is set: ID of the related 'gdataHistory'-record */
	@Column(name = "GDATA_HISTORY_ID")
	private Long gdataHistoryId;

	/**
	 * Lazy, read-only counterpart of gdataHistoryId; only the ID is written.
	 */
	@ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
	private GdataHistory gdataHistory;

	/**
	 * Retrieves the unitId
	 * 
	 * @return unitId
	 */
	public abstract long getUnitId();

	/**
	 * Stores the unitId
	 * 
	 * @param unitId
	 */
	public abstract void setUnitId(long unitId);

	/**
	 * Retrieves the stateModelId
	 * 
	 * @return stateModelId
	 */
	public abstract int getStateModelId();

	/**
	 * Stores the stateModelId
	 * 
	 * @param stateModelId
	 */
	public abstract void setStateModelId(int stateModelId);

	/** Default constructor */
	public StateBase() {
	}

	/**
	 * Copies every shared field, including the association references, but not the objects they
	 * point to. Unit ID and state-model ID are not held in this class, so each subclass
	 * constructor decides whether to carry them over; StateCache does so by rebuilding its key.
	 */
	public StateBase(StateBase stateBase) {
		super();
		this.unitModel = stateBase.unitModel;
		this.beginTime = stateBase.beginTime;
		this.beginReceiveTime = stateBase.beginReceiveTime;
		this.stateId = stateBase.stateId;
		this.areaId = stateBase.areaId;
		this.area = stateBase.area;
		this.areaTrusted = stateBase.areaTrusted;
		this.remark = stateBase.remark;
		this.useUserId = stateBase.useUserId;
		this.useUser = stateBase.useUser;
		this.groupHistoryId = stateBase.groupHistoryId;
		this.groupHistory = stateBase.groupHistory;
		this.gdataHistoryId = stateBase.gdataHistoryId;
		this.gdataHistory = stateBase.gdataHistory;
	}

	/**
	 * Text of the subclass's primary key: a plain number for StateHistory, the PK's toString
	 * output for StateCache.
	 */
	public String getName() {
		return getPrimaryKey()
				.toString();
	}

	/**
	 * Get the unit-model associated with this state
	 */
	public UnitModel getUnitModel() {
		return unitModel;
	}

	/** Assign the associated unit-model */
	protected void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	/** Start time of period */
	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	/** receive timestamp of begin received telegram */
	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}

	public void setBeginReceiveTime(long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
	}

	/** ID of the receiving unit's state during this period */
	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	/** associated area */
	public Area getArea() {
		return area;
	}

	/** Assign the associated area */
	public void setArea(Area area) {
		this.area = area;
	}

	/** Flag: is AREA_ID assigned via area detection or manually */
	public boolean getAreaTrusted() {
		return areaTrusted;
	}

	public void setAreaTrusted(boolean areaTrusted) {
		this.areaTrusted = areaTrusted;
	}

	/** remark */
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getUseUserId() {
		return useUserId;
	}

	public void setUseUserId(Long useUserId) {
		this.useUserId = useUserId;
	}

	public UseUser getUseUser() {
		return useUser;
	}

	public Long getGroupHistoryId() {
		return groupHistoryId;
	}

	public void setGroupHistoryId(Long groupHistoryId) {
		this.groupHistoryId = groupHistoryId;
	}

	public Grouphistory getGroupHistory() {
		return groupHistory;
	}

	@Override
	public Long getGdataHistoryId() {
		return gdataHistoryId;
	}

	@Override
	public void setGdataHistoryId(Long gdataHistoryId) {
		this.gdataHistoryId = gdataHistoryId;
	}

	@Override
	public GdataHistory getGdataHistory() {
		return gdataHistory;
	}

	@Override
	public int hashCode() {
		// Hashes only the nine scalar columns held here, the same ones equals compares, and leaves
		// out associations and subclass fields.
		return Objects.hashCode(beginTime, beginReceiveTime, stateId, areaId, areaTrusted, remark, useUserId, groupHistoryId, gdataHistoryId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a StateCache and a StateHistory with equal fields are
		// never equal. StateCache and StateHistory both override equals and hashCode without
		// calling this version.
		if (getClass() != obj.getClass())
			return false;
		StateBase other = (StateBase) obj;
		return Objects.equal(beginTime, other.beginTime) && Objects.equal(beginReceiveTime, other.beginReceiveTime) && Objects.equal(stateId, other.stateId)
				&& Objects.equal(areaId, other.areaId) && Objects.equal(areaTrusted, other.areaTrusted) && Objects.equal(remark, other.remark) && Objects.equal(useUserId, other.useUserId)
				&& Objects.equal(groupHistoryId, other.groupHistoryId) && Objects.equal(gdataHistoryId, other.gdataHistoryId);
	}

	@Override
	public String toString() {
		// Lists the values without field names, in declaration order from beginTime to
		// gdataHistoryId.
		return Objects.toStringHelper(this)
				.addValue(beginTime)
				.addValue(beginReceiveTime)
				.addValue(stateId)
				.addValue(areaId)
				.addValue(areaTrusted)
				.addValue(remark)
				.addValue(useUserId)
				.addValue(groupHistoryId)
				.addValue(gdataHistoryId)
				.toString();
	}
}
