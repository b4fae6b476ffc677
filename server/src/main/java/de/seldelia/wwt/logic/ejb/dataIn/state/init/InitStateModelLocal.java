package de.seldelia.wwt.logic.ejb.dataIn.state.init;

/**
 * Local interface for InitStateModel.
 */
public interface InitStateModelLocal
        extends javax.ejb.EJBLocalObject
{
    /**
     * is called for initalize all statemodels
     *
     * @param unitId id of unit
     */
    public void initializeAllStateModels(long unitId);

    /**
     * initialize the statemodel for unitId
     *
     * @param unitId       id of unit
     * @param stateModelId state model id
     */
    public void initialize(long unitId, long stateModelId) throws de.seldelia.wwt.logic.ejb.dataIn.state.init.StateModelInitException, de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;

    /**
     * force initialize the statemodel for unitId
     *
     * @param unitId       id of unit
     * @param stateModelId state model id
     */
    public void forceInitialize(long unitId, long stateModelId) throws de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException;


}
