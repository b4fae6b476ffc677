package de.seldelia.wwt.logic.ejb.general.status;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Status session bean. The bean class is
 * StatusBean/StatusSession. The home interfaces are StatusHome for remote
 * access, StatusLocalHome for local access, and StatusUtil accommodates the
 * home lookups.
 */
public interface Status extends EJBObject {

	/** Function definition of the ping implementation method. */
	public void ping() throws RemoteException;

	/** Function definition of the read test implementation method. */
	public void ejbReadTest() throws RemoteException;

	/** Function definition of the write test implementation method. */
	public void ejbWriteTest() throws RemoteException;

	/** Function definition of the transaction test implementation method. */
	public void ejbTransactionTest(boolean commit) throws RemoteException;

}
