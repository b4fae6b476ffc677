package de.seldelia.wwt.datamodel.scanmanmsg;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * This is the concrete implementation to represent all scanman messages in the realtime(cache) collection in the database.
 *
 */
@Entity
@Table(name = "scanman_msg_cache")
@NamedQueries({
	// BETWEEN includes both ends, so a message at exactly :until is returned. Some queries bind by
	// position (?1, ?2), others by name, and callers must match.
	@NamedQuery(name = "findScanmanMsgCacheByUnitTime", 
				query = "SELECT c FROM ScanmanMsgCache c WHERE c.pk.unitId = :unitId AND c.createTime BETWEEN :since AND :until"),
	@NamedQuery(name = "findScanmanMsgCacheAll", 
				query = "SELECT c FROM ScanmanMsgCache c"),
	@NamedQuery(name = "findScanmanMsgCacheByUnit", 
				query = "SELECT c FROM ScanmanMsgCache c WHERE c.pk.unitId = ?1"),
	@NamedQuery(name = "findScanmanMsgCacheByUnitGroup", 
				query = "SELECT c FROM ScanmanMsgCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = :unitId"),
	@NamedQuery(name = "findScanmanMsgCacheAllByTime", 
				query = "SELECT c FROM ScanmanMsgCache c WHERE c.createTime BETWEEN ?1 AND ?2"),
	@NamedQuery(name = "findScanmanMsgCacheByTypeTime", 
				query = "SELECT c FROM ScanmanMsgCache c WHERE c.pk.type = :type AND c.createTime BETWEEN :since AND :until"),
	@NamedQuery(name = "findScanmanMsgCacheByUnitTypeTime", 
				query = "SELECT c FROM ScanmanMsgCache c WHERE c.pk.type = :type AND c.pk.unitId = :unitId AND c.createTime BETWEEN :since AND :until"),
	@NamedQuery(name = "findScanmanMsgCacheByUnitGroupId", 
				query = "SELECT c FROM ScanmanMsgCache c, IN (c.groupHistory.unitGroups) ug WHERE ug.unitId = :unitId AND c.createTime BETWEEN :since AND :until")
})
public class ScanmanMsgCache extends ScanmanMsgBase implements ICacheEntity<ScanmanMsgHistory> {

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = -7660575518449686492L;

	// Created up front so setUnitId and setType work on a fresh instance. They write into this
	// object, so after setPk(null) they throw.
	@EmbeddedId
	@Equals
	@ToString
	private PK pk = new PK();
	// Read-only view of UNIT_ID; the column is written through pk.unitId.
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;
	// historyId is what gets written. The history relation below reads the same column and is
	// never written through.
	@Column(name = "history_id", nullable = false)
	@Equals
	@ToString
	private long historyId;
	@OneToOne(targetEntity = ScanmanMsgHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "history_id", updatable = false, insertable = false)
	private ScanmanMsgHistory history;
	
	/**
	 * Empty constructor for JEE compatibility
	 */
	public ScanmanMsgCache() {}
	
	/**
	 * Construction from history or another scanman message.
	 * 
	 * @param scanmanMsgBase The original scanman message
	 */
	public ScanmanMsgCache(ScanmanMsgBase scanmanMsgBase) {
		super(scanmanMsgBase);
		
		// Key and unit are rebuilt from the source's getters, so this works from a history entry
		// as well as from another cache entry. unitModel is a new UnitModel for that ID, not the
		// source's loaded instance. historyId is not taken over and stays 0 until set.
		this.pk = new PK(scanmanMsgBase.getUnitId(), scanmanMsgBase.getType());
		this.unitModel = new UnitModel(scanmanMsgBase.getUnitId());
	}
	
