/*
 * In-container view of the replay facade, offering the same call without RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataOut.events;

import java.util.TreeMap;

/**
 * Local-Interface for EventLoopBackOutFacade Session Bean
 */
public interface EventLoopBackOutFacadeLocal extends javax.ejb.EJBLocalObject {
    
    public TreeMap getReplayData(long from, long to);
    
}
