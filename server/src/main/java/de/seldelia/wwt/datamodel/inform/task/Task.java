/*
 * Maps one row of the task table to a JPA entity keyed by the integer message id, with staff,
 * flight and time columns. Three cacheable named queries read all tasks, the tasks of one staff
 * id, or the tasks of one staff id that start after a given time. The entity itself sits in
 * Hibernate's second-level cache with read-write concurrency. getName and getPrimaryKey both come
 * from the message id, and toString lists every column in declaration order.
 */
package de.seldelia.wwt.datamodel.inform.task;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = Task.TABLE_NAME)
@NamedQueries({
	// Each query carries the org.hibernate.cacheable hint, so Hibernate may answer a repeated call
	// with the same parameters from its query cache. Ordering by messageId keeps the result order
	// fixed between calls.
	@NamedQuery(name = Task.FIND_BY_ALL, query = "SELECT t FROM Task t ORDER BY messageId",hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = Task.FIND_BY_STAFFID, query = "SELECT t FROM Task t WHERE t.staffId=?1 ORDER BY messageId",hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = Task.FIND_BY_STAFFID_STARTTIME, query = "SELECT t FROM Task t WHERE t.staffId=?1 and t.startTime > ?2 ORDER BY startTime, messageId",hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Task extends EntityBase
{
	public static final String FIND_BY_ALL="findTaskAll";
	public static final String FIND_BY_STAFFID="findTaskByStaffId";
	public static final String FIND_BY_STAFFID_STARTTIME="findTaskByStaffIdAndStartTime";
	public static final String TABLE_NAME="task";

	private static final long serialVersionUID = -3833518918439012352L;
	

	// The key is a primitive int, so a Task whose setMessageId was never called has key 0.
	@Id
	@Column(name = "MESSAGEID")
	private int messageId;

	// Time columns are Long wrappers, so a missing database value maps to null rather than 0.
	@Column(name = "TIMESTAMP")
	private Long timestamp;
	
	@Column(name = "STAFF_ID")
	private String staffId;

	@Column(name = "STAFF_NAME")
	private String staffName;

	@Column(name = "FLIGHT_NO")
	private String flightNo;

	@Column(name = "FLIGHT_POS")
	private String flightPos;

	@Column(name = "FLIGHT_AT")
	private Long flightAT;

	@Column(name = "FLIGHT_ET")
	private Long flightET;

	@Column(name = "FLIGHT_ST")
	private Long flightST;

	@Column(name = "FLIGHT_AC")
	private String flightAC;

	@Column(name = "REMARKS")
	private String remarks;

	@Column(name = "START_TIME")
	private Long startTime;

	@Column(name = "END_TIME")
	private Long endTime;

	public int getMessageId()
	{
		return this.messageId;
	}

	public void setMessageId(int messageId)
	{
		this.messageId = messageId;
	}

	public Long getTimestamp()
	{
		return this.timestamp;
	}

	public void setTimestamp(Long timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getStaffId()
	{
		return this.staffId;
	}

	public void setStaffId(String staffId)
	{
		this.staffId = staffId;
	}

	public String getStaffName()
	{
		return this.staffName;
	}

	public void setStaffName(String staffName)
	{
		this.staffName = staffName;
	}

	public String getFlightNo()
	{
		return this.flightNo;
	}

	public void setFlightNo(String flightNo)
	{
		this.flightNo = flightNo;
	}

	public String getFlightPos()
	{
		return this.flightPos;
	}

	public void setFlightPos(String flightPos)
	{
		this.flightPos = flightPos;
	}

	public Long getFlightAT()
	{
		return this.flightAT;
	}

	public void setFlightAT(Long flightAT)
	{
		this.flightAT = flightAT;
	}

	public Long getFlightET()
	{
		return this.flightET;
	}

	public void setFlightET(Long flightET)
	{
		this.flightET = flightET;
	}

	public Long getFlightST()
	{
		return this.flightST;
	}

	public void setFlightST(Long flightST)
	{
		this.flightST = flightST;
	}

	public String getFlightAC()
	{
		return this.flightAC;
	}

	public void setFlightAC(String flightAC)
	{
		this.flightAC = flightAC;
	}

	public String getRemarks()
	{
		return this.remarks;
	}

	public void setRemarks(String remarks)
	{
		this.remarks = remarks;
	}

	public Long getStartTime()
	{
		return this.startTime;
	}

	public void setStartTime(Long startTime)
	{
		this.startTime = startTime;
	}

	public Long getEndTime()
	{
		return this.endTime;
	}

	public void setEndTime(Long endTime)
	{
		this.endTime = endTime;
	}

	// Returns the key as text; for example, message id 42 gives "42".
	public String getName()
	{
		return String.valueOf(messageId);
	}
	
	// The int key is autoboxed to an Integer to fit the Object return type.
	@Override
	public Object getPrimaryKey()
	{
		return this.messageId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Guava's addValue writes values without field names, in this fixed order, giving for
		// example Task{42, null, ...}; a null column prints as null. A new column has to be added
		// here at its matching position.
		return com.google.common.base.Objects.toStringHelper(this)
				.addValue(messageId)
				.addValue(timestamp)
				.addValue(staffId)
				.addValue(staffName)
				.addValue(flightNo)
				.addValue(flightPos)
				.addValue(flightAT)
				.addValue(flightET)
				.addValue(flightST)
				.addValue(flightAC)
				.addValue(remarks)
				.addValue(startTime)
				.addValue(endTime)
				.toString();
	}
}
