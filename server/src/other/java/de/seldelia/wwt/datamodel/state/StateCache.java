/*
 * Persists one row per pair of unit id and state model id in the state_cache table, adding that
 * composite key and a required history id to the fields inherited from StateBase. The key lives in
 * the nested PK class, and the unit and state model id accessors that StateBase requires read and
 * write it, so setting either changes the row's identity. A row can be built from any StateBase,
 * taking its base fields and both ids; historyId must then be set separately. The named queries
 * read rows by unit, state model, state, unit group or remark.
 */
package de.seldelia.wwt.datamodel.state;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * The query strings name StateCache and fields such as stateId, remark, historyId and pk, so
 * renaming any of those fields means updating these strings as well.
 */
@Entity
@Table(name = "state_cache")
@NamedQueries(
	{
		// Queries that join groupHistory.unitGroups match ug.unitId against the first parameter.
		// The three queries by unit group id skip rows whose unit model is deleted or
		// whose group history has endTime greater than 0. The rotation query uses named
		// parameters, matches remark against rkey and orders by unit id.
		@NamedQuery(name = "findCurrentStateCacheAll", query = "SELECT c FROM StateCache c"),
		@NamedQuery(name = "stateCache.findAllOrderByHistoryId", query = "SELECT c FROM StateCache c ORDER BY c.historyId"),
		@NamedQuery(name = "findCurrentStateCacheByUnitId", query = "SELECT c FROM StateCache c WHERE c.pk.unitId = ?1"),
		@NamedQuery(name = "findCurrentStateCacheByUnitGroupId", query = "SELECT c FROM StateCache c, IN (c.groupHistory.unitGroups) ug WHERE c.unitModel.deleted = false AND c.groupHistory.endTime <= 0 AND ug.unitId = ?1"),
		@NamedQuery(name = "findCurrentStateCacheByUnitGroupIdStateModelId", query = "SELECT c FROM StateCache c, IN (c.groupHistory.unitGroups) ug WHERE c.unitModel.deleted = false AND c.groupHistory.endTime <= 0 AND ug.unitId = ?1  AND c.pk.stateModelId = ?2"),
		@NamedQuery(name = "StateCache.findByUnitGroupIdStateModelIdStateId", query = "SELECT c FROM StateCache c, IN (c.groupHistory.unitGroups) ug WHERE c.unitModel.deleted = false AND c.groupHistory.endTime <= 0 AND ug.unitId = ?1  AND c.pk.stateModelId = ?2 AND c.stateId = ?3"),
		@NamedQuery(name = "findCurrentStateCacheAllByStateModelId", query = "SELECT c FROM StateCache c WHERE c.pk.stateModelId = ?1"),
		@NamedQuery(name = "StateCache.findAllByStateModelIdAndStateId", query = "SELECT c FROM StateCache c WHERE c.pk.stateModelId = ?1 AND c.stateId = ?2"),
		@NamedQuery(name = "findCurrentStateCacheByUnitModelId", query = "SELECT c FROM StateCache c WHERE c.pk.unitId = ?1 AND c.pk.stateModelId = ?2"),
		@NamedQuery(name = "findCurrentStateCacheByUnitModelIdAndStateId", query = "SELECT c FROM StateCache c WHERE c.pk.unitId = ?1 AND c.pk.stateModelId = ?2 AND c.stateId = ?3"),
		@NamedQuery(name = "findCurrentStateCacheByRotationAssignment", query = "SELECT h FROM StateCache h WHERE h.pk.stateModelId = :stateModelId AND h.stateId = :stateId AND h.remark = :rkey ORDER BY h.pk.unitId ASC") })
@SuppressWarnings(
	{ "unused" })
public class StateCache extends StateBase implements ICacheEntity<StateHistory>
{
	private static final long serialVersionUID = -6232548713232118467L;

	// Starts as an empty key, so the id accessors work on a new instance with both parts at 0;
	// setPk can replace it with null, which equals, hashCode and toString accept but the id
	// accessors do not.
	@EmbeddedId
	@Equals
	@ToString
	private PK pk = new PK();

	// A primitive long that is 0 on a new instance, and on one built from a StateBase, until
	// setHistoryId is called.
	@Column(name = "history_id", nullable = false)
	@Equals
	@ToString
	private long historyId;

	// Lazily loaded, read-only one-to-one view of the history row whose id is in historyId; it
	// changes only through that column.
	@OneToOne(targetEntity = StateHistory.class, fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "history_id", updatable = false, insertable = false)
	private StateHistory history;

	// Read-only link to the State identified by the state_id and state_model_id columns, which are
	// written through stateId and the key.
	@ManyToOne(targetEntity = State.class, fetch = FetchType.LAZY)
	@JoinColumns(
		{
				@JoinColumn(name = "state_id", insertable = false, updatable = false),
				@JoinColumn(name = "state_model_id", insertable = false, updatable = false) })

	private State state;

	public StateCache()
	{
		super();
	}

	// Copies the base fields through StateBase's copy constructor, then builds a fresh PK from the
	// source's own unit and state model ids, so no key object is shared with source; historyId
	// stays 0 and history stays null.
	public StateCache(StateBase source)
	{
		super(source);
		pk = new PK(source.getUnitId(), source.getStateModelId());
	}

