package de.seldelia.wwt.datamodel.notify;

import com.google.common.base.Objects;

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
 * The persistent class for the notifies cache database table.
 */
@Entity
@Table(name = "notify_cache")
@NamedQueries({

		// @formatter:off
	@NamedQuery(	name = "findCurrentNotifyCacheAll",
					query = "SELECT c FROM NotifyCache c"),

	@NamedQuery(	name = "findCurrentNotifyCacheAllSortedById",
					query = "SELECT c FROM NotifyCache c ORDER BY c.historyId"),

	@NamedQuery(	name = "findCurrentNotifyCacheByMessageId",
					query = "SELECT c FROM NotifyCache c WHERE c.pk.messageId = ?1"),

	@NamedQuery(	name = "findCurrentNotifyCacheByUnitId",
					query = "SELECT c FROM NotifyCache c WHERE c.pk.unitId = ?1"),

	@NamedQuery(
					name = "findCurrentNotifyCacheByUnitIdAndMessageId",
					query = "SELECT c FROM NotifyCache c WHERE c.pk.unitId = ?1 AND c.pk.messageId = ?2"),

	@NamedQuery(	name = "findCurrentNotifyCacheByUnitIdSorted",
					query = "SELECT h FROM NotifyCache h "
							+ "WHERE h.pk.unitId = :unitId "
							+ "AND h.entry = :entry "
							+ "AND h.createTime BETWEEN :since AND :until "
							+ "ORDER BY h.createTime"),

	@NamedQuery(	name = "findCurrentNotifyCacheByUnitGroupId",
					query = "SELECT c FROM NotifyCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1"),

	@NamedQuery(	name = "findCurrentNotifyCacheByUnitGroupIdAndMessageId",
					query = "SELECT c FROM NotifyCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1 AND c.pk.messageId = ?2")
		// @formatter:on
})
// JPQL has no LIMIT, so the newest entry of a unit is read with SQL.
@NamedNativeQuery(	name = "findCurrentNotifyCacheLastByUnitId",
					query = "SELECT DISTINCT c.* FROM notify_cache c WHERE c.UNIT_ID = ?1 AND c.ENTRY = true ORDER BY c.CREATE_TIME DESC LIMIT 1",
					resultClass = NotifyCache.class)
public class NotifyCache extends NotifyBase implements ICacheEntity<NotifyHistory> {

	private static final long serialVersionUID = -7886549036824705719L;

	/*
	 * PK - Primary keys
	 */
	/**
	 * Composite primary key of unit id and message id.
	 */
	@EmbeddedId
	private PK pk = new PK();

	/*
	 * Attributes
	 */
	@Column(name = "history_id", nullable = false)
	private long historyId;

	// history_id is written through historyId, and this one-to-one only reads it. With optional =
	// false, every cache row is expected to point at an existing history row.
	@OneToOne(targetEntity = NotifyHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "history_id", updatable = false, insertable = false)
	private NotifyHistory history;

	/*
	 * Constructors
	 */
	/**
	 * Container for empty object
	 */
	public NotifyCache() {
		//hibernate
	}

	/**
	 * Container for full object
	 *
	 * @param other the {@link NotifyBase}
	 */
	public NotifyCache(final NotifyBase other) {
		super(other);
		// The cache is keyed by unit and message id, so there is one cache row per unit/message
		// pair. historyId is not copied and stays 0 until setHistoryId is called.
		this.pk = new PK(other.getUnitId(), other.getMessageId());
		// Replaces the unit model shared by the super copy with a new instance that carries only
		// the unit id.
		this.setUnitModel(new UnitModel(other.getUnitId()));
	}

