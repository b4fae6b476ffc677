/*
 * JPA entity for a state_interpretation row, holding an ID, an enabled flag, an attribute kept as
 * an int code, and the states that point back at it. Equality, hashing and the text form all use
 * only the three scalar columns. The lazily loaded states list is never touched by them, so
 * calling them does not load it.
 */
package de.seldelia.wwt.datamodel.stateModel;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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
 * Interpretation that states can refer to. The ID comes from the in-memory "increment" generator.
 */
@Entity
@Table(name = "state_interpretation")
@NamedQueries(
	@NamedQuery(name = "StateInterpretation.findAll", query = "SELECT s FROM StateInterpretation s")
)
public class StateInterpretation extends EntityBase {
	
	/**
	 * Changing this value would stop earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 25547951594615649L;

	/**
	 * As a primitive int, the ID is 0 until one is assigned. Because equals and hashCode read it,
	 * an instance's hash changes once the ID is set.
	 */
	@Id
    @Column(name = "id")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @Equals @ToString
    private int id;

    @Equals
    @Column(name = "enabled", nullable = false)
    @ToString
    private boolean enabled;
    
    /**
     * Stored as the enum's int code and converted on every get and set.
     */
    @Equals
    @Column(name = "state_attribute", nullable = false)
    @ToString
    private int stateAttribute;

    /**
     * Inverse side without cascade. Removing an interpretation leaves its states in place.
     */
    @OneToMany(targetEntity = State.class, fetch = FetchType.LAZY, mappedBy = "stateInterpretation")
    private List<State> states = new ArrayList<State>();
    
	/**
	 * The ID as text, for example 7 gives "7".
	 */
	public String getName() {
        return String.valueOf(id);
    }

	@Override
	public Object getPrimaryKey() {
        // Returned as a boxed Integer.
        return id;
    }
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public StateAttributeTypeEnum getStateAttribute() {
		// Converts on each call, so a fresh entity converts code 0.
		return StateAttributeTypeEnum.getEnum(stateAttribute);
	}
	/**
	 * A null argument throws NullPointerException.
	 */
	public void setStateAttribute(StateAttributeTypeEnum stateAttribute) {
		this.stateAttribute = stateAttribute.getValue();
	}
	public List<State> getStates() {
		// This returns the live list. Because this is the mappedBy side, changes made only here
		// are not written by JPA; the reference in State decides.
		return states;
	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();

		/* Name of this object */
		builder.append("StateInterpretation");
		builder.append(" (");

		/* Main data for this object */
		builder.append("id = ");
		builder.append(this.id);
		builder.append(", ");

		builder.append("enabled = ");
		builder.append(this.enabled);
		builder.append(", ");

		builder.append("stateAttribute = ");
		// Prints the raw int code, not the enum name.
		builder.append(this.stateAttribute);

		builder.append(")");

		return builder.toString();

	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		final StateInterpretation other = (StateInterpretation) obj;
		// States are not compared, so equal columns mean equal objects whatever states they hold.
		if (id != other.id)
			return false;
		if (enabled != other.enabled)
			return false;
		if (stateAttribute != other.stateAttribute)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		// True adds 0 and false adds 1. For example, ID 7, enabled, code 2 gives
		// ((31+7)*31+0)*31+2 = 36520.
		result = prime * result + (enabled ? 0 : 1);
		result = prime * result + stateAttribute;
		return result;
	}
}
