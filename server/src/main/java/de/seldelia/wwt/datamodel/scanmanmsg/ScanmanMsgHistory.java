package de.seldelia.wwt.datamodel.scanmanmsg;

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
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * Scanman message - history entity.
 * 
 */
@Entity
@Table(name = "scanman_msg_history")
@NamedQueries({
	// Both bounds of BETWEEN are inclusive, so an entry whose createTime equals since or until is
	// returned. This first query takes positional parameters; the others take named ones.
	@NamedQuery(name = "findScanmanMsgHistoryAllByTime", query = "SELECT h FROM ScanmanMsgHistory h WHERE h.createTime BETWEEN ?1 AND ?2"),
	@NamedQuery(name = "findScanmanMsgHistoryAllByTimeAndType", query = "SELECT h FROM ScanmanMsgHistory h WHERE h.type = :type AND h.createTime BETWEEN :since AND :until"),
	@NamedQuery(name = "findScanmanMsgHistoryByUnit", query = "SELECT h FROM ScanmanMsgHistory h WHERE h.unitId = :unitId AND h.createTime BETWEEN :since AND :until ORDER BY h.createTime"),
	@NamedQuery(name = "findScanmanMsgHistoryByUnitId", query = "SELECT h FROM ScanmanMsgHistory h WHERE h.unitId = ?1"),
	@NamedQuery(name = "findScanmanMsgHistoryByTypeAndUnit", query = "SELECT h FROM ScanmanMsgHistory h WHERE h.type = :type AND h.unitId = :unitId AND h.createTime BETWEEN :since AND :until ORDER BY h.createTime"),
	@NamedQuery(name = "findScanmanMsgHistoryByUnitGroupId", query = "SELECT h FROM ScanmanMsgHistory h, IN (h.groupHistory.unitGroups) ug WHERE ug.unitId = :unitId AND h.createTime BETWEEN :since AND :until")
})
public class ScanmanMsgHistory extends ScanmanMsgBase implements IHistoryEntity<ScanmanMsgHistory, ScanmanMsgCache> {

	/**
	 * Serial id
	 */
	private static final long serialVersionUID = 8070681681692995396L;

	/**
	 * Index in DB
	 */
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long id;

	// Helper rows are joined on this entity's ID column and are never written from this side.
	// Removing a history also removes its helpers.
	@OneToMany(targetEntity = ScanmanMsgHistoryHelper.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	private List<ScanmanMsgHistoryHelper> scanmanMsgHistoryHelper;

	/**
	 * Id of the unit which sent this data.
	 */
	@Column(name = "UNIT_ID")
	private Long unitId;

	// Do NOT use this field for matching unit to this history
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;

	/**
	 * Message type.
	 */
	@Column(name = "TYPE")
	private int type;

	/**
	 * Payload byte data.
	 */
	@Transient
	private byte[] binaryPayload;

	/**
	 * Default constructor
	 */
	public ScanmanMsgHistory() {}

	/**
	 * Constructor with cache-base entity
	 * @param scanmanMsgCache
	 */
	public ScanmanMsgHistory(ScanmanMsgCache scanmanMsgCache) {
		// All shared message fields are taken from the cache entry through the base class; unit ID
		// and type are taken here.
		super(scanmanMsgCache);
		this.unitId = scanmanMsgCache.getUnitId();
		this.type = scanmanMsgCache.getType();
	}

	/**
	 * Cache entry belonging to this history.
	 */
	@OneToOne(targetEntity = ScanmanMsgCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "history")
	private ScanmanMsgCache cache;

	// Tells the history handling which helper entity type belongs to this history.
	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return ScanmanMsgHistoryHelper.class;
	}

	// The begin time is the create time, so setting one changes the other.
	@Override
	public long getBeginTime() {
		return getCreateTime();
	}

	@Override
	public void setBeginTime(long timestamp) {
		setCreateTime(timestamp);
	}

	@Override
	public void finishHistory(ScanmanMsgHistory oldHistory) {

		// Nothing to do here
	}

	// Each call builds a new cache entry from this history.
	@Override
	public ScanmanMsgCache generateCache() {
		return new ScanmanMsgCache(this);
	}

	// The history id, the primary key and the database ID are the same value.
	@Override
	public long getHistoryId() {
		return id;
	}

	@Override
	public void setHistoryId(long historyId) {
		id = historyId;
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the unitId
	 */
	@Override
	public long getUnitId() {
		// unitId is a boxed Long, so a row with a null UNIT_ID throws NullPointerException when it
		// is unboxed here.
		return unitId;
	}

	@Override
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return the unitModel
	 */
	@Override
	public UnitModel getUnitModel() {
		return unitModel;
	}

	/**
	 * @param unitModel
	 *            the unitModel to set
	 */
	@Override
	protected void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	/**
	 * @return the type
	 */
	@Override
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	@Override
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the binaryPayload
	 */
	public byte[] getBinaryPayload() {
		return binaryPayload;
	}

	/**
	 * @param binaryPayload
	 *            the binaryPayload to set
	 */
	public void setBinaryPayload(byte[] binaryPayload) {
		this.binaryPayload = binaryPayload;
	}

	/**
	 * @return true if binary payload is empty
	 */
	public boolean isBinaryPayloadEmpty() {
		// A null array and a zero-length array both count as empty.
		return binaryPayload == null || binaryPayload.length == 0;
	}

	@Override
	public int hashCode() {
		// The payload array is hashed by identity, not by content.
		return Objects.hashCode(id, unitId, type, binaryPayload);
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
		ScanmanMsgHistory other = (ScanmanMsgHistory)obj;
		// Arrays go through Object.equals, so two histories whose payloads hold the same bytes in
		// separate arrays are unequal.
		return Objects.equal(id, other.id) // long
				&& Objects.equal(unitId, other.unitId) // long
				&& Objects.equal(type, other.type) // int
				&& Objects.equal(binaryPayload, other.binaryPayload); // byte[]
	}

	@Override
	public String toString() {
		// The payload is left out of the text.
		return Objects.toStringHelper(this).addValue(id).addValue(unitId).addValue(type).toString();
	}

}
