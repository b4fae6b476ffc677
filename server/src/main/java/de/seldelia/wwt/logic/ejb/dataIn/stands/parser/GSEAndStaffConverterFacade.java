package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheValue;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote view of the converter. Both methods return maps keyed by stand allocation field names,
 * and a key is left out when its source value is absent.
 */
public interface GSEAndStaffConverterFacade extends EJBObject {

	/**
	 * Convert the incoming FISStaffValueObject into a map, from logical fieldname to the real data in the object
	 * @param staffObject
	 * @return
	 * @throws RemoteException 
	 */
	public Map convertFISStaffValueObjectToValueMap(FisStaffCacheValue staffObject) throws RemoteException;

	/**
	 * Convert the incoming FISGSEValueObject into a map, from logical fieldname to the real data in the object
	 * @param gseObject
	 * @return
	 * @throws RemoteException 
	 */
	public Map convertFISGSEValueObjectToStandsData(FisGseCacheValue gseObject) throws RemoteException;
}
