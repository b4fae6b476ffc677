/*
 * Holds the columns shared by concrete state entities through a JPA mapped superclass: begin and
 * receive times, a state id, an optional area with a trust flag, a remark, and optional user,
 * group history and gdata history ids. Each foreign-key id is the writable column, while the
 * association mapped on the same column is read-only, so links change through the id setters and
 * the association objects hold only what the persistence provider loads. Subclasses supply the
 * unit id, the state model id and the primary key, and equals and hashCode here use the same nine
 * scalar fields while leaving those out.
 */
package de.seldelia.wwt.datamodel.state;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IGdataHistory;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * As a mapped superclass this type has no table of its own; its annotated fields are mapped into
 * the table of each concrete entity subclass, such as state_cache for StateCache.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@SuppressWarnings(
	{ "unused" })
public abstract class StateBase extends EntityBase implements IGdataHistory
{
	// Fixed so that serialized instances stay readable by any build of this class that declares
	// the same value.
	private static final long serialVersionUID = 6065105655951958440L;

	// Subclasses decide where the unit id is stored; StateCache keeps it inside its embedded key,
	// so setting it there changes the entity's identity.
	public abstract long getUnitId();

	public abstract void setUnitId(final long unitId);

	// Like the unit id, the state model id lives in the subclass; neither is copied by the copy
	// constructor nor compared by equals or hashCode here, so subclasses must handle both.
	public abstract int getStateModelId();

	public abstract void setStateModelId(final int stateModelId);

	// Lazily loaded, read-only view of the unit behind the subclass's UNIT_ID column; with
	// insertable and updatable false, changing this object never writes UNIT_ID.
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
	private UnitModel unitModel;

	// StateCache exposes this field as its timestamp through getTimestamp and setTimestamp.
	@Column(name = "BEGIN_TIME")
	@Equals
	@ToString
	private long beginTime;

	// Kept and compared apart from beginTime, so two states with the same begin time but different
	// receive times are unequal.
	@Column(name = "BEGIN_RECEIVE_TIME")
	@Equals
	@ToString
	private long beginReceiveTime;

	// Required column; as a primitive it is 0 on a new instance until set.
	@Column(name = "STATE_ID", nullable = false)
	@Equals
	@ToString
	private int stateId;

	// Nullable; null means no area, and equals treats null as equal only to null.
	@Column(name = "AREA_ID")
	@Equals
	@ToString
	private Integer areaId;

	// Loaded eagerly with the entity from the same AREA_ID column but never written from here;
	// this class has no setter for it, so the area is changed through setAreaId.
	@ManyToOne(targetEntity = Area.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "AREA_ID", updatable = false, insertable = false)
	private Area area;

	// Primitive flag, false on a new instance.
	@Column(name = "AREA_TRUSTED")
	@Equals
	@ToString
	private boolean areaTrusted;

	// Compared with String.equals, so any difference in case or whitespace makes two states
	// unequal; StateCache's rotation query matches this column against its rkey parameter.
	@Column(name = "REMARK")
	@Equals
	@ToString
	private String remark;

	// Nullable link to a user; the eager useUser association below reads the same column.
	@Column(name = "USE_USER_ID")
	@Equals
	@ToString
	private Long useUserId;

	// Eager, read-only mirror of USE_USER_ID; setUseUserId does not touch this field.
	@ManyToOne(targetEntity = UseUser.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "USE_USER_ID", updatable = false, insertable = false)
	private UseUser useUser;

	// Nullable; the StateCache queries by unit group id navigate the groupHistory association
	// behind this column.
	@Column(name = "GROUP_HISTORY_ID")
	@Equals
	@ToString
	private Long groupHistoryId;

	// Lazily loaded and read-only; it changes only through groupHistoryId and a reload by the
	// provider.
	@ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
	private Grouphistory groupHistory;

	// Nullable; its getter and setter are the IGdataHistory implementations.
	@Column(name = "GDATA_HISTORY_ID")
	@Equals
	@ToString
	private Long gdataHistoryId;

	// Lazily loaded, read-only association on the same GDATA_HISTORY_ID column.
	@ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
	private GdataHistory gdataHistory;

	// JPA requires a no-argument constructor to create instances when loading rows; every field
	// starts at its default of 0, false or null.
	public StateBase()
	{
		super();
	}

