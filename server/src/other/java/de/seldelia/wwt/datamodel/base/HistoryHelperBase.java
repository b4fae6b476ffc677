package de.seldelia.wwt.datamodel.base;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * Base class of all history helper classes.
 * 
 */
@MappedSuperclass
@Inheritance(strategy=InheritanceType.TABLE_PER_CLASS)
public abstract class HistoryHelperBase extends EntityBase {
	
	/**
	 * The PK class - a day stamp combined with the unit id
	 * 
	 */
	@Embeddable
	public static class PK implements Serializable {

		/**
		 *  The Serial version UID
		 */
		private static final long serialVersionUID = -7011980824737716461L;

		/**
		 * The day stamp of this entry
		 **/
		@Column(name="DAY_STAMP")
		private int dayStamp;

		/**
		 * The id of the unit
		 **/
		@Column(name="ID")
		private long id;
		
		/**
		 * Standard constructor for library functions 
		 */
		public PK() {}
		
		/**
		 * Default constructor
		 * 
		 * @param id the id of the unit
		 * @param dayStamp the day stamp of this entry
		 */
		public PK(long id, int dayStamp) {
			// The parameter order is (id, dayStamp), which is the reverse of the order toString,
			// hashCode and equals use. Swapping the arguments compiles silently because an int
			// widens to a long.
			this.id = id;
			this.dayStamp = dayStamp;
		}
		
		/**
		 * Copy constructor
		 * @param pk A PK Object
		 */
		public PK(final PK pk) {
			// Copies both key fields, so later setters on either PK leave the other unchanged. A
			// null argument throws NullPointerException.
			this.id = pk.id;
			this.dayStamp = pk.dayStamp	;
			
		}

		/**
		 * Return the id of the unit
		 * 
		 * @return the id of the unit
		 */
		public long getId() {
			return id;
		}

		/**
		 * Set the id of the unit
		 * 
		 * @param id the id of the unit
		 */
		public void setId(long id) {
			this.id = id;
		}

		/**
		 * Return the day stamp of this entry
		 * 
		 * @return the day stamp of this entry
		 */
		public int getDayStamp() {
			return dayStamp;
		}

		/**
		 * Set the day stamp of this entry
		 * 
		 * @param dayStamp the day stamp of this entry
		 */
		public void setDayStamp(int dayStamp) {
			this.dayStamp = dayStamp;
		}
		
		/**
		 * Prints dayStamp before id, e.g. "PK (dayStamp = 5, id = 7)".
		 */
		@Override
		public String toString() {
			return StringUtil.appendStrings("PK (", 
										    "dayStamp = "  , String.valueOf(dayStamp), ", ",
										    "id = "  , String.valueOf(id),
										    ")");
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + dayStamp;
			// Folds the 64-bit id into an int by XOR-ing its high and low halves. For example, id
			// 4294967297 (high 1, low 1) folds to 0, the same as id 0.
			result = prime * result + (int) (id ^ (id >>> 32));
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Compares exact classes, so an instance of a PK subclass never equals a plain PK,
			// even with the same fields.
			if (getClass() != obj.getClass())
				return false;
			PK other = (PK) obj;
			if (dayStamp != other.dayStamp)
				return false;
			if (id != other.id)
				return false;
			return true;
		}


		
	}
	
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -2361171256379503433L;

	/**
	 * The key combination of this entity - a day stamp combined with the unit id
	 */
	@EmbeddedId
	private PK pk = new PK();
	
	/**
	 * The id of the unit
	 **/
	@Column(name="UNIT_ID", nullable = false)
	private long unitId;

	/**
	 * The unit, resolved via the foreign key from the {@link #unitId}
	 **/
	@ManyToOne(targetEntity=UnitModel.class, fetch=FetchType.LAZY)
	@JoinColumn(name="UNIT_ID", insertable = false, updatable = false)
	private UnitModel unitModel;

    /**
     * The id of the group this unit is embedded into (might be <i>null</i> if it is embedded into no group)
     **/
	@Column(name="GROUP_HISTORY_ID")
	private Long groupHistoryId;
	
	/**
	 * The group this unit is embedded into, resolved via the foreign key from the {@link #groupHistoryId}
	 **/
	@ManyToOne(targetEntity=Grouphistory.class, fetch=FetchType.LAZY)
	@JoinColumn(name="GROUP_HISTORY_ID", insertable = false, updatable = false)
	private Grouphistory groupHistory;
		
	/**
	 * Returns the live key object rather than a copy. Changing its fields changes this entity's
	 * identity and hash code.
	 */
	@Override
	public Object getPrimaryKey() {
		return pk;
	}

	/**
	 * The name is the key's toString text. It throws NullPointerException if setPk(null) was
	 * called.
	 */
	public String getName() {
		return pk.toString();
	}
	
	/**
	 * Return the group history referenced by this entry
	 * 
	 * @return The group history referenced by this entry
	 */
	public Grouphistory getGrouphistory() {
		return groupHistory;
	}
	
	/**
	 * Set the group history referenced by this entry
	 * 
	 * @param grouphistory the group history referenced by this entry
	 */
	public void setGrouphistory(Grouphistory grouphistory) {
		// The association is mapped read-only (insertable/updatable false). GROUP_HISTORY_ID is
		// written only from groupHistoryId, so setting the object alone does not persist the link.
		this.groupHistory = grouphistory;
	}
	
	public PK getPk() {
		return pk;
	}
	public void setPk(PK pk) {
		this.pk = pk;
	}
	public UnitModel getUnitModel() {
		return unitModel;
	}
	/**
	 * Like setGrouphistory, this does not change unitId. UNIT_ID is stored only through setUnitId.
	 */
	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}
	public long getUnitId() {
		return unitId;
	}
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * Covers only groupHistoryId, pk and unitId, so hashing never reaches the lazy associations.
	 * Any change to these fields changes the hash, so don't change them while the entity is in a
	 * hash-based collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((groupHistoryId == null) ? 0 : groupHistoryId.hashCode());
		result = prime * result + ((pk == null) ? 0 : pk.hashCode());
		result = prime * result + (int) (unitId ^ (unitId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so two different subclasses with the same key and ids are never
		// equal.
		if (getClass() != obj.getClass())
			return false;
		HistoryHelperBase other = (HistoryHelperBase) obj;
		if (groupHistoryId == null) {
			if (other.groupHistoryId != null)
				return false;
		} else if (!groupHistoryId.equals(other.groupHistoryId))
			return false;
		if (pk == null) {
			if (other.pk != null)
				return false;
		} else if (!pk.equals(other.pk))
			return false;
		if (unitId != other.unitId)
			return false;
		return true;
	}

	public Long getGroupHistoryId() {
		return groupHistoryId;
	}

	public void setGroupHistoryId(Long groupHistoryId) {
		this.groupHistoryId = groupHistoryId;
	}
	
}
