package de.seldelia.wwt.datamodel.notify;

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
 * 
 * Abstract Notification entity base class.
 *
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class NotifyBase extends EntityBase implements IGdataHistory
{
	/**
	 * Changing this UID makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -2038015091490680553L;

	/**
	 * Unit model
	 */
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;
	
	/**
	 * The time the notification was created.
	 */
	@Column(name = "CREATE_TIME")
	@Equals
	@ToString
	private long createTime;
	
	/**
	 * The time the notification was received.
	 */
	@Column(name = "RECEIVE_TIME")
	@Equals
	@ToString
	private long receiveTime;
	
	/**
	 * Entry/Exit state: if true, the area is entered, otherwise exited.
	 */
	@Column(name = "ENTRY")
	@Equals
	@ToString
	private boolean entry;
	
	/**
	 * Additional comment to the notification.
	 */
	@Column(name = "REMARK")
	@Equals
	@ToString
	private String remark;
	
	/**
	 * Area id.
	 */
	@Column(name = "AREA_ID")
	@Equals
	@ToString
	private Integer areaId;
	
    /**
	 * Area associated with this notification.
	 */
	@ManyToOne(targetEntity = Area.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "AREA_ID", updatable = false, insertable = false)
	private Area area;
	
	/**
	 * User-Id.
	 */
	@Column(name = "USE_USER_ID")
	@Equals
	@ToString
	private Long useUserId;
	
    /**
	 * User associated with this notification.
	 */
	@ManyToOne(targetEntity = UseUser.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "USE_USER_ID", updatable = false, insertable = false)
	private UseUser useUser;
	
	/**
	 * Group history id.
	 */
	@Column(name = "GROUP_HISTORY_ID")
	@Equals
	@ToString
	private Long groupHistoryId;
	
	/**
	 * Group history associated with this notification.
	 */
	@ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
	private Grouphistory groupHistory;
	
	/**
	 * gdata history id.
	 */
	@Column(name = "GDATA_HISTORY_ID")
	@Equals
	@ToString
	private Long gdataHistoryId;
	
	/**
	 * gdata associated with this notification.
	 */
	@ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
	private GdataHistory gdataHistory;
	
	
	/**
	 * @return the unit id
	 */
	public abstract long getUnitId();

	/**
	 * @param unitId the unit id to set
	 */
	public abstract void setUnitId(long unitId);
	
	/**
	 * @return the message id
	 */
	public abstract long getMessageId();

	/**
	 * @param messageId the message id to set
	 */
	public abstract void setMessageId(long messageId);
	
	
	/**
	 * Constructor
	 */
	public NotifyBase()
	{
		// Subclasses supply the primary key and the unit and message ids.
		super();
	}
	
	
	/**
	 * Constructor with other argument
	 * @param other other
	 */
	public NotifyBase(NotifyBase other)
	{
		// Shallow copy: the related entities and the remark are shared with the source, not
		// duplicated. Unit and message id are not copied here because they live in the subclass.
		super();
		// Each association below is mapped with insertable and updatable false, so it is
		// read-only. The matching id column (AREA_ID, USE_USER_ID and so on) is the one written,
		// and setting the association object changes nothing in the database.
		this.unitModel = other.unitModel;
		this.createTime = other.createTime;
		this.receiveTime = other.receiveTime;
		this.entry = other.entry;
		this.remark = other.remark;
		this.areaId = other.areaId;
		this.area = other.area;
		this.useUserId = other.useUserId;
		this.useUser = other.useUser;
		this.groupHistoryId = other.groupHistoryId;
		this.groupHistory = other.groupHistory;
		this.gdataHistoryId = other.gdataHistoryId;
		this.gdataHistory = other.gdataHistory;
	}
	
	
	/**
	 * Returns the primary key as string.
	 * @return Unique identifier
	 */
	public String getName()
	{
		// Relies on the subclass returning a non-null primary key; a null key throws
		// NullPointerException here.
		return getPrimaryKey().toString();
	}
	
	
	/**
	 * @return the {@link #unitModel}
	 */
	public UnitModel getUnitModel()
	{
		return unitModel;
	}

	/**
	 * @param unitModel the {@link #unitModel} to set
	 */
	protected void setUnitModel(UnitModel unitModel)
	{
		// Protected, and the join column is read-only, so this only sets the in-memory reference.
		this.unitModel = unitModel;
	}

	/**
	 * @return the {@link #createTime}
	 */
	public long getCreateTime()
	{
		return createTime;
	}


	/**
	 * @param createTime the {@link #createTime} to set
	 */
	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}


	/**
	 * @return the {@link #receiveTime}
	 */
	public long getReceiveTime()
	{
		return receiveTime;
	}


	/**
	 * @param receiveTime the {@link #receiveTime} to set
	 */
	public void setReceiveTime(long receiveTime)
	{
		this.receiveTime = receiveTime;
	}


	/**
	 * @return the {@link #entry}
	 */
	public boolean getEntry()
	{
		return entry;
	}


	/**
	 * @param entry the {@link #entry} to set
	 */
	public void setEntry(boolean entry)
	{
		this.entry = entry;
	}


	/**
	 * @return the {@link #remark}
	 */
	public String getRemark()
	{
		return remark;
	}


	/**
	 * @param remark the {@link #remark} to set
	 */
	public void setRemark(String remark)
	{
		this.remark = remark;
	}


	/**
	 * @return the {@link #areaId}
	 */
	public Integer getAreaId()
	{
		return areaId;
	}

	/**
	 * @param areaId the {@link #areaId} to set
	 */
	public void setAreaId(Integer areaId)
	{
		// This is the value persisted to AREA_ID; the area association reflects it only after a
		// reload.
		this.areaId = areaId;
	}

	/**
	 * @return the {@link #useUserId}
	 */
	public Long getUseUserId()
	{
		return useUserId;
	}

	/**
	 * @param useUserId the {@link #useUserId} to set
	 */
	public void setUseUserId(Long useUserId)
	{
		this.useUserId = useUserId;
	}

	/**
	 * @return the {@link #groupHistoryId}
	 */
	public Long getGroupHistoryId()
	{
		return groupHistoryId;
	}

	/**
	 * @param groupHistoryId the {@link #groupHistoryId} to set
	 */
	public void setGroupHistoryId(Long groupHistoryId)
	{
		this.groupHistoryId = groupHistoryId;
	}


	/**
	 * @return the {@link #area}
	 */
	public Area getArea()
	{
		return area;
	}


	/**
	 * @return the {@link #useUser}
	 */
	public UseUser getUseUser()
	{
		return useUser;
	}


	/**
	 * @return the {@link #groupHistory}
	 */
	public Grouphistory getGroupHistory()
	{
		return groupHistory;
	}


	/**
	 * @see IGdataHistory#getGdataHistoryId()
	 */
	@Override
	public Long getGdataHistoryId()
	{
		return gdataHistoryId;
	}

	
	/**
	 * @see IGdataHistory#setGdataHistoryId(Long)
	 */
	@Override
	public void setGdataHistoryId(Long gdataHistoryId)
	{
		this.gdataHistoryId = gdataHistoryId;
	}

	
	/**
	 * @return the {@link #gdataHistory}
	 */
	@Override
	public GdataHistory getGdataHistory()
	{
		return gdataHistory;
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// The entity references are left out so printing does not trigger lazy loading; the ids
		// stand in for them.
		StringBuilder builder = new StringBuilder();
		builder.append("NotifyBase");
		builder.append(" (");
		builder.append("createTime = ");
		builder.append(createTime);
		builder.append(", ");
		builder.append("receiveTime = ");
		builder.append(receiveTime);
		builder.append(", ");
		builder.append("entry = ");
		builder.append(entry);
		builder.append(", ");
		builder.append("remark = ");
		builder.append(remark == null ? "[null]" : remark.toString());
		builder.append(", ");
		builder.append("areaId = ");
		builder.append(areaId == null ? "[null]" : areaId.toString());
		builder.append(", ");
		builder.append("useUserId = ");
		builder.append(useUserId == null ? "[null]" : useUserId.toString());
		builder.append(", ");
		builder.append("groupHistoryId = ");
		builder.append(groupHistoryId == null ? "[null]" : groupHistoryId.toString());
		builder.append(", ");
		builder.append("gdataHistoryId = ");
		builder.append(gdataHistoryId == null ? "[null]" : gdataHistoryId.toString());
		builder.append(")");
		return builder.toString();
	}


	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#equals(Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Equality uses only the scalar and id fields marked @Equals, never the associations or
		// unitModel. Subclasses add their own key fields.
		if (this == obj)
		{
			return true;
		}
		// Exact class comparison, so different notification subclasses never compare equal even
		// with identical data.
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		NotifyBase other = (NotifyBase) obj;
		if (createTime != other.createTime)
		{
			return false;
		}
		if (receiveTime != other.receiveTime)
		{
			return false;
		}
		if (entry != other.entry)
		{
			return false;
		}
		if (remark == null)
		{
			if (other.remark != null)
			{
				return false;
			}
		}
		else if (!remark.equals(other.remark))
		{
			return false;
		}
		if (areaId == null)
		{
			if (other.areaId != null)
			{
				return false;
			}
		}
		else if (!areaId.equals(other.areaId))
		{
			return false;
		}
		if (useUserId == null)
		{
			if (other.useUserId != null)
			{
				return false;
			}
		}
		else if (!useUserId.equals(other.useUserId))
		{
			return false;
		}
		if (groupHistoryId == null)
		{
			if (other.groupHistoryId != null)
			{
				return false;
			}
		}
		else if (!groupHistoryId.equals(other.groupHistoryId))
		{
			return false;
		}
		if (gdataHistoryId == null)
		{
			if (other.gdataHistoryId != null)
			{
				return false;
			}
		}
		else if (!gdataHistoryId.equals(other.gdataHistoryId))
		{
			return false;
		}
		return true;
	}


	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A long is folded into an int by XORing its high and low halves. For example
		// 0x1_0000_0002 gives 0x1_0000_0003, which truncates to 3.
		result = prime * result + (int) (createTime ^ (createTime >>> 32));
		result = prime * result + (int) (receiveTime ^ (receiveTime >>> 32));
		// This must stay consistent with the entry comparison in equals.
		result = prime * result + (entry ? 0 : 1);
		result = prime * result + (remark == null ? 0 : remark.hashCode());
		result = prime * result + (areaId == null ? 0 : areaId.hashCode());
		result = prime * result + (useUserId == null ? 0 : useUserId.hashCode());
		result = prime * result + (groupHistoryId == null ? 0 : groupHistoryId.hashCode());
		result = prime * result + (gdataHistoryId == null ? 0 : gdataHistoryId.hashCode());
		return result;
	}

}
