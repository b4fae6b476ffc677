package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.wwt.logic.app.keepalive.event.KeepAliveEvent;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for Enterprise Bean: KeepAliveInFacade.
 */
public interface KeepAliveInFacade extends EJBObject {

    /**
     * Method to process a KeepAlive event.
     *
     * @param event The KeepAlive event.
     * @param keepAliveFailureCount The keep-alive failure count.
     *
     * @return True, if the message was successfully received and processed, false otherwise.
     *
     * @throws ImplicitRollbackException in case of problems during the transaction.
     * @throws RemoteException in case of EJB/technical problems.
     */
    boolean event(KeepAliveEvent event, long keepAliveFailureCount)
    throws ImplicitRollbackException, RemoteException;

    /**
     * Method to move units cache data to history tables, if the unit was deleted.
     *
     * @param unitModel The unit model of the deleted unit.
     *
     * @throws RemoteException in case of EJB/technical problems.
     */
    boolean moveCacheDataToHistoryForDeletedUnit(UnitModelLocal unitModel) throws RemoteException;
}
