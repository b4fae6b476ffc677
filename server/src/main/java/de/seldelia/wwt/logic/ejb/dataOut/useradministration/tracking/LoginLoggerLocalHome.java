package de.seldelia.wwt.logic.ejb.dataOut.useradministration.tracking;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for LoginLogger.
 * 
 */
public interface LoginLoggerLocalHome extends EJBLocalHome {
    /**
     * JNDI Name for this bean
     */
    String JNDI_NAME = "LoginLoggerLocal";

    /**
     * Java ENC Name for this bean
     */
    String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;

    /**
     * 
     * @param CountryValueHolder all data
     * @return the new object
     * @throws CreateException
     */
    public LoginLoggerLocal create(LoginLoggerValue CountryValueHolder)
                            throws CreateException;

    /**
     * 
     * @param pk
     * @return the selected object
     * @throws FinderException
     */
    public LoginLoggerLocal findByPrimaryKey(LoginLoggerPK pk)
                                    throws FinderException;

    /**
     * 
     * @return collection of all objects
     * @throws FinderException
     */
    public Collection findAll() throws FinderException;

	/**
     * Home method that reorganizes the PK sequence of this bean,
     * implemented by <I>ejbHomeReorganizeSequence()</I> in the bean class
     * with the help of the abstract select method <I>ejbSelectMaxHistoryId()</I>.
     */
    void reorganizeSequence();


}
