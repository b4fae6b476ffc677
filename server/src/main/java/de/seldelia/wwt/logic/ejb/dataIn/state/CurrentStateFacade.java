package de.seldelia.wwt.logic.ejb.dataIn.state;

/**
 * Facade for statemodel handling
 */

public interface CurrentStateFacade extends javax.ejb.EJBObject
{
    /**
     * returns the current state model value object for the unit and state model
     *
     * @param unitId       unit id
     * @param stateModelId states model id
     * @return CurrentStateFacadeStruct
     */
    public CurrentStateFacadeStruct getCurrentState(long unitId, long stateModelId) throws de.seldelia.wwt.logic.ejb.dataIn.state.exception.NoStateFoundException, java.rmi.RemoteException;

    /**
     * gets all current statemodel-values for an unique unit
     *
     * @param unitId unique unit id
     * @return Map: statemodel-ids to <code>CurrentStateFacadeStruct</code>
     */
    public java.util.Map getCurrentState(long unitId) throws de.seldelia.wwt.logic.ejb.dataIn.state.exception.StatesForUnitNotFoundException, java.rmi.RemoteException;

    /**
     * get <code>CurrentStateFacadeStructs</code> for setting of unit-ids
     *
     * @param unitIds unit ids
     * @return Collection of <code>CurrentStateFacadeStructs</code>
     */
    public java.util.Collection getStructs(java.util.Collection unitIds) throws java.rmi.RemoteException;

    /**
     * changes the state of a unit for one state model
     *
     * @param event statemodelentity event
     * @return wrapped event
     */
    public de.seldelia.util.observable.wrapper.SerializableEventWrapper changeState(de.seldelia.wwt.logic.app.state.event.StateEvent event) throws de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException, java.rmi.RemoteException;

    /**
     * reset state only (without history)
     *
     * @param unitId
     * @param stateModelId
     */
    public void resetStateModel(long unitId, long stateModelId) throws de.seldelia.wwt.logic.ejb.dataIn.state.exception.WriteStateException, java.rmi.RemoteException;

    /**
     * reset state only (without history)
     *
     * @param unitId
     */
    public void resetStateModel(long unitId) throws de.seldelia.wwt.logic.ejb.dataIn.state.exception.WriteStateException, java.rmi.RemoteException;

    /**
     * moves all cache entries to history for an deleted unit
     *
     * @param unit deleted unit
     * @return - true: move was successfull
     */
    public boolean moveCacheDataToHistoryForDeletedUnit(de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal unit) throws java.rmi.RemoteException;
}
