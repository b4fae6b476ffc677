package de.seldelia.wwt.logic.ejb.dataOut.use;

/**
 * Interface for remote classes of session EJB UseOutFacade.
 */

public interface UseOutFacade extends javax.ejb.EJBObject {

}
