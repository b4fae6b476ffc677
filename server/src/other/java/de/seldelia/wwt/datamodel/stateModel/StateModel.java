/*
 * Maps one row of state_model_defn to a JPA entity that holds an int id, a filterable flag and an
 * active flag on top of the fields of StateModelBase. Its states load eagerly with every model and
 * are ordered by their order value and then their key id. Report audits and image layer mappings
 * load lazily. Removing a model cascades the removal to all three lists. The named queries return
 * models sorted by order and then id, optionally limited to active ones, and the IncludingStates
 * variants fetch-join the states with DISTINCT so each model appears once. Equality and hashing
 * combine the base class result with id, filterable and active, and never read the lists.
 */
package de.seldelia.wwt.datamodel.stateModel;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * The persistent class for the state_model_defn database table.
 * 
 */
@Entity
@Table(name = "state_model_defn")
@NamedQueries({ @NamedQuery(name = "StateModel.findAll", query = "SELECT s FROM StateModel s ORDER BY s.order, s.id"),
	@NamedQuery(name = "StateModel.findAllIncludingStates", query = "SELECT DISTINCT s FROM StateModel s LEFT JOIN FETCH s.states ORDER BY s.order, s.id"),
	@NamedQuery(name = "StateModel.findActive", query = "SELECT s FROM StateModel s WHERE s.active = true ORDER BY s.order, s.id"),
	@NamedQuery(name = "StateModel.findActiveIncludingStates", query = "SELECT DISTINCT s FROM StateModel s LEFT JOIN FETCH s.states WHERE s.active = true ORDER BY s.order, s.id") })
@EntityListeners(value = StateModelListener.class)
public class StateModel extends StateModelBase {
	private static final long serialVersionUID = -5547339748099726475L;

	@AuditRelevant
	@Equals
	@Id
	@Column(name = "id")
	@ToString
	private int id;
	
	@AuditRelevant
	@Equals
	@Column(name = "filterable")
	@ToString
	private boolean filterable;
	
	@AuditRelevant
	@Equals
	@Column(name = "active")
	@ToString
	private boolean active;
	
	// Inverse side mapped by the state's stateModel field, so adding a State here writes nothing
	// until that field is set on the State; only removal cascades, so new states must be persisted
	// on their own.
	@OneToMany(targetEntity=de.seldelia.wwt.datamodel.stateModel.State.class, fetch=FetchType.EAGER, cascade={ CascadeType.REMOVE }, mappedBy="stateModel")
	@OrderBy(value="order, pk.id")
	@AuditRelevant
	private List<State> states = new ArrayList<State>();
	
	@OneToMany(targetEntity=de.seldelia.wwt.datamodel.audit.ReportAudit.class, fetch=FetchType.LAZY, cascade={ CascadeType.REMOVE }, mappedBy="stateModel")
	private List<ReportAudit> reportAudits = new ArrayList<ReportAudit>();

	@OneToMany(targetEntity=ImageLayerMapping.class, 
		mappedBy="stateModel", fetch=FetchType.LAZY, cascade={ CascadeType.REMOVE })
	private List<ImageLayerMapping> imageLayerMappings = new ArrayList<ImageLayerMapping>();
	
	public StateModel() {
		super();
	}
	
	/**
	 * Copies the base fields, the id, filterable and active.
	 * 
	 * @param stateModel the state model to copy
	 */
	public StateModel(StateModel stateModel) {
		// Only the scalar fields are copied; the copy's three lists are new empty lists, not the
		// source's contents, and the source must not be null.
		super(stateModel);
		this.id = stateModel.id;
		this.filterable = stateModel.filterable;
		this.active = stateModel.active;
	}
	
	/**
	 * @return the id as string
	 */
	public String getName() {
		// Example: id 7 gives the name "7".
		return String.valueOf(this.id);
	}
	
	@Override
	public Object getPrimaryKey() {
		// The int id is autoboxed, so callers receive an Integer.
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
	public void setId(int id) {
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
	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}
			
	/**
	 * @param active the active to set
	 */
	public void setActive(boolean active) {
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
	 * @return imageLayerMappings
	 */
	public List<ImageLayerMapping> getImageLayerMappings() {
	    return this.imageLayerMappings;
	}

	/**
	 * @param imageLayerMappings the imageLayerMappings to set
	 */
	public void setImageLayerMappings(List<ImageLayerMapping> imageLayerMappings) {
	    this.imageLayerMappings = imageLayerMappings;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
	    StringBuilder builder = new StringBuilder();
	    
	    builder.append("StateModel");
	    builder.append(" (");
	    builder.append("id = ");
	    builder.append(id);
	    builder.append(", ");
	    builder.append("filterable = ");
	    builder.append(filterable);
	    builder.append(", ");
	    builder.append("active = ");
	    builder.append(active);
	    builder.append(" (");
	    // The base class text is nested in an inner pair of parentheses, giving StateModel (id =
	    // ..., active = ... (base text)).
	    builder.append(super.toString());
	    builder.append(")");
	    builder.append(")");
	    return builder.toString();
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
		    return true;
		} else if (!super.equals(object)) {
		    return false;
		} else if (getClass() != object.getClass()) {
		    return false;
		} else {
		    StateModel other = (StateModel) object;
		    if (this.id != other.id) {
		        return false;
		    } else if (this.filterable != other.filterable) {
			    return false;
		    } else if (this.active != other.active) {
			    return false;
			} else {
				return true;
		    }
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
	    final int prime = 31;
	    int result = 0;
	    // Starts from the base class hash and folds in the same three fields that equals compares,
	    // with true counted as 0 and false as 1. Example: base hash 0, id 5, filterable true and
	    // active false give 5, then 155, then 4806.
	    result = prime * result + super.hashCode();
	    result = prime * result + id;
	    result = prime * result + (filterable ? 0 : 1);
	    result = prime * result + (active ? 0 : 1);
	    return result;
	}
	
}
