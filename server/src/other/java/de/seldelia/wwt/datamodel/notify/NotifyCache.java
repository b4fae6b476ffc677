package de.seldelia.wwt.datamodel.notify;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Notifications cache: last notification per unit and message.
 * 
 * Reference to DB table {@code notify_cache}
 */
@Entity
@Table(name = "notify_cache")
@NamedQueries({
// The cache holds one row per unit and message pair, since that pair is the key.
@NamedQuery(name = "findCurrentNotifyCacheAll", query = "SELECT c FROM NotifyCache c"),      
@NamedQuery(name = "findCurrentNotifyCacheAllSortedById", query = "SELECT c FROM NotifyCache c ORDER BY c.historyId"),   
@NamedQuery(name = "findCurrentNotifyCacheByMessageId", query = "SELECT c FROM NotifyCache c WHERE c.pk.messageId = ?1"), 
@NamedQuery(name = "findCurrentNotifyCacheByUnitId", query = "SELECT c FROM NotifyCache c WHERE c.pk.unitId = ?1"),
@NamedQuery(name = "findCurrentNotifyCacheByUnitIdAndMessageId", query = "SELECT c FROM NotifyCache c WHERE c.pk.unitId = ?1 AND c.pk.messageId = ?2"),
@NamedQuery(name = "findCurrentNotifyCacheByUnitIdSorted", query="SELECT h FROM NotifyCache h " +
                                                                "WHERE h.pk.unitId = :unitId AND h.entry = :entry " +
                                                                "AND h.createTime BETWEEN :since AND :until " +
                                                                "ORDER BY h.createTime"),
@NamedQuery(name = "findCurrentNotifyCacheByUnitGroupId", query = "SELECT c FROM NotifyCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1"),
@NamedQuery(name = "findCurrentNotifyCacheByUnitGroupIdAndMessageId", query = "SELECT c FROM NotifyCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1 AND c.pk.messageId = ?2")
})
// JPQL has no LIMIT, so the newest entry of a unit is read with SQL.
@NamedNativeQuery(name = "findCurrentNotifyCacheLastByUnitId", query = "SELECT DISTINCT c.* FROM notify_cache c WHERE c.UNIT_ID = ?1 AND c.ENTRY = true ORDER BY c.CREATE_TIME DESC LIMIT 1", resultClass = NotifyCache.class)
public class NotifyCache extends NotifyBase implements ICacheEntity<NotifyHistory>
{
	// Changing this UID makes previously serialized instances unreadable.
	private static final long serialVersionUID = -7886549036824705719L;
	
	
	/**
	 * Unit id and message id.
	 */
	@EmbeddedId
	@Equals
	@ToString
	private PK pk = new PK();

	
	/**
	 * The history entry id.
	 */
	@Column(name = "history_id", nullable = false)
	@Equals
	@ToString
	private long historyId;
	
	
	/**
	 * Notification event history entry
	 */
	@OneToOne(targetEntity = NotifyHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "history_id", updatable = false, insertable = false)
	private NotifyHistory history;
	
	
	/**
	 * Constructor
	 */
	public NotifyCache()
	{
		super();
	}
	
	
	/**
	 * Constructor with other argument
	 * @param other other
	 */
	public NotifyCache(NotifyBase other)
	{
		// The base copy also copies the unitModel reference, which is then replaced by a new
		// instance built from the unit id. That join column is read-only, so only pk's UNIT_ID is
		// persisted.
		super(other);
		// The key comes from the source's abstract id getters, whatever its subclass.
		this.pk = new PK(other.getUnitId(), other.getMessageId());
		setUnitModel(new UnitModel( other.getUnitId()));
	}


	/**
	 * Returns the begin time (synonym for {@link #getCreateTime()}).
	 * @return begin time
	 */
	@Override
	public long getBeginTime()
	{
		return getCreateTime();
	}


	/**
	 * Sets the begin time (synonym for {@link #setCreateTime(long)}).
	 * @param timestamp Timestamp
	 */
	@Override
	public void setBeginTime(long timestamp)
	{
		setCreateTime(timestamp);
	}

	
	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#getPrimaryKey()
	 */
	@Override
	public Object getPrimaryKey()
	{
		// Returns the mutable pk instance itself, so setUnitId and setMessageId change the value
		// callers already hold.
		return pk;
	}

	
	/**
	 * @see de.seldelia.wwt.datamodel.notify.NotifyBase#getUnitId()
	 */
	@Override
	public long getUnitId()
	{
		return pk.getUnitId();
	}


	/**
	 * @see de.seldelia.wwt.datamodel.notify.NotifyBase#setUnitId(long)
	 */
	@Override
	public void setUnitId(long unitId)
	{
		// Changes the primary key in place; doing this on a managed entity alters its identity.
		this.pk.setUnitId(unitId);
	}


	/**
	 * @see de.seldelia.wwt.datamodel.notify.NotifyBase#getMessageId()
	 */
	@Override
	public long getMessageId()
	{
		return pk.getMessageId();
	}


	/**
	 * @see de.seldelia.wwt.datamodel.notify.NotifyBase#setMessageId(long)
	 */
	@Override
	public void setMessageId(long messageId)
	{
		this.pk.setMessageId(messageId);
	}

	
	/**
	 * @return the {@link #pk}
	 */
	public PK getPk()
	{
		return pk;
	}

	
	/**
	 * @param pk the {@link #pk} to set
	 */
	public void setPk(PK pk)
	{
		this.pk = pk;
	}


