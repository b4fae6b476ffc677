package de.seldelia.wwt.datamodel.stateModel;

import com.google.common.base.Objects;

import de.seldelia.util.state.StatePriority;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

/**
 * Base class for {@link StateModel} and {@link State}, containing common fields
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public abstract class StateModelBase extends AuditEntityBase {

  private static final long serialVersionUID = 6032362799666195146L;


  // value of StatePriority, stored as byte
  @Column(name = "priority", nullable = false)
  private byte priority = StatePriority.NORMAL.getValue().byteValue();

  /**
   * States and models are sorted by this value first, then by id.
   */
  @Column(name = "sort_order", nullable = false)
  private int order;

  /**
   * Defaults to true. The copy constructor does not copy it, so a copy always starts as true.
   */
  @AuditRelevant
  @Column(name = "deleteable")
  private boolean deleteable = true;

  /**
   * Stored as a large object; length caps it at 1024.
   */
  @Lob
  @Column(name = "remark", length = 1024)
  private String remark;


  public StateModelBase() {
  }


  /**
   * Standard copy constructor
   * 
   * @param stateModelBase object to copy
   */
  public StateModelBase(final StateModelBase stateModelBase) {
    // Copies only priority, order and remark into the new instance.
    super();

    this.priority = stateModelBase.priority;
    this.order = stateModelBase.order;
    this.remark = stateModelBase.remark;
  }


  /**
   * @return the priority
   */
  public StatePriority getPriority() {
    // The byte field defaults to StatePriority.NORMAL and is mapped back through getEnum.
    return StatePriority.getEnum(this.priority);
  }


  /**
   * @param priority the priority to set
   */
  public void setPriority(final StatePriority priority) {
    // Narrowed to a byte, so values outside -128..127 wrap, e.g. 200 becomes -56. A null priority
    // throws NullPointerException.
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
  public void setOrder(final int order) {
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
  public void setDeleteable(final boolean deleteable) {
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
  public void setRemark(final String remark) {
    this.remark = remark;
  }


  /**
   * Subclasses override equals and hashCode without calling these. These fields therefore do not
   * affect whether two State or StateModel objects are equal.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(this.priority, this.order, this.deleteable, this.remark);
  }


  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    StateModelBase other = (StateModelBase) obj;
    return Objects.equal(this.priority, other.priority) &&
           Objects.equal(this.order, other.order) &&
           Objects.equal(this.deleteable, other.deleteable) &&
           Objects.equal(this.remark, other.remark);
  }


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return Objects.toStringHelper(this).addValue(this.priority).addValue(this.order).addValue(this.deleteable).addValue(this.remark).toString();
  }

}
