/*
 * Remote home for group entities: create stores the name from the given GroupIdentValue while the
 * bean draws the ID from its sequence, and the finders return group references by key or in bulk.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.group;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface GroupIdentHome
   extends EJBHome
{
   public static final String COMP_NAME="java:comp/env/ejb/GroupIdent";
   public static final String JNDI_NAME="GroupIdent";



  public GroupIdent create(GroupIdentValue groupIdentValue)
    throws CreateException,RemoteException;


  public Collection findAll()
    throws FinderException,RemoteException;


  public GroupIdent findByPrimaryKey(GroupIdentPK pk)
    throws FinderException,RemoteException;

}
