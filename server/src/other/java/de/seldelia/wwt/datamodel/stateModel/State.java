/*
 * Maps one state of a state model, keyed by the pair of state id and model id held in the nested
 * PK. Each state also has a display color, a user-settable flag and an optional interpretation.
 * StateModelListener is registered for the entity's lifecycle events. Deleting a state cascades to
 * the caches, histories, next-state references and summaries that point at it. equals, hashCode
 * and toString cover only the key and the scalar columns, plus whatever the base class compares.
 */
package de.seldelia.wwt.datamodel.stateModel;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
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
 * State.findByStateModelId lists a model's states by order, with id breaking ties, so states with
 * equal order still come back in a fixed sequence.
 */
@Entity
@Table(name = "state_defn")
@NamedQueries(
		@NamedQuery(name = "State.findByStateModelId",
					query = "SELECT s FROM State s WHERE s.pk.stateModelId = ?1 ORDER BY s.order, s.pk.id")
)
@EntityListeners({StateModelListener.class})
public class State extends StateModelBase {

	private static final long serialVersionUID = -4343853615602489544L;

    /* Primary key */
	@AuditRelevant
    @EmbeddedId
    @Equals @ToString
    private PK pk = new PK();

    @AuditRelevant
    @Equals
    @Column(name = "color", length = 15, nullable = false)
    @ToString
    private String color;

    @AuditRelevant
    @Equals
    @Column(name = "user_settable_flag", nullable = false)
    @ToString
    private boolean userSettable;

    // Nullable. The stateInterpretation association below is read from this same column.
    @AuditRelevant
    @Equals
    @Column(name = "state_interpretation_id")
    @ToString
    private Integer stateInterpretationId;

    // Read-only view of stateInterpretationId. setStateInterpretationId changes the stored column,
    // but an already loaded stateInterpretation stays as it was.
    @ManyToOne(targetEntity = StateInterpretation.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "state_interpretation_id", insertable = false, updatable = false)
    private StateInterpretation stateInterpretation;

    // Joined on state_model_id, which the key also holds, so it is read-only here. The model
    // changes only through pk.
    @ManyToOne(targetEntity = StateModel.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "state_model_id", insertable = false, updatable = false)
    private StateModel stateModel;

    // These lists are inverse sides of relations owned by the other entities. They start empty, so
    // a new State never holds null lists. Removing the State removes every cache, history and
    // summary that refers to it.
    @OneToMany(targetEntity = StateCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "state")
    private List<StateCache> stateCache = new ArrayList<StateCache>();

    @OneToMany(targetEntity = StateHistory.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "state")
    private List<StateHistory> stateHistory = new ArrayList<StateHistory>();

    // Histories whose next state is this one are deleted as well, not merely unlinked.
    @OneToMany(targetEntity = StateHistory.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "stateNext")
    private List<StateHistory> stateHistoryNext = new ArrayList<StateHistory>();
    
    @OneToMany(targetEntity = StateSummary.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "state")
    private List<StateSummary> stateSummaries = new ArrayList<StateSummary>();

    public State() {
        // pk already starts as a fresh PK with both ids at 0.
        super();
    }

    /**
     * Copy constructor; the relation lists are not copied.
     * 
     * @param state the state to copy
     */
    public State(State state) {
        super(state);
        // The PK instance is copied, so each object has its own key.
        this.pk = state.pk == null ? null : new PK(state.pk);
        this.color = state.color;
        this.userSettable = state.userSettable;
        this.stateInterpretationId = state.stateInterpretationId;
    }

	// Returns an empty string when pk is null. Otherwise it gives the key text, for example
	// State$PK (id = 3, stateModelId = 1).
	public String getName() {
        return pk != null ? pk.toString() : "";
    }

    @Override
	public Object getPrimaryKey() {
        return pk;
    }

    public PK getPk() {
        return pk;
    }

    public void setPk(PK pk) {
        this.pk = pk;
    }

    // Requires a non-null pk, because unlike getName this getter has no null guard. The same holds
    // for getStateModelId.
    public int getId() {
        return pk.getId();
    }

