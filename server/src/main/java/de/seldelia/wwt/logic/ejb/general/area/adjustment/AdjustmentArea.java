package de.seldelia.wwt.logic.ejb.general.area.adjustment;

/**
 * Remote component interface; every call goes through the container and can throw RemoteException.
 */
public interface AdjustmentArea extends javax.ejb.EJBObject {

    /**
     * Returns a copy of the value object.
     */
    public AdjustmentAreaValue getAdjustmentAreaValue() throws java.rmi.RemoteException;

    /**
     * Sets the associated value object to the passed in parameter.
     */
    public void setAdjustmentAreaValue(AdjustmentAreaValue otherValue) throws java.rmi.RemoteException;
}
