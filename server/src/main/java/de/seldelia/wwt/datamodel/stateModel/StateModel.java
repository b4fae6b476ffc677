package de.seldelia.wwt.datamodel.stateModel;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.audit.ReportAudit;
import de.seldelia.wwt.datamodel.image.ImageLayerMapping;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;
import de.seldelia.wwt.logic.ejb.entityListener.StateModelListener;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * Entity with state models
 */
@Entity
@Table(name = "state_model_defn")
@NamedQueries({
    // All queries sort by sort order, then id. The JOIN FETCH variants use a distinct outer join,
    // so models without states are returned too, and each model comes back once.
    @NamedQuery(name = "StateModel.findAll",
                query = "SELECT s FROM StateModel s ORDER BY s.order, s.id"),
    @NamedQuery(name = "StateModel.findAllIncludingStates",
                query = "SELECT DISTINCT s FROM StateModel s LEFT JOIN FETCH s.states ORDER BY s.order, s.id"),
    @NamedQuery(name = "StateModel.findActive",
                query = "SELECT s FROM StateModel s WHERE s.active = true ORDER BY s.order, s.id"),
    @NamedQuery(name = "StateModel.findActiveIncludingStates",
                query = "SELECT DISTINCT s FROM StateModel s " +
                        "LEFT JOIN FETCH s.states " +
                        "WHERE s.active = true " +
                        "ORDER BY s.order, s.id")
})
@EntityListeners(StateModelListener.class)
public class StateModel extends StateModelBase {

  private static final long serialVersionUID = -5547339748099726475L;


  // Not generated, so the caller must assign the id before persisting.
  @AuditRelevant
  @Id
  @Column(name = "id")
  private int id;

  @AuditRelevant
  @Column(name = "filterable")
  private boolean filterable;

  @AuditRelevant
  @Column(name = "active")
  private boolean active;

  @AuditRelevant
  @Column(name = "peak_visible")
  private boolean peakVisible;

  @AuditRelevant
  @Column(name = "peak_state_ids")
  private String peakStateIds;

  // Loaded eagerly, in the same order as State.findByStateModelId. Deleting the model also deletes
  // its states.
  @AuditRelevant
  @OrderBy("order, pk.id")
  @OneToMany(
             targetEntity = State.class,
             fetch = FetchType.EAGER,
             cascade = { CascadeType.REMOVE },
             mappedBy = "stateModel")
  private List<State> states = new ArrayList<>();

  // Deleting the model deletes its report audit rows.
  @OneToMany(
             targetEntity = ReportAudit.class,
             fetch = FetchType.LAZY,
             cascade = { CascadeType.REMOVE },
             mappedBy = "stateModel")
  private List<ReportAudit> reportAudits = new ArrayList<>();

  // Deleting the model deletes its image layer mappings.
  @OneToMany(
             targetEntity = ImageLayerMapping.class,
             mappedBy = "stateModel",
             fetch = FetchType.LAZY,
             cascade = { CascadeType.REMOVE })
  private List<ImageLayerMapping> imageLayerMappings = new ArrayList<>();

  // The fallback state is addressed by its two-part key, with one join column per key field. There
  // is no cascade, so the referenced state must already exist. It may be null.
  @OneToOne(targetEntity = State.class,
            fetch = FetchType.EAGER)
  @JoinColumns(value = {
      @JoinColumn(name = "ffs_state_id"),
      @JoinColumn(name = "ffs_state_model_id")
  })
  private State failedFallbackState;


  public StateModel() {
    super();
  }


  /**
   * Standard copy constructor
   * 
   * @param stateModel object to copy
   */
  public StateModel(final StateModel stateModel) {
    // The id, flags, peak settings, fallback state and the base fields priority, order and remark
    // are copied. The states keep their defaults.
    super(stateModel);

    this.id = stateModel.id;
    this.filterable = stateModel.filterable;
    this.active = stateModel.active;
    this.peakVisible = stateModel.peakVisible;
    this.peakStateIds = stateModel.peakStateIds;
    this.failedFallbackState = stateModel.failedFallbackState;
  }


  // The id as text, e.g. "12".
  public String getName() {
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
   * @return the filterable
   */
  public boolean isFilterable() {
    return this.filterable;
  }


  /**
   * @param filterable the filterable to set
   */
  public void setFilterable(final boolean filterable) {
    this.filterable = filterable;
  }


  /**
   * @param active the active to set
   */
  public void setActive(final boolean active) {
    this.active = active;
  }


  /**
   * @return the active
   */
  public boolean isActive() {
    return this.active;
  }


  /**
   * @return the states
   */
  public List<State> getStates() {
    return this.states;
  }


  /**
   * @return the imageLayerMappings
   */
  public List<ImageLayerMapping> getImageLayerMappings() {
    return this.imageLayerMappings;
  }


  /**
   * @param imageLayerMappings the imageLayerMappings to set
   */
  public void setImageLayerMappings(final List<ImageLayerMapping> imageLayerMappings) {
    this.imageLayerMappings = imageLayerMappings;
  }


  /**
   * @return the failedFallbackState
   */
  public State getFailedFallbackState() {
    return this.failedFallbackState;
  }


  /**
   * @param failedFallbackState the failedFallbackState to set
   */
  public void setFailedFallbackState(final State failedFallbackState) {
    this.failedFallbackState = failedFallbackState;
  }


  /**
   * @return the peakVisible
   */
  public boolean isPeakVisible() {
    return this.peakVisible;
  }


  /**
   * @param peakVisible the peakVisible to set
   */
  public void setPeakVisible(final boolean peakVisible) {
    this.peakVisible = peakVisible;
  }


  /**
   * @return the peakStateIds
   */
  public String getPeakStateIds() {
    return this.peakStateIds;
  }


  /**
   * @param peakStateIds the peakStateIds to set
   */
  public void setPeakStateIds(final String peakStateIds) {
    this.peakStateIds = peakStateIds;
  }


  // peakStateIds is left out of the hash but compared in equals. Equal models still always get
  // equal hashes.
  @Override
  public int hashCode() {
    return Objects.hashCode(this.id, this.filterable, this.active, this.peakVisible);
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
    StateModel other = (StateModel) obj;
    return Objects.equal(this.id, other.id) &&
           Objects.equal(this.filterable, other.filterable) &&
           Objects.equal(this.active, other.active) &&
           Objects.equal(this.peakVisible, other.peakVisible) &&
           Objects.equal(this.peakStateIds, other.peakStateIds);
  }


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return Objects.toStringHelper(this).addValue(this.id).addValue(this.filterable).addValue(this.active).addValue(this.peakVisible)
        .addValue(this.peakStateIds).toString();
  }

}