    public int getStateModelId() {
        return pk.getStateModelId();
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isUserSettable() {
        return userSettable;
    }

    public void setUserSettable(boolean userSettable) {
        this.userSettable = userSettable;
    }

    public StateModel getStateModel() {
        return stateModel;
    }

    public Integer getStateInterpretationId() {
        return stateInterpretationId;
    }

    public void setStateInterpretationId(Integer stateInterpretationId) {
        this.stateInterpretationId = stateInterpretationId;
    }

    public StateInterpretation getStateInterpretation() {
        return stateInterpretation;
    }

    // Composite key of state id and model id. The same state id may occur under different model
    // ids, so PK(3, 1) and PK(3, 2) are distinct keys.
    @Embeddable
    public static class PK implements Serializable {
		private static final long serialVersionUID = -4756378255623676938L;

		@Equals
        @Column(name = "id", nullable = false)
        @ToString
        private int id;

        @Equals
        @Column(name = "state_model_id", nullable = false)
        @ToString
        private int stateModelId;

        /**
         * Copy constructor.
         * 
         * @param pk the key to copy
         */
        public PK(PK pk) {
            // Expects a non-null key. The State copy constructor checks for null before calling
            // it.
            this.id = pk.id;
            this.stateModelId = pk.stateModelId;
        }

        /**
         * Create a new primary key for state.
         * 
         * @param stateId  int  State ID
         * @param stateModelId  int  Model ID
         */
        public PK(int stateId, int stateModelId) {
            this.id = stateId;
            this.stateModelId = stateModelId;
        }

        /**
         * Create a new primary key for state.
         */
        public PK() {
            // JPA needs this no-arg constructor to build the embedded key when loading a row.
            super();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStateModelId() {
            return stateModelId;
        }

        public void setStateModelId(int stateModelId) {
            this.stateModelId = stateModelId;
        }

		@Override
		public String toString() {

			StringBuilder builder = new StringBuilder();

			/* Name of this object */
			builder.append("State$PK");
			builder.append(" (");

			/* Main data for this object */
			builder.append("id = ");
			builder.append(this.id);
			builder.append(", ");

			builder.append("stateModelId = ");
			builder.append(this.stateModelId);

			builder.append(")");

			return builder.toString();

		}

		/**
		 * Both ids must match and the classes must be identical, so an instance of a PK subclass
		 * never equals a plain PK.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			final PK other = (PK) obj;
			if (id != other.id)
				return false;
			if (stateModelId != other.stateModelId)
				return false;
			return true;
		}

		/**
		 * For PK(3, 1) the result is 31 * (31 * 1 + 3) + 1 = 1055, and equal keys always give
		 * equal values.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + id;
			result = prime * result + stateModelId;
			return result;
		}
    }

	// Nests the inherited text inside the last parentheses, for example State (pk = State$PK (id =
	// 3, stateModelId = 1), color = ..., stateInterpretationId = [null] (inherited text)).
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();

		/* Name of this object */
		builder.append("State");
		builder.append(" (");

		/* Main data for this object */
		builder.append("pk = ");
		builder.append(this.pk == null ? "[null]" : this.pk.toString());
		builder.append(", ");

		builder.append("color = ");
		builder.append(this.color == null ? "[null]" : this.color.toString());
		builder.append(", ");

		builder.append("userSettable = ");
		builder.append(this.userSettable);
		builder.append(", ");

		builder.append("stateInterpretationId = ");
		builder.append(this.stateInterpretationId == null ? "[null]" : this.stateInterpretationId.toString());
		builder.append(" (");
		builder.append(super.toString());

		builder.append(")");
		builder.append(")");

		return builder.toString();

	}

	// Compares the inherited fields, then the key, color, flag and interpretation id. The
	// associations and lists are ignored, so a copy made by the copy constructor equals its source
	// whenever the inherited parts match.
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		final State other = (State) obj;
		if (pk == null) {
			if (other.pk != null)
				return false;
		} else if (!pk.equals(other.pk))
			return false;
		if (color == null) {
			if (other.color != null)
				return false;
		} else if (!color.equals(other.color))
			return false;
		if (userSettable != other.userSettable)
			return false;
		if (stateInterpretationId == null) {
			if (other.stateInterpretationId != null)
				return false;
		} else if (!stateInterpretationId.equals(other.stateInterpretationId))
			return false;
		return true;
	}

	// Mixes the same fields as equals, so equal states hash alike. The flag adds 0 when true and 1
	// when false.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((pk == null) ? 0 : pk.hashCode());
		result = prime * result + ((color == null) ? 0 : color.hashCode());
		result = prime * result + (userSettable ? 0 : 1);
		result = prime * result + ((stateInterpretationId == null) ? 0 : stateInterpretationId.hashCode());
		return result;
	}
}
