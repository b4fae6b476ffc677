/*
 * Local counterpart of GroupIdentHome with the same create and finder methods but no
 * RemoteException; GroupIdentUtil.getLocalHome looks it up under COMP_NAME once and caches it.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.group;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface GroupIdentLocalHome
   extends EJBLocalHome
{
   public static final String COMP_NAME="java:comp/env/ejb/GroupIdentLocal";
   public static final String JNDI_NAME="GroupIdentLocal";



  public GroupIdentLocal create(GroupIdentValue groupIdentValue)
    throws CreateException;


  public Collection findAll()
    throws FinderException;


  public GroupIdentLocal findByPrimaryKey(GroupIdentPK pk)
    throws FinderException;

}
