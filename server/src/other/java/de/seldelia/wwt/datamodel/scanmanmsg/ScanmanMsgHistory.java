/*
 * Stores one scanman message in the scanman_msg_history table under a generated numeric id, next
 * to its unit ID and type, and converts between history and cache form. A ScanmanMsgHistory is
 * built from a ScanmanMsgCache by the copy constructor, and generateCache builds a cache entry
 * back from it. Removing a history row also removes its helper rows and its cache row. The binary
 * payload is held only in memory but still takes part in equals and hashCode.
 */
package de.seldelia.wwt.datamodel.scanmanmsg;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;

import java.util.Arrays;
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
 * This is the concrete implementation to represent all scanman messages in the history collection in the database.
 *
 */
@Entity
@Table(name = "scanman_msg_history")
@NamedQueries({
	// Every time filter uses BETWEEN, so both bounds are inclusive. Only
	// findScanmanMsgHistoryByUnit and findScanmanMsgHistoryByTypeAndUnit sort by createTime.
	@NamedQuery(name = "findScanmanMsgHistoryByUnit", 
				query = "SELECT h FROM ScanmanMsgHistory h WHERE h.unitId = :unitId AND h.createTime BETWEEN :since AND :until ORDER BY h.createTime"),
	@NamedQuery(name = "findScanmanMsgHistoryByUnitId", 
				query = "SELECT h FROM ScanmanMsgHistory h WHERE h.unitId = ?1"),
	@NamedQuery(name = "findScanmanMsgHistoryAllByTime", 
				query = "SELECT h FROM ScanmanMsgHistory h WHERE h.createTime BETWEEN ?1 AND ?2"),
	@NamedQuery(name = "findScanmanMsgHistoryAllByTimeAndType", 
				query = "SELECT h FROM ScanmanMsgHistory h WHERE h.type = :type AND h.createTime BETWEEN :since AND :until"),
	@NamedQuery(name = "findScanmanMsgHistoryByTypeAndUnit", 
				query = "SELECT h FROM ScanmanMsgHistory h WHERE h.type = :type AND h.unitId = :unitId AND h.createTime BETWEEN :since AND :until ORDER BY h.createTime"),
	@NamedQuery(name = "findScanmanMsgHistoryByUnitGroupId", 
				query = "SELECT h FROM ScanmanMsgHistory h, IN (h.groupHistory.unitGroups) ug WHERE ug.unitId = :unitId AND h.createTime BETWEEN :since AND :until")
})
public class ScanmanMsgHistory extends ScanmanMsgBase implements IHistoryEntity<ScanmanMsgHistory, ScanmanMsgCache> {

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 8070681681692995396L;
	
