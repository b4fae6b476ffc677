/*
 * Persists one notification event in the notify_history table, with its id supplied by the
 * Hibernate increment generator. A row is built from a NotifyCache through the NotifyBase copy
 * constructor, and generateCache turns a row back into a NotifyCache keyed by its unit id and
 * message id. Begin time is read and written through the create time, and helper rows are of type
 * NotifyHistoryHelper. Removing a history row cascades the removal to its helper rows and to the
 * cache row that points back to it.
 */
package de.seldelia.wwt.datamodel.notify;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * The persistent class for the notifies history database table.
 */
@Entity
@Table(name = "notify_history")
@NamedQueries({

		// @formatter:off
	@NamedQuery(	name = "findNotifyHistoryAll",
					query = "SELECT h FROM NotifyHistory h"),

	@NamedQuery(	name = "findNotifyHistoryByUnitIdSorted",
					query = "SELECT h FROM NotifyHistory h "
							+ "WHERE h.unitId = :unitId "
							+ "AND h.entry = :entry "
							+ "AND h.createTime BETWEEN :since AND :until "
							+ "ORDER BY h.createTime"),

	@NamedQuery(	name = "findNotifyHistoryByUnitIdNotifyId",
					query = "SELECT h FROM NotifyHistory h "
							+ "WHERE h.unitId = :unitId "
							+ "AND h.messageId = :messageId "
							+ "AND h.entry = :entry "
							+ "AND h.createTime BETWEEN :since AND :until"),

	@NamedQuery(	name = "findNotifyHistoryAllOlderThanGivenTimestamp",
					query = "SELECT h FROM NotifyHistory h WHERE h.createTime >= ?1 ORDER BY h.createTime"),

	@NamedQuery(	name = "findNotifyHistoryAllOlderThanGivenTimestampByUnitId",
					query = "SELECT h FROM NotifyHistory h WHERE h.unitId = :unitId AND h.createTime >= :timestamp ORDER BY h.createTime"),

	@NamedQuery(	name = "findNotifyHistoryMaxHistoryId",
					query = "SELECT MAX(h.id) FROM NotifyHistory h")
		// @formatter:on
})
public class NotifyHistory extends NotifyBase implements IHistoryEntity<NotifyHistory, NotifyCache> {
	private static final long serialVersionUID = -1079770453065146784L;

	/*
	 * Attributes
	 */
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long id;

	@Column(name = "UNIT_ID")
	private Long unitId;

	@Column(name = "MESSAGE_ID")
	private long messageId;

	/*
	 * Helper table for this notify
	 */
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	@OneToMany(targetEntity = NotifyHistoryHelper.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	private List<NotifyHistoryHelper> notifyHistoryHelper;

	/*
	 * Back reference of cache to history
	 */
	@OneToOne(targetEntity = NotifyCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "history")
	private NotifyCache cache;

	/*
	 * Constructors
	 */
	/**
	 * Container for empty object
	 */
	public NotifyHistory() {
		//hibernate
	}

	/**
	 * Container for full object
	 *
	 * @param other the {@link NotifyCache}
	 */
	public NotifyHistory(final NotifyCache other) {
		// Only the NotifyBase fields are copied, so id stays 0, unitId stays null and messageId
		// stays 0. Call setUnitId and setMessageId before generateCache, because the NotifyCache
		// constructor reads getUnitId.
		super(other);
	}

	/*
	 * Methods of interface IHistoryEntity
	 */
	@Override
	public long getBeginTime() {
		return getCreateTime();
	}

	@Override
	public void setBeginTime(final long beginTime) {
		setCreateTime(beginTime);
	}

	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return NotifyHistoryHelper.class;
	}

	// Does nothing, so a newer event leaves the previous history row unchanged.
	@Override
	public void finishHistory(final NotifyHistory oldHistory) {
		//nop
	}

	@Override
	public NotifyCache generateCache() {
		// The new cache gets this row's shared fields, a PK built from unitId and messageId, and a
		// UnitModel for the unit. Its historyId is not set here.
		return new NotifyCache(this);
	}

	@Override
	public long getHistoryId() {
		// Returns the entity id itself, so setHistoryId and setId write the same field.
		return this.id;
	}

	@Override
	public void setHistoryId(final long historyId) {
		this.id = historyId;
	}

	/*
	 * Methods
	 */
	@Override
	public Object getPrimaryKey() {
		// Returns the id boxed as a Long. NotifyBase.getName takes its toString, so id 42 gives
		// the name "42".
		return id;
	}

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	@Override
	public long getUnitId() {
		// Unboxes the stored Long, so a row whose unitId is still null throws a
		// NullPointerException here.
		return unitId;
	}

	@Override
	public void setUnitId(final long unitId) {
		this.unitId = unitId;
	}

	@Override
	public long getMessageId() {
		return messageId;
	}

	@Override
	public void setMessageId(final long messageId) {
		this.messageId = messageId;
	}

	@Override
	public int hashCode() {
		// Uses only id, unitId and messageId, which keeps it consistent with equals. Times, entry
		// flag and remark do not affect the hash.
		return Objects.hashCode(
				this.id,
				this.unitId,
				this.messageId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final NotifyHistory other = (NotifyHistory) obj;
		// Two unsaved rows both have id 0. If they also share a unit and message id, they compare
		// equal even when their times or entry flags differ.
		return Objects.equal(this.id, other.id) &&
				Objects.equal(this.unitId, other.unitId) &&
				Objects.equal(this.messageId, other.messageId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.addValue(id)
				.addValue(unitId)
				.addValue(messageId)
				.toString();
	}
}
