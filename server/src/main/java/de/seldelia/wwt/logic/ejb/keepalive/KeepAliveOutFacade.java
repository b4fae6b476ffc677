package de.seldelia.wwt.logic.ejb.keepalive;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Remote interface for Enterprise Bean: KeepAliveOutFacade.
 */
public interface KeepAliveOutFacade extends EJBObject {

    /**
     * Returns the keep-alive messages for the given throwing action, unit and task.
     *
     * @return The keep-alive messages.
     * @throws RemoteException in case of EJB/technical problems.
     */
    Set getKeepAliveMessages(
        final long throwingProActionId, final long throwingUnitId, final long throwingTaskId)
    throws RemoteException;
}
