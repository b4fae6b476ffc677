/*
 * Persists one period of use of a unit as a row in use_history, adding end time, end receive time
 * and end area to the begin values inherited from UseBase. The named queries pick periods that
 * overlap a time window, counting a record with endTime <= 0 as still open. finishHistory closes
 * the previous record of a unit by copying this record's begin values into its end fields, so
 * consecutive periods meet without a gap. generateCache derives a UseCache from a record, and the
 * cache relation is mapped by the cache's history field and cascades every operation.
 */
package de.seldelia.wwt.datamodel.use;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.area.Area;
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
 * Main History entity for use changes
 *
 */
@Entity
@Table(name = "use_history")
@NamedQueries({ @NamedQuery(name = "findUseHistoryByUnit", query = "SELECT h FROM UseHistory h WHERE h.unitId = :unitId AND h.beginTime BETWEEN :since AND :until"),
	@NamedQuery(name = "findUseHistoryByUnitIdOrderByBegin", query = "SELECT c FROM UseHistory c "
			+ "WHERE c.unitId = :unitId AND (c.endTime > :since OR c.endTime <= 0) AND c.beginTime < :until ORDER BY c.beginTime ASC"),
		@NamedQuery(name = "findUseHistoryByUnitIdAndEndTime", query = "SELECT c FROM UseHistory c WHERE c.unitId = :unitId AND c.endTime = :timestamp"),
		@NamedQuery(name = "findUseHistoryByUnitGroupIdOrderByUnitAndBegin", query = "SELECT c FROM UseHistory c, IN (c.groupHistory.unitGroups) ug " +
						"WHERE ug.unitId = :unitGroupId AND ((c.endTime > :since OR c.endTime <= 0) AND c.beginTime < :until) ORDER BY c.unitId ASC, c.beginTime ASC"),
		@NamedQuery(name = "findUseHistoryByUseUserAndTimestamp", query = "SELECT h FROM UseHistory h WHERE h.useUserId = :useUserId AND h.beginTime <= :timestamp AND (h.endTime >= :timestamp OR h.endTime <= 0)"),
		@NamedQuery(name = "findUseHistoryAllByTimeOrderByUnitAndBegin", query = "SELECT c FROM UseHistory c " +
						"WHERE (c.endTime > ?1 AND c.beginTime < ?2) OR (c.endTime <= 0 AND c.beginTime < ?2) ORDER BY c.unitId ASC, c.beginTime ASC")
})
public class UseHistory extends UseBase implements IHistoryEntity<UseHistory, UseCache>, IEndTime {

	/** serialVersionUID **/
	private static final long serialVersionUID = 1081909919835168738L;
	
	/** ID **/
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long id;
	
	/** helper entities **/
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	@OneToMany(targetEntity = UseHistoryHelper.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	private List<UseHistoryHelper> useHistoryHelper;

	/** unit_id **/
	@Column(name = "UNIT_ID")
	private long unitId;
	
	/** UnitModel entity for unitId **/
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn( name = "UNIT_ID", updatable = false, insertable = false )
	private UnitModel unitModel;
	
	/** end_time **/
	@Column (name = "END_TIME")
	private long endTime;

	// Receive-time counterpart of endTime; finishHistory fills it from the begin receive time of
	// the record that follows.
	@Column (name = "END_RECEIVE_TIME")
	private long endReceiveTime;
	
	/** ID of end area */
	@Column(name = "END_AREA_ID")
	private Integer endAreaId;
	
	/** Area entity for end area ID */
	@ManyToOne(targetEntity = Area.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "END_AREA_ID", insertable = false, updatable = false)
	private Area endArea;

	/**
	 * cache object
	 **/
	@OneToOne(targetEntity = UseCache.class, fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "history")
	private UseCache cache;

	/**
	 * Default constructor
	 */
	public UseHistory() {
		super();
	}

	/**
	 * Constructor from corresponding cache entity
	 * 
	 * @param useCache cache to create history from
	 */
	public UseHistory(UseCache useCache) {
		// The begin values come from UseBase's constructor, while id and the end fields keep their
		// defaults of 0 and null, so the new record counts as open in every query's endTime <= 0
		// branch.
		super(useCache);
	}

	/**
	 * Return the history helper class
	 * 
	 * @return helper class
	 */
	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return UseHistoryHelper.class;
	}

