/*
 * Local view of the converter that turns staff and GSE cache values into maps keyed by stand
 * allocation field names.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheValue;

import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface GSEAndStaffConverterFacadeLocal extends EJBLocalObject {  
  
  public Map convertFISStaffValueObjectToValueMap(FisStaffCacheValue staffObject);
  
  public Map convertFISGSEValueObjectToStandsData(FisGseCacheValue gseObject);
}
