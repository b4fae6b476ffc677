package de.seldelia.wwt.logic.ejb.dataIn.state;

/**
 * Local interface for CurrentStateFacade (Session Bean)
 */
public interface CurrentStateFacadeLocal extends javax.ejb.EJBLocalObject
{
    /**
     * returns the current statemodel value for an unitId and statemodelId
     *
     * @param unitId       unit id
     * @param stateModelId states model id
     * @return CurrentStateFacadeStruct
     */
    public CurrentStateFacadeStruct getCurrentState(long unitId, long stateModelId) throws de.seldelia.wwt.logic.ejb.dataIn.state.exception.NoStateFoundException;

    /**
     * returns all current statemodel-values for an uniqUe unit.
     *
     * @param unitId unit id
     * @return Map: mapping statemodel-id to <code>CurrentStateFacadeStruct</code>
     */
    public java.util.Map getCurrentState(long unitId) throws de.seldelia.wwt.logic.ejb.dataIn.state.exception.StatesForUnitNotFoundException;

    /**
     * get <code>CurrentStateFacadeStructs</code> for a setting of unit-ids
     *
     * @param unitIds unit ids
     * @return Collection of <code>CurrentStateFacadeStructs</code>
     */
    public java.util.Collection getStructs(java.util.Collection unitIds);

    /**
     * changes the state of a unit for an state model
     *
     * @param event statemodelentity event
     * @return wrapped event
     */
    public de.seldelia.util.observable.wrapper.SerializableEventWrapper changeState(de.seldelia.wwt.logic.app.state.event.StateEvent event) throws de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

    /**
     * reset state only (without history)
     *
     * @param unitId       unit id
     * @param stateModelId states model id
     */
    public void resetStateModel(long unitId, long stateModelId) throws de.seldelia.wwt.logic.ejb.dataIn.state.exception.WriteStateException;

    /**
     * reset state only (without history)
     *
     * @param unitId unit id
     */
    public void resetStateModel(long unitId) throws de.seldelia.wwt.logic.ejb.dataIn.state.exception.WriteStateException;

    /**
     * moves all cache entries to history for an deleted unit
     *
     * @param unit deleted unit
     * @return - true: move was successfull
     */
    public boolean moveCacheDataToHistoryForDeletedUnit(de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal unit);
}
