package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface for Enterprise Bean: InfomanSetupHistory
 */
public interface InfomanSetupHistoryHome extends EJBHome
{

    /**
     * COMP_NAME is the name under the component's own java:comp/env context. JNDI_NAME is the
     * plain name without that prefix.
     */
    public static final String COMP_NAME="java:comp/env/ejb/InfomanSetupHistory";
    public static final String JNDI_NAME="InfomanSetupHistory";

    /**
     * Creates an instance from a value for Entity Bean: InfomanSetupHistory
     */
    public InfomanSetupHistory create(InfomanSetupHistoryValue infomanSetupHistoryValue)throws CreateException, RemoteException;
    public Collection findByUnit(long unitId, long minCreateTime, long maxCreateTime)throws FinderException, RemoteException;
    /**
     * Finds an instance using a key for Entity Bean: InfomanSetupHistory
     * @param primaryKey PrimaryKey of this type
     */
    public InfomanSetupHistory findByPrimaryKey(InfomanSetupHistoryPK primaryKey)throws FinderException, RemoteException;

    public abstract void reorganizeSequence() throws RemoteException;

}
