/*
 * Local home with the same create and finder methods as the remote home, returning UseGroupLocal
 * and declaring no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.use.group;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UseGroupLocalHome
    extends EJBLocalHome
{

    /**
     * UseGroupUtil.getLocalHome looks up the COMP_NAME value as a literal string, so the two must
     * be changed together.
     */
    String COMP_NAME="java:comp/env/ejb/UseGroupLocal";
    String JNDI_NAME="UseGroupLocal";

    public UseGroupLocal create( UseGroupValue useGroupValue )
        throws CreateException;


    public java.util.Collection findAll()
        throws FinderException;


    public java.util.Collection findByName(String name)
        throws FinderException;


    /**
     * @return all use groups, including deleted ones
     */
    public Collection findAllIncludeDeleted() throws FinderException;


	public de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal findByPrimaryKey(de.seldelia.wwt.logic.ejb.general.use.group.UseGroupPK key) throws javax.ejb.FinderException;

}