	// Copies every field declared here by plain assignment, so association objects and boxed ids
	// are shared with source, not duplicated. EntityBase is set up through its no-argument
	// constructor rather than from source, and the unit and state model ids are left to the
	// subclass, as StateCache does with its key. A null source throws NullPointerException at the
	// first field access.
	public StateBase(StateBase source)
	{
		this.unitModel = source.unitModel;
		this.beginTime = source.beginTime;
		this.beginReceiveTime = source.beginReceiveTime;
		this.stateId = source.stateId;
		this.areaId = source.areaId;
		this.area = source.area;
		this.areaTrusted = source.areaTrusted;
		this.remark = source.remark;
		this.useUserId = source.useUserId;
		this.useUser = source.useUser;
		this.groupHistoryId = source.groupHistoryId;
		this.groupHistory = source.groupHistory;
		this.gdataHistoryId = source.gdataHistoryId;
		this.gdataHistory = source.gdataHistory;
	}

	// Uses the subclass's primary key as the display name, which for StateCache is the text of its
	// PK; a null primary key makes this throw NullPointerException.
	public String getName()
	{
		return this.getPrimaryKey().toString();
	}

	public UnitModel getUnitModel()
	{
		return unitModel;
	}

	// Protected, so only subclasses and this package can set it; because the mapping is read-only,
	// this changes only the in-memory object and not UNIT_ID.
	protected void setUnitModel(UnitModel unitModel)
	{
		this.unitModel = unitModel;
	}

	public long getBeginTime()
	{
		return beginTime;
	}

	public void setBeginTime(long beginTime)
	{
		this.beginTime = beginTime;
	}

	public long getBeginReceiveTime()
	{
		return beginReceiveTime;
	}

	public void setBeginReceiveTime(long beginReceiveTime)
	{
		this.beginReceiveTime = beginReceiveTime;
	}

	public int getStateId()
	{
		return stateId;
	}

	public void setStateId(int stateId)
	{
		this.stateId = stateId;
	}

	public Integer getAreaId()
	{
		return areaId;
	}

	// Changes only the stored column value; the area field is not updated and keeps whatever
	// object was loaded.
	public void setAreaId(Integer areaId)
	{
		this.areaId = areaId;
	}

	public Area getArea()
	{
		return area;
	}

	public boolean getAreaTrusted()
	{
		return areaTrusted;
	}