	// Hibernate's increment strategy assigns the id itself, one above the highest value it knows
	// for the table, so the field stays 0 until the entity is persisted or setHistoryId is called.
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Equals
	@ToString
	private long id;
	// Helper rows are joined on this entity's ID and never written through this list, but the
	// REMOVE cascade deletes them along with the history row.
	@OneToMany(targetEntity = ScanmanMsgHistoryHelper.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	@JoinColumn(name = "ID", updatable = false, insertable = false)
	private List<ScanmanMsgHistoryHelper> scanmanMsgHistoryHelper;
	
	// A nullable Long, so the column may hold NULL, but getUnitId unboxes it and throws
	// NullPointerException while it is null, for example after the empty constructor.
	@Column(name = "UNIT_ID")
	@Equals
	@ToString
	private Long unitId;
	// A read-only view of UNIT_ID, so calling setUnitModel does not change the stored unit ID.
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;
	
	@Column(name = "TYPE")
	@Equals
	@ToString
	private int type;
	
	// Transient, so the payload is never written to this table and is lost when the entity is
	// reloaded.
	@Transient
	@Equals
	private byte[] binaryPayload;
	
	// The cache's history field owns the relation through its history_id column, and removing this
	// history also removes that cache row.
	@OneToOne(targetEntity = ScanmanMsgCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "history")
	@JoinColumn(name = "id", referencedColumnName = "history_id", insertable = false, updatable = false)
	private ScanmanMsgCache cache;
	
	/**
	 * Empty constructor for JEE compatibility
	 */
	public ScanmanMsgHistory() {}
	
	/**
	 * Construction from cache.
	 * 
	 * @param scanmanMsgCache The original scanman message
	 */
	public ScanmanMsgHistory(ScanmanMsgCache scanmanMsgCache) {
		// The base fields, unit ID and type are taken over. id and payload keep their defaults
		// until set.
		super(scanmanMsgCache);
		this.unitId = scanmanMsgCache.getUnitId();
		this.type = scanmanMsgCache.getType();
	}
	
	@Override
	public Class<? extends HistoryHelperBase> getHelperClass() {
		return ScanmanMsgHistoryHelper.class;
	}
	
	// The begin time is the create time, so setting it also changes equals and hashCode.
	@Override
	public long getBeginTime() {
		return getCreateTime();
	}
	@Override
	public void setBeginTime(long timestamp) {
		setCreateTime(timestamp);
	}
	
	// Left empty, so starting a newer history entry leaves the previous one unchanged.
	@Override
	public void finishHistory(ScanmanMsgHistory oldHistory) {}
	
	// The new cache takes its key from unitId and type, but its historyId stays 0 until it is set,
	// and the payload is not carried over.
	@Override
	public ScanmanMsgCache generateCache() {
		return new ScanmanMsgCache(this);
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
	/**
	 * Gets the id of this {@link #ScanmanMsgHistory}.
	 * 
	 * @return The id of this object.
	 */
	public long getId() {
		return id;
	}
	
	@Override
	public long getUnitId() {
		return this.unitId;
	}
	@Override
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}
	
	@Override
	public UnitModel getUnitModel() {
		return unitModel;
	}
	@Override
	protected void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}
	
	@Override
	public int getType() {
		return this.type;
	}
	@Override
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Gets the binary content of this message, e.g. image.
	 * 
	 * @return binary content, e.g. image.
	 */
	public byte[] getBinaryPayload() {
		return binaryPayload;
	}
	/**
	 * Sets the binary content of this message, e.g. image.
	 * 
	 * @param binaryPayload binary content, e.g. image.
	 */
	public void setBinaryPayload(byte[] binaryPayload) {
		this.binaryPayload = binaryPayload;
	}
	/**
	 * Checks, whether binary payload is existent or not
	 * 
	 * @return <code>true</code>, if no binary payload is available.
	 */
	public boolean isBinaryPayloadEmpty() {
		// Both null and a zero-length array, for example new byte[0], count as empty.
		return ((binaryPayload == null) || (binaryPayload.length == 0));
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(ScanmanMsgHistory.class.getSimpleName()).append(" (");
		
		builder.append("id = ").append(this.id).append(", ");
		builder.append("unitId = ").append(this.unitId == null ? "[null]" : this.unitId.toString()).append(", ");
		builder.append("type = ").append(this.type).append(" (").append(super.toString()).append(")");
		
		builder.append(")");
		
		return builder.toString();
	}
	
	// super.equals already rejects null and other classes. Two unsaved messages with equal fields
	// and id 0 compare equal.
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if ( !super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		
		ScanmanMsgHistory other = (ScanmanMsgHistory) obj;
		
		if (this.id != other.id) return false;
		
		if (this.unitId == null) {
			if (other.unitId != null)
				return false;
		} else if ( !this.unitId.equals(other.unitId))
			return false;
		
		if (this.type != other.type) return false;
		// Compares array contents, and two null payloads count as equal.
		if ( !Arrays.equals(this.binaryPayload, other.binaryPayload)) return false;
		
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The same fields as equals feed this hash, so changing id or payload while the object
		// sits in a HashSet leaves it under a stale hash.
		result = prime * result + super.hashCode();
		result = prime * result + (int) (this.id ^ (this.id >>> 32));
		result = prime * result + (this.unitId == null ? 0 : this.unitId.hashCode());
		result = prime * result + this.type;
		result = prime * result + Arrays.hashCode(this.binaryPayload);
		return result;
	}
	
}
