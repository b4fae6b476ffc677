package de.seldelia.wwt.datamodel.scanmanmsg;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IGdataHistory;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * Abstract base class for any scanman message to serve as base for the concrete entities
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class ScanmanMsgBase extends EntityBase implements IGdataHistory {

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = -2192079281719210473L;

	/**
	 * Times are primitive longs, so an unset time is 0, never null.
	 */
	@Column(name = "CREATE_TIME")
	@Equals
	@ToString
	private long createTime;
	@Column(name = "RECEIVE_TIME")
	@Equals
	@ToString
	private long receiveTime;
	@Column(name = "MESSAGE")
	@Equals
	@ToString
	private String message;
	
	/**
	 * The ID field is the writable side. The groupHistory relation below maps the same column
	 * read-only, so the link is changed by setting this ID, and a loaded groupHistory may lag
	 * behind until reload.
	 */
	@Column(name = "GROUP_HISTORY_ID")
	@Equals
	@ToString
	private Long groupHistoryId;
	@ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
	private Grouphistory groupHistory;
	
	/**
	 * Same split as for the group history: this ID is what gets written, and the gdataHistory
	 * relation only reads GDATA_HISTORY_ID.
	 */
	@Column(name = "GDATA_HISTORY_ID")
	@Equals
	@ToString
	private Long gdataHistoryId;
	@ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
	private GdataHistory gdataHistory;
	
	/**
	 * Implemented by the concrete subclasses, which may keep the <b>unitId</b> in their <b>embedded primary key object</b>.
	 * 
	 * @return The id of the corresponding unit for this message.
	 */
	public abstract long getUnitId();
	/**
	 * Implemented by the concrete subclasses, which may keep the <b>unitId</b> in their <b>embedded primary key object</b>.
	 * 
	 * @param unitId The id of the corresponding unit for this message.
	 */
	public abstract void setUnitId(long unitId);
	/**
	 * Implemented by the concrete subclasses.
	 * 
	 * @return The unit model instance for the corresponding unit for this message.
	 */
	public abstract UnitModel getUnitModel();
	/**
	 * Implemented by the concrete subclasses.
	 * 
	 * @param unitModel The unit model instance for the corresponding unit for this message.
	 */
	protected abstract void setUnitModel(UnitModel unitModel);
	
	/**
	 * Implemented by the concrete subclasses, which may keep the <b>type</b> in their <b>embedded primary key object</b>.
	 * 
	 * @return The id of the corresponding type for this message.
	 */
	public abstract int getType();
	/**
	 * Implemented by the concrete subclasses, which may keep the <b>type</b> in their <b>embedded primary key object</b>.
	 * 
	 * @param type The id of the corresponding type for this message.
	 */
	public abstract void setType(int type);
	
	/**
	 * Empty constructor.
	 */
	public ScanmanMsgBase() {}
	
	/**
	 * Copy constructor for all scanman message cache and history implementations. Takes over the original object's members.
	 * 
	 * @param scanmanMsgBase The object, which is copied into the new instance and therefore determines the values of the new instance's members.
	 */
	public ScanmanMsgBase(ScanmanMsgBase scanmanMsgBase) {
		
		// Fields are taken over directly, so the message is not escaped a second time as
		// setMessage would do. Unit ID and type are left to the subclass constructors.
		this.createTime 	= scanmanMsgBase.createTime;
		this.receiveTime 	= scanmanMsgBase.receiveTime;
		this.message 		= scanmanMsgBase.message;
		this.groupHistoryId = scanmanMsgBase.groupHistoryId;
		// The related entities are shared by reference, including lazy proxies, and are neither
		// loaded nor copied.
		this.groupHistory 	= scanmanMsgBase.groupHistory;
		this.gdataHistoryId 	= scanmanMsgBase.gdataHistoryId;
		this.gdataHistory 		= scanmanMsgBase.gdataHistory;
		
	}
	
	/**
	 * The name is the primary key's text: the embedded PK for cache entries and the numeric ID for
	 * history entries.
	 */
	public String getName() {
		return getPrimaryKey().toString();
	}
	
	/**
	 * Gets the time this message was generated at the gdata.
	 * 
	 * @return The create time of this message.
	 */
	public long getCreateTime() {
		return createTime;
	}
	/**
	 * Sets the time this message was generated at the gdata.
	 * 
	 * @param createTime The create time of this message.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	/**
	 * Gets the time this message was received at the gdata.
	 * 
	 * @return The receive time of this message.
	 */
	public long getReceiveTime() {
		return receiveTime;
	}
	/**
	 * Sets the time this message was received at the gdata.
	 * 
	 * @param receiveTime The receive time of this message.
	 */
	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}
	
	/**
	 * Gets the plain text of this event.
	 * 
	 * @return The message, which is contained in this event.
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * Sets the plain text of this event.
	 * 
	 * @param message The message, which is contained in this event.
	 */
	public void setMessage(String message) {
		// escape non-latin-1 characters with unicode escape sequences
		this.message = StringUtil.escapeNonLatin1Characters(message);
	}
	
	/**
	 * Gets the ID of the group history to which this message belongs (derived "FieldId" as part of the group objects relevant for this message).
	 * 
	 * @return The group history id, which links to the group history containing this message
	 */
	public Long getGroupHistoryId() {
		return groupHistoryId;
	}
	/**
	 * Sets the ID of the group history to which this message belongs (derived "FieldId" as part of the group objects relevant for this message).
	 * 
	 * @param groupHistoryId The group history id, which links to the group history containing this message
	 */
	public void setGroupHistoryId(Long groupHistoryId) {
		this.groupHistoryId = groupHistoryId;
	}
	/**
	 * Gets the group history to which this message belongs (derived "FieldId" as part of the group objects relevant for this message).
	 * 
	 * @return The group history, which contains this message
	 */
	public Grouphistory getGroupHistory() {
		return groupHistory;
	}
	
	@Override
	public Long getGdataHistoryId() {
		return gdataHistoryId;
	}
	@Override
	public void setGdataHistoryId(Long gdataHistoryId) {
		this.gdataHistoryId = gdataHistoryId;
	}
	@Override
	public GdataHistory getGdataHistory() {
		return gdataHistory;
	}
	
	/**
	 * Prints only the base fields, under the base class name. The subclasses wrap this text inside
	 * their own.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(ScanmanMsgBase.class.getSimpleName()).append(" (");
		
		builder.append("createTime = ").append(this.createTime).append(", ");
		builder.append("receiveTime = ").append(this.receiveTime).append(", ");
		builder.append("message = ").append(this.message == null ? "[null]" : this.message.toString()).append(", ");
		builder.append("groupHistoryId = ").append(this.groupHistoryId == null ? "[null]" : this.groupHistoryId.toString()).append(", ");
		builder.append("gdataHistoryId = ").append(this.gdataHistoryId == null ? "[null]" : this.gdataHistoryId.toString());
		builder.append(")");
		
		return builder.toString();
	}
	
	/**
	 * The getClass check means a cache entry and a history entry with equal base fields are never
	 * equal. The lazy relations are left out, so comparing does not load them.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		
		ScanmanMsgBase other = (ScanmanMsgBase) obj;
		
		if (this.createTime != other.createTime) return false;
		if (this.receiveTime != other.receiveTime) return false;
		
		if (this.message == null) {
			if (other.message != null)
				return false;
		} else if (!this.message.equals(other.message))
			return false;
		
		if (this.groupHistoryId == null) {
			if (other.groupHistoryId != null)
				return false;
		} else if (!this.groupHistoryId.equals(other.groupHistoryId)) {
			return false;
		}
		
		if (this.gdataHistoryId == null) {
			if (other.gdataHistoryId != null)
				return false;
		} else if (!this.gdataHistoryId.equals(other.gdataHistoryId)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Uses the same fields as equals. Each long is folded to an int as Long.hashCode does, e.g.
	 * 2^32 + 1 gives 1 ^ 1 = 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		
		int result = 1;
		result = prime * result + (int) (this.createTime ^ (this.createTime >>> 32));
		result = prime * result + (int) (this.receiveTime ^ (this.receiveTime >>> 32));
		result = prime * result + (this.message == null ? 0 : this.message.hashCode());
		result = prime * result + (this.groupHistoryId == null ? 0 : this.groupHistoryId.hashCode());
		result = prime * result + (this.gdataHistoryId == null ? 0 : this.gdataHistoryId.hashCode());
		return result;
	}
	
}
