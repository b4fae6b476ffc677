/*
 * Remote view of the sequence entity; SequenceBean increments a stored counter and hands out each
 * new value.
 */
package de.seldelia.wwt.logic.ejb.general.pkgen;

import javax.ejb.EJBObject;

public interface Sequence extends EJBObject {

    public long getNext() throws java.rmi.RemoteException;

    public long[] getNext(int size) throws java.rmi.RemoteException;

    public void setCounter(long c) throws java.rmi.RemoteException;

}
