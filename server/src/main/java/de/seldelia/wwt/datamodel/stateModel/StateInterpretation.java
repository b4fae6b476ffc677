/*
 * Stores one possible interpretation of the state attribute in table state_interpretation, as a
 * generated id, an enabled flag and an attribute code kept as an int. The accessors convert that
 * code to and from StateAttributeTypeEnum, so callers never handle the raw number. States point at
 * an interpretation through their own state_interpretation_id column, and the states list here is
 * only the lazily loaded inverse side.
 */
package de.seldelia.wwt.datamodel.stateModel;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.state.StateAttributeTypeEnum;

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
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Entity with possible interpretations for state attribute in state definition
 */
@Entity
@Table(name = "state_interpretation")
@NamedQueries({
    // Has no ORDER BY, so the order of the returned interpretations is left to the database.
    @NamedQuery(name = "StateInterpretation.findAll",
                query = "SELECT s FROM StateInterpretation s")
})
public class StateInterpretation extends EntityBase {

  private static final long serialVersionUID = 25547951594615649L;


  // Hibernate's increment strategy reads the highest stored id and then counts up in memory for
  // each new row.
  @Id
  @GenericGenerator(name = "incrementer",
                    strategy = "increment")
  @GeneratedValue(generator = "incrementer")
  @Column(name = "id")
  private int id;

  @Column(name = "enabled", nullable = false)
  private boolean enabled;

  // Raw code of the attribute type; callers read and write it only through the enum accessors
  // below.
  @Column(name = "state_attribute", nullable = false)
  private int stateAttribute;

  // Inverse side of State.stateInterpretation with no cascade: adding or removing states here
  // changes nothing in the database, because each State's own stateInterpretationId column is what
  // gets written.
  @OneToMany(
             targetEntity = State.class,
             fetch = FetchType.LAZY,
             mappedBy = "stateInterpretation")
  private List<State> states = new ArrayList<>();


  public StateInterpretation() {
  }


  public String getName() {
    // Uses the id as text, e.g. id 5 gives "5".
    return String.valueOf(this.id);
  }


  @Override
  public Object getPrimaryKey() {
    return this.id;
  }


  /**
   * @return the id
   */
  public int getId() {
    return this.id;
  }


  /**
   * @param id the id to set
   */
  public void setId(final int id) {
    this.id = id;
  }


  /**
   * @return the enabled
   */
  public boolean isEnabled() {
    return this.enabled;
  }


  /**
   * @param enabled the enabled to set
   */
  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }


  /**
   * @return the stateAttribute
   */
  public StateAttributeTypeEnum getStateAttribute() {
    // Translates the stored int back to its enum constant through getEnum.
    return StateAttributeTypeEnum.getEnum(this.stateAttribute);
  }


  /**
   * @param stateAttribute the stateAttribute to set
   */
  public void setStateAttribute(final StateAttributeTypeEnum stateAttribute) {
    // Stores the enum's numeric value; a null argument throws NullPointerException.
    this.stateAttribute = stateAttribute.getValue();
  }


  /**
   * @return the states
   */
  public List<State> getStates() {
    return this.states;
  }


  @Override
  public int hashCode() {
    // Covers the same three fields as equals and leaves out states, so hashing never loads the
    // lazy list.
    return Objects.hashCode(this.id, this.enabled, this.stateAttribute);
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
    StateInterpretation other = (StateInterpretation) obj;
    // All three columns must match; the states list is not compared.
    return Objects.equal(this.id, other.id) &&
           Objects.equal(this.enabled, other.enabled) &&
           Objects.equal(this.stateAttribute, other.stateAttribute);
  }


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Prints the raw attribute code rather than the enum name, after the id and enabled flag.
    return Objects.toStringHelper(this).addValue(this.id).addValue(this.enabled).addValue(this.stateAttribute).toString();
  }

}
