/*
 * Holds the current keepalive state of each unit, one row per unit id, and points by history id to
 * the KeepAliveHistory row it mirrors. It is built from any KeepAliveBase, copying its times and
 * group history id, and it maps the ICacheEntity begin time onto the create time. The relations to
 * the unit and to the history are read-only views of the unitId and historyId columns, so only
 * those scalar fields are written.
 */
package de.seldelia.wwt.datamodel.keepalive;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Unit keepalive cache table entity.
 */
@Entity
@Table(name = KeepAliveCache.TABLE_NAME)
@NamedQueries({
	@NamedQuery(name = KeepAliveCache.FIND_BY_ALL, query = "SELECT k FROM KeepAliveCache k"), 
	@NamedQuery(name = KeepAliveCache.FIND_BY_UNITID, query = "SELECT k FROM KeepAliveCache k WHERE k.unitId = ?1"),
	@NamedQuery(name = KeepAliveCache.FIND_BY_GROUPID, query = "SELECT c FROM KeepAliveCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1")
})
public class KeepAliveCache extends KeepAliveBase implements ICacheEntity<KeepAliveHistory>{
	public final static String TABLE_NAME = "keepalive_cache";
	public static final String FIND_BY_ALL = "findKeepAliveCacheAll";
	public static final String FIND_BY_GROUPID = "findKeepAliveCacheByUnitGroupId";
	public static final String FIND_BY_UNITID = "findKeepAliveCacheByUnitId";
	private static final long serialVersionUID = 96790801178558047L;

	@Id
	@Column(name = "UNIT_ID")
	private long unitId;

	// insertable and updatable are false because UNIT_ID is already written through the unitId
	// field; changing the unit goes through setUnitId, not through this relation.
	@OneToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;

	// The primitive long is 0 until setHistoryId is called, and the history relation below only
	// reads this column, so this field is what links the row to its history.
	@Column(name = "history_id", nullable = false)
	private long historyId;

	@OneToOne(targetEntity = KeepAliveHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "history_id", updatable = false, insertable = false)
	private KeepAliveHistory history;

	/**
	 * empty JPA constructor
	 */
	public KeepAliveCache() {
		super();
	}

	/**
	 * @param keepAliveBase
	 *            transient keepalive information
	 */
	public KeepAliveCache(KeepAliveBase keepAliveBase) {
		// Base fields come from the copy constructor. The unit id is read through the abstract
		// getter and wrapped in a new UnitModel built from that id. This constructor does not fill
		// the history id.
		super(keepAliveBase);
		this.unitId = keepAliveBase.getUnitId();
		this.unitModel = new UnitModel(this.unitId);
	}

	@Override
	public long getBeginTime() {
		return getCreateTime();
	}

	@Override
	public void setBeginTime(long timestamp) {
		setCreateTime(timestamp);
	}

	@Override
	public Object getPrimaryKey() {
		return unitId;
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
	public UnitModel getUnitModel() {
		return this.unitModel;
	}

	@Override
	protected void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	@Override
	public long getHistoryId() {
		return this.historyId;
	}

	@Override
	public void setHistoryId(long id) {
		this.historyId = id;
	}

	@Override
	public KeepAliveHistory getHistory() {
		return this.history;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Equality ignores the times and group history that KeepAliveBase compares: two entries
		// for unit 5 and history 9 are equal even with different create times.
		return com.google.common.base.Objects.hashCode(unitId, historyId);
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
		KeepAliveCache other = (KeepAliveCache) obj;
		return com.google.common.base.Objects.equal(unitId, other.unitId)
				&& com.google.common.base.Objects.equal(historyId, other.historyId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return com.google.common.base.Objects.toStringHelper(this)
				.addValue(unitId).addValue(historyId)
				.toString();
	}
}
