package de.seldelia.wwt.logic.ejb.dataOut.audit;

/**
 * Listener for the event that the server is going to shut down.
 * 
 */
public interface IServerShutdown
{

    /**
     * Called when the server is going to shut down.
     */
    public void serverShutdown();

}
