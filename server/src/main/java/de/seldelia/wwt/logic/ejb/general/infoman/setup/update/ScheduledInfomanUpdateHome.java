/*
 * Remote home for the scheduled-update entity: clients create records from either the full value
 * object or the description value, locate one record by ScheduledInfomanUpdatePK, and run three
 * time-bounded finders that return collections. Every method can throw RemoteException, and
 * finders report lookup failure with FinderException. ScheduledInfomanUpdateUtil.getHome() looks
 * up COMP_NAME in the component environment, and its overload that takes an environment looks up
 * JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

import java.util.Collection;

public interface ScheduledInfomanUpdateHome extends javax.ejb.EJBHome {
    final static String COMP_NAME="java:comp/env/ejb/ScheduledInfomanUpdate";
    final static String JNDI_NAME="ScheduledInfomanUpdate";

    public ScheduledInfomanUpdate create(ScheduledInfomanUpdateValue valueObject) throws javax.ejb.CreateException, java.rmi.RemoteException;

    public ScheduledInfomanUpdate create(ScheduledInfomanUpdateDescriptionValue descriptionValueObject) throws javax.ejb.CreateException, java.rmi.RemoteException;

    public Collection findPlanedUpdates(long currentTime) throws javax.ejb.FinderException, java.rmi.RemoteException;

    public Collection findActiveUpdates(long fromTime, long toTime) throws javax.ejb.FinderException, java.rmi.RemoteException;

    public Collection findUpdateHistory(long fromTime) throws javax.ejb.FinderException, java.rmi.RemoteException;

    public ScheduledInfomanUpdate findByPrimaryKey(ScheduledInfomanUpdatePK primaryKey) throws javax.ejb.FinderException, java.rmi.RemoteException;
    public void reorganizeSequence() throws java.rmi.RemoteException;
}
