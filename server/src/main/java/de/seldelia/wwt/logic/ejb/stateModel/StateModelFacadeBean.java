/*
 * Stateless bean that serves state models, their states and state interpretations to local and
 * remote callers, mostly by passing each call to one of three DAOs. The DAOs are built in
 * initialize from the injected entity manager, so every DAO call runs in the bean's persistence
 * context. Two injected state facades answer the availability checks from the current-state cache
 * and the history. deleteStateModelData copies a model and its states, removes the model, then
 * creates the copies again in one long transaction.
 */
package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateInterpretation;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.StateOutFacadeLocal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Facade for handling business logic which has persistent or cached {@link StateModel}s
 * or {@link State}s as input parameter.
 */
@Stateless(name = "StateModelFacade")
@Remote(StateModelFacadeRemote.class)
@Local(StateModelFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/StateModelFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/StateModelFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class StateModelFacadeBean implements StateModelFacadeLocal, StateModelFacadeRemote {

    /** Log */
    private static final Log log = LogFactory.getLog(StateModelFacadeBean.class);
    
    /**
     * The container injects this after construction, so the DAOs cannot be built in a constructor;
     * initialize reads it once injection has finished.
     */
    @PersistenceContext(unitName = "rts")
    /** Entity manager */
    private EntityManager entityManager = null;
    
    /**
     * State DAO
     */
    private StateDAO stateDAO;
 
    /**
     * State Model DAO
     */
    private StateModelDAO stateModelDAO;

    /** StateInterpretation DAO */
    private StateInterpretationDAO stateInterpretationDAO;
    
    /**
     * Used only by isStateModelDataAvailable and isStateDataAvailable to query the current-state
     * cache.
     */
    @EJB
    /** Current state facade */
    private CurrentStateFacadeLocal currentStateFacade = null;
    
    /**
     * Used only by the availability checks, to query the stored history once the cache has
     * answered no.
     */
    @EJB
    /** state out facade */
    private StateOutFacadeLocal stateOutFacade = null;

    /**
     * Initializes the DAO's with proper {@link EntityManager}
     */
    @PostConstruct
    public void initialize() {
        // All three DAOs get the same entity manager, so entities loaded by one DAO are managed
        // for the others within the same call.
        this.stateDAO = StateDAO.newInstance(this.entityManager);
        this.stateModelDAO = StateModelDAO.newInstance(this.entityManager);
        this.stateInterpretationDAO = StateInterpretationDAO.newInstance(this.entityManager);
    }

    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateDAO}
     */
    @Business(viewType = "both")
    public void createState(State state) {
        this.stateDAO.createEntity(state);
    }
    
    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateDAO}
     */
    @Business(viewType = "both")
    public void updateState(State state) {
        this.stateDAO.updateEntity(state);
    }

    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateDAO}
     */
    @Business(viewType = "both")
    public void removeState(int stateId, int stateModelId) {
        // removeEntity needs the entity itself, so the state is first looked up by its composite
        // key.
        State state = getState(stateId, stateModelId);
        this.stateDAO.removeEntity(state);
    }

    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateDAO}
     */
    @Business(viewType = "both")
    public State getState(int stateId, int stateModelId) {
        // The key is the pair of state ID and state model ID, so a state ID alone does not
        // identify a state; both IDs must match.
        return this.stateDAO.findByPrimaryKey(new State.PK(stateId, stateModelId));
    }
    
    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateDAO}
     */
    @Business(viewType = "both")
    public List<State> getStates(int stateModelId) {
        return this.stateDAO.findStates(stateModelId);
    }

    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateDAO}
     */
    @Business(viewType = "both")
    public List<Integer> getStateIds(int stateModelId) {
        // Builds on getStates, so the IDs keep the order of the finder's result.
        List<State> states = getStates(stateModelId);
        // Sized to the state count so the list never grows. For states whose key IDs are 3 and 7
        // the result is [3, 7]; a model with no states gives an empty list.
        List<Integer> stateIds = new ArrayList<Integer>(states.size());

        for (State state : states) {
            stateIds.add(state.getPk().getId());
        }

        return stateIds;
    }

    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateModelDAO}
     */
    @Business(viewType = "both")
    public void createStateModel(StateModel stateModel) {
        this.stateModelDAO.createEntity(stateModel);
   }
    
    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateModelDAO}
     */
    @Business(viewType = "both")
    public void updateStateModel(StateModel stateModel) {
        this.stateModelDAO.updateEntity(stateModel);
    }
        
    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateModelDAO}
     */
    @Business(viewType = "both")
    public void removeStateModel(int stateModelId) {
        // Looks the model up by its ID first, because removeEntity takes the entity rather than
        // the key.
        StateModel stateModel = this.stateModelDAO.findByPrimaryKey(stateModelId);
        this.stateModelDAO.removeEntity(stateModel);
    }
        
    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateModelDAO}
     */
    @Business(viewType = "both")
    public StateModel getStateModel(int stateModelId) {
        return this.stateModelDAO.findByPrimaryKey(stateModelId);
    }

    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateModelDAO}
     */
    @Business(viewType = "both")
    public List<StateModel> getStateModels() {
        return this.stateModelDAO.findAll();
    }

    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateModelDAO}
     */
    @Business(viewType = "both")
    public List<StateModel> getActiveStateModels() {
        return this.stateModelDAO.findActive();
    }

    /**
     * {@inheritDoc}
     */
    @Business(viewType = "both")
    public Map<Integer, List<Integer>> getStateModelMap() {
        // This finder also fetches the states, so reading getStates for each model below needs no
        // further query per model.
        List<StateModel> stateModels = this.stateModelDAO.findAllIncludingStates();
        Map<Integer, List<Integer>> stateModelMap = new HashMap<Integer, List<Integer>>();
        
        for (StateModel stateModel : stateModels) {
            List<State> states = stateModel.getStates();
            List<Integer> stateIds = new ArrayList<Integer>(states.size());

            for (State state : states) {
                stateIds.add(state.getPk().getId());
            }

            // Keyed by model ID. For example, model 1 with states 10 and 11 and model 2 with no
            // states give {1=[10, 11], 2=[]}.
            stateModelMap.put(stateModel.getId(), stateIds);
        }

        return stateModelMap;
    }
    
    /**
     * {@inheritDoc}
     */
    @Business(viewType = "both")
    public void setFailedFallbackState(StateModel stateModel, Integer failedFallbackStateId) {
        State ffs;
        // A null ID clears the fallback state instead of looking one up.
        if (failedFallbackStateId == null) {
            stateModel.setFailedFallbackState(null);
        }
        else {
            // The state is looked up under the supplied model's own ID, so only a state of that
            // model can become its fallback. Whatever getState returns is set on the supplied
            // object itself.
            ffs = getState(failedFallbackStateId, stateModel.getId());
            stateModel.setFailedFallbackState(ffs);            
        }
    }
    
    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateInterpretationDAO}
     */
    @Business(viewType = "both")
    public void createStateInterpretation(StateInterpretation stateInterpretation) {
        this.stateInterpretationDAO.createEntity(stateInterpretation);
    }

    /** {@inheritDoc} Solely delegates to the corresponding {@link StateInterpretationDAO} */
    @Business(viewType = "both")
    public void updateStateInterpretation(StateInterpretation stateInterpretation) {
        this.stateInterpretationDAO.updateEntity(stateInterpretation);
    }

    /**
     * {@inheritDoc} Solely delegates to the corresponding {@link StateInterpretationDAO}
     */
    @Business(viewType = "both")
    public void removeStateInterpretation(int stateInterpretationId) {
        StateInterpretation stateInterpretation = this.stateInterpretationDAO.findByPrimaryKey(stateInterpretationId);
        this.stateInterpretationDAO.removeEntity(stateInterpretation);
    }

    /** {@inheritDoc} Solely delegates to the corresponding {@link StateInterpretationDAO} */
    @Business(viewType = "both")
    public StateInterpretation getStateInterpretation(int stateInterpretationId) {
        return this.stateInterpretationDAO.findByPrimaryKey(stateInterpretationId);
    }

    /** Find all state interpretations. Solely delegates to the corresponding {@link StateInterpretationDAO} */
    public List<StateInterpretation> getStateInterpretations() {
        // Returns the finder's result directly.
        return this.stateInterpretationDAO.findAll();
    }
    
    /**
     * {@inheritDoc}
     */
    @Business(viewType = "both")
    public boolean isStateModelDataAvailable(int stateModelId) {
        // The || short-circuits, so the history is queried only when the cache has no data for the
        // model; the result is true if either source has data.
        if (   currentStateFacade.isStateModelDataInCache(stateModelId)
            || stateOutFacade.isStateModelDataInHistory(stateModelId)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Business(viewType = "both")
    public boolean isStateModelActive(int stateModelId) {
        StateModel stateModel = getStateModel(stateModelId);
        
        // An ID with no stored model counts as inactive, so callers get false rather than an
        // exception.
        if (stateModel != null) {
            return stateModel.isActive();
        }
        else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Business(viewType = "both")
    public boolean isStateDataAvailable(int stateId) {
        // Same pattern as the model check: cache first, then history only if the cache has
        // nothing.
        if (   currentStateFacade.isStateDataInCache(stateId)
            || stateOutFacade.isStateDataInHistory(stateId)) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Business(viewType = "both")
    @TransactionTimeout(value = 900)
    public void deleteStateModelData(int stateModelId) {
        // The long transaction timeout on this method covers the lookup, the removal and every
        // re-creation below as one unit.
        StateModel stateModel = this.stateModelDAO.findByPrimaryKey(stateModelId);
        // The copy is taken before removeEntity, because the loaded model itself is the object
        // that gets removed.
        StateModel stateModelCopy = new StateModel(stateModel);
        
        List<State> states = new ArrayList<State>();
        
        states = stateModel.getStates();
        List<State> stateCopies = new ArrayList<State>();
        
        // The states are copied by index through the State copy constructor while the originals
        // are still loaded from the model.
        for (int i=0; i!=states.size(); i++) {
            stateCopies.add(new State(states.get(i)));
        }
        
        
        // Removal comes only after all copies exist, so the values needed for re-creation are
        // already held outside the removed entities.
        this.stateModelDAO.removeEntity(stateModel);
        // The model copy is created before its state copies, so the states are recreated after the
        // model they belong to.
        this.stateModelDAO.createEntity(stateModelCopy);

        for (int i=0; i!=stateCopies.size(); i++) {
            this.stateDAO.createEntity(stateCopies.get(i));
        }

    }   
}
