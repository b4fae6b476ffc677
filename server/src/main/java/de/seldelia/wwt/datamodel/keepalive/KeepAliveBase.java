package de.seldelia.wwt.datamodel.keepalive;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * Abstract base class for Keepalive table entities.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class KeepAliveBase extends EntityBase {

	private static final long serialVersionUID = -1671190716224220623L;

	@Column(name = "CREATE_TIME")
	private long createTime;

	@Column(name = "RECEIVE_TIME")
	private long receiveTime;

	/**
	 * This is the writable GROUP_HISTORY_ID column. The groupHistory association reads the same
	 * column but never writes it, so links change only through this id.
	 */
	@Column(name = "GROUP_HISTORY_ID")
	Long groupHistoryId;

	/**
	 * This is a lazy, read-only view of GROUP_HISTORY_ID. Setting groupHistoryId does not update
	 * an already loaded groupHistory object.
	 */
	@ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
	private Grouphistory groupHistory;

	/**
	 * @return Unique ID of the unit entity.
	 */
	public abstract long getUnitId();

	/**
	 * @param unitId New unique ID of the unit entity.
	 */
	public abstract void setUnitId(long unitId);

	/**
	 * @return Current live unit entity from database.
	 */
	public abstract UnitModel getUnitModel();

	/**
	 * @param unitModel New UnitModel entity for this keepAlive entry.
	 */
	protected abstract void setUnitModel(UnitModel unitModel);
	
	/**
	 * empty constructor for JPA
	 */
	public KeepAliveBase() {

	}

	/**
	 * clone copy constructor
	 * 
	 * @param keepAliveBase entity to clone
	 */
	public KeepAliveBase(final KeepAliveBase keepAliveBase) {
		super();
		this.createTime = keepAliveBase.createTime;
		this.receiveTime = keepAliveBase.receiveTime;
		this.groupHistoryId = keepAliveBase.groupHistoryId;
		// The copy shares the same Grouphistory instance with the source. Unit id and unit model
		// are not copied here; subclasses handle them.
		this.groupHistory = keepAliveBase.groupHistory;
	}

	/**
	 * @return name of Primary Key
	 */
	public String getName() {
		// Depends on the subclass getPrimaryKey, which must not return null.
		return getPrimaryKey().toString();
	}

	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return this.createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(final long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the receiveTime
	 */
	public long getReceiveTime() {
		return this.receiveTime;
	}

	/**
	 * @param receiveTime the receiveTime to set
	 */
	public void setReceiveTime(final long receiveTime) {
		this.receiveTime = receiveTime;
	}

	/**
	 * @return the Id of groupHistory, or null
	 */
	public Long getGroupHistoryId() {
		return this.groupHistoryId;
	}

	/**
	 * sets the Id of the groupHistory, or null.<br>
	 * <b>only use this if you know what you are doing!</b>
	 * 
	 * @param groupHistoryId
	 *            the new Group History Id
	 */
	public void setGroupHistoryId(Long groupHistoryId) {
		this.groupHistoryId = groupHistoryId;
	}

	/**
	 * @return the groupHistory, or null
	 */
	public Grouphistory getGroupHistory() {
		return this.groupHistory;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Covers only the base fields. getClass() in equals means objects of different subclasses
		// are never equal, even with the same values.
		return com.google.common.base.Objects.hashCode(createTime, receiveTime, groupHistoryId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KeepAliveBase other = (KeepAliveBase) obj;
		return com.google.common.base.Objects.equal(createTime, other.createTime)
				&& com.google.common.base.Objects.equal(receiveTime, other.receiveTime)
				&& com.google.common.base.Objects.equal(groupHistoryId, other.groupHistoryId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return com.google.common.base.Objects.toStringHelper(this)
				.addValue(createTime)
				.addValue(receiveTime)
				.addValue(groupHistoryId)
				.toString();
	}
}
