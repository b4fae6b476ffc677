/*
 * Local view that reads or writes an adjustment area through its value object.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

public interface AdjustmentAreaLocal extends javax.ejb.EJBLocalObject {

    public AdjustmentAreaValue getAdjustmentAreaValue();

    public void setAdjustmentAreaValue(AdjustmentAreaValue adjustmentAreaValue);

}
