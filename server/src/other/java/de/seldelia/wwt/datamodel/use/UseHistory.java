package de.seldelia.wwt.datamodel.use;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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
 * Class {@link UseHistory} is used for logging changes in the use of {@link UnitModel}s using {@link IHistoryEntity}.<br>
 * A history can be generated from a {@link UseCache} entry.
 *
 */
@Entity
@Table(name = "use_history")
@NamedQueries({
	// An entry with endTime 0 or below is still open and overlaps every later window. Any other
	// entry overlaps the window when it ends after since and begins before until.
	// findUseHistoryByUnit differs: it tests only beginTime, with both bounds inclusive. Sorting
	// by unitId and then beginTime returns each unit's entries as one run in time order.
	@NamedQuery(name = "findUseHistoryByUnit", query = "SELECT h FROM UseHistory h WHERE h.unitId = :unitId AND h.beginTime BETWEEN :since AND :until"),
	@NamedQuery(name = "findUseHistoryByUnitIdOrderByBegin", query = "SELECT c FROM UseHistory c WHERE c.unitId = :unitId AND (c.endTime > :since OR c.endTime <= "
		+ "0) AND c.beginTime < :until ORDER BY c.beginTime ASC"),
	@NamedQuery(name = "findUseHistoryByUnitGroupIdOrderByUnitAndBegin", query = "SELECT c FROM UseHistory c, IN (c.groupHistory.unitGroups) ug "
		+ "WHERE ug.unitId = :unitGroupId AND ((c.endTime > :since OR c.endTime <= 0) AND c.beginTime < :until) ORDER BY c.unitId ASC, c.beginTime ASC"),
	@NamedQuery(name = "findUseHistoryAllByTimeOrderByUnitAndBegin", query = "SELECT c FROM UseHistory c WHERE (c.endTime > ?1 AND c.beginTime < ?2) "
		+ "OR (c.endTime <= 0 AND c.beginTime < ?2) ORDER BY c.unitId ASC, c.beginTime ASC"),
	})
public class UseHistory extends UseBase implements IHistoryEntity<UseHistory, UseCache>, IEndTime {

	/** The serial version UID */
	private static final long serialVersionUID = 1081909919835168738L;

	/** The history ID */
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Equals
	@ToString
	private long id;
	
	/** This is simply used to allow for a delete on cascade query */
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	@OneToMany(targetEntity = UseHistoryHelper.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	@SuppressWarnings("unused")
	private List<UseHistoryHelper> useHistoryHelper;

	/** The referenced {@link UnitModel} ID */
	@Column(name = "UNIT_ID")
	@Equals
	@ToString
	private long unitId;

	/** The referenced {@link UnitModel} */
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;

	/** The end time */
	@Column(name = "END_TIME")
	@Equals
	@ToString
	private long endTime;

	/** The end receive time */
	@Column(name = "END_RECEIVE_TIME")
	@Equals
	@ToString
	private long endReceiveTime;

	/** The end area ID */
	@Column(name = "END_AREA_ID")
	@Equals
	@ToString
	private Integer endAreaId;

	/** The end area */
	@ManyToOne(targetEntity = Area.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "END_AREA_ID", updatable = false, insertable = false)
	private Area endArea;

	/** Use cache */
	@OneToOne(targetEntity = UseCache.class, fetch = FetchType.LAZY, cascade = { CascadeType.ALL }, mappedBy = "history")
	@JoinColumn(name = "id", referencedColumnName = "history_id", insertable = false, updatable = false)
	private UseCache cache;

	/**
	 * Constructor<br>
	 * Needed for EJB 3 Specification
	 */
	public UseHistory() {
		// No-arg constructor required by JPA to instantiate loaded entities.
		super();
	}

	/**
	 * Constructor<br>
	 * Used for generating a new history entry from an existing {@link UseCache}.
	 * 
	 * @param cache - the {@link UseCache}
	 */
	public UseHistory(UseCache cache) {
		// Builds the entry from the cache through the UseBase constructor. The id stays 0 until
		// the increment generator assigns one on persist.
		super(cache);
	}

	/**
	 * Returns the {@link HistoryHelperBase} class of this history.
	 * 
	 * @return the {@link HistoryHelperBase}
	 */
	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return UseHistoryHelper.class;
	}
	
	/**
	 * Completes the <code>oldHistory</code> with the information missing to make it a full history entity.
	 * 
	 * @param oldHistory - the old history entity about to be persisted
	 */
	@Override
	public void finishHistory(UseHistory oldHistory) {
		// The closed entry ends exactly where this one begins, so a unit's consecutive entries
		// form a chain with no gap or overlap. For example, if this entry begins at 5000 in area
		// 7, oldHistory gets endTime 5000 and endAreaId 7. Only the three end fields of oldHistory
		// change, and this entry is left untouched.
		oldHistory.endAreaId = this.getBeginAreaId();
		oldHistory.endTime = this.getBeginTime();
		oldHistory.endReceiveTime = this.getBeginReceiveTime();
	}

	/**
	 * Generate a new cache entry.
	 * 
	 * @return the new cache entry
	 */
	@Override
	public UseCache generateCache() {
		// The reverse of UseHistory(UseCache): builds a fresh UseCache from this entry.
		return new UseCache(this);
	}