	/**
	 * @return the {@link #historyId}
	 */
	@Override
	public long getHistoryId()
	{
		return historyId;
	}


	/**
	 * @param historyId the {@link #historyId} to set
	 */
	@Override
	public void setHistoryId(long historyId)
	{
		this.historyId = historyId;
	}


	/**
	 * Notification event history entry
	 */
	@Override
	public NotifyHistory getHistory()
	{
		return history;
	}
	
	
	/**
	 * Checks if the current notification event has a different entry state or create time;
	 * if so, its values are taken over into this cache entry.
	 * @param currentNotifyCache current notification event
	 * @return true if the current notification event has a different entry state or create time, false otherwise
	 */
	public boolean isDifferentEvent(NotifyCache currentNotifyCache)
	{
		// Do nothing, if same entry and same create time
		if ((getEntry() == currentNotifyCache.getEntry()) &&  (getCreateTime() == currentNotifyCache.getCreateTime()))
		{
			// Nothing changed, so the cache entry is left untouched.
			return false;
		}
		
		// This is a side effect of the check: on any difference this entry is overwritten before
		// true is returned.
		updateCache(currentNotifyCache);
		
		return true;
	}


	/**
	 * Updates this cache entry with the values of the given event
	 * @param event event
	 */
	private void updateCache(NotifyCache event)
	{
		// Only these six fields are taken over. The key, historyId, group history id and gdata
		// history id keep their current values.
		setCreateTime(event.getCreateTime());
		setReceiveTime(event.getReceiveTime());
		setEntry(event.getEntry());
		setRemark(event.getRemark());
		setAreaId(event.getAreaId());
		setUseUserId(event.getUseUserId());
	}


	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("NotifyCache");
		builder.append(" (");
		builder.append("pk = ");
		// The base fields are printed in a nested parenthesis after the key and history id.
		builder.append(pk == null ? "[null]" : pk.toString());
		builder.append(", ");
		builder.append("historyId = ");
		builder.append(historyId);
		builder.append(" (");
		builder.append(super.toString());
		builder.append(")");
		builder.append(")");
		return builder.toString();
	}


	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		// Checked before the class test; the base equals already rejects a different class.
		if (!super.equals(obj))
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		NotifyCache other = (NotifyCache) obj;
		if (pk == null)
		{
			if (other.pk != null)
			{
				return false;
			}
		}
		else if (!pk.equals(other.pk))
		{
			return false;
		}
		// The same key with a different history entry is not equal.
		if (this.historyId != other.historyId)
		{
			return false;
		}
		return true;
	}


	@Override
	public int hashCode()
	{
		final int prime = 31;
		// Starting from the base hash keeps it consistent with equals, which also delegates to the
		// base first.
		int result = super.hashCode();
		result = prime * result + (pk == null ? 0 : pk.hashCode());
		result = prime * result + (int) (historyId ^ (historyId >>> 32));
		return result;
	}


	
	/**
	 * <b>PK</b><br>
	 * DB table {@code notify_cache} - Primary key
	 */
	@Embeddable
	public static class PK implements Serializable
	{

		/**
		 * Serial Version UID
		 */
		private static final long serialVersionUID = -7168344621694889834L;

		/**
		 * Unit and message id together form the notify_cache key.
		 */
		@Column(name = "UNIT_ID")
		private long unitId;
		
		@Column(name = "MESSAGE_ID")
		private long messageId;
		
		
		/**
		 * Constructor
		 */
		public PK()
		{
			super();
		}
		

		
		/**
		 * Constructor
		 * @param unitId the {@link #unitId} to set
		 * @param messageId the {@link #messageId} to set
		 */
		public PK(long unitId, long messageId)
		{
			super();
			this.unitId = unitId;
			this.messageId = messageId;
		}


		/**
		 * @return the {@link #unitId}
		 */
		public long getUnitId()
		{
			return unitId;
		}


		/**
		 * @param unitId the {@link #unitId} to set
		 */
		public void setUnitId(long unitId)
		{
			this.unitId = unitId;
		}


		/**
		 * @return the {@link #messageId}
		 */
		public long getMessageId()
		{
			return messageId;
		}


		/**
		 * @param messageId the {@link #messageId} to set
		 */
		public void setMessageId(long messageId)
		{
			this.messageId = messageId;
		}

		

		/**
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (obj == this)
			{
				return true;
			}
			// instanceof rather than an exact class check, so a PK subclass with the same ids
			// compares equal.
			if (!(obj instanceof PK))
			{
				return false;
			}
			PK other = (PK) obj;
			if ((this.unitId == other.unitId) && (this.messageId == other.messageId))
			{
				return true;
			}
			return false;
		}

		
		/**
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode()
		{
			// The two folded ids are XORed, so swapping them gives the same hash: (1, 2) and (2,
			// 1) both give 3. Equal keys still hash equally.
			return ((int) (unitId ^ (unitId >>> 32)) ^ (int) (messageId ^ (messageId >>> 32)));
		}
		
		
		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString()
		{
			// Object's default form (class name plus hex hash) is embedded in the output. For
			// example: "PK (…@1b6d3586; unitId = 5; messageId = 7)".
			String superString = super.toString();
			boolean hasSuperString = (superString != null);
			return StringUtil.appendStrings(new String[] {getClass().getSimpleName(), " (", (hasSuperString ? superString : ""), (hasSuperString ? "; " : ""), "unitId = ", String.valueOf(unitId), "; ", "messageId = ", String.valueOf(messageId), ")" });
		}
		
		
	}
	
	
	
}
