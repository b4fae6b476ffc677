/*
 * Remote home for the entity. It creates records from a GrouphistoryValue, finds them by primary
 * key, by basic unit id or all at once, and exposes the sequence home methods that map to
 * ejbHomeReorganizeSequence and ejbHomeGetMaxHistoryId. GrouphistoryUtil looks it up under
 * COMP_NAME or JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.dataIn.grouphistory;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface GrouphistoryHome
   extends EJBHome
{
   public static final String COMP_NAME="java:comp/env/ejb/Grouphistory";
   public static final String JNDI_NAME="Grouphistory";

   public Grouphistory create(GrouphistoryValue vt)
      throws CreateException, RemoteException;

   public Collection findAll()
      throws FinderException, RemoteException;

   public Collection findByBasicUnitId(long basicUnitId)
      throws FinderException, RemoteException;

   public Grouphistory findByPrimaryKey(GrouphistoryPK primaryKey)
      throws FinderException, RemoteException;

   public void reorganizeSequence() throws RemoteException;

   /**
    * Returns -1 when the underlying select fails; otherwise it returns the highest stored id.
    */
   public long getMaxHistoryId() throws RemoteException;
}
