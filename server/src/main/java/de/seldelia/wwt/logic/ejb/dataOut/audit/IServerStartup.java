package de.seldelia.wwt.logic.ejb.dataOut.audit;

/**
 * Listener for the event that the server has started up.
 * 
 */
public interface IServerStartup
{

    /**
     * Called when the server has started up.
     */
    public void serverStartup();

}
