/*
 * Remote client view of the replay facade: a single call that returns every recorded event between
 * two timestamps.
 */
package de.seldelia.wwt.logic.ejb.dataOut.events;

import java.rmi.RemoteException;
import java.util.TreeMap;

/**
 * Remote-Interface for EventLoopBackOutFacade Session Bean
 */
public interface EventLoopBackOutFacade extends javax.ejb.EJBObject {
    
    public TreeMap getReplayData(long f, long t) throws RemoteException;
    
}
