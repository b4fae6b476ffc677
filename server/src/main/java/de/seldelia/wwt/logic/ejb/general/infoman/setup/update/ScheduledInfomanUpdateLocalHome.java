/*
 * Local home for the same entity: it mirrors the remote home's create methods, finders,
 * primary-key lookup and reorganizeSequence, but returns ScheduledInfomanUpdateLocal objects and
 * declares no RemoteException. It adds getUpdateByConfigurationChecksum, and
 * ScheduledInfomanUpdateUtil.getLocalHome() looks it up under COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

public interface ScheduledInfomanUpdateLocalHome extends javax.ejb.EJBLocalHome {
    final static String COMP_NAME="java:comp/env/ejb/ScheduledInfomanUpdateLocal";
    final static String JNDI_NAME="ScheduledInfomanUpdateLocal";

    public de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateLocal create(ScheduledInfomanUpdateValue valueObject) throws javax.ejb.CreateException;

    public de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateLocal create(ScheduledInfomanUpdateDescriptionValue descriptionValueObject) throws javax.ejb.CreateException;

    public java.util.Collection findPlanedUpdates(long currentTime) throws javax.ejb.FinderException;

    public java.util.Collection findActiveUpdates(long in, long to) throws javax.ejb.FinderException;

    public java.util.Collection findUpdateHistory(long time) throws javax.ejb.FinderException;

    public de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateLocal findByPrimaryKey(ScheduledInfomanUpdatePK infomanUpdatePK) throws javax.ejb.FinderException;
    
    public void reorganizeSequence();
    /**
     * Takes an update id together with a checksum type and value, and throws
     * ObjectNotFoundException, a FinderException subtype, when no match is found.
     */
    public de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateLocal getUpdateByConfigurationChecksum(long scheduledInfomanUpdateId, String configurationChecksumType, String configurationChecksum) throws javax.ejb.ObjectNotFoundException;
}
