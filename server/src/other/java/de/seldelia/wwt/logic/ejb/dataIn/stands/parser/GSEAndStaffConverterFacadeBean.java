/*
 * Turns staff and GSE cache values into string maps keyed by stand allocation field names. Staff
 * conversion reads only the cache value. GSE conversion also asks the unit facade for the unit
 * that matches the GSE code, and the current-data facade for that unit's current use, to add the
 * driver name. Both facades are created once in ejbCreate and kept for the bean's lifetime.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheValue;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.currentData.CurrentDataFacadeLocal;
import de.seldelia.wwt.logic.web.currentData.CurrentDataFacadeUtil;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTOList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation of GSEAndStaffConverterFacade
 */
public class GSEAndStaffConverterFacadeBean extends BaseSessionBean implements SessionBean {
	
	private static final long serialVersionUID = 830210516697405497L;
	private static final Log log = LogFactory.getLog(GSEAndStaffConverterFacadeBean.class);

	private UnitFacadeLocal unitFacade;
	private CurrentDataFacadeLocal currentDataFacade;
	
	
	/**
	 * A NamingException is rethrown as EJBException, a system exception, so the bean is never left
	 * with null facades. A CreateException from either create() passes through.
	 */
	public void ejbCreate() throws CreateException 
	{
		try {
			unitFacade = UnitFacadeUtil.getLocalHome().create();
			currentDataFacade = CurrentDataFacadeUtil.getLocalHome().create();
		} catch (NamingException e) {
			log.error("naming exception", e);
			throw new EJBException(e);
		}
	}
	
	/**
	 * Maps the staff data of the cache value to the stand allocation field names.
	 */
	public Map convertFISStaffValueObjectToValueMap(FisStaffCacheValue cacheValue){
		
		Map<String,String> staffValues = new HashMap<String, String>();
		
		// A key is set only when its source is non-null, so missing data leaves the key out of the
		// map instead of mapping it to null.
		if(cacheValue.getPersonalNumber()!=null){
			staffValues.put("StaffAllocationPersonalNumber", cacheValue.getPersonalNumber());
		}
		// A full name needs both first and last name non-blank; otherwise the short name is used.
		// For example, first name "Jo" with last name "  " falls back to the short name.
		if(cacheValue.getFirstName()!=null && !cacheValue.getFirstName().trim().equals("") &&
				cacheValue.getLastName()!=null && !cacheValue.getLastName().trim().equals("") ){
			staffValues.put("StaffAllocationName", cacheValue.getFirstName()+" "+cacheValue.getLastName());
		}else if(cacheValue.getShortName()!=null){
			staffValues.put("StaffAllocationName", cacheValue.getShortName());
		}
		if(cacheValue.getTeamId()!=null){
			staffValues.put("StaffAllocationTeamID", cacheValue.getTeamId());
		}
		if(cacheValue.getStaffFunctionCode()!=null){
			staffValues.put("StaffAllocationFuntionCode", cacheValue.getStaffFunctionCode());
		}
		
		return staffValues;
	}

	/**
	 * Maps the GSE data of the cache value, its unit and current driver to the stand allocation field names.
	 */
	public Map convertFISGSEValueObjectToStandsData(FisGseCacheValue cacheValue){
				
		Map<String,String> gseValues = new HashMap<String, String>();
		
		String customerGseCode = cacheValue.getCustomerGseCode();

		try {
			// The unit is found by customer GSE code; a FinderException is logged and an empty map
			// is returned.
			UnitDTO unitDTO = unitFacade.getUnitDTOByName(customerGseCode);
			String registrationNumber = unitDTO.getUnitModelValue().getRegistrationNumber();
			String modelType = unitDTO.getUnitModelValue().getModelType();

			// Without a unit id nothing is put, so the map stays empty even if the code,
			// registration number or model type are known.
			if(unitDTO.getUnitId() != null){				
				long unitId = unitDTO.getUnitId().longValue();
			
				if(customerGseCode!=null){
					gseValues.put("GSEAllocationGSEID", customerGseCode);
				}
				if(registrationNumber!=null){
					gseValues.put("GSEAllocationRegistrationNumber", registrationNumber);
				}
				
				// The driver is taken from the unit's current use; the key is left out when no use
				// exists.
				String driverName = getCurrentDriverName(unitId);
				if(driverName!=null){
					gseValues.put("GSEAllocationDriverName", driverName);
				}
				if(modelType!=null){
					gseValues.put("GSEAllocationGSEType", modelType);
				}
			}else{
				log.error("Could not find unitId for GSE "+customerGseCode);
			}
			
		} catch (FinderException e) {
			// Only the message is logged, without the stack trace.
			log.error(e.getMessage());
		}	
		return gseValues;
	}

	/**
	 * Returns the user name of the first element the iterator yields. The loop body returns on its
	 * first pass, so null means the list had no elements.
	 */
	private String getCurrentDriverName(long unitId){
		UseDTOList useDTOList = currentDataFacade.getCurrentUse(unitId, null, false);
		
		for(Iterator it = useDTOList.iterator(); it.hasNext();){
			UseDTO useDTO = (UseDTO) it.next();
			return useDTO.getUseUserName();
		}
		return null;
	}
}
