/*
 * Maps one row of gdata_history: a stretch of time for one unit. The row runs from the begin times
 * inherited from GdataBase to endTime and endReceiveTime here. A record is usually built from a
 * GdataCache, and finishHistory closes the record before it by copying this record's begin times
 * into its end times, so a unit's records meet end to start. The named queries pick records by
 * unit and time, and the helper rows, the ext row and the cache hang off the same ID and are
 * deleted with the record.
 */
package de.seldelia.wwt.datamodel.geo;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IEndTime;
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
 * JPA entity class for gdata_history table.
 */
@Entity
@Table(name = "gdata_history")
@NamedQueries({
  // findGdataHistoryByUnit returns records overlapping the open window (:begin, :end), newest
  // first, and findGdataHistoryByUnitIdAtTime returns the record with beginTime <= t < endTime. A
  // record whose endTime is still 0, as the cache constructor leaves it, matches neither query
  // unless the bound it is compared with is negative.
  @NamedQuery(
    name = "findGdataHistoryAll",
    query = "SELECT h FROM GdataHistory h"),
  @NamedQuery(
    name = "findGdataHistoryByUnit",
    query = "SELECT h FROM GdataHistory h WHERE h.unitId = :unitId AND h.endTime > :begin AND h.beginTime < :end ORDER BY h.beginTime DESC"),
  @NamedQuery(
    name = "findGdataHistoryByUnitIdAtTime",
    query = "SELECT h FROM GdataHistory h WHERE h.unitId = ?1 AND h.endTime > ?2 AND h.beginTime <= ?2"),
  @NamedQuery(
    name = "findByUnitIdBegintime",
    query = "SELECT h FROM GdataHistory h WHERE h.unitId = ?1 AND h.beginTime = ?2"),
  @NamedQuery(
		 name = "gdataHistory.findMaxId",
		 query = "SELECT MAX(h.id) FROM GdataHistory h"),
  @NamedQuery(
		 name = "gdataHistory.findByUnitIdsAndInterval",
		 query = "SELECT h FROM GdataHistory h WHERE h.beginTime >=?2 AND h.beginTime <=?3 AND h.unitId IN (?1) ")
})
public class GdataHistory extends GdataBase
implements IHistoryEntity
<GdataHistory, GdataCache>, IEndTime { 

  private static final long serialVersionUID = -7215732915602645363L;

  // Hibernate's increment strategy hands out the largest existing ID plus one, counted inside this
  // JVM; setHistoryId and setId overwrite it.
  @Id
  @Column(name = "ID")
  @GenericGenerator(name = "incrementer", strategy = "increment")
  @GeneratedValue(generator = "incrementer")
  private
  long id;
  
  // Helpers and the ext row are joined on this record's ID and are read-only from this side;
  // removing the record removes them too.
  @OneToMany(
	  targetEntity = GdataHistoryHelper.class, 
	  fetch = FetchType.LAZY,
	  cascade = CascadeType.REMOVE)
  @JoinColumn(name = "ID", updatable = false, insertable = false)
  private List
  <GdataHistoryHelper> gdataHistoryHelper;
  
  @OneToOne(
	  targetEntity=GdataHistoryExt.class,
	  fetch = FetchType.LAZY,
	  cascade = CascadeType.REMOVE)
  @JoinColumn(name = "ID", updatable = false, insertable = false)
  private GdataHistoryExt gdataHistoryExt;
  
  @Column(name = "END_TIME")
  private
  long endTime;
  
  @Column(name = "END_RECEIVE_TIME")
  private
  long endReceiveTime;

  @Column(name = "UNIT_ID")
  private Long unitId;

  // unitModel shares UNIT_ID with unitId but is never written, so the stored unit comes from
  // unitId alone.
  @ManyToOne(
	targetEntity = UnitModel.class,
    fetch = FetchType.EAGER)
  @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
  private UnitModel unitModel;
 
  // GdataCache owns the link through its history field, so setCache by itself changes nothing
  // stored.
  @OneToOne(
    targetEntity = GdataCache.class,
    fetch = FetchType.LAZY,
    cascade = CascadeType.REMOVE,
    mappedBy="history"
  )
  private GdataCache cache;
  
  public
  GdataHistory(GdataCache gdataCache) {
    super(gdataCache);
    endTime = 0;
    endReceiveTime = 0;
    setLoggingEnabled(false);
  }

  public
  GdataHistory() {
    setLoggingEnabled(false);
  }

	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return GdataHistoryHelper.class;
	}

	@Override
	public void finishHistory(GdataHistory oldHistory) {
		// Example: if old begins at 1000 and this one at 5000, old becomes [1000, 5000). At 4999
		// the at-time query finds old, and at 5000 it finds this one.
		oldHistory.endTime = super.getBeginTime();
		oldHistory.endReceiveTime = super.getBeginReceiveTime();
	}

	@Override
	public GdataCache generateCache() {
		return new GdataCache(this);
	}

	@Override
	public void setHistoryId(long historyId) {
		this.id = historyId;
	}

	@Override
	public long getHistoryId() {
		return this.id;
	}

	@Override
	public
	Object getPrimaryKey() {
		return id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getEndTime() {
		return endTime;
	}
	
	@Override
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	@Override
	public long getEndReceiveTime() {
		return endReceiveTime;
	}

	@Override
	public void setEndReceiveTime(long endReceiveTime) {
		this.endReceiveTime = endReceiveTime;
	}

	@Override
	public
	long getUnitId() {
		// unitId is a boxed Long, so calling this before it is set throws NullPointerException on
		// unboxing.
		return unitId;
	}
	
	@Override
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	@Override
	public
	UnitModel getUnitModel() {
		return unitModel;
	}
	
	@Override
	protected
	void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	public void setCache(GdataCache cache) {
		this.cache = cache;
	}
	
	public GdataCache getCache() {
		return cache;
	}

	@Override
	public int hashCode() {
	  // Begin times and linked rows are left out. id is included, so the hash changes once an ID
	  // is assigned, and a record should not sit in a hash set across that step.
	  return com.google.common.base.Objects.hashCode(id, endTime, endReceiveTime, unitId, unitModel);
	}

	@Override
	public boolean equals(Object obj) {
	  if (this == obj)
		return true;
	  if (obj == null)
		return false;
	  if (getClass() != obj.getClass())
		return false;
    final GdataHistory other = (GdataHistory) obj;
	  return Objects.equal(id, other.id) 
	      && Objects.equal(endTime, other.endTime)
	      && Objects.equal(endReceiveTime, other.endReceiveTime)
    	  && Objects.equal(unitId, other.unitId)
          && Objects.equal(unitModel, other.unitModel);
	}

	@Override
	public String toString() {
	  return com.google.common.base.Objects.toStringHelper(this).addValue(id)
			  .addValue(endTime).addValue(endReceiveTime).addValue(unitId).addValue(unitModel).toString();
	}
}