	// Alias for beginTime: reading or writing the timestamp reads or writes that column.
	public long getTimestamp()
	{
		return super.getBeginTime();
	}

	public void setTimestamp(long timestamp)
	{
		super.setBeginTime(timestamp);
	}

	// The embedded key serves as the primary key, which StateBase.getName turns into the display
	// name.
	@Override
	public Object getPrimaryKey()
	{
		return pk;
	}

	public PK getPk()
	{
		return pk;
	}

	public void setPk(PK pk)
	{
		this.pk = pk;
	}

	@Override
	public int getStateModelId()
	{
		return pk.getStateModelId();
	}

	@Override
	public void setStateModelId(int stateModelId)
	{
		pk.setStateModelId(stateModelId);
	}

	@Override
	public long getUnitId()
	{
		return pk.getUnitId();
	}

	@Override
	public void setUnitId(long unitId)
	{
		pk.setUnitId(unitId);
	}

	@Override
	public long getHistoryId()
	{
		return historyId;
	}

	@Override
	public void setHistoryId(long stateHistoryId)
	{
		this.historyId = stateHistoryId;
	}

	@Override
	public StateHistory getHistory()
	{
		return history;
	}

	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("StateCache");
		stringBuilder.append(" (");
		stringBuilder.append("pk = ");
		stringBuilder.append((this.pk == null ? "[null]" : this.pk.toString()));
		stringBuilder.append(", ");
		stringBuilder.append("historyId = ");
		stringBuilder.append(this.historyId);
		stringBuilder.append(" (");
		stringBuilder.append(super.toString());
		stringBuilder.append(")");
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean returnValue = false;

		if (this == obj)
		{
			returnValue = true;
		}
		else
		{
			// super.equals already returns false for null and for a different class, so obj is
			// non-null when getClass is called below.
			if (!super.equals(obj))
			{
				returnValue = false;
			}
			else
			{
				if (this.getClass() != obj.getClass())
				{
					returnValue = false;
				}
				else
				{
					StateCache other = (StateCache) obj;

					// The key and historyId are checked only after every base field has matched.
					if (this.pk == null)
					{
						if (other.pk != null)
						{
							returnValue = false;
						}
						else
						{
							if (this.historyId != other.historyId)
							{
								returnValue = false;
							}
							else
							{
								returnValue = true;
							}
						}
					}
					else
					{
						if (!this.pk.equals(other.pk))
						{
							returnValue = false;
						}
						else
						{
							if (this.historyId != other.historyId)
							{
								returnValue = false;
							}
							else
							{
								returnValue = true;
							}
						}
					}
				}
			}
		}
		return returnValue;
	}

	// Extends the base hash with pk and historyId, the same two fields equals adds, with a null pk
	// contributing 0.
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (this.pk == null ? 0 : this.pk.hashCode());
		result = prime * result + (int) (this.historyId ^ (this.historyId >>> 32));
		return result;
	}

	// Embedded composite key; both parts are primitives, so neither can be null, and a new key
	// holds unit 0 and state model 0.
	@Embeddable
	public static class PK implements Serializable
	{
		private static final long serialVersionUID = -4444291585403585751L;

		@Column(name = "UNIT_ID")
		private long unitId;

		@Column(name = "STATE_MODEL_ID")
		private int stateModelId;

		/**
		 * Copies both values; a null other throws NullPointerException.
		 */
		public PK(PK other)
		{
			this.unitId = other.unitId;
			this.stateModelId = other.stateModelId;
		}

		public PK(long unitId, int stateModelId)
		{
			this.unitId = unitId;
			this.stateModelId = stateModelId;
		}

		/**
		 * JPA needs this no-argument constructor to create the embeddable when loading rows.
		 */
		public PK()
		{
		}

		public long getUnitId()
		{
			return unitId;
		}

		public void setUnitId(long unitId)
		{
			this.unitId = unitId;
		}

		public int getStateModelId()
		{
			return stateModelId;
		}

		public void setStateModelId(int stateModelId)
		{
			this.stateModelId = stateModelId;
		}

		@Override
		public String toString()
		{
			return StringUtil.appendStrings(new String[] { this.getClass().getSimpleName(), " (stateModelId = ", String.valueOf(this.stateModelId),
					"; ", "unitId = ", String.valueOf(this.unitId), ")" });
		}

		@Override
		public int hashCode()
		{
			return (int)(this.unitId ^ (this.unitId >>> 32)) ^ ((int)(this.stateModelId ^ (this.stateModelId >>> 32)));
		}

		/**
		 * Matches any PK instance with the same unit id and state model id; instanceof also makes
		 * a null argument return false.
		 */
		@Override
		public boolean equals(Object obj)
		{
			boolean bReturn = false;

			if (obj == this)
			{
				bReturn = true;
			}
			else
			{
				if (obj instanceof PK)
				{
					PK other = (PK) obj;

					if ((this.unitId == other.unitId) && (this.stateModelId == other.stateModelId))
					{
						bReturn = true;
					}
				}
			}
			return bReturn;
		}
	}
}
