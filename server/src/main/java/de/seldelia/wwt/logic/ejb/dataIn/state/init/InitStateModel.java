package de.seldelia.wwt.logic.ejb.dataIn.state.init;

/**
 * external interface for initialize states
 */
public interface InitStateModel extends javax.ejb.EJBObject
{
    /**
     * is called for initalize all statemodels
     *
     * @param unitId id of unit
     */
    public void initializeAllStateModels(long unitId) throws java.rmi.RemoteException;

    /**
     * initialize the statemodel for unitId
     *
     * @param unitId       id of unit
     * @param stateModelId state model id
     */
    public void initialize(long unitId, long stateModelId) throws de.seldelia.wwt.logic.ejb.dataIn.state.init.StateModelInitException, de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException, java.rmi.RemoteException;

    /**
     * force initialize the statemodel for unitId
     *
     * @param unitId       id of unit
     * @param stateModelId state model id
     */
    public void forceInitialize(long unitId, long stateModelId) throws de.seldelia.wwt.logic.app.state.exception.StateModelNotFoundException, java.rmi.RemoteException;
}
