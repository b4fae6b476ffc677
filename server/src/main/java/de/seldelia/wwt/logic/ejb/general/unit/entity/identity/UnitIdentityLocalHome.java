/*
 * Local home of the UnitIdentity entity bean for callers in the same container. It mirrors the
 * remote home's create and finder methods, but hands back UnitIdentityLocal references and throws
 * no RemoteException. UnitIdentityUtil.getLocalHome looks it up once by COMP_NAME and caches it.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.identity;

import java.util.Collection;

import javax.ejb.EJBLocalHome;

/**
 * Local home interface of the UnitIdentity entity bean.
 */
public interface UnitIdentityLocalHome extends EJBLocalHome {
    /**
     * Name that UnitIdentityUtil.getLocalHome resolves with a null environment and then caches.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/UnitIdentityLocal";

    /**
     * Global binding name; the cached lookup in UnitIdentityUtil uses COMP_NAME rather than this
     * name.
     */
    public static final String JNDI_NAME = "UnitIdentityLocal";

    /**
     * Standard create method to create the EJBLocalObject.
     */
    public UnitIdentityLocal create(UnitIdentityValue valueHolder)
      throws javax.ejb.CreateException;


    //############################################################
    // Simple Finders
    //############################################################
    /**
     * Finds all UnitIdentitys
     */
    public Collection findAll() throws javax.ejb.FinderException;
    /**
     * Each sorted finder returns a raw Collection of UnitIdentityLocal objects whose order is set
     * by the query the container binds to that finder.
     */
    public Collection findAllSortedByNameAsc() throws javax.ejb.FinderException;
    public Collection findAllSortedByNameDsc() throws javax.ejb.FinderException;
    public Collection findAllSortedByUnitKindAsc() throws javax.ejb.FinderException;
    public Collection findAllSortedByUnitKindDsc() throws javax.ejb.FinderException;


    //############################################################
    // Attribute Finders
    //############################################################

    //##################################
    // name finders

    /**
     * Finds UnitIdentitys by name
     */
    public Collection findByName(String name)
      throws javax.ejb.FinderException;

    //##################################
    // combined finders

    public Collection findAllForAirportmap()
        throws javax.ejb.FinderException;
    public Collection findAllForCallback()
        throws javax.ejb.FinderException;


    /**
     * Finds UnitIdentity by primary key.
     */
    public UnitIdentityLocal findByPrimaryKey(UnitIdentityPK pk)
      throws javax.ejb.FinderException;

}
