/*
 * Maps one shift slot to table shift: a day of week, a begin time and a duration, plus a
 * many-to-one link to its ShiftDefn through column SHIFT_DEFN_ID. That link is the owning side of
 * ShiftDefn's shifts list. Ordering, equality and hashing use exactly the three slot values and
 * ignore both the id and the owning definition, so identical slots under two definitions compare
 * equal. The cacheable named query Shift.findAll returns every shift ordered by day of week.
 */
package de.seldelia.wwt.datamodel.shift;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name="shift")
@NamedQueries(value = { @NamedQuery(name = "Shift.findAll", 
									query = "SELECT u FROM Shift u ORDER BY dayOfWeek ASC",
									hints = {@QueryHint(name = org.hibernate.annotations.QueryHints.CACHEABLE, value = "true")}) 	})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Shift extends AuditEntityBase implements Serializable, Comparable<Shift>{
	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name="ID")
	private int id;
	
	@AuditRelevant
	@Column(name="BEGIN_TIME", nullable=false)
	@ToString
	@Equals
	private long beginTime;
	
	@AuditRelevant
	@Column(name="DURATION", nullable=false)
	@ToString
	@Equals
	private int duration;
	
	@AuditRelevant
	@Column(name="DAY_OF_WEEK", nullable=false)
	@ToString
	@Equals
	private int dayOfWeek;

	// Owning side of the relation: the SHIFT_DEFN_ID column is written from this field, so it must
	// be set for a stored shift to be linked to a definition.
	@ManyToOne
	@JoinColumn(name="SHIFT_DEFN_ID")
	private ShiftDefn shiftDefn;

	private static final long serialVersionUID = 1L;
	
	// Copies the id and the three slot values but not shiftDefn, so the copy starts without a
	// definition.
	public Shift(Shift shift) {
		super();
		this.id = shift.id;
		this.beginTime = shift.beginTime;
		this.duration = shift.duration;
		this.dayOfWeek = shift.dayOfWeek;
	}

	public Shift() {
		super();
	}

	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	public int getId() {
		return this.id;
	}


	// Boxes the primitive field, so the result is never null and is 0 when never set.
	public Long getBeginTime() {
		return this.beginTime;
	}
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public int getDuration() {
		return this.duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDayOfWeek() {
		return this.dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	
	// Orders by dayOfWeek, then beginTime, then duration, using comparisons rather than
	// subtraction, which avoids int overflow and a lossy cast of a long difference; e.g. on the
	// same day, beginTimes 100 and 50 give 1. Returns 0 exactly when equals returns true.
	@Override     
	public int compareTo(Shift o) {
		if (dayOfWeek != o.dayOfWeek) {
			return dayOfWeek < o.dayOfWeek ? -1 : 1;
		}
		if (beginTime != o.beginTime) {
			return beginTime < o.beginTime ? -1 : 1;
		}
		if (duration != o.duration) {
			return duration < o.duration ? -1 : 1;
		}
		return 0;
	}

	public String getName() {
		return "test";
	}
	
	// Sets only this side of the relation and does not add this shift to the definition's shifts
	// list.
	public void setShiftDefn(ShiftDefn shiftDefn) {
		this.shiftDefn = shiftDefn;
	}
	
	public ShiftDefn getShiftDefn() {
		return shiftDefn;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Shift");
		builder.append(" (");
		builder.append("beginTime = ");
		builder.append(beginTime);
		builder.append(", ");
		builder.append("duration = ");
		builder.append(duration);
		builder.append(", ");
		builder.append("dayOfWeek = ");
		builder.append(dayOfWeek);
		builder.append(")");
		return builder.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		Shift other = (Shift) o;
		if (beginTime != other.beginTime) {
			return false;
		}
		if (duration != other.duration) {
			return false;
		}
		if (dayOfWeek != other.dayOfWeek) {
			return false;
		}
		return true;
	}

	// Hashes the same three fields as equals; beginTime is folded to an int by XORing its upper
	// and lower 32 bits, as Long.hashCode does.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (beginTime ^ (beginTime >>> 32));
		result = prime * result + duration;
		result = prime * result + dayOfWeek;
		return result;
	}	}
