/*
 * Remote component interface with two operations: parse flight XML into an MSG, and copy an MSG's
 * fields onto a flight cache value.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import de.seldelia.util.fis.jaxb.flight.MSG;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Both calls may also fail with RemoteException, as remote EJB calls do.
 */
public interface FisFlightTransform extends EJBObject {

    public MSG getMSGFromXMLString(String content) throws RemoteException;

    public FisFlightCacheValue updateFlightCacheValueByMSG(FisFlightCacheValue flightCC, MSG msg) throws RemoteException;

}
