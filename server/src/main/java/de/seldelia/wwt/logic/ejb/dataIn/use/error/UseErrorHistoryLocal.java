/*
 * Local view of one error history entity, returning all its fields as one value holder.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.error;

import javax.ejb.EJBLocalObject;

/**
 *  Local interface for UseErrorHistory.
 */
public interface UseErrorHistoryLocal extends EJBLocalObject
{
    public de.seldelia.wwt.logic.ejb.dataIn.use.error.UseErrorHistoryValue getUseErrorHistoryValue();
}
