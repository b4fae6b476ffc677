/*
 * Remote home of the area point entity, used to create a point from an AreaPointsValue and to find
 * points for all areas, for one area, or by the composite AreaPointsPK. AreaPointsUtil.getHome
 * looks it up under the name held in COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface AreaPointsHome
    extends EJBHome
{
	public static final String COMP_NAME="java:comp/env/ejb/" + "AreaPoints";
	public static final String JNDI_NAME="AreaPoints" ;

    public abstract AreaPoints create( final AreaPointsValue valueHolder )
        throws CreateException, RemoteException;

    public abstract Collection findAll()
        throws FinderException, RemoteException;

    public abstract Collection findByAreaMissingPoints( final int areaId,final int point )
        throws FinderException, RemoteException;

    public abstract Collection findByArea( final int areaId )
        throws FinderException, RemoteException;

    public abstract AreaPoints findByPrimaryKey( AreaPointsPK areaPointsPkValue )
        throws FinderException, RemoteException;

}
