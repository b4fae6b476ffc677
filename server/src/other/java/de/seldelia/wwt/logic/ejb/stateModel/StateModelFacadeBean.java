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
import org.jboss.annotation.ejb.TransactionTimeout;

/**
 * Facade for {@link State}, {@link StateModel} and {@link StateInterpretation}
 */
@Stateless(name = "StateModelFacade")
@Remote(StateModelFacadeRemote.class)
@Local(StateModelFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/StateModelFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/StateModelFacade")
public class StateModelFacadeBean {

	private static final Log log = LogFactory.getLog(StateModelFacadeBean.class);
	
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	
	/**
	 * Each bean instance holds its own DAOs, tied to its injected entity manager. They exist only
	 * after initialize has run.
	 */
	private StateDAO stateDAO;
	private StateModelDAO stateModelDAO;
	private StateInterpretationDAO stateInterpretationDAO;
	
	/**
	 * These local facades are used only by the two availability checks below.
	 */
	@EJB
	private CurrentStateFacadeLocal currentStateFacade = null;
	
	@EJB
	private StateOutFacadeLocal stateOutFacade = null;
	
	/**
	 * Initialize the facade
	 */
	@PostConstruct
	public void initialize() {
		// @PostConstruct runs after injection, so entityManager is set here. Every business method
		// depends on the DAOs built in this method.
		stateDAO = StateDAO.newInstance(entityManager);
		stateModelDAO = StateModelDAO.newInstance(entityManager);
		stateInterpretationDAO = StateInterpretationDAO.newInstance(entityManager);
	}

	/**
	 * Create state
	 * @param state State to create
	 */
	@Business(viewType = "both")
	public void createState(State state) {
		stateDAO.createEntity(state);
	}
	
	/**
	 * Update state
	 * @param state State to update
	 */
	@Business(viewType = "both")
	public void updateState(State state) {
		stateDAO.updateEntity(state);
	}
	
	/**
	 * Remove state from the database
	 * @param stateId ID of state to remove
	 * @param stateModelId ID of the state model of the state
	 */
	@Business(viewType = "both")
	public void removeState(int stateId, int stateModelId) {
		// A state is found by the pair of state id and model id. The state id alone does not
		// identify it.
		State state = getState(stateId, stateModelId);
		stateDAO.removeEntity(state);
	}
	
	/**
	 * Get state by ID
	 * @param stateId ID of searched state
	 * @param stateModelId ID of the state model of the state
	 * @return Get found state
	 */
	@Business(viewType = "both")
	public State getState(int stateId, int stateModelId) {
		return stateDAO.findByPrimaryKey(new State.PK(stateId, stateModelId));
	}
	
	/**
	 * Get all states
	 * @param stateModelId ID of the state model to filter with
	 * @return Get all found state
	 */
	@Business(viewType = "both")
	public List<State> getStates(int stateModelId) {
		return stateDAO.findStates(stateModelId);
	}
	
	/**
	 * Returns list of state id's of all states for state model
	 * @param stateModelId ID of the state model to filter with
	 * @return Get all found state ids
	 */
	@Business(viewType = "both")
	public List<Integer> getStateIds(int stateModelId) {
		List<State> states = getStates(stateModelId);
		List<Integer> stateIds = new ArrayList<>(states.size());
		for (State state : states) {
			// Only the state part of the composite key is kept, since the model id is the same for
			// every entry. A model with no states yields an empty list.
			stateIds.add(state.getPk().getId());
		}
		
		return stateIds;
	}
	
	/**
	 * Create state model
	 * @param stateModel State model to create
	 */
	@Business(viewType = "both")
	public void createStateModel(StateModel stateModel) {
		stateModelDAO.createEntity(stateModel);
	}
	
	/**
	 * Update state model
	 * @param stateModel State model to update
	 */
	@Business(viewType = "both")
	public void updateStateModel(StateModel stateModel) {
		stateModelDAO.updateEntity(stateModel);
	}
	
	/**
	 * Remove state model from the database
	 * @param stateModelId ID of state model to remove
	 */
	@Business(viewType = "both")
	public void removeStateModel(int stateModelId) {
		StateModel stateModel = stateModelDAO.findByPrimaryKey(stateModelId);
		stateModelDAO.removeEntity(stateModel);
	}
	
	/**
	 * Get state model by ID
	 * @param stateModelId ID of searched state model
	 * @return Get found state model
	 */
	@Business(viewType = "both")
	public StateModel getStateModel(int stateModelId) {
		return stateModelDAO.findByPrimaryKey(stateModelId);
	}
	
	/**
	 * Get all state models - no states in it!
	 * @return Get all found state models
	 */
	@Business(viewType = "both")
	public List<StateModel> getStateModels() {
		// The models come without their states. Use getStateModelMap when state ids are needed.
		return stateModelDAO.findAll();
	}
	
	/**
	 * Get all active state models - no states in it!
	 * @return Get all active state models
	 */
	@Business(viewType = "both")
	public List<StateModel> getActiveStateModels() {
		return stateModelDAO.findActive();
	}
	
	/**
	 * Returns mapping of state models to states
	 * @return StateModel id's as keys, List of state id's as values
	 */
	@Business(viewType = "both")
	public Map<Integer, List<Integer>> getStateModelMap() {
		// List of all state models and states
		List<StateModel> stateModels = stateModelDAO.findAllIncludingStates();
		
		// Mapping
		HashMap<Integer, List<Integer>> stateModelMap = new HashMap<Integer, List<Integer>>();
		for(StateModel stateModel : stateModels) {
			// The states are present because the models come from findAllIncludingStates. Plain
			// findAll returns models without them.
			List<State> states = stateModel.getStates();
			List<Integer> stateIds = new ArrayList<Integer>(states.size());
			for (State state : states) {
				stateIds.add(state.getPk().getId());
			}
			// A model with no states still gets an entry, mapped to an empty list.
			stateModelMap.put(stateModel.getId(), stateIds);
		}
		
		return stateModelMap;
	}
	
	/**
	 * Create state interpretation
	 * @param stateInterpretation State interpretation to create
	 */
	@Business(viewType = "both")
	public void createStateInterpretation(StateInterpretation stateInterpretation) {
		stateInterpretationDAO.createEntity(stateInterpretation);
	}
	
	/**
	 * Update state interpretation
	 * @param stateInterpretation State interpretation to update
	 */
	@Business(viewType = "both")
	public void updateStateInterpretation(StateInterpretation stateInterpretation) {
		stateInterpretationDAO.updateEntity(stateInterpretation);
	}
	
	/**
	 * Remove state interpretation from the database
	 * @param stateInterpretationId ID of state interpretation to remove
	 */
	@Business(viewType = "both")
	public void removeStateInterpretation(int stateInterpretationId) {
		StateInterpretation stateInterpretation = stateInterpretationDAO.findByPrimaryKey(stateInterpretationId);
		stateInterpretationDAO.removeEntity(stateInterpretation);
	}
	
	/**
	 * Get state interpretation by ID
	 * @param stateInterpretationId ID of searched state interpretation
	 * @return Get found state interpretation
	 */
	@Business(viewType = "both")
	public StateInterpretation getStateInterpretation(int stateInterpretationId) {
		return stateInterpretationDAO.findByPrimaryKey(stateInterpretationId);
	}
	
	/**
	 * Get all state interpretations
	 * @return Get all found state interpretations
	 */
	public List<StateInterpretation> getStateInterpretations() {
		return stateInterpretationDAO.findAll();
	}
	
	/**
	 * Checks if any state measurements have been saved to history DB or cached
	 * @param stateModelId ID of the state model to be checked
	 * @return true, if a state measurement has been saved
	 */
	@Business(viewType = "both")
	public boolean isStateModelDataAvailable(int stateModelId) {
		
		// The result is true if either the cache or the history has data. The history is queried
		// only when the cache has none.
		if (!currentStateFacade.isStateModelDataInCache(stateModelId) && !stateOutFacade.isStateModelDataInHistory(stateModelId)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Checks if a state model is active
	 * @param stateModelId ID of the state model to be checked
	 * @return true, if model is active
	 */
	@Business(viewType = "both")
	public boolean isStateModelActive(int stateModelId) {
		// An unknown id gives null here and is reported as inactive, not as an error.
		StateModel stateModel = getStateModel(stateModelId);
		if (stateModel != null) {
			return stateModel.isActive();
		}
		else {
			return false;
		}
	}
	
	/**
	 * Check if a state measurement has been saved with the state
	 * @param stateId ID of the state to be checked
	 * @return true, if a state measurement with the state has been saved
	 */
	@Business(viewType = "both")
	public boolean isStateDataAvailable(int stateId) {

		// The same rule applies per state: the cache is checked first, and the history only on a
		// cache miss.
		if (!currentStateFacade.isStateDataInCache(stateId) && !stateOutFacade.isStateDataInHistory(stateId)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Delete all data saved with a state model by removing the model and recreating it with its states
	 * @param stateModelId ID of the state model to be deleted
	 */
	@Business(viewType = "both")
	@TransactionTimeout(value = 15 * 60)
	public void deleteStateModelData(int stateModelId) {
		// Removal and recreation run in one transaction. @TransactionTimeout raises its limit to
		// 15 * 60 = 900 seconds.
		StateModel stateModel = stateModelDAO.findByPrimaryKey(stateModelId);	
		
		//copy state model and states
		StateModel stateModelCopy = new StateModel(stateModel);
		List<State> states = new ArrayList<State>();
		states = stateModel.getStates();
		List<State> stateCopies = new ArrayList<State>();
		// Copies are taken before the removal, since the model and its states are deleted below.
		// They keep the original keys, so the recreated entries get the same ids.
		for(int i = 0; i != states.size();i++){
			stateCopies.add(new State(states.get(i)));
		}
		
		//drop state model
		stateModelDAO.removeEntity(stateModel);
		
		//creating persistent instances with same id
		stateModelDAO.createEntity(stateModelCopy);
		// Each state's key carries the model id, so the states are created only after the model
		// copy.
		for(int i = 0; i != stateCopies.size();i++){
			stateDAO.createEntity(stateCopies.get(i));
		}

	}
}
