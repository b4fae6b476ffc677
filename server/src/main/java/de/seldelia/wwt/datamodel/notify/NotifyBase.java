package de.seldelia.wwt.datamodel.notify;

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
 * The persistent class for the notify base.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class NotifyBase extends EntityBase implements IGdataHistory {

	private static final long serialVersionUID = -2038015091490680553L;

	/*
	 * Attribute
	 */
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;

	/**
	 * Milliseconds since the epoch in UTC. The value is 0 when never set, because the field is a
	 * primitive.
	 */
	@Column(name = "CREATE_TIME")
	private long createTime;

	@Column(name = "RECEIVE_TIME")
	private long receiveTime;

	@Column(name = "ENTRY")
	private boolean entry;

	@Column(name = "REMARK")
	private String remark;

	/**
	 * AREA_ID is written through this id field. The area relation below maps the same column
	 * read-only, so setting only the relation would not change the row.
	 */
	@Column(name = "AREA_ID")
	private Integer areaId;

	/**
	 * Read-only view of AREA_ID. After setAreaId this still holds the previously loaded Area.
	 */
	@ManyToOne(targetEntity = Area.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "AREA_ID", updatable = false, insertable = false)
	private Area area;

	/**
	 * Same pattern as areaId: this field and the group and gdata history ids below write their
	 * columns, and each relation next to them only reads the column.
	 */
	@Column(name = "USE_USER_ID")
	private Long useUserId;

	@ManyToOne(targetEntity = UseUser.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "USE_USER_ID", updatable = false, insertable = false)
	private UseUser useUser;

	@Column(name = "GROUP_HISTORY_ID")
	private Long groupHistoryId;

	@ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
	private Grouphistory groupHistory;

	@Column(name = "GDATA_HISTORY_ID")
	private Long gdataHistoryId;

	@ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
	private GdataHistory gdataHistory;

	/*
	 * Constructors
	 */
	/** Container for empty object */
	public NotifyBase() {
		//hibernate
	}

	/**
	 * Container for full object
	 *
	 * @param notifyBase the {@link NotifyBase}
	 */
	public NotifyBase(final NotifyBase notifyBase) {

		// overwrite unit model
		this.unitModel = notifyBase.unitModel;

		// overwrite specific
		this.createTime = notifyBase.createTime;
		// Unit and message ids are not copied here; each subclass keeps them in its own fields and
		// sets them itself.
		this.receiveTime = notifyBase.receiveTime;
		this.entry = notifyBase.entry;
		this.remark = notifyBase.remark;

		// overwrite area
		this.areaId = notifyBase.areaId;
		// The loaded relation is shared with the source, not copied, so both objects point to the
		// same Area instance.
		this.area = notifyBase.area;

		// overwrite use user
		this.useUserId = notifyBase.useUserId;
		this.useUser = notifyBase.useUser;

		// overwrite group history
		this.groupHistoryId = notifyBase.groupHistoryId;
		this.groupHistory = notifyBase.groupHistory;

		// overwrite gdata history
		this.gdataHistoryId = notifyBase.gdataHistoryId;
		this.gdataHistory = notifyBase.gdataHistory;
	}

	/*
	 * Getvalues
	 */
	/**
	 * This gets the unique name of this notification
	 *
	 * @return the name
	 */
	public String getName() {
		// The name is the subclass primary key as text: the composite key's toString for the
		// cache, and the numeric id for history.
		return getPrimaryKey().toString();
	}

	/**
	 * Subclasses store UNIT_ID in their own fields. unitModel above maps that column read-only and
	 * is never written through.
	 */
	public abstract long getUnitId();

	public abstract void setUnitId(long unit_id);

	/**
	 * This gets the message id.
	 *
	 * @return the message id
	 */
	public abstract long getMessageId();

	/**
	 * This sets the message id.
	 *
	 * @param message_id
	 *            the message id to set
	 */
	public abstract void setMessageId(long message_id);

	/**
	 * This gets the {@link UnitModel}.
	 *
	 * @return the unit model
	 */
	public UnitModel getUnitModel() {
		return unitModel;
	}

	/**
	 * This sets the unitModel.
	 *
	 * @param unitModel
	 *            the unitModel to set
	 */
	protected void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	/**
	 * This gets a value that represents the post time of the message in UTC (ms
	 * since 00:00 1.1.1970).
	 *
	 * @return the create_time
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * This sets a value that represents the post time of the message in UTC (ms
	 * since 00:00 1.1.1970).
	 *
	 * @param create_time
	 *            the create_time to set
	 */
	public void setCreateTime(long create_time) {
		this.createTime = create_time;
	}

	/**
	 * This gets a value that represents the receive time of the message in UTC
	 * (ms since 00:00 1.1.1970).
	 *
	 * @return the receive_time
	 */
	public long getReceiveTime() {
		return receiveTime;
	}

	/**
	 * This sets a value that represents the receive time of the message in UTC
	 * (ms since 00:00 1.1.1970).
	 *
	 * @param receive_time
	 *            the receive_time to set
	 */
	public void setReceiveTime(long receive_time) {
		this.receiveTime = receive_time;
	}

	/**
	 * This gets a data if the notification is a new entry<br>
	 * <code>true</code> = entry, <code>false</code> = exit.
	 *
	 * @return the entry
	 */
	public boolean getEntry() {
		return entry;
	}

	/**
	 * This sets a data if the notification is a new entry<br>
	 * <code>true</code> = entry, <code>false</code> = exit.
	 *
	 * @param entry
	 *            the entry to set
	 */
	public void setEntry(boolean entry) {
		this.entry = entry;
	}

	/**
	 * This gets a value to define a notification of the specified area.
	 *
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * This sets a value to define a notification of the specified area.
	 *
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * This gets the <code>id</code> of {@link Area} which produces the notification.
	 *
	 * @return the areaId
	 */
	public Integer getAreaId() {
		return areaId;
	}

	/**
	 * This sets the <code>id</code> of {@link Area} which produces the notification.
	 *
	 * @param areaId
	 *            the areaId to set
	 */
	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	/**
	 * This gets the id of the driver which produces the notification
	 *
	 * @return the useUserId
	 */
	public Long getUseUserId() {
		return useUserId;
	}

	/**
	 * This sets the id of the driver which produces the notification
	 *
	 * @param useUserId
	 *            the useUserId to set
	 */
	public void setUseUserId(Long useUserId) {
		this.useUserId = useUserId;
	}

	/**
	 * This gets the id of the group, which is a network and demands a notification
	 * on this unit.
	 *
	 * @return the groupHistoryId
	 */
	public Long getGroupHistoryId() {
		return groupHistoryId;
	}

	/**
	 * This sets the id of the group, which is a network and demands a notification
	 * on this unit.
	 *
	 * @param groupHistoryId
	 *            the groupHistoryId to set
	 */
	public void setGroupHistoryId(Long groupHistoryId) {
		this.groupHistoryId = groupHistoryId;
	}

	/**
	 * This gets the {@link Area}.
	 *
	 * @return the area
	 */
	public Area getArea() {
		return area;
	}

	/**
	 * This gets the {@link UseUser}.
	 *
	 * @return the useUser
	 */
	public UseUser getUseUser() {
		return useUser;
	}

	/**
	 * This gets the {@link Grouphistory}.
	 *
	 * @return the group history
	 */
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
		// Built from the scalar column values only, so no lazy relation is loaded. The hash
		// changes whenever one of these fields is set, so an instance must not be changed while it
		// is held in a hash-based collection.
		return Objects.hashCode(
				createTime,
				receiveTime,
				entry,
				remark,
				areaId,
				useUserId,
				groupHistoryId,
				gdataHistoryId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: a cache row and a history row with identical values are never equal.
		if (getClass() != obj.getClass())
			return false;
		final NotifyBase other = (NotifyBase) obj;
		// Unit and message ids are not compared, so two notifications for different units that
		// have the same field values are equal here.
		return Objects.equal(this.createTime, other.createTime) &&
				Objects.equal(this.receiveTime, other.receiveTime) &&
				Objects.equal(this.entry, other.entry) &&
				Objects.equal(this.remark, other.remark) &&
				Objects.equal(this.areaId, other.areaId) &&
				Objects.equal(this.useUserId, other.useUserId) &&
				Objects.equal(this.groupHistoryId, other.groupHistoryId) &&
				Objects.equal(this.gdataHistoryId, other.gdataHistoryId);
	}

	@Override
	public String toString() {
		// Only scalar fields are listed, so printing does not trigger lazy loading.
		return Objects.toStringHelper(this)
				.addValue(createTime)
				.addValue(receiveTime)
				.addValue(entry)
				.addValue(remark)
				.addValue(areaId)
				.addValue(useUserId)
				.addValue(groupHistoryId)
				.addValue(gdataHistoryId)
				.toString();
	}
}
