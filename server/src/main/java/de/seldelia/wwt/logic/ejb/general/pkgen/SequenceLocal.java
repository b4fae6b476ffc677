/*
 * Local, non-RMI view of the sequence entity with the same three operations as Sequence.
 */
package de.seldelia.wwt.logic.ejb.general.pkgen;

import javax.ejb.EJBLocalObject;

public interface SequenceLocal extends EJBLocalObject {

    public long getNext();

    public long[] getNext(int size);

    public void setCounter(long c);

}
