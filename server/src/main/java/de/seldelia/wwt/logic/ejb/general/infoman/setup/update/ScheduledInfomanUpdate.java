/*
 * Remote client view of one scheduled update entity: callers read or replace its state through
 * either of two value objects, or read its id, and every call may raise RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup.update;

public interface ScheduledInfomanUpdate extends javax.ejb.EJBObject {

    public ScheduledInfomanUpdateValue getScheduledInfomanUpdateValue() throws java.rmi.RemoteException;

    public void setScheduledInfomanUpdateValue(ScheduledInfomanUpdateValue updateValue) throws java.rmi.RemoteException;

    public ScheduledInfomanUpdateDescriptionValue getScheduledInfomanUpdateDescriptionValue() throws java.rmi.RemoteException;

    public void setScheduledInfomanUpdateDescriptionValue(ScheduledInfomanUpdateDescriptionValue updateValue) throws java.rmi.RemoteException;

    public long getId()throws java.rmi.RemoteException;

}
