package de.seldelia.wwt.logic.ejb.dataOut.useradministration.tracking;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * This is the remote Home interface of LoginLogger
 *
 */
public interface LoginLoggerHome extends EJBHome {
    /**
     * JNDI Name for this bean
     */
    String JNDI_NAME = "LoginLogger";

    /**
     * Java ENC Name for this bean
     */
    String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;

    /**
     * 
     * @param LoginLoggerValue all data
     * @return the new object
     * @throws CreateException
     * @throws RemoteException
     */
    LoginLogger create(LoginLoggerValue LoginLoggerValue)
             throws CreateException,RemoteException;

    /* select single */
    /**
     * 
     * @param pk
     * @return the selected object
     * @throws FinderException
     * @throws RemoteException
     */
    LoginLogger findByPrimaryKey( LoginLoggerPK pk )
                        throws FinderException,RemoteException;

    /* select multi */
    /**
     * 
     * @return collection of all objects
     * @throws FinderException
     * @throws RemoteException
     */
    Collection findAll()
             throws FinderException,RemoteException;

	/**
     * Home method that reorganizes the PK sequence of this bean,
     * implemented by <I>ejbHomeReorganizeSequence()</I> in the bean class
     * with the help of the abstract select method <I>ejbSelectMaxHistoryId()</I>.
     * <br><br>
     * @throws RemoteException
     * <br>
     */
    void reorganizeSequence()
        throws RemoteException;

}
