package de.seldelia.wwt.logic.ejb.dataOut.useradministration.role;

import java.util.Collection;

/**
 * Remote home. COMP_NAME is the environment name that RoleUtil looks up.
 */
public interface RoleHome
	extends javax.ejb.EJBHome
{

	public final static String COMP_NAME = "java:comp/env/ejb/Role";
	public final static String JNDI_NAME = "Role";

   /**
    * Any id in roleValue is not used; a new key is drawn from the sequence.
    */
   public Role create(de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue roleValue)
      throws javax.ejb.CreateException
      , java.rmi.RemoteException;
   public Collection findAll()
      throws javax.ejb.FinderException
      , java.rmi.RemoteException;
   /**
    * Returns a collection, possibly empty, rather than a single role, so several roles may share a
    * name.
    */
   public Collection findByRolename( java.lang.String rolename )
      throws javax.ejb.FinderException
      , java.rmi.RemoteException;
   /**
    * Matches roles whose name begins with the given text.
    */
   public Collection findByStartsWith( java.lang.String rolename )
      throws javax.ejb.FinderException
      , java.rmi.RemoteException;
   public de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.Role findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RolePK pk)
      throws javax.ejb.FinderException
      , java.rmi.RemoteException;

   /**
    * Reorganizes the sequence to generate the next PK without conflict: this method finds the max of the PK and
    * passes it to the sequence.
    */
   public void reorganizeSequence()
      throws java.rmi.RemoteException;

   /**
    * Returns the maximum of all pk's.
    * 
    * @return the maximum of all pk's.
    */
   public long getMaxId()
      throws java.rmi.RemoteException;

}
