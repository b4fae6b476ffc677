/*
 * Local home for creating role entities and finding them all, by exact name, by name prefix or by
 * primary key. create takes a RoleValue whose id is ignored, because the key comes from the
 * sequence. reorganizeSequence sets the sequence from the current highest id, and getMaxId returns
 * that maximum or -1 when the select fails.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.role;

import java.util.Collection;

public interface RoleLocalHome
	extends javax.ejb.EJBLocalHome
{

	public final static String COMP_NAME = "java:comp/env/ejb/RoleLocal";
	public final static String JNDI_NAME = "RoleLocal";

   public RoleLocal create(de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue roleValue)
      throws javax.ejb.CreateException;

   public Collection findAll()
      throws javax.ejb.FinderException;

   public Collection findByRolename( java.lang.String rolename )
      throws javax.ejb.FinderException;

   public Collection findByStartsWith( java.lang.String rolename )
   	throws javax.ejb.FinderException;

   public de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleLocal findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RolePK pk)
      throws javax.ejb.FinderException;

   public void reorganizeSequence();

   public long getMaxId();

}
