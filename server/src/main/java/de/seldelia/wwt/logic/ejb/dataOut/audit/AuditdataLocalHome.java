package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Auditdata.
 */
public interface AuditdataLocalHome
    extends EJBLocalHome
{

    /**
     * Public internal name, does not match any deployment descriptor naming
     * conventions. You may use this, for example, as the JNDI name in client
     * apps that use this EJB.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AuditdataLocal";

    /**
     * Name that is mapped into the global JNDI namespace for non-J2EE clients.
     */
    public static final String JNDI_NAME = "AuditdataLocal";

    /**
     * Create method.
     *
     * @throws CreateException
     *             if the EJB could not be created
     * @return AuditdataLocal
     */
    AuditdataLocal create(AuditdataValue auditdataValue)
    throws CreateException;
    
    /**
     * Find methods.
     *
     * @return Collection
     * @throws FinderException
     *             shouldn't be thrown, since this method is implemented by the
     *             EJB container
     */
    Collection findAll()
        throws FinderException;

    /**
     * Finder results are raw Collections whose elements are AuditdataLocal objects. They can be
     * cast directly, with no narrowing.
     */
    Collection findByUser(String username)
        throws FinderException;

    /**
     * Filters by application name as well as by the time range from beginTime to endTime.
     */
    Collection findByTimeframe(long beginTime, long endTime, String applicationName)
            throws FinderException;

    Collection findByUserIdAndTimeframe(String username, long beginTime, long endTime)
            throws FinderException;

    /**
     * Returns failed login records only, limited to one application name and time range.
     */
    Collection findFailedLoginByTimeframe(long beginTime, long endTime, String applicationName)
            throws FinderException;

    /**
     * PK finder method.
     *
     * @param primaryKey
     *            the primary key
     * @throws FinderException
     *             shouldn't be thrown, since this method is implemented by the
     *             EJB container
     * @return AuditdataLocal
     */
    AuditdataLocal findByPrimaryKey(AuditdataPK primaryKey)
        throws FinderException;

    /**
     * Reorganize the table key sequence. Selects the maximum key found in the table and
     * sets the sequence to it.
     */
    void reorganizeSequence();
    
    /**
     * Return the maximum key found in the table.
     */
	long getMaxId();
 
}
