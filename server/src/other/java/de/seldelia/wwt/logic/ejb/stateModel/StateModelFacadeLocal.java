package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateInterpretation;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Local interface for facade of states and state models
 */
@Local
public interface StateModelFacadeLocal {
	
	/**
	 * Global JNDI name for EJBs
	 */
	public static final String JNDI_NAME = "rts/StateModelFacade/local";
	
	/**
	 * Create state
	 * @param state State to create
	 */
	public void createState(State state);
	
	/**
	 * Update state
	 * @param state State to update
	 */
	public void updateState(State state);
	
	/**
	 * Remove state from the database
	 * @param stateId ID of state to remove
	 * @param stateModelId ID of the state model of the state
	 */
	public void removeState(int stateId, int stateModelId);
	
	/**
	 * Get state by ID
	 * @param stateId ID of searched state
	 * @param stateModelId ID of the state model of the state
	 * @return Get found state
	 */
	public State getState(int stateId, int stateModelId);
	
	/**
	 * Get all states
	 * @param stateModelId ID of the state model to filter with
	 * @return Get all found states
	 */
	public List<State> getStates(int stateModelId);
	
	/**
	 * Returns list of state id's of all states for the state model
	 * @param stateModelId ID of the state model to filter with
	 * @return Get all found state ids
	 */
	public List<Integer> getStateIds(int stateModelId);
	
	/**
	 * Create state model
	 * @param stateModel State model to create
	 */
	public void createStateModel(StateModel stateModel);
	
	/**
	 * Update state model
	 * @param stateModel State model to update
	 */
	public void updateStateModel(StateModel stateModel);
	
	/**
	 * Remove state model from the database
	 * @param stateModelId ID of state model to remove
	 */
	public void removeStateModel(int stateModelId);
	
	/**
	 * Get state model by ID
	 * @param stateModelId ID of searched state model
	 * @return Get found state model
	 */
	public StateModel getStateModel(int stateModelId);
	
	/**
	 * Get all state models - no states in them!
	 * @return Get all found state models
	 */
	public List<StateModel> getStateModels();
	
	/**
	 * Get all active state models - no states in it!
	 * @return Get all active state models
	 */
	public List<StateModel> getActiveStateModels();
	
	/**
	 * Returns mapping of state models to states
	 * @return Map: StateModel id's as keys, List of state id's as values
	 */
	public Map<Integer, List<Integer>> getStateModelMap();
	
	/**
	 * Create state interpretation
	 * @param stateInterpretation State interpretation to create
	 */
	public void createStateInterpretation(StateInterpretation stateInterpretation);
	
	/**
	 * Update state interpretation
	 * @param stateInterpretation State interpretation to update
	 */
	public void updateStateInterpretation(StateInterpretation stateInterpretation);
	
	/**
	 * Remove state interpretation from the database
	 * @param stateInterpretationId ID of state interpretation to remove
	 */
	public void removeStateInterpretation(int stateInterpretationId);
	
	/**
	 * Get state interpretation by ID
	 * @param stateInterpretationId ID of searched state interpretation
	 * @return Get found state interpretation
	 */
	public StateInterpretation getStateInterpretation(int stateInterpretationId);
	
	/**
	 * Checks if any state measurements have been saved to history DB or cached
	 * @param stateModelId ID of the state model to be checked
	 * @return true, if a state measurement has been saved
	 */
	public boolean isStateModelDataAvailable(int stateModelId);
	
	/**
	 * Checks if a state model is active
	 * @param stateModelId ID of the state model to be checked
	 * @return true, if model is active
	 */
	public boolean isStateModelActive(int stateModelId);
	
	/**
	 * Check if a state measurement has been saved with the state
	 * @param stateId ID of the state to be checked
	 * @return true, if a state measurement with the state has been saved
	 */
	public boolean isStateDataAvailable(int stateId);
	
	/**
	 * Delete all data saved with a state model
	 * @param stateModelId ID of the state model to be deleted
	 */
	public void deleteStateModelData(int stateModelId);
}