	public void setAreaTrusted(boolean areaTrusted)
	{
		this.areaTrusted = areaTrusted;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public Long getUseUserId()
	{
		return useUserId;
	}

	public void setUseUserId(Long useUserId)
	{
		this.useUserId = useUserId;
	}

	public UseUser getUseUser()
	{
		return useUser;
	}

	public Long getGroupHistoryId()
	{
		return groupHistoryId;
	}

	// As with setAreaId, the groupHistory association is left untouched by this setter.
	public void setGroupHistoryId(Long groupHistoryId)
	{
		this.groupHistoryId = groupHistoryId;
	}

	public Grouphistory getGroupHistory()
	{
		return groupHistory;
	}

	// Implements IGdataHistory by returning the raw column value, which may be null.
	@Override
	public Long getGdataHistoryId()
	{
		return gdataHistoryId;
	}

	@Override
	public void setGdataHistoryId(Long gdataHistoryId)
	{
		this.gdataHistoryId = gdataHistoryId;
	}

	@Override
	public GdataHistory getGdataHistory() {
		return gdataHistory;
	}

	// Lists the nine scalar fields that equals compares, writing [null] for a null boxed id or
	// remark; associations and subclass ids are left out, and StateCache wraps this text inside
	// its own. A new instance with only stateId 5 set prints beginTime = 0, beginReceiveTime = 0,
	// stateId = 5, areaId = [null] and so on.
	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("StateBase");
		stringBuilder.append(" (");
		stringBuilder.append("beginTime = ");
		stringBuilder.append(this.beginTime);
		stringBuilder.append(", ");
		stringBuilder.append("beginReceiveTime = ");
		stringBuilder.append(this.beginReceiveTime);
		stringBuilder.append(", ");
		stringBuilder.append("stateId = ");
		stringBuilder.append(this.stateId);
		stringBuilder.append(", ");
		stringBuilder.append("areaId = ");
		stringBuilder.append((this.areaId == null ? "[null]" : this.areaId.toString()));
		stringBuilder.append(", ");
		stringBuilder.append("areaTrusted = ");
		stringBuilder.append(this.areaTrusted);
		stringBuilder.append(", ");
		stringBuilder.append("remark = ");
		stringBuilder.append((this.remark == null ? "[null]" : this.remark.toString()));
		stringBuilder.append(", ");
		stringBuilder.append("useUserId = ");
		stringBuilder.append((this.useUserId == null ? "[null]" : this.useUserId.toString()));
		stringBuilder.append(", ");
		stringBuilder.append("groupHistoryId = ");
		stringBuilder.append((this.groupHistoryId == null ? "[null]" : this.groupHistoryId.toString()));
		stringBuilder.append(", ");
		stringBuilder.append("gdataHistoryId = ");
		stringBuilder.append((this.gdataHistoryId == null ? "[null]" : this.gdataHistoryId.toString()));
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	// Compares the nine scalar fields in the order beginTime, beginReceiveTime, stateId, areaId,
	// areaTrusted, remark, useUserId, groupHistoryId, gdataHistoryId, and stops at the first
	// difference. A nullable field matches only when both sides are null or equal by equals.
	// Associations, subclass ids and EntityBase state are not compared, so two rows with different
	// keys but identical fields here are equal at this level.
	@Override
	public boolean equals(Object obj)
	{
		boolean returnValue = false;

		if (this == obj)
		{
			returnValue = true;
		}
		else if (obj == null)
		{
			returnValue = false;
		}
		else
		{
			// Uses an exact class match instead of instanceof, so an instance of one StateBase
			// subclass never equals an instance of another, even with identical fields, and the
			// result is the same whichever side calls equals.
			if (this.getClass() != obj.getClass())
			{
				returnValue = false;
			}
			else
			{
				StateBase other = (StateBase) obj;

				// Primitive fields are compared with != directly; the three checks must all pass
				// before any nullable field is examined.
				if (this.beginTime != other.beginTime)
				{
					returnValue = false;
				}
				else
				{
					if (this.beginReceiveTime != other.beginReceiveTime)
					{
						returnValue = false;
					}
					else
					{
						if (this.stateId != other.stateId)
						{
							returnValue = false;
						}
						else
						{
							// From here the nesting repeats the remaining checks in every branch:
							// each nullable field splits into a null branch, which matches only a
							// null in other, and a non-null branch using equals, and both branches
							// then run the same checks on the fields that follow.
							if (this.areaId == null)
							{
								if (other.areaId != null)
								{
									returnValue = false;
								}
								else
								{
									if (this.areaTrusted != other.areaTrusted)
									{
										returnValue = false;
									}
									else
									{
										// This is the null-areaId side; the non-null-areaId side
										// further down repeats the same remark, user, group
										// history and gdata history checks.
										if (this.remark == null)
										{
											if (other.remark != null)
											{
												returnValue = false;
											}
											else
											{
												if (this.useUserId == null)
												{
													if (other.useUserId != null)
													{
														returnValue = false;
													}
													else
													{
														if (this.groupHistoryId == null)
														{
															if (other.groupHistoryId != null)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		// Reached only when all primitives matched and every
																		// nullable field is null on both sides.
																		returnValue = true;
																	}
																}
																else
																{
																	// this.gdataHistoryId is non-null here, so calling
																	// equals on it cannot throw; a null
																	// other.gdataHistoryId simply yields false.
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
														else
														{
															if (this.groupHistoryId.equals(other.groupHistoryId) == false)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
												else
												{
													// Long.equals compares by value, so two distinct
													// Long objects both holding 7 match, whereas ==
													// would compare references.
													if (this.useUserId.equals(other.useUserId) == false)
													{
														returnValue = false;
													}
													else
													{
														if (this.groupHistoryId == null)
														{
															if (other.groupHistoryId != null)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
														else
														{
															if (this.groupHistoryId.equals(other.groupHistoryId) == false)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
											}
										}
										else
										{
											// String.equals compares content: remarks "a" and "A"
											// differ.
											if (this.remark.equals(other.remark) == false)
											{
												returnValue = false;
											}
											else
											{
												if (this.useUserId == null)
												{
													if (other.useUserId != null)
													{
														returnValue = false;
													}
													else
													{
														if (this.groupHistoryId == null)
														{
															if (other.groupHistoryId != null)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
														else
														{
															if (this.groupHistoryId.equals(other.groupHistoryId) == false)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
												else
												{
													if (this.useUserId.equals(other.useUserId) == false)
													{
														returnValue = false;
													}
													else
													{
														if (this.groupHistoryId == null)
														{
															if (other.groupHistoryId != null)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
														else
														{
															if (this.groupHistoryId.equals(other.groupHistoryId) == false)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
											}
										}
									}
								}
							}
							else
							{
								// Integer.equals compares by value, so an areaId of 1000 held in
								// two separate boxed objects still matches here.
								if (this.areaId.equals(other.areaId) == false)
								{
									returnValue = false;
								}
								else
								{
									if (this.areaTrusted != other.areaTrusted)
									{
										returnValue = false;
									}
									else
									{
										if (this.remark == null)
										{
											if (other.remark != null)
											{
												returnValue = false;
											}
											else
											{
												if (this.useUserId == null)
												{
													if (other.useUserId != null)
													{
														returnValue = false;
													}
													else
													{
														if (this.groupHistoryId == null)
														{
															if (other.groupHistoryId != null)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
														else
														{
															if (this.groupHistoryId.equals(other.groupHistoryId) == false)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
												else
												{
													if (this.useUserId.equals(other.useUserId) == false)
													{
														returnValue = false;
													}
													else
													{
														if (this.groupHistoryId == null)
														{
															if (other.groupHistoryId != null)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
														else
														{
															if (this.groupHistoryId.equals(other.groupHistoryId) == false)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
											}
										}
										else
										{
											// Same remark check as in the null-areaId side, now
											// reached only after a non-null areaId matched.
											if (this.remark.equals(other.remark) == false)
											{
												returnValue = false;
											}
											else
											{
												if (this.useUserId == null)
												{
													if (other.useUserId != null)
													{
														returnValue = false;
													}
													else
													{
														if (this.groupHistoryId == null)
														{
															if (other.groupHistoryId != null)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
														else
														{
															if (this.groupHistoryId.equals(other.groupHistoryId) == false)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
												else
												{
													// From here only useUserId, groupHistoryId and
													// gdataHistoryId remain to decide the result.
													if (this.useUserId.equals(other.useUserId) == false)
													{
														returnValue = false;
													}
													else
													{
														if (this.groupHistoryId == null)
														{
															if (other.groupHistoryId != null)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
														else
														{
															// Last group history check on the path where every
															// earlier nullable field is non-null on this side.
															if (this.groupHistoryId.equals(other.groupHistoryId) == false)
															{
																returnValue = false;
															}
															else
															{
																if (this.gdataHistoryId == null)
																{
																	if (other.gdataHistoryId != null)
																	{
																		returnValue = false;
																	}
																	else
																	{
																		returnValue = true;
																	}
																}
																else
																{
																	// Deepest branch: the other eight fields all
																	// matched, so the result depends only on
																	// gdataHistoryId.
																	if (this.gdataHistoryId.equals(other.gdataHistoryId) == false)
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
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Every path above assigns returnValue, so the initial false survives only where a check
		// failed.
		return returnValue;
	}

	// Mixes the same nine fields that equals compares with the multiply-by-31 scheme starting from
	// 1, so equal objects produce the same hash; StateCache starts its own hash from this value.
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Folds a 64-bit long into an int by XOR of its high and low halves: a beginTime of
		// 4294967298 (0x100000002) shifted gives 0x1, the XOR is 0x100000003, and the int cast
		// keeps 3.
		result = (prime * result) + (int) (this.beginTime ^ (this.beginTime >>> 32));
		result = (prime * result) + (int) (this.beginReceiveTime ^ (this.beginReceiveTime >>> 32));
		// stateId is already an int, so it is added without folding.
		result = (prime * result) + this.stateId;
		// A null boxed field contributes 0, matching equals, which treats two nulls as equal.
		result = (prime * result) + ((this.areaId == null) ? 0 : this.areaId.hashCode());
		// true contributes 0 and false 1; any fixed pair of distinct values keeps this consistent
		// with equals.
		result = (prime * result) + ((this.areaTrusted) ? 0 : 1);
		result = (prime * result) + ((this.remark == null) ? 0 : this.remark.hashCode());
		result = (prime * result) + ((this.useUserId == null) ? 0 : this.useUserId.hashCode());
		result = (prime * result) + ((this.groupHistoryId == null) ? 0 : this.groupHistoryId.hashCode());
		result = (prime * result) + ((this.gdataHistoryId == null) ? 0 : this.gdataHistoryId.hashCode());
		return result;
	}
}
