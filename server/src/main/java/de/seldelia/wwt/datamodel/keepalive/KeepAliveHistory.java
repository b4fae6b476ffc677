/*
 * Stores one keepalive message per row, with a generated id, a unit id, and the times and group
 * history from KeepAliveBase. generateCache turns a history row into a KeepAliveCache entry for
 * the same unit. That cache entry points back through its history_id column, which the inverse
 * cache relation here reads. Named queries select the rows of one unit, of all units visible on
 * the airport map, or of one unit group, each within a create-time window. Removing a history row
 * cascades the remove to its helper rows and to its cache entry.
 */
package de.seldelia.wwt.datamodel.keepalive;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Entity class for keep alive history messages
 */
@Entity
@Table(name = KeepAliveHistory.TABLE_NAME)
@NamedQueries({
	// BETWEEN includes both ends: with beginTime 100 and endTime 200, rows created at 100 and at
	// 200 are both returned.
	@NamedQuery(name = KeepAliveHistory.FIND_BY_UNIT_AND_PERIOD, query = "SELECT h FROM KeepAliveHistory h WHERE h.unitId = :unitId AND h.createTime BETWEEN :beginTime AND :endTime"),
	@NamedQuery(name = KeepAliveHistory.FIND_BY_TIME_AND_AIRPORTMAPVISIBILITY, query = "SELECT h FROM KeepAliveHistory h , UnitModel u WHERE h.unitId = u.unitId AND u.airportmapVisible = true AND h.createTime BETWEEN ?1 AND ?2"),
	@NamedQuery(name = KeepAliveHistory.FIND_BY_UNITGROUP_AND_PERIOD, query = "SELECT h FROM KeepAliveHistory h, IN (h.groupHistory.unitGroups) ug WHERE ug.unitId = :unitGroupId AND h.createTime BETWEEN :beginTime AND :endTime")
})
public class KeepAliveHistory extends KeepAliveBase implements IHistoryEntity<KeepAliveHistory, KeepAliveCache>{
	public static final String TABLE_NAME = "keepalive_history";
	public static final String FIND_BY_UNIT_AND_PERIOD = "findKeepAliveHistoryByUnitAndPeriod";
	public static final String FIND_BY_TIME_AND_AIRPORTMAPVISIBILITY = "findKeepAliveHistoryAllByPeriod";
	public static final String FIND_BY_UNITGROUP_AND_PERIOD = "findKeepAliveHistoryByUnitGroupAndPeriod";
	
	
	private static final long serialVersionUID = -8239862232451872660L;

	// Hibernate's increment strategy assigns the id itself by counting up from the highest id it
	// has read, so no database sequence or identity column is used.
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long id;

	// On a one-to-many mapping this join column lies in the helper table and holds this row's ID.
	// Only remove is cascaded, so helper rows are not saved along with the history.
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	@OneToMany(targetEntity = KeepaliveHistoryHelper.class, fetch = FetchType.LAZY, cascade = { CascadeType.REMOVE })
	private List<KeepaliveHistoryHelper> keepaliveHistoryHelper;
	
	@Column(name = "UNIT_ID")
	private Long unitId;

	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;

	
	// This is the inverse side, because KeepAliveCache owns the link through history_id, so
	// setting this field alone writes nothing.
	@OneToOne(targetEntity = KeepAliveCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "history")
	private KeepAliveCache cache;

	/**
	 * empty default constructor for JPA
	 */
	public KeepAliveHistory() {
		super();
	}
	
	/**
	 * Create Keep alive history entity from cache.
	 * 
	 * @param keepAliveCache current cache entity
	 */
	public KeepAliveHistory(KeepAliveCache keepAliveCache) {
		// Only the base fields are copied; id stays 0 until the generator assigns it when the row
		// is persisted.
		super(keepAliveCache);
	}

	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return KeepaliveHistoryHelper.class;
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
	public void finishHistory(KeepAliveHistory oldHistory) {
		//leave empty
	}

	@Override
	public KeepAliveCache generateCache() {
		// The cache constructor calls getUnitId, which unboxes the Long unitId column, so unitId
		// has to be set before this call.
		return new KeepAliveCache(this);
	}

	@Override
	public long getHistoryId() {
		return this.id;
	}

	@Override
	public void setHistoryId(long historyId) {
		this.id = historyId;
	}

	@Override
	public Object getPrimaryKey() {
		return this.id;
	}

	public long getId() {
		return id;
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Before persisting, id is 0, so two new rows for unit 7 compare equal until they receive
		// distinct ids.
		return com.google.common.base.Objects.hashCode(id, unitId);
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
		KeepAliveHistory other = (KeepAliveHistory) obj;
		return com.google.common.base.Objects.equal(id, other.id)
				&& com.google.common.base.Objects.equal(unitId, other.unitId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return com.google.common.base.Objects.toStringHelper(this)
				.addValue(id)
				.addValue(unitId)
				.toString();
	}
}
