/*
 * Maps gdata_cache, which holds one current position record per unit, keyed by UNIT_ID, together
 * with the id of the GdataHistory row it was taken from. Both constructors call
 * setLoggingEnabled(false). The named queries read all rows, the rows for one unit and the rows
 * reached through the group history's unitGroups. Further variants restrict these to begin times
 * before a cutoff.
 */
package de.seldelia.wwt.datamodel.geo;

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

@Entity
@Table(name = "gdata_cache")
@NamedQueries({
    // In the two group queries ?1 is compared with ug.unitId of the group history's unitGroups
    // entries; every CreateTime variant keeps only rows whose beginTime is strictly below the
    // given value.
    @NamedQuery(name = "findCurrentGdataCacheAll", query = "SELECT c FROM GdataCache c"),
    @NamedQuery(name = "findCurrentGdataCacheAllByCreateTime", query = "SELECT c FROM GdataCache c WHERE c.beginTime < ?1"),
    @NamedQuery(name = "gdataCache.findAllOrderByHistoryId", query = "SELECT c FROM GdataCache c ORDER BY c.historyId"),
    @NamedQuery(name = "findCurrentGdataCacheAllSortedByUnitID", query = "SELECT c FROM GdataCache c ORDER BY c.unitId"),
    @NamedQuery(name = "findCurrentGdataCacheByUnitId", query = "SELECT c FROM GdataCache c WHERE c.unitId = ?1"),
    @NamedQuery(name = "findCurrentGdataCacheByUnitIdCreatedTime", query = "SELECT c FROM GdataCache c WHERE c.unitId = ?1 AND c.beginTime < ?2"),
    @NamedQuery(name = "findCurrentGdataCacheByUnitGroupId", query = "SELECT c FROM GdataCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1"),
    @NamedQuery(name = "findCurrentGdataCacheByUnitGroupIdCreateTime", query = "SELECT c FROM GdataCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = ?1 AND c.beginTime < ?2") })
public class GdataCache extends GdataBase implements ICacheEntity<GdataHistory> {
	/**
	 * SUID.
	 */
	private static final long serialVersionUID = -1052495542335317077L;

	// UNIT_ID is both the primary key and the join column of the read-only unitModel association,
	// so there is at most one row per unit.
	@Id
	@Column(name = "UNIT_ID")
	private long unitId;

	@OneToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER, optional = false)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;

	@Column(name = "history_id", nullable = false)
	private long historyId;

	@OneToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "history_id", updatable = false, insertable = false)
	private GdataHistory history;

	public GdataCache() {
		setLoggingEnabled(false);
	}

	/**
	 * Constructor.
	 *
	 * @param gdataBase
	 *            GdataBase
	 */
	public GdataCache(GdataBase gdataBase) {
		super(gdataBase);
		this.unitId = gdataBase.getUnitId();
		// Builds a new UnitModel from the id instead of taking the source's model; historyId stays
		// 0 until setHistoryId is called.
		this.unitModel = new UnitModel(this.unitId);
		setLoggingEnabled(false);
	}

	/**
	 * get timestamp.
	 *
	 * @return timestamp
	 */
	public long getTimestamp() {
		return getBeginTime();
	}

	/**
	 * set timestamp.
	 *
	 * @param timestamp
	 */
	public void setTimestamp(long timestamp) {
		setBeginTime(timestamp);
	}

	@Override
	public Object getPrimaryKey() {
		// The key is the unit id, boxed to a Long.
		return getUnitId();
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
		return historyId;
	}

	@Override
	public void setHistoryId(long historyId) {
		this.historyId = historyId;
	}

	@Override
	public GdataHistory getHistory() {
		return this.history;
	}

	@Override
	public int hashCode() {
		// Only the unit id, unit model and history id count, so two rows that match on these three
		// are equal even if their positions differ; the GdataBase fields are not compared.
		return Objects.hashCode(unitId, unitModel, historyId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		GdataCache other = (GdataCache) obj;
		return Objects.equal(this.unitId, other.unitId) && Objects.equal(this.unitModel, other.unitModel)
				&& Objects.equal(this.historyId, other.historyId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(unitId).addValue(unitModel).addValue(historyId).toString();
	}
}
