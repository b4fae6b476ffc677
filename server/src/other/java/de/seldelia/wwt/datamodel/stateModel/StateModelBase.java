/*
 * Abstract JPA superclass that holds the priority, sort order, deletable flag and remark shared by
 * state model entities, together with hand-written toString, equals and hashCode over those four
 * fields. Priority is stored as a byte column and converted to and from StatePriority in its
 * getter and setter. equals and hashCode read only these fields and do not call the superclass
 * versions.
 */
package de.seldelia.wwt.datamodel.stateModel;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.state.StatePriority;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

/**
 * Fields shared by state model entities.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public abstract class StateModelBase extends AuditEntityBase {

	private static final long serialVersionUID = 6032362799666195146L;

	@Equals
	@Column(name = "priority", nullable = false)
	@ToString
	private byte priority = StatePriority.NORMAL.getValue().byteValue();
	
	@Equals
	@Column(name = "sort_order", nullable = false)
	@ToString
	private int order;
	
	@AuditRelevant
	@Equals
	@Column(name = "deleteable")
	@ToString
	private boolean deleteable = true;
	
	@Equals
	@Lob
	@Column(name = "remark", length = 1024)
	@ToString
	private String remark;

	/**
	 * Construct empty object.
	 */
	public StateModelBase() {
		super();
	}
	
	/**
	 * Copies priority, order and remark; deleteable keeps its default.
	 * 
	 * @param stateModelBase the object to copy
	 */
	public StateModelBase(StateModelBase stateModelBase) {
		super();
		// The argument's fields are read directly, so a null argument throws NullPointerException.
		this.priority = stateModelBase.priority;
		this.order = stateModelBase.order;
		this.remark = stateModelBase.remark;
	}
	
	/**
	 * @return the priority
	 */
	public StatePriority getPriority() {
		// The stored byte is mapped back to an enum constant on every call.
		return StatePriority.getEnum(this.priority);
	}

	/**
	 * @param priority the priority to set
	 */
	public void setPriority(StatePriority priority) {
		// A null priority throws NullPointerException here.
		this.priority = priority.getValue().byteValue();
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		return this.order;
	}

	/**
	 * @param order the order to set
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * @return the deleteable
	 */
	public boolean isDeleteable() {
		return this.deleteable;
	}

	/**
	 * @param deleteable the deleteable to set
	 */
	public void setDeleteable(boolean deleteable) {
		this.deleteable = deleteable;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return this.remark;
	}
	
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
	    StringBuilder builder = new StringBuilder();
	    
	    builder.append("StateModelBase");
	    builder.append(" (");
	    builder.append("priority = ");
		builder.append(this.priority);
		builder.append(", ");
	    builder.append("order = ");
		builder.append(this.order);
		builder.append(", ");
		builder.append("deleteable = ");
	    builder.append(this.deleteable);
	    builder.append(", ");
	    builder.append("remark = ");
	    // A null remark is printed as "[null]".
	    builder.append(this.remark == null ? "[null]" : remark.toString());
	    builder.append(")");
		return builder.toString();
	}

	/* 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
		    return true;
		} else if (object == null || getClass() != object.getClass()) {
		    return false;
		} else {
		    StateModelBase other = (StateModelBase) object;
		    if (this.priority != other.priority) {
		        return false;
		    } else if (this.order != other.order) {
			    return false;
		    } else if (this.deleteable != other.deleteable) {
			    return false;
		    } else if (this.remark == null) {
			    if (other.remark != null) {
				    return false;
			    }
		    } else if (!this.remark.equals(other.remark)) {
			    return false;
			}
		    return true;
		}
	}

	/* 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For example, priority 1, order 0, deletable true and no remark give 31+1=32, then 992,
		// then 30752, then 953312.
		result = prime * result + this.priority;
		result = prime * result + this.order;
		// true maps to 0 and false to 1, so the flag still changes the hash.
		result = prime * result + (this.deleteable ? 0 : 1);
		result = prime * result + (this.remark == null ? 0 : this.remark.hashCode());
		return result;
	} 
}