	/*
	 * Methods of interface ICacheEntity
	 */
	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getBeginTime() {
		return getCreateTime();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBeginTime(final long beginTime) {
		setCreateTime(beginTime);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getPrimaryKey() {
		// Returns the live PK object, not a copy, so setUnitId and setMessageId change it in
		// place.
		return pk;
	}

	/**
	 * This gets the unit id.
	 *
	 * @return the unit id
	 */
	@Override
	public long getUnitId() {
		return pk.getUnitId();
	}

	/**
	 * This sets the unit id.
	 *
	 * @param unitId the unit id
	 */
	@Override
	public void setUnitId(final long unitId) {
		this.pk.setUnitId(unitId);
	}

	/**
	 * This gets the message id.
	 *
	 * @return the message id
	 */
	@Override
	public long getMessageId() {
		return pk.getMessageId();
	}

	/**
	 * This sets the message id.
	 *
	 * @param message_id the message id
	 */
	@Override
	public void setMessageId(final long message_id) {
		this.pk.setMessageId(message_id);
	}

	/**
	 * This gets the primary key.
	 *
	 * @return the primary key
	 */
	public PK getPk() {
		return pk;
	}

	/**
	 * This sets the primary key.
	 *
	 * @param pk the primary key
	 */
	public void setPk(final PK pk) {
		this.pk = pk;
	}

	@Override
	public long getHistoryId() {
		return historyId;
	}

	@Override
	public void setHistoryId(final long historyId) {
		this.historyId = historyId;
	}

	@Override
	public NotifyHistory getHistory() {
		return history;
	}

	/**
	 * This checks if this current event in cache is an event which has to be
	 * stored in history<br>
	 * - If entry or create time differ, the cache is updated to the event
	 * which has come in<br>
	 * So: <code>true</code> means that there are changes between the two events
	 * and has to be stored.
	 *
	 * @param other
	 *            the other event
	 * @return <code>true</code> if is different event
	 */
	public boolean isDifferentEvent(final NotifyCache other) {
		// check entry and time
		if (getEntry() == other.getEntry() && getCreateTime() == other.getCreateTime()) {
			// Only entry and create time decide. A different remark, receive time, area or user on
			// its own leaves this entry unchanged and returns false.
			return false;
		}

		// update cache
		updateCache(other);
		// Side effect: this cached entry now holds the other event's values. For example, with the
		// cache at entry=true at 1000 and an incoming entry=false at 1000, this returns true and
		// the cache then reads entry=false.
		return true;
	}

	/**
	 * This updates the attributes of this with the particular attributes of the
	 * given other message.<br>
	 * So this does <b>no copy</b>, because the reference and primary key is the
	 * same!
	 *
	 * @param other
	 *            the other
	 */
	private void updateCache(final NotifyCache other) {
		// Copies the six event fields only. The pk, historyId, group history id, gdata history id
		// and unit model stay as they are.
		setCreateTime(other.getCreateTime());
		setReceiveTime(other.getReceiveTime());
		setEntry(other.getEntry());
		setRemark(other.getRemark());
		setAreaId(other.getAreaId());
		setUseUserId(other.getUseUserId());
	}

	@Override
	public int hashCode() {
		// Key-based: updateCache does not change the hash, but setPk, setUnitId, setMessageId and
		// setHistoryId do.
		return Objects.hashCode(
				this.pk,
				this.historyId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final NotifyCache other = (NotifyCache) obj;
		return Objects.equal(this.pk, other.pk) &&
				Objects.equal(this.historyId, other.historyId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(pk)
				.addValue(this.historyId)
				.toString();
	}

	// JPA requires an embedded id to be Serializable and to define equals and hashCode over all
	// key columns, as done below with both ids.
	@Embeddable
	public static class PK implements Serializable {
		private static final long serialVersionUID = -7168344621694889834L;

		/*
		 * Attributes
		 */
		@Column(name = "UNIT_ID")
		private long unitId;

		@Column(name = "MESSAGE_ID")
		private long messageId;

		/*
		 * Constructors
		 */
		/**
		 * Creates a new empty entity
		 */
		public PK() {
			// container
		}

		/**
		 * Creates a new entity
		 */
		public PK(final long unitId, final long messageId) {
			this.unitId = unitId;
			this.messageId = messageId;
		}

		/**
		 * @return the unitId
		 */
		public long getUnitId() {
			return unitId;
		}

		/**
		 * @param unitId
		 *            the unitId to set
		 */
		public void setUnitId(final long unitId) {
			this.unitId = unitId;
		}

		/**
		 * This gets the message id.
		 *
		 * @return the message id
		 */
		public long getMessageId() {
			return messageId;
		}

		/**
		 * This sets the message id.
		 *
		 * @param message_id the message id
		 */
		public void setMessageId(final long message_id) {
			this.messageId = message_id;
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(
					unitId,
					messageId);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			final PK other = (PK) obj;
			return Objects.equal(this.unitId, other.unitId) &&
					Objects.equal(this.messageId, other.messageId);
		}

		@Override
		public String toString() {
			return Objects.toStringHelper(this)
					.addValue(unitId)
					.addValue(messageId)
					.toString();
		}
	}
}
