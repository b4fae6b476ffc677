/*
 * Local view of the same two transform operations, for callers in the same container; neither
 * declares RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import de.seldelia.util.fis.jaxb.flight.MSG;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue;

import javax.ejb.EJBLocalObject;

public interface FisFlightTransformLocal extends EJBLocalObject {

    public MSG getMSGFromXMLString(String content);

    public FisFlightCacheValue updateFlightCacheValueByMSG(FisFlightCacheValue flightCC, MSG msg);

}
