/*
 * Remote EJB view, reachable under the JNDI name below, of a facade over a failed-fallback state
 * keyed by state-model id, some calls also by unit id. Most operations come as a plain and an
 * InNewTX variant, and the two rollbackCache overloads differ in their arguments and result.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import javax.ejb.Remote;

@Remote
public interface FailedFallbackStateFacadeRemote {

	public static final String JNDI_NAME = "rts/FailedFallbackStateFacade/remote";

    public void initFailedFallbackStateAndNotifyMap(int stateModelId);

    public void initFailedFallbackStateInNewTX(int stateModelId);
    
    public void resetFailedFallbackStateAndNotifyMap(int stateModelId);

    public void resetFailedFallbackStateInNewTX(int stateModelId);
    
    void updateAllMapClientsInNewTX();
	
	public void rollbackCache(int newStateId, int oldStateId);
	
	public boolean isInFallbackState(long unitId, int stateModelId);
	
	public SerializableEventWrapper rollbackCache(long unitId, int stateModelId);
	
	public SerializableEventWrapper rollbackCacheInNewTx(long unitId, int stateModelId);
}
