/*
 * Persists a weekly shift as a begin time, an integer duration and a day of week, linked to a
 * ShiftDefn that supplies its display name. Equality, hashing and ordering all rest on these three
 * values, so the id and the definition link play no part in them, and two rows with equal times
 * compare equal and collapse into one entry in a hash set. The cached findAll query sorts only by
 * day of week, so shifts within one day come back in an order the query does not fix unless they
 * are sorted afterwards with compareTo.
 */
package de.seldelia.wwt.datamodel.shift;

import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;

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

/**
 * Shift entity.<BR>
 * 
 * It describes a shift. A shift is a period in a week. It is described by a 
 * start time and a duration.
 */
@Entity
@Table(name="shift")
@NamedQueries(@NamedQuery(name = "Shift.findAll", query="SELECT u FROM Shift u ORDER BY dayOfWeek ASC",
hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }))
@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
public class Shift extends AuditEntityBase implements Serializable, Comparable<Shift> {
	
	private static final long serialVersionUID = 1L;
	
	// Assigned by Hibernate's increment generator, which takes the highest stored ID plus one.
	@AuditRelevant
	@Id
	@GenericGenerator(name="incrementer", strategy = "increment")
	@GeneratedValue(generator="incrementer")
	@Column(name = "ID")
	private int id;  
    
    @AuditRelevant
	@Column(name = "BEGIN_TIME", nullable = false)
	private long beginTime;  
    
    @AuditRelevant
	@Column(name = "DURATION", nullable = false)
	private int duration;
    
    @AuditRelevant
	@Column(name = "DAY_OF_WEEK", nullable = false)
	private int dayOfWeek;
    
    @ManyToOne(targetEntity = ShiftDefn.class)
    @JoinColumn(name="SHIFT_DEFN_ID")
    private ShiftDefn shiftDefn;
    
    // Copies the id and the three time fields but not shiftDefn, so getName on the copy needs
    // setShiftDefn to be called first.
    public Shift(Shift shift) {
    	super();
    	this.id = shift.id;
    	this.beginTime = shift.beginTime;
    	this.duration = shift.duration;
    	this.dayOfWeek = shift.dayOfWeek;
    }

    public Shift() {
    }

	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	public int getId() {
		return id;
	}
	
	// Boxes the primitive begin time into a Long, so the result is never null.
	public Long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	@Override
	public int compareTo(Shift o) {
		// Orders by day of week, begin time and duration, the fields that equals compares.
		return ComparisonChain.start().compare(dayOfWeek, o.dayOfWeek).compare(beginTime, o.beginTime)
				.compare(duration, o.duration).result();
	}
	
	// Needs shiftDefn to be set, since it is dereferenced without a check; a definition named
	// Early yields "Early (time)".
	public String getName() {
		
		return shiftDefn.getName() + " (time)";
	}

	public void setShiftDefn(ShiftDefn shiftDefn) {
		this.shiftDefn = shiftDefn;
	}
	
	public ShiftDefn getShiftDefn() {
		return shiftDefn;
	}

	@Override
	public int hashCode() {
		
		// Uses the same three fields as equals and compareTo, which keeps the hash consistent with
		// both.
		return Objects.hashCode(beginTime, duration, dayOfWeek);
	}

	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		Shift other = (Shift) obj;
		
		return Objects.equal(beginTime, other.beginTime)
			&& 	Objects.equal(duration, other.duration)
			&&  Objects.equal(dayOfWeek, other.dayOfWeek);
	}

	@Override
	public String toString() {

		return Objects.toStringHelper(this)
				   .addValue(beginTime)
				   .addValue(duration)
				   .addValue(dayOfWeek)
				   .toString();
	}

    
}