	// A cache entry's begin time is its create time; setting one sets the other.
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
		return this.pk;
	}
	/**
	 * Gets the primary key of this {@link #ScanmanMsgCache}.
	 * 
	 * @return The primary key of this object.
	 */
	public PK getPk() {
		return pk;
	}
	/**
	 * Sets the primary key of this {@link #ScanmanMsgCache}.
	 *
	 * @param pk The primary key of this object.
	 */
	public void setPk(PK pk) {
		this.pk = pk;
	}
	
	// Type and unit ID live in the PK and are changed in place, which also changes this entry's
	// hashCode and primary key.
	@Override
	public int getType() {
		return this.pk.getType();
	}
	@Override
	public void setType(int type) {
		this.pk.setType(type);
	}
	
	@Override
	public long getUnitId() {
		return this.pk.getUnitId();
	}
	@Override
	public void setUnitId(long unitId) {
		this.pk.setUnitId(unitId);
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
	public long getHistoryId() {
		return historyId;
	}
	@Override
	public void setHistoryId(long historyId) {
		this.historyId = historyId;
	}
	@Override
	public ScanmanMsgHistory getHistory() {
		return history;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(ScanmanMsgCache.class.getSimpleName()).append(" (");
		
		builder.append("pk = ").append(this.pk == null ? "[null]" : this.pk.toString()).append(", ");
		builder.append("historyId = ").append(this.historyId).append(" (").append(super.toString()).append(")");
		
		builder.append(")");
		
		return builder.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// super.equals returns false on null or a different class, so the cast below cannot fail.
		if ( !super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		
		ScanmanMsgCache other = (ScanmanMsgCache) obj;
		
		if (this.pk == null) {
			if (other.pk != null) return false;
		} else if ( !this.pk.equals(other.pk)) return false;
		if (this.historyId != other.historyId) return false;
		
		return true;
	}
	
	// Mixes in the base hash, then the same fields that equals adds.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + super.hashCode();
		result = prime * result + ( (this.pk == null) ? 0 : this.pk.hashCode());
		result = prime * result + ( (int) (this.historyId ^ (this.historyId >>> 32)));
		return result;
	}
	
	/************************************************************
	 * Implementation of the embeddable PK class of the cache
	 ************************************************************/
	
	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = 7022876288310584954L;
		
		@Column(name = "UNIT_ID")
		private long unitId;
		@Column(name = "TYPE")
		private int type;
		
		/**
		 * Empty constructor for JEE compatibility.
		 */
		public PK() {}
		
		/**
		 * Copy constructor, which creates new object from the state of the original object
		 * 
		 * @param orig The original primary key object, from which the values are to be copied.
		 */
		public PK(PK orig) {
			this.unitId = orig.unitId;
			this.type = orig.type;
		}
		
		/**
		 * Creates a new PK object for the given unit and type.
		 * 
		 * @param unitId The unit for which the PK is created.
		 * @param type The type for which the PK is created.
		 */
		public PK(long unitId, int type) {
			this.unitId = unitId;
			this.type = type;
		}
		
		/**
		 * Gets the id of the related unit entity.
		 * 
		 * @return The id of the related unit entity.
		 */
		public long getUnitId() {
			return this.unitId;
		}
		/**
		 * Sets the id of the related unit entity.
		 * 
		 * @param unitId The id of the related unit entity.
		 */
		public void setUnitId(long unitId) {
			this.unitId = unitId;
		}
		
		/**
		 * Gets the scanman type.
		 * 
		 * @return The scanman type.
		 */
		public int getType() {
			return this.type;
		}
		/**
		 * Sets the scanman type.
		 * 
		 * @param type The scanman type.
		 */
		public void setType(int type) {
			this.type = type;
		}
		
		/**
		 * Check whether this PK object is equal to a given object.
		 * 
		 * @param o The object, which is to be checked for equality.
		 * @return <b>true</b>, if <b>o</b> has the same values as this object.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			// instanceof, unlike getClass in the entities, lets PK subclasses compare equal by
			// value.
			if ( !(o instanceof PK)) return false;
			
			PK other = (PK) o;
			return (this.unitId == other.unitId && this.type == other.type);
		}
		
		@Override
		public int hashCode() {
			// Folds the unit ID to an int and XORs in the type. unitId 5 with type 3 gives 5 ^ 3 =
			// 6, and so does unitId 3 with type 5.
			return (int) (this.unitId ^ (this.unitId >>> 32)) ^ this.type;
		}
		
		@Override
		public String toString() {
			String TAB = "    ";
			
			StringBuilder retValue = new StringBuilder();
			
			// super.toString() adds Object's class name and identity hash, so two equal keys print
			// differently, and so does getName.
			retValue.append("PK ( ").append(super.toString()).append(TAB).append("type = ").append(this.type).append(TAB).append("unitId = ").append(this.unitId)
					.append(TAB).append(" )");
			
			return retValue.toString();
		}
		
	}
	
}
