package de.seldelia.wwt.logic.ejb.dataOut.use;

/**
 * Interface for local classes of session EJB UseOutFacade.
 */

public interface UseOutFacadeLocal extends javax.ejb.EJBLocalObject {
}
