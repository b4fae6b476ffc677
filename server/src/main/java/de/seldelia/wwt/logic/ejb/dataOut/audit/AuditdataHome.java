package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface for Auditdata.
 */
public interface AuditdataHome
    extends EJBHome {

    /**
     * Public internal name, does not match any deployment descriptor naming
     * conventions. You may use this, for example, as the JNDI name in client
     * apps that use this EJB.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/Auditdata";

    /**
     * Name that is mapped into the global JNDI namespace for non-J2EE clients.
     */
    public static final String JNDI_NAME = "Auditdata";

    /**
     * Create method.
     *
     * @throws CreateException
     *             if the EJB could not be created
     * @throws RemoteException
     * @return Auditdata
     */
    Auditdata create(AuditdataValue auditdataValue)
        throws CreateException, RemoteException;

    /**
     * Find methods.
     *
     * @return Collection
     * @throws FinderException
     *             shouldn't be thrown, since this method is implemented by the
     *             EJB container
     * @throws RemoteException
     */
    Collection findAll()
        throws FinderException, RemoteException;

    /**
     * Finder results are raw Collections of Auditdata remote objects. Each element should be
     * narrowed with PortableRemoteObject before it is cast.
     */
    Collection findByUser(String username)
        throws FinderException, RemoteException;

    /**
     * Filters by application name as well as by the time range from beginTime to endTime.
     */
    Collection findByTimeframe(long beginTime, long endTime, String applicationName)
            throws FinderException, RemoteException;

    /**
     * The first argument is a user name string, and it is combined with the time range.
     */
    Collection findByUserIdAndTimeframe(String username, long beginTime, long endTime)
            throws FinderException, RemoteException;

    /**
     * Returns failed login records only, for the given application and time range.
     */
    Collection findFailedLoginByTimeframe(long beginTime, long endTime, String applicationName)
            throws FinderException, RemoteException;

    /**
     * PK finder method.
     *
     * @param primaryKey
     *            the primary key
     * @throws FinderException
     *             shouldn't be thrown, since this method is implemented by the
     *             EJB container
     * @throws RemoteException
     * @return Auditdata
     */
    Auditdata findByPrimaryKey(AuditdataPK primaryKey)
			throws FinderException, RemoteException;
			
		/**
         * Reorganize the table key sequence. Selects the maximum key found in the table and
         * sets the sequence to it.
         */
		void reorganizeSequence() throws RemoteException;

		/**
         * Return the maximum key found in the table.
         */
		long getMaxId()  throws RemoteException;
}
