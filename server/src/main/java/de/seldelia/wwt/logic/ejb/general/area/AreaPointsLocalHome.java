/*
 * Local counterpart of AreaPointsHome with the same create and finder methods, returning
 * AreaPointsLocal objects and throwing no RemoteException. COMP_NAME resolves to the name that
 * AreaPointsUtil.getLocalHome looks up and caches.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AreaPointsLocalHome
    extends EJBLocalHome
{
	public static final String COMP_NAME="java:comp/env/ejb/" + "AreaPointsLocal";
	public static final String JNDI_NAME="AreaPointsLocal" ;

    public abstract AreaPointsLocal create( final AreaPointsValue valueHolder )
        throws CreateException;

    public abstract Collection findAll()
        throws FinderException;

    public abstract Collection findByAreaMissingPoints( final int areaId,final int point )
        throws FinderException;

    public abstract Collection findByArea( final int areaId )
        throws FinderException;

    public abstract AreaPointsLocal findByPrimaryKey( AreaPointsPK areaPointsPkValue )
        throws FinderException;
}
