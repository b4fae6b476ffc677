/*
 * JPA entity storing one notification history record per row of notify_history, keyed by an
 * incrementing long id and carrying a nullable unit id and a message id on top of the NotifyBase
 * fields. It implements IHistoryEntity so generic history code can read and set the begin time,
 * the history id and the helper class, and can build a matching NotifyCache from the record.
 * Helper rows and the cache are lazily loaded and deleted along with the history by cascade.
 */
package de.seldelia.wwt.datamodel.notify;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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

@Entity
@Table(name = "notify_history")
@NamedQueries({
	// The queries filter on createTime. BETWEEN includes both :since and :until. The two
	// "OlderThanGivenTimestamp" queries select rows created at or after the timestamp (>=), sorted
	// oldest first; the first of them binds the timestamp as positional parameter 1, not by name.
	@NamedQuery(name = "findNotifyHistoryAll", query = "SELECT h FROM NotifyHistory h"),
	@NamedQuery(name = "findNotifyHistoryByUnitIdSorted", query = "SELECT h FROM NotifyHistory h WHERE h.unitId = :unitId AND h.entry = :entry AND h.createTime BETWEEN :since AND :until ORDER BY h.createTime"),
	@NamedQuery(name = "findNotifyHistoryByUnitIdNotifyId", query = "SELECT h FROM NotifyHistory h WHERE h.unitId = :unitId AND h.messageId = :messageId AND h.entry = :entry AND h.createTime BETWEEN :since AND :until"),
	@NamedQuery(name = "findNotifyHistoryAllOlderThanGivenTimestamp", query = "SELECT h FROM NotifyHistory h WHERE h.createTime >= ?1 ORDER BY h.createTime"),
	@NamedQuery(name = "findNotifyHistoryAllOlderThanGivenTimestampByUnitId", query = "SELECT h FROM NotifyHistory h WHERE h.unitId = :unitId AND h.createTime >= :timestamp ORDER BY h.createTime"),
	@NamedQuery(name = "findNotifyHistoryMaxHistoryId", query = "SELECT MAX(h.id) FROM NotifyHistory h")
})
public class NotifyHistory extends NotifyBase implements IHistoryEntity<NotifyHistory, NotifyCache> {
	private static final long serialVersionUID = -1079770453065146784L;

	// Hibernate's "increment" strategy assigns the next id as the highest stored id plus one,
	// counted inside this application.
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
    @Equals
    @ToString
	private long id;

	@Column(name = "UNIT_ID")
	@Equals
	@ToString
	private Long unitId;

	@Column(name = "MESSAGE_ID")
	@Equals
	@ToString
	private long messageId;

	// Helper rows share this history's ID column; deleting the history removes them too.
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	@OneToMany(targetEntity = NotifyHistoryHelper.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	private List<NotifyHistoryHelper> notifyHistoryHelper;

	// The NotifyCache side owns this link through its "history" field, so this side writes
	// nothing, but removing the history also removes its cache.
	@OneToOne(targetEntity = NotifyCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "history")
	@JoinColumn(name = "id", referencedColumnName = "history_id", insertable = false, updatable = false)
	private NotifyCache cache;

	public NotifyHistory() {
		// Empty constructor for JPA
	}

	public NotifyHistory(NotifyCache notifyCache) {
		super(notifyCache);
	}


	// The begin time is the creation time, so the createTime filters in the named queries also act
	// as begin-time windows.
	@Override
	public long getBeginTime() {
		return getCreateTime();
	}

	@Override
	public void setBeginTime(long timestamp) {
		setCreateTime(timestamp);
	}

	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return NotifyHistoryHelper.class;
	}

	// Intentionally empty: nothing is carried over from the previous history when a new one
	// starts.
	@Override
	public void finishHistory(NotifyHistory oldHistory) {
		// no action needed currently
	}

	// Builds a fresh cache from this record's current values; it is not persisted or attached
	// here.
	@Override
	public NotifyCache generateCache() {
		return new NotifyCache(this);
	}

	@Override
	public long getHistoryId() {
		return id;
	}

	@Override
	public void setHistoryId(long historyId) {
		this.id = historyId;
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getUnitId() {
		return unitId;
	}

	@Override
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	@Override
	public long getMessageId() {
		return messageId;
	}

	@Override
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	// Example: id 7, unitId null, messageId 3 gives "NotifyHistory (id = 7, unitId = [null],
	// messageId = 3 (...))", with the NotifyBase text in the inner brackets.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NotifyHistory");
		builder.append(" (");
		builder.append("id = ");
		builder.append(id);
		builder.append(", ");
		builder.append("unitId = ");
		builder.append(unitId == null ? "[null]" : unitId.toString());
		builder.append(", ");
		builder.append("messageId = ");
		builder.append(messageId);
		builder.append(" (");
		builder.append(super.toString());
		builder.append(")");
		builder.append(")");
		return builder.toString();
	}

	// The NotifyBase fields are compared first through super.equals; only then are the exact
	// class, id, unitId (null-aware) and messageId checked.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		NotifyHistory objAsNotifyHistory = (NotifyHistory) obj;
		if (id != objAsNotifyHistory.id) {
			return false;
		}
		if (unitId == null) {
			if (objAsNotifyHistory.unitId != null) {
				return false;
			}
		} else if (!unitId.equals(objAsNotifyHistory.unitId)) {
			return false;
		}
		if (messageId != objAsNotifyHistory.messageId) {
			return false;
		}
		return true;
	}

	// Starts at 0 and folds in the superclass hash first. Each long is reduced to an int by
	// XOR-ing its high and low halves, so id 5 contributes 5.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		result = prime * result + super.hashCode();
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + (unitId == null ? 0 : unitId.hashCode());
		result = prime * result + (int) (messageId ^ (messageId >>> 32));
		return result;
	}
}