	/**
	 *
	 * {@inheritDoc} 
	 * 
	 */
	@Override
	public void finishHistory(UseHistory oldHistory) {
		// Closes oldHistory at the moment this record begins: if this one begins at 5000 in area
		// 7, oldHistory gets endTime 5000 and endAreaId 7 and leaves the open-period branch of the
		// queries; only oldHistory is changed and nothing is persisted here.
		oldHistory.endAreaId = getBeginAreaId();
		oldHistory.endTime = getBeginTime();
		oldHistory.endReceiveTime = getBeginReceiveTime();
	}
	
	@Override
	public UseCache generateCache() {
		// Builds a fresh UseCache on every call; this method does not assign the cache field,
		// which is set through setCache.
		return new UseCache(this);
	}
	
	@Override
	public long getHistoryId() {
		// The history id and the entity id are the same field, so setHistoryId and setId overwrite
		// each other.
		return id;
	}
	
	@Override
	public void setHistoryId(long historyId) {
		this.id = historyId;
	}

	@Override
	public Object getPrimaryKey() {
		// Returns the id boxed as a Long.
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
	public UnitModel getUnitModel() {
		return this.unitModel;
	}

	@Override
	protected void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}
	
	@Override
	public long getEndTime() {
		return endTime;
	}

	@Override
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public long getEndReceiveTime() {
		return endReceiveTime;
	}
	
	public void setEndReceiveTime(long endReceiveTime) {
		this.endReceiveTime = endReceiveTime;
	}
	
	/**
	 * Return the end area_id
	 *
	 * @return the end area_id 
	 */
	public Integer getEndAreaId() {
		return endAreaId;
	}
	
	/**
	 * Set the end area_id
	 *
	 * @param endAreaId end area_id
	 */
	public void setEndAreaId(Integer endAreaId) {
		this.endAreaId = endAreaId;
	}
	
	/**
	 * Return the end area.
	 *
	 * @return the end area.
	 */
	public Area getEndArea() {
		return endArea;
	}

	/**
	 * Sets the relation to the cache entity.
	 *
	 * @param cache the cache entity
	 */
	public void setCache(UseCache cache) {
		this.cache = cache;
	}

	public UseCache getCache() {
		return cache;
	}
	
	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares, keeping the two consistent.
		return Objects.hashCode(id, unitId, endTime, endReceiveTime, endAreaId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UseHistory other = (UseHistory) obj;

		// Compares only id, unit and the end fields held in this class; begin time, user and group
		// history ids from UseBase play no part, even though toString prints them.
		return Objects.equal(id, other.id) && Objects.equal(unitId, other.unitId) && Objects.equal(endTime, other.endTime)
				&& Objects.equal(endReceiveTime, other.endReceiveTime) && Objects.equal(endAreaId, other.endAreaId);
	}
	
	@Override
	public String toString() {
		// Values are added without labels, so the order id, unit, begin time, begin receive time,
		// begin area, user, group history, gdata history, end time, end receive time, end area is
		// the only way to tell them apart in the output.
		return Objects.toStringHelper(this).addValue(id).addValue(unitId).addValue(getBeginTime()).addValue(getBeginReceiveTime())
				.addValue(getBeginAreaId()).addValue(getUseUserId()).addValue(getGroupHistoryId())
				.addValue(getGdataHistoryId()).addValue(endTime).addValue(endReceiveTime).addValue(endAreaId).toString();
	}
}
