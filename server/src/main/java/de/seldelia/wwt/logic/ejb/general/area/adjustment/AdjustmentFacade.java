/*
 * Declares the remote business interface a client obtains through the home's create(), with
 * operations to list, fetch, create, update and delete adjustment areas by int id and to apply an
 * int adjustment to a long id. Each call may throw RemoteException as a remote EJB method.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Describes the methods offered by {@link AdjustmentFacadeBean}.
 * 
 * @see AdjustmentFacade
 */
public interface AdjustmentFacade extends EJBObject {

	void adjust(long id, int adjustment) throws IllegalStateException, ObjectNotFoundException, RemoteException;
	
	Collection<AdjustmentAreaValue> getAdjustmentAreas() throws RemoteException;
	
	AdjustmentAreaValue getAdjustmentArea(int id) throws ObjectNotFoundException, RemoteException;
	
	AdjustmentAreaValue createAdjustmentArea(AdjustmentAreaValue value) throws CreateException, RemoteException;
	
	void deleteAdjustmentArea(int id) throws RemoveException, ObjectNotFoundException, RemoteException;
	
	void updateAdjustmentArea(AdjustmentAreaValue value) throws ObjectNotFoundException, RemoteException;

}
