/*
 * Checked exception with the four usual message and cause constructors, declared by register and
 * unregister in the remote interface.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions;

public class TOWhileSyncException extends Exception {
    public TOWhileSyncException(){}
    public TOWhileSyncException(String m){super(m);}
    public TOWhileSyncException(String m, Throwable t){super(m,t);}
    public TOWhileSyncException(Throwable t){super(t);}

}
