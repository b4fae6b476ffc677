/*
 * Remote home for use groups: creates one from a value object and finds groups by primary key, by
 * name, or all of them, with findAllIncludeDeleted also returning deleted ones.
 */
package de.seldelia.wwt.logic.ejb.general.use.group;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface UseGroupHome
    extends EJBHome
{

    /**
     * These strings are repeated as literals in UseGroupUtil, so renaming them here needs the same
     * change there.
     */
    String COMP_NAME="java:comp/env/ejb/UseGroup";
    String JNDI_NAME="UseGroup";

    public UseGroup create( UseGroupValue useGroupValue )
        throws CreateException, RemoteException;


    public java.util.Collection findAll()
        throws FinderException, RemoteException;


    public java.util.Collection findByName(String name)
        throws FinderException, RemoteException;


    /**
     * @return all use groups, including deleted ones
     */
    public Collection findAllIncludeDeleted() throws FinderException,
            RemoteException;


	public de.seldelia.wwt.logic.ejb.general.use.group.UseGroup findByPrimaryKey(de.seldelia.wwt.logic.ejb.general.use.group.UseGroupPK key) throws javax.ejb.FinderException,java.rmi.RemoteException;

}
