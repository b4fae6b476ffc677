/*
 * Remote home of the account entity, used to create accounts from an AccountValue, find them, and
 * run the two home methods on the key sequence. AccountUtil uses COMP_NAME for its cached lookup
 * and JNDI_NAME when a caller passes its own environment.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.user;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface AccountHome extends EJBHome {

   String JNDI_NAME = "Account";

   String COMP_NAME = "java:comp/env/ejb/Account";

   public Account create(AccountValue AccountValue) throws CreateException, RemoteException;

   public Collection findAll() throws FinderException, RemoteException;

   public Collection findByUsername(String username) throws FinderException, RemoteException;

   public Account findByPrimaryKey(AccountPK key) throws FinderException, RemoteException;

   /* Erzwingt Reorganisierung der internen Sequence,
    * wenn z.B. manuelle Daten hinzugefügt wurden */

   public void reorganizeSequence() throws RemoteException;

   /**
    * Returns -1 when the underlying select fails.
    */
   public long getMaxId() throws RemoteException;

}
