/*
 * Maps one state of a state model to the state_defn table, keyed by the pair of state id and
 * owning model id held in the embedded PK. Color, the user-settable flag and the interpretation id
 * are written through their own fields. The stateModel and stateInterpretation relations reuse
 * those same columns read-only, so changes go through the key or stateInterpretationId, never
 * through the related objects. Deleting a state cascades to its cache, summary and history rows.
 * Priority, sort order, deleteable flag and remark come from StateModelBase.
 */
package de.seldelia.wwt.datamodel.stateModel;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;
import de.seldelia.wwt.logic.ejb.entityListener.StateModelListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Entity for state definition
 */
@Entity
@Table(name = "state_defn")
@NamedQueries({
    // Positional parameter ?1 is the state model id; results are sorted by sort order, and states
    // with equal order by state id, so the sequence is stable.
    @NamedQuery(name = "State.findByStateModelId",
                query = "SELECT s FROM State s WHERE s.pk.stateModelId = ?1 ORDER BY s.order, s.pk.id")
})
@EntityListeners(StateModelListener.class)
public class State extends StateModelBase {

  private static final long serialVersionUID = -4343853615602489544L;


  /**
   * Compound primary key for <code>State</code>
   */
  @Embeddable
  public static class PK implements Serializable {

    private static final long serialVersionUID = -4756378255623676938L;

    /**
     * First half of the composite key; the pair with stateModelId, not this value alone, is the
     * entity's identity.
     */
    @Column(name = "id", nullable = false)
    private int id;

    /**
     * Also the column behind State's read-only stateModel relation, so setting this value is how a
     * state is attached to a model.
     */
    @Column(name = "state_model_id", nullable = false)
    private int stateModelId;


    /**
     * Standard copy constructor
     * 
     * @param pk primary key to copy
     */
    public PK(PK pk) {
      // Field-by-field copy, so changing the new key through its setters leaves the source key
      // untouched.
      this.id = pk.id;
      this.stateModelId = pk.stateModelId;
    }


    /**
     * Constructor
     * 
     * @param stateId
     * @param stateModelId
     */
    public PK(int stateId, int stateModelId) {
      this.id = stateId;
      this.stateModelId = stateModelId;
    }


