package de.seldelia.wwt.logic.ejb.stateModel;

import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateInterpretation;
import de.seldelia.wwt.datamodel.stateModel.StateModel;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote business interface which has persistent or cached {@link StateModel}s or
 * {@link State}s as input parameter.
 */
@Remote
public interface StateModelFacadeRemote {

    /** JNDI binding name */
    public static final String JNDI_NAME = "rts/StateModelFacade/remote";
    
    /**
     * Create state
     * 
     * @param state state to be created
     */
    public void createState(State state);

    /**
     * Update state
     * 
     * @param state state to be updated
     */
    public void updateState(State state);
    
    /**
     * Remove state
     * 
     * @param stateId ID of the state
     * @param stateModelId ID of the state model
     */
    public void removeState(int stateId, int stateModelId);
    
    /**
     * Find {@link State} with the supplied primary key
     * 
     * @param stateId ID of the state
     * @param stateModelId ID of the state model
     * @return the {@link State} with the supplied primary key
     */
    public State getState(int stateId, int stateModelId);

    /**
     * Tries to find all {@link State}s for the specified state model
     * 
     * @param stateModelId ID of the state model
     * @return List of all states of a specified state model
     */
    List<State> getStates(int stateModelId);

    /**
     * Get the IDs of all {@link State}s for the state model
     * 
     * @param stateModelId ID of the state model
     * @return list of all stateIds of a specified state model
     */
    public List<Integer> getStateIds(int stateModelId);

    /**
     * Create state model
     * 
     * @param stateModel state model to be created
     */
    public void createStateModel(StateModel stateModel);

    /**
     * Update state model
     * 
     * @param stateModel state model to be updated
     */
    public void updateStateModel(StateModel stateModel);

    /**
     * Remove state model
     * 
     * @param stateModelId ID of the state model to be removed
     */
    public void removeStateModel(int stateModelId);

    /**
     * Find state model with a specified ID
     * 
     * @param stateModelId ID of the state model
     * @return the state model with the specified ID
     */
    public StateModel getStateModel(int stateModelId);

    /**
     * Retrieve a list of all state models
     * 
     * @return list of all state models
     */
    public List<StateModel> getStateModels();

    /**
     * Retrieve a list of all active state models
     * 
     * @return list of all active state models
     */
    public List<StateModel> getActiveStateModels();

    /**
     * Returns map which contains state IDs for state model IDs.
     * 
     * @return map which contains state IDs for state model IDs
     */
    public Map<Integer, List<Integer>> getStateModelMap();
    
    /**
     * Set the failed fallback state of a supplied state model
     * 
     * @param stateModel state model to set its failed fallback state
     * @param stateId ID of the state which should be set the failed fallback state for a specified state model ID
     */
    public void setFailedFallbackState(StateModel stateModel, Integer stateId);

    
    /**
     * Create state interpretation
     * 
     * @param stateInterpretation state interpretation to be created
     */
    public void createStateInterpretation(StateInterpretation stateInterpretation);

    /**
     * Update state interpretation
     * 
     * @param stateInterpretation state interpretation to be updated
     */
    public void updateStateInterpretation(StateInterpretation stateInterpretation);

    /**
     * Remove state interpretation
     * 
     * @param stateInterpretationId ID of the state interpretation to be removed
     */
    public void removeStateInterpretation(int stateInterpretationId);
    
    /**
     * Retrieve interpretation of the specified state
     * 
     * @param stateInterpretationId ID of the state interpretation to be found
     * @return the interpretation of the specified state
     */
    public StateInterpretation getStateInterpretation(int stateInterpretationId);

    /**
     * Check whether state model data are available either in current state cache or in current state history
     * 
     * @param stateModelId ID of the state model to be checked
     * @return <code>true</code> if data of the state model are found
     *         <code>false</code> if data of the state model are not found
     */
    public boolean isStateModelDataAvailable(int stateModelId);
    
    /**
     * Check whether specified state model is active or not
     * 
     * @param stateModelId ID of the state model to be checked
     * @return <code>true</code> if the state model is found in the persistence store and is active
     *         <code>false</code> otherwise
     */
    public boolean isStateModelActive(int stateModelId);

    /**
     * Check whether state data are available either in current state cache or in current state history
     * 
     * @param stateId ID of the state to be checked
     * @return <code>true</code> if data of the specified state are found in either the current state cache or in the current state history
     *         <code>false</code> if data of the specified state are not found in either the current state cache or in the current state history
     */
    public boolean isStateDataAvailable(int stateId);

    /**
     * Delete all state data of a specified state model
     * 
     * @param stateModelId ID of the state model whose data are to be deleted
     */
    public void deleteStateModelData(int stateModelId);
}
