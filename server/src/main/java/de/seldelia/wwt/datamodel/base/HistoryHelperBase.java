package de.seldelia.wwt.datamodel.base;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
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
 * Base entity for helper entities to access all entities of composite entities.
 * 
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class HistoryHelperBase extends EntityBase {

	/** Generated serial version UID. */
	private static final long serialVersionUID = -2361171256379503433L;

	/** The primary key. */
	@EmbeddedId
	private PK pk = new PK();

	/** The unit id. */
	@Column(name = "UNIT_ID", nullable = false)
	private long unitId;

	/** The many to one relation to the unit model. */
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", insertable = false, updatable = false)
	private UnitModel unitModel;
	
	/** The group history id. */
	@Column(name = "GROUP_HISTORY_ID")
	private Long groupHistoryId;

	/** The many to one relation to the group history. */
	@ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUP_HISTORY_ID", insertable = false, updatable = false)
	private Grouphistory groupHistory;

	/**
	 * Gets the primary key.
	 * 
	 * @return the primary key
	 */
	public PK getPk() {
		// The live key object is returned rather than a copy, so changing it changes this entity's
		// identity and its hash.
		return pk;
	}

	/**
	 * Sets the primary key.
	 * 
	 * @param pk
	 *            the primary key.
	 */
	public void setPk(PK pk) {
		// A null key makes getName throw a NullPointerException, because getName calls
		// pk.toString().
		this.pk = pk;
	}

	/**
	 * Gets the primary key.
	 * 
	 * @return the primary key
	 */
	@Override
	public Object getPrimaryKey() {
		return pk;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		// The name is the key's toString, with the day stamp first and then the id. For example,
		// id 42 on day stamp 3 gives "PK{3, 42}".
		return pk.toString();
	}

	/**
	 * Gets the grouphistory.
	 * 
	 * @return the grouphistory
	 */
	public Grouphistory getGrouphistory() {
		return groupHistory;
	}

	/**
	 * Sets the grouphistory.
	 * 
	 * @param grouphistory
	 *            the grouphistory.
	 */
	public void setGrouphistory(Grouphistory grouphistory) {
		// The join column is neither insertable nor updatable, so this setter does not change the
		// stored GROUP_HISTORY_ID. Set groupHistoryId as well.
		this.groupHistory = grouphistory;
	}

	/**
	 * Gets the unit model.
	 * 
	 * @return the unitModel
	 */
	public UnitModel getUnitModel() {
		return unitModel;
	}

	/**
	 * Sets the unit model.
	 * 
	 * @param unitModel
	 *            the unitModel.
	 */
	public void setUnitModel(UnitModel unitModel) {
		// UNIT_ID is written only from unitId, never from this relation, so keep unitId in step
		// with it.
		this.unitModel = unitModel;
	}

	/**
	 * Gets the unit id.
	 * 
	 * @return the unitId
	 */
	public long getUnitId() {
		return unitId;
	}

	/**
	 * Sets the unit id.
	 * 
	 * @param unitId
	 *            the unitId.
	 */
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * Gets the group history id.
	 * 
	 * @return the group history id.
	 */
	public Long getGroupHistoryId() {
		// A null value means the row has no group history, since this column is nullable while
		// UNIT_ID is not.
		return groupHistoryId;
	}

	/**
	 * Sets the group history id.
	 * 
	 * @param groupHistoryId
	 *            the group history id.
	 */
	public void setGroupHistoryId(Long groupHistoryId) {
		this.groupHistoryId = groupHistoryId;
	}

	/**
	 * Method calculating a hash which should be different comparing two
	 * different grouphistory objects.
	 * 
	 * @return the hash.
	 */
	@Override
	public int hashCode() {
		// The hash uses the same three fields as equals. Changing any of them while the entity
		// sits in a hash-based collection makes it unreachable there.
		return Objects.hashCode(groupHistoryId, pk, unitId);
	}

	/**
	 * Equals.
	 * 
	 * @param obj
	 *            the object.
	 * @return true, if successful.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The exact class must match, so instances of two different subclasses with equal fields
		// are never equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		HistoryHelperBase other = (HistoryHelperBase) obj;
		// The primitive unitId is boxed here, so it is compared by value.
		return Objects.equal(groupHistoryId, other.groupHistoryId) && Objects.equal(pk, other.pk)
				&& Objects.equal(unitId, other.unitId);
	}

	/**
	 * Method building a string with the unique properties.
	 * 
	 * @return the string.
	 */
	@Override
	public String toString() {
		// @formatter:off
		return Objects.toStringHelper(this)
				.addValue(groupHistoryId)
				.addValue(pk)
				.addValue(unitId)
				.toString();
		// @formatter:on
	}

	/**
	 * Primary key class.
	 * 
	 */
	@Embeddable
	public static class PK implements Serializable {

		/** Generated serial version UID. */
		private static final long serialVersionUID = -7011980824737716461L;

		/** The day stamp. */
		@Column(name = "DAY_STAMP")
		private int dayStamp;

		/** The identifier of the main entity. */
		@Column(name = "ID")
		private long id;

		/**
		 * Instantiates a new primary key.
		 */
		public PK() {
			// convenience constructor
		}

		/**
		 * Instantiates a new pk.
		 * 
		 * @param id
		 *            the id.
		 * @param dayStamp
		 *            the day stamp.
		 */
		public PK(long id, int dayStamp) {
			this.id = id;
			this.dayStamp = dayStamp;
		}

		/**
		 * Instantiates a new pk.
		 * 
		 * @param pk
		 *            the pk.
		 */
		public PK(PK pk) {
			// Only the two fields are copied, so the copy is independent of the source. A null
			// argument throws a NullPointerException.
			this.id = pk.id;
			this.dayStamp = pk.dayStamp;
		}

		/**
		 * Gets the id.
		 * 
		 * @return the id
		 */
		public long getId() {
			return id;
		}

		/**
		 * Sets the id.
		 * 
		 * @param id
		 *            the id.
		 */
		public void setId(long id) {
			this.id = id;
		}

		/**
		 * Gets the day stamp.
		 * 
		 * @return the dayStamp
		 */
		public int getDayStamp() {
			return dayStamp;
		}

		/**
		 * Sets the day stamp.
		 * 
		 * @param dayStamp
		 *            the dayStamp.
		 */
		public void setDayStamp(int dayStamp) {
			this.dayStamp = dayStamp;
		}

		/**
		 * Method calculating a hash which should be different comparing two
		 * different primary keys.
		 * 
		 * @return the hash.
		 */
		@Override
		public int hashCode() {
			// The hash covers the same two fields as equals. Both are primitives, so it never sees
			// null.
			return Objects.hashCode(dayStamp, id);
		}

		/**
		 * Equals.
		 * 
		 * @param obj
		 *            the object.
		 * @return true, if successful.
		 */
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
			PK other = (PK) obj;
			return Objects.equal(dayStamp, other.dayStamp) && Objects.equal(id, other.id);
		}

		/**
		 * Method building a string with the unique properties.
		 * 
		 * @return the string.
		 */
		@Override
		public String toString() {
			// @formatter:off
			return Objects.toStringHelper(this)
					.addValue(dayStamp)
					.addValue(id)
					.toString();
			// @formatter:on
		}
	}
}