	/**
	 * Returns the history ID (implementation of interface method).
	 * 
	 * @return the history ID
	 */
	@Override
	public long getHistoryId() {
		// Same value as getId(); both accessor pairs read and write the one id field.
		return this.id;
	}

	/**
	 * Sets the history ID (implementation of interface method).
	 * 
	 * @param historyId - the history ID
	 */
	@Override
	public void setHistoryId(long historyId) {
		this.id = historyId;
	}

	@Override
	public Object getPrimaryKey() {
		// Boxed to a Long, so code comparing primary keys must compare against a Long, not an
		// Integer.
		return this.id;
	}

	/**
	 * Returns the history ID.
	 * 
	 * @return the history ID
	 */
	public long getId() {
		return id;
	}

	/**
	 * Sets the history ID.
	 * 
	 * @param id - the history ID
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the {@link UnitModel}'s ID.
	 */
	@Override
	public long getUnitId() {
		return unitId;
	}

	/**
	 * Sets the {@link UnitModel}'s ID.
	 * 
	 * @param unitId - the ID
	 */
	@Override
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * Returns the referenced {@link UnitModel}.
	 */
	@Override
	public UnitModel getUnitModel() {
		return unitModel;
	}
	
	/**
	 * Sets the referenced {@link UnitModel}.
	 */
	@Override
	protected void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	/**
	 * Returns the end time of the history entry.
	 */
	@Override
	public long getEndTime() {
		return endTime;
	}

	/**
	 * Sets the end time of the history entry.
	 */
	@Override
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Returns the end receive time of the history entry.
	 * 
	 * @return the end receive time
	 */
	public long getEndReceiveTime() {
		return endReceiveTime;
	}

	/**
	 * Sets the end receive time of the history entry.
	 * 
	 * @param endReceiveTime - the end receive time
	 */
	public void setEndReceiveTime(long endReceiveTime) {
		this.endReceiveTime = endReceiveTime;
	}

	/**
	 * Returns the end area ID of the history entry.
	 * 
	 * @return the end area ID
	 */
	public Integer getEndAreaId() {
		return endAreaId;
	}

	
	/**
	 * Sets the end area ID.
	 * 
	 * @param endAreaId - the end area ID
	 */
	public void setEndAreaId(Integer endAreaId) {
		this.endAreaId = endAreaId;
	}

	/**
	 * Returns the end {@link Area} of the history entry.
	 * 
	 * @return the end {@link Area}
	 */
	public Area getEndArea() {
		return endArea;
	}

	/**
	 * Sets the corresponding {@link UseCache} entry.
	 * 
	 * @param cache - the cache entry
	 */
	public void setCache(UseCache cache) {
		this.cache = cache;
	}

	/**
	 * Returns the corresponding {@link UseCache} entry.
	 * 
	 * @return the cache entry
	 */
	public UseCache getCache() {
		return cache;
	}

	/**
	 * Informative method toString().
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UseHistory");
		builder.append(" (");
		builder.append("id = ");
		builder.append(id);
		builder.append(", ");
		builder.append("unitId = ");
		builder.append(unitId);
		builder.append(", ");
		builder.append("endTime = ");
		builder.append(endTime);
		builder.append(", ");
		builder.append("endReceiveTime = ");
		builder.append(endReceiveTime);
		builder.append(", ");
		builder.append("endAreaId = ");
		// A null end area ID is printed as [null] rather than skipped.
		builder.append(endAreaId == null ? "[null]" : endAreaId.toString());
		builder.append(" (");
		// The UseBase fields are nested in a second pair of parentheses inside this one.
		builder.append(super.toString());
		builder.append(")");
		builder.append(")");
		return builder.toString();
	}

	/**
	 * Returns <b>true</b> if and only if the specified object is equal to this object.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		// The UseBase fields are compared first; only the fields declared in this class follow.
		if (!super.equals(object))
			return false;
		if (getClass() != object.getClass())
			return false;
		UseHistory other = (UseHistory) object;
		if (id != other.id)
			return false;
		if (unitId != other.unitId)
			return false;
		if (endTime != other.endTime)
			return false;
		if (endReceiveTime != other.endReceiveTime)
			return false;
		// Two null end area IDs count as equal; a null on only one side does not.
		if (endAreaId == null) {
			if (other.endAreaId != null)
				return false;
		} else if (!endAreaId.equals(other.endAreaId))
			return false;
		return true;
	}

	/**
	 * Returns the hash code of this instance.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		// The base hash is folded in first, matching equals, which also starts with the base
		// fields.
		result = prime * result + super.hashCode();
		// Each long is folded to an int by XOR-ing its high and low halves. For example, id
		// 4294967297 (2^32 + 1) gives 2^32 ^ 1 = 2^32, which casts to 0, the same hash as id 0.
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + (int) (unitId ^ (unitId >>> 32));
		result = prime * result + (int) (endTime ^ (endTime >>> 32));
		result = prime * result + (int) (endReceiveTime ^ (endReceiveTime >>> 32));
		result = prime * result + ((endAreaId == null) ? 0 : endAreaId.hashCode());
		return result;
	}
}
