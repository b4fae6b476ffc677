/*
 * Remote home of the UnitIdentity entity bean, which clients obtain through UnitIdentityUtil
 * before calling create with a value object or one of the finders. Every method crosses the remote
 * boundary and so may throw RemoteException as well as its EJB exception. Multi-row finders return
 * a raw Collection of UnitIdentity references, while findByPrimaryKey returns a single reference
 * or throws FinderException.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.identity;

import java.util.Collection;

import javax.ejb.EJBHome;

/**
 * Remote home interface of the UnitIdentity entity bean.
 */
public interface UnitIdentityHome extends EJBHome {
    /**
     * Environment-relative name that UnitIdentityUtil.getHome() looks up with no environment and
     * then caches for later calls.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/UnitIdentity";

    /**
     * Global name used by UnitIdentityUtil.getHome(Hashtable), which looks it up again on every
     * call and does not cache the result.
     */
    public static final String JNDI_NAME = "UnitIdentity";

    /**
     * Standard create method to create the EJBObject.
     */
    public UnitIdentity create(UnitIdentityValue valueHolder)
      throws javax.ejb.CreateException, java.rmi.RemoteException;


    //############################################################
    // Simple Finders
    //############################################################
    /**
     * Finds all UnitIdentitys
     */
    public Collection findAll() throws javax.ejb.FinderException, java.rmi.RemoteException;
    /**
     * The sorted finders take no arguments, so the ordering comes from the query the container
     * binds to each one rather than from anything in this interface.
     */
    public Collection findAllSortedByNameAsc() throws javax.ejb.FinderException, java.rmi.RemoteException;
    public Collection findAllSortedByNameDsc() throws javax.ejb.FinderException, java.rmi.RemoteException;
    public Collection findAllSortedByUnitKindAsc() throws javax.ejb.FinderException, java.rmi.RemoteException;
    public Collection findAllSortedByUnitKindDsc() throws javax.ejb.FinderException, java.rmi.RemoteException;


    //############################################################
    // Attribute Finders
    //############################################################

    //##################################
    // name finders

    /**
     * Finds UnitIdentitys by name
     */
    public Collection findByName(String name)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

    //##################################
    // combined finders
    public Collection findAllForAirportmap()
        throws javax.ejb.FinderException, java.rmi.RemoteException;
    public Collection findAllForCallback()
        throws javax.ejb.FinderException, java.rmi.RemoteException;

    /**
     * Finds UnitIdentity by primary key.
     */
    public UnitIdentity findByPrimaryKey(UnitIdentityPK pk)
      throws javax.ejb.FinderException, java.rmi.RemoteException;

}
