/*
 * Maps a named shift definition to table shift_defn and holds its shifts as an eagerly loaded list
 * whose lifecycle follows the definition. Each Shift points back through its own shiftDefn field,
 * which owns the join column, so a shift is linked to a definition in the database only once that
 * field is set and stored. Ordering, equality, hashing and the text form all look only at name and
 * then description, so id and shifts never affect them. The named query ShiftDefn.findAll returns
 * all definitions ordered by name and may be served from the Hibernate query cache.
 */
package de.seldelia.wwt.datamodel.shift;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name="shift_defn")
@NamedQueries(value = { @NamedQuery(name = "ShiftDefn.findAll", 
									query = "SELECT u FROM ShiftDefn u ORDER BY u.name ASC",
									hints = {@QueryHint(name = org.hibernate.annotations.QueryHints.CACHEABLE, value = "true")})})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ShiftDefn extends AuditEntityBase implements Serializable,Comparable<ShiftDefn> {
	// Hibernate's increment strategy assigns the next id as one above the highest id it has seen,
	// computed in the application rather than by the database.
	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name="ID")
	private int id;
	
	// Required column; compareTo, equals and hashCode use it as the first sort and identity key,
	// and tolerate null while the object is only in memory.
	@AuditRelevant
	@Column(name="NAME", nullable = false)
	@ToString
	@Equals
	private String name;
	
	@AuditRelevant
	@Column(name="DESCRIPTION")
	@ToString
	@Equals
	private String description;

	// Cascade ALL carries save, update and delete from the definition to its shifts, and
	// DELETE_ORPHAN deletes a shift once it is removed from this list.
	@AuditRelevant
	@OneToMany(  targetEntity = Shift.class, mappedBy = "shiftDefn", fetch = FetchType.EAGER )
	@Cascade({CascadeType.ALL, CascadeType.DELETE_ORPHAN} )
	private List<Shift> shifts = new ArrayList<Shift>();	

	private static final long serialVersionUID = 1L;
	
	public void setShifts(List<Shift> shifts) {
		this.shifts = shifts;
	}

	// Copies id, name and description and shares the same shifts list object, so adding to or
	// removing from the copy's list changes the source's list as well.
	public ShiftDefn(ShiftDefn shiftDefn) {
		super();
		this.id = shiftDefn.id;
		this.name = shiftDefn.name;
		this.description = shiftDefn.description;
		this.shifts = shiftDefn.shifts;
	}

	public ShiftDefn() {
		super();
	}

	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	public int getId() {
		return this.id;
	}
	public String getDescription() {
		return this.description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}

	// Orders by name, then description, with null before any text; e.g. both names "Early" and
	// descriptions null versus "Mon" give -1. Returns 0 exactly when equals returns true.
	@Override     
	public int compareTo(ShiftDefn o) {
		int result = compareNullable(name, o.name);
		if (result != 0) {
			return result;
		}
		return compareNullable(description, o.description);
	}

	// Two nulls count as equal, a lone null sorts first, otherwise the natural String order
	// applies.
	private static int compareNullable(String a, String b) {
		if (a == null) {
			return b == null ? 0 : -1;
		}
		if (b == null) {
			return 1;
		}
		return a.compareTo(b);
	}

	public List<Shift> getShifts() {
		return shifts;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ShiftDefn");
		builder.append(" (");
		builder.append("name = ");
		builder.append(name == null ? "[null]" : name.toString());
		builder.append(", ");
		builder.append("description = ");
		builder.append(description == null ? "[null]" : description.toString());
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
		ShiftDefn other = (ShiftDefn) o;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!description.equals(other.description)) {
			return false;
		}
		return true;
	}

	// Combines the same two fields as equals with the 31-multiplier scheme, so equal definitions
	// hash alike; a null field contributes 0.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		return result;
	}


}
