package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import javax.ejb.Local;

/**
 * Local view of the failed-fallback facade. The bean calls itself through this interface, so the
 * InNewTX methods and rollbackCacheInNewTx get their own transactions.
 */
@Local
public interface FailedFallbackStateFacadeLocal {
	
	/**
	 * JNDI name of this facade.
	 */
	public static final String JNDI_NAME = "rts/FailedFallbackStateFacade/local";
	
	
	/**
	 * init all units with FAILED state to the failedfallback state of the passed model
	 * @param stateModelId
	 */
	public void initFailedFallbackStateAndNotifyMap(int stateModelId);
	
	/**
	 * init all units with FAILED state to the failedfallback state of the passed model
	 * @param stateModelId
	 */
	public void initFailedFallbackStateInNewTX(int stateModelId);

	/**
	 * init all units with failedFallback state to the predecessor state of the passed model
	 * @param stateModelId
	 */
	public void resetFailedFallbackStateAndNotifyMap(int stateModelId);

	/**
	 * init all units with failedFallback state to the predecessor state of the passed model
	 * @param stateModelId
	 */
	public void resetFailedFallbackStateInNewTX(int stateModelId);
	
	/**
	 * Sends the two map notifications in a new transaction of its own.
	 */
	public void updateAllMapClientsInNewTX();
	
	/**
	 * rollback all caches for a stateModel's stateId
	 * @param stateModelId
	 * @param stateId
	 */
	public void rollbackCache(int stateModelId, int stateId);

	/**
	 * rollback cache for unitId and stateModelId
	 * @param unitId
	 * @param stateModelId
	 */
	public SerializableEventWrapper rollbackCache(long unitId, int stateModelId);

	/**
	 * rollback cache for unitId and stateModelId
	 * @param unitId
	 * @param stateModelId
	 */
	public SerializableEventWrapper rollbackCacheInNewTx(long unitId, int stateModelId);

	
	/**
	 * True only when the model has a fallback state and the unit's current cache entry is in that
	 * state.
	 */
	public boolean isInFallbackState(long unitId, int stateModelId);
}
