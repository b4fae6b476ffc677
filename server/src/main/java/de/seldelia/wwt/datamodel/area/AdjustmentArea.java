/*
 * Maps one row of the adjustment_area table to a JPA entity holding a name, a description and four
 * integer coordinates, every field marked audit-relevant. Hibernate's second-level cache holds it
 * with read-write concurrency, and getPrimaryKey hands the generated id to the base class.
 * toString, equals and hashCode each walk the same seven fields in the same order, so instances
 * that are equal by value also share a hash code and print alike.
 */
package de.seldelia.wwt.datamodel.area;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "adjustment_area")
@NamedQueries({
        // Named query names are global to the persistence unit, so no other entity may reuse this
        // unqualified name; it returns every row with no ordering.
        @NamedQuery(name = "findAll", query = "SELECT a FROM AdjustmentArea a") })
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class AdjustmentArea extends AuditEntityBase implements Serializable {

	/**
	 * For serialization.
	 */
	private static final long serialVersionUID = 2105032092692602216L;

	// Hibernate's increment strategy takes the highest stored ID and counts up in memory; until
	// the entity is persisted, id keeps the primitive default 0.
	@AuditRelevant
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Equals
	@ToString
	private int id;

	@AuditRelevant
	@Column(name = "DESCRIPTION")
	@Equals
	@ToString
	private String description;

	@AuditRelevant
	@Column(name = "NAME")
	@Equals
	@ToString
	private String name;

	@AuditRelevant
	@Column(name = "X1", nullable = false)
	@Equals
	@ToString
	private int x1;

	@AuditRelevant
	@Column(name = "X2", nullable = false)
	@Equals
	@ToString
	private int x2;

	@AuditRelevant
	@Column(name = "Y1", nullable = false)
	@Equals
	@ToString
	private int y1;

	@AuditRelevant
	@Column(name = "Y2", nullable = false)
	@Equals
	@ToString
	private int y2;

	public int getId() {
		return id;
	}

	@Override
	public Object getPrimaryKey() {
		// The int id is autoboxed to an Integer, so callers of the base-class method get a
		// non-null key even for an unsaved entity, where it is 0.
		return getId();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getX1() {
		return x1;
	}

	public void setX1(int x1) {
		this.x1 = x1;
	}

	public int getX2() {
		return x2;
	}

	public void setX2(int x2) {
		this.x2 = x2;
	}

	public int getY1() {
		return y1;
	}

	public void setY1(int y1) {
		this.y1 = y1;
	}

	public int getY2() {
		return y2;
	}

	public void setY2(int y2) {
		this.y2 = y2;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AdjustmentArea");
		builder.append(" (");
		builder.append("id = ");
		builder.append(id);
		builder.append(", ");
		builder.append("description = ");
		// A null text field prints as [null]; for id 3, name Gate and no description the output
		// begins AdjustmentArea (id = 3, description = [null], name = Gate, ...
		builder.append(description == null ? "[null]" : description.toString());
		builder.append(", ");
		builder.append("name = ");
		builder.append(name == null ? "[null]" : name.toString());
		builder.append(", ");
		builder.append("x1 = ");
		builder.append(x1);
		builder.append(", ");
		builder.append("x2 = ");
		builder.append(x2);
		builder.append(", ");
		builder.append("y1 = ");
		builder.append(y1);
		builder.append(", ");
		builder.append("y2 = ");
		builder.append(y2);
		builder.append(")");

		return builder.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison means an instance of any subclass is never equal to a plain
		// AdjustmentArea, even with identical fields.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AdjustmentArea other = (AdjustmentArea) obj;
		if (id != other.id) {
			return false;
		}
		if (description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!description.equals(other.description)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (x1 != other.x1) {
			return false;
		}
		if (x2 != other.x2) {
			return false;
		}
		if (y1 != other.y1) {
			return false;
		}
		if (y2 != other.y2) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each step multiplies the running result by 31, with int overflow wrapping; two entities
		// differing only by 1 in y2 get hash codes exactly 1 apart.
		result = prime * result + id;
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + x1;
		result = prime * result + x2;
		result = prime * result + y1;
		result = prime * result + y2;
		return result;
	}

}