    /**
     * Constructor for JPA
     */
    public PK() {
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
    public void setId(int id) {
      this.id = id;
    }


    /**
     * @return the stateModelId
     */
    public int getStateModelId() {
      return this.stateModelId;
    }


    /**
     * @param stateModelId the stateModelId to set
     */
    public void setStateModelId(int stateModelId) {
      this.stateModelId = stateModelId;
    }


    /*
     *  (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
      // Hashes the same two fields that equals compares, so equal keys hash alike, as the
      // persistence context and hash-based collections require.
      return Objects.hashCode(this.id, this.stateModelId);
    }


    /*
     *  (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null) {
        return false;
      }
      // Exact class match: a subclass instance never equals a plain PK, even with the same values.
      if (getClass() != obj.getClass()) {
        return false;
      }
      PK other = (PK) obj;
      // Objects.equal boxes the ints here; the result matches comparing both fields with ==.
      return Objects.equal(this.id, other.id) && Objects.equal(this.stateModelId, other.stateModelId);
    }


    /*
     *  (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
      // Prints the class name and both values, e.g. id 3 in model 7 gives PK{3, 7}; getName
      // returns this text.
      return Objects.toStringHelper(this).addValue(this.id).addValue(this.stateModelId).toString();
    }

  }

  // Starts as a key of (0, 0), so getId and getStateModelId work on a new instance before a real
  // key is set.
  @AuditRelevant
  @EmbeddedId
  private PK pk = new PK();

  // Declared as at most 15 characters and must not be null when the row is written.
  @AuditRelevant
  @Column(name = "color", length = 15, nullable = false)
  private String color;

  @AuditRelevant
  @Column(name = "user_settable_flag", nullable = false)
  private boolean userSettable;

  // Writable side of state_interpretation_id; null leaves the state without an interpretation.
  @AuditRelevant
  @Column(name = "state_interpretation_id")
  private Integer stateInterpretationId;

  // Shares the state_interpretation_id column but is neither inserted nor updated;
  // setStateInterpretationId does not change this reference in memory.
  @ManyToOne(targetEntity = StateInterpretation.class, fetch = FetchType.LAZY)
  @JoinColumn(name = "state_interpretation_id", insertable = false, updatable = false)
  private StateInterpretation stateInterpretation;

  // Has no setter, so a state moves to another model only through the stateModelId in its key.
  @ManyToOne(targetEntity = StateModel.class, fetch = FetchType.LAZY)
  @JoinColumn(name = "state_model_id", insertable = false, updatable = false)
  private StateModel stateModel;

  // Removing a state through the entity manager also removes its cache entries.
  @OneToMany(
             targetEntity = StateCache.class,
             fetch = FetchType.LAZY,
             cascade = { CascadeType.REMOVE },
             mappedBy = "state")
  private List<StateCache> stateCache = new ArrayList<>();

  // History rows reference a state in two roles; this list and stateHistoryNext both cascade
  // removal, so deleting a state removes history rows naming it as either the state or the next
  // state.
  @OneToMany(
             targetEntity = StateHistory.class,
             fetch = FetchType.LAZY,
             cascade = { CascadeType.REMOVE },
             mappedBy = "state")
  private List<StateHistory> stateHistory = new ArrayList<>();

  @OneToMany(
             targetEntity = StateHistory.class,
             fetch = FetchType.LAZY,
             cascade = { CascadeType.REMOVE },
             mappedBy = "stateNext")
  private List<StateHistory> stateHistoryNext = new ArrayList<>();

  // Summaries referencing this state are removed with it.
  @OneToMany(
             targetEntity = StateSummary.class,
             fetch = FetchType.LAZY,
             cascade = { CascadeType.REMOVE },
             mappedBy = "state")
  private List<StateSummary> stateSummaries = new ArrayList<>();


  // No-argument constructor for JPA; the key stays (0, 0) and color null.
  public State() {
  }


  /**
   * Standard copy constructor
   * 
   * @param state object to copy
   */
  public State(final State state) {
    // The base copy takes priority, order and remark; deleteable keeps its default true, and the
    // relations and child lists are not copied, so the copy starts with empty lists.
    super(state);

    // The key object is copied, so each instance has its own key.
    this.pk = state.pk == null ? null : new PK(state.pk);
    this.color = state.color;
    this.userSettable = state.userSettable;
    // Only the interpretation id is carried over; the stateInterpretation and stateModel
    // references stay null in the copy.
    this.stateInterpretationId = state.stateInterpretationId;
  }


  public String getName() {
    // Falls back to an empty string when the key was set to null, otherwise uses the key's text,
    // e.g. PK{3, 7}.
    return this.pk != null ? this.pk.toString() : "";
  }


  @Override
  public Object getPrimaryKey() {
    // Returns the key object itself, not a copy, so changes made through it change this state's
    // key.
    return this.pk;
  }


  /**
   * @return the pk
   */
  public PK getPk() {
    return this.pk;
  }


  /**
   * @param pk the pk to set
   */
  public void setPk(final PK pk) {
    // Stores the key without copying; after a null key, getId and getStateModelId throw
    // NullPointerException.
    this.pk = pk;
  }


  /**
   * @return the id
   */
  public int getId() {
    return this.pk.getId();
  }


  /**
   * @return the stateModelId
   */
  public int getStateModelId() {
    return this.pk.getStateModelId();
  }


  /**
   * @return the color
   */
  public String getColor() {
    return this.color;
  }


  /**
   * @param color the color to set
   */
  public void setColor(final String color) {
    this.color = color;
  }


  /**
   * @return the userSettable
   */
  public boolean isUserSettable() {
    return this.userSettable;
  }


  /**
   * @param userSettable the userSettable to set
   */
  public void setUserSettable(final boolean userSettable) {
    this.userSettable = userSettable;
  }


  /**
   * @return the stateModel
   */
  public StateModel getStateModel() {
    return this.stateModel;
  }


  /**
   * @return the stateInterpretationId
   */
  public Integer getStateInterpretationId() {
    return this.stateInterpretationId;
  }


  /**
   * @param stateInterpretationId the stateInterpretationId to set
   */
  public void setStateInterpretationId(Integer stateInterpretationId) {
    this.stateInterpretationId = stateInterpretationId;
  }


  /**
   * @return the stateInterpretation
   */
  public StateInterpretation getStateInterpretation() {
    return this.stateInterpretation;
  }


  @Override
  public int hashCode() {
    // Uses the same four fields as equals; base-class fields and relations are left out, so states
    // differing only in order or remark hash alike.
    return Objects.hashCode(this.pk, this.color, this.userSettable, this.stateInterpretationId);
  }


  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Exact class match, so a State never equals an instance of a subclass.
    if (getClass() != obj.getClass()) {
      return false;
    }
    State other = (State) obj;
    // Key, color, flag and interpretation id must all match; the lazy relations are not read, so
    // comparing does not load them.
    return Objects.equal(this.pk, other.pk) &&
           Objects.equal(this.color, other.color) &&
           Objects.equal(this.userSettable, other.userSettable) &&
           Objects.equal(this.stateInterpretationId, other.stateInterpretationId);
  }


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Lists key, color, flag and interpretation id in that order, e.g. State{PK{3, 7}, red, true,
    // null}.
    return Objects.toStringHelper(this).addValue(this.pk).addValue(this.color).addValue(this.userSettable).addValue(this.stateInterpretationId)
        .toString();
  }

}
