/*
 * Maintains staff-to-flight allocations, keyed by personal number and unique flight number,
 * through the cache entity home that ejbCreate looks up once per bean instance. Every business
 * method uses that home, so ejbCreate must have run before any of them. Updates either overwrite
 * or create an entry. Deletes copy the entry into a history entity and then remove it. Both
 * updates and deletes then publish a serialized event through the observable facade under the
 * selector "StaffAllocationEvent". Read methods turn entity locals into value objects or
 * personal-number lists. Most lookup misses are logged and yield null or an empty result rather
 * than an exception.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisStaff;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history.FisStaffHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history.FisStaffHistoryValue;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: FisStaffFacade
 */
public class FisStaffFacadeBean extends BaseSessionBean implements SessionBean {

    private static final Log log = LogFactory.getLog(FisStaffFacadeBean.class);
    /**
     * Set in ejbCreate and shared by every method of this instance.
     */
    private FisStaffCacheLocalHome fisStaffCacheLocalHome;

    /**
     * A failed lookup is rethrown as the unchecked EJBException, keeping only the naming message,
     * so instance creation fails.
     */
    public void ejbCreate() throws javax.ejb.CreateException {
        try {
            fisStaffCacheLocalHome = FisStaffCacheUtil.getLocalHome();
        } catch (NamingException ex) {
            javax.ejb.EJBException e = new javax.ejb.EJBException("problem during lookup other EJBs: "
                    + ex.getMessage());
            throw e;
        }

    }

    public void updateStaffAllocation(FisStaffCacheValue fisStaffCacheValue) {

        // Without a personal number nothing is stored and no event is sent; the call just returns
        // after logging.
        if (fisStaffCacheValue.getPersonalNumber() == null) {
            log.error("Can't update staff allocation without personal number");
        } else {
            try {
                // A FinderException from this lookup means no entry exists yet for the pair, and
                // it drives the create branch below.
                FisStaffCacheLocal staffCacheLocal = getStaffCacheLocal(fisStaffCacheValue.getPersonalNumber(), fisStaffCacheValue
                        .getUniqueFlightNumber());
                staffCacheLocal.setFisStaffCacheValue(fisStaffCacheValue);

            } catch (FinderException e) {
                try {
                    // Creates the entry from the whole value object, so the same value fills a new
                    // entry as would overwrite an existing one.
                    fisStaffCacheLocalHome.create(fisStaffCacheValue);
                } catch (CreateException e1) {
                    throw new EJBException(e1);
                }
            }
            
            // JMS send event
            try {
                // The event is sent after either path once the entry is stored; lookup or
                // creation failures of the notifier are only logged.
                log.debug("send event of type "
                        + "STAFF_ALLOCATION_EVENT_UPDATE to JMS "
                        + "with selector " + "STAFF_ALLOCATION_EVENT");

                SerializableEventWrapper wrapper = new SerializableEventWrapper(
                fisStaffCacheValue);
                wrapper.set_typeOfEvent("StaffAllocationEventUpdate");

                // A new observable facade is created on each call, and its lookup or creation
                // failure does not undo the stored change.
                ObservableFacadeLocal observableFacade = ObservableFacadeUtil.getLocalHome().create();
                observableFacade.notifyClients(wrapper, "StaffAllocationEvent");               
                
            } catch (CreateException e) {
                log.error("runs into", e);
        } catch (NamingException e) {
            log.error("runs into", e);
        }
            
        }
    }

    public void deleteStaffAllocation(FisStaffCacheValue fisStaffCacheValue) {
        if (fisStaffCacheValue.getPersonalNumber() == null) {
            log.error("Can't remove staff allocation without personalNumber");
        } else {
            // If no entry exists, this only logs at debug level, so the delete event below is
            // still sent.
            moveStaffAssignmentToHistory(fisStaffCacheValue.getPersonalNumber(), fisStaffCacheValue.getUniqueFlightNumber());
            
            // JMS send event
            try {
                log.debug("send event of type "
                        + "STAFF_ALLOCATION_EVENT_DELETE to JMS "
                        + "with selector " + "STAFF_ALLOCATION_EVENT");

                SerializableEventWrapper wrapper = new SerializableEventWrapper(
                fisStaffCacheValue);
                wrapper.set_typeOfEvent("StaffAllocationEventDelete");

                ObservableFacadeLocal observableFacade = ObservableFacadeUtil.getLocalHome().create();
                observableFacade.notifyClients(wrapper, "StaffAllocationEvent");               
                
            } catch (CreateException e) {
                log.error("runs into", e);
        } catch (NamingException e) {
            log.error("runs into", e);
        }
        }
    }

    /**
     * Copies a cache entry into a new history entity and then removes the cache entry; a missing
     * entry is logged, not thrown.
     */
    public void moveStaffAssignmentToHistory(String personalNumber, String uniqueFlightNumber) {

        try {
            // The primary key combines both values, so this finds at most one entry for the pair.
            FisStaffCacheLocal staffCache = fisStaffCacheLocalHome.findByPrimaryKey(new FisStaffCachePK(personalNumber,
                    uniqueFlightNumber));

            FisStaffCacheValue staffCacheValue = staffCache.getFisStaffCacheValue();
            FisStaffHistoryValue staffHistoryValue = new FisStaffHistoryValue();
            // Nine fields are copied one by one, so a field added to the cache value is not
            // carried into history unless a setter call is added here.
            staffHistoryValue.setReceiveTime(staffCacheValue.getReceiveTime());
            staffHistoryValue.setPersonalNumber(staffCacheValue.getPersonalNumber());
            staffHistoryValue.setCustomerCreateTime(staffCacheValue.getCustomerCreateTime());
            staffHistoryValue.setFirstName(staffCacheValue.getFirstName());
            staffHistoryValue.setLastName(staffCacheValue.getLastName());
            staffHistoryValue.setShortName(staffCacheValue.getShortName());
            staffHistoryValue.setUniqueFlightNumber(staffCacheValue.getUniqueFlightNumber());
            staffHistoryValue.setTeamId(staffCacheValue.getTeamId());
            staffHistoryValue.setStaffFunctionCode(staffCacheValue.getStaffFunctionCode());

            // The history entry is created before the cache entry is removed. If creation fails,
            // the exception leaves the cache entry in place and nothing is lost.
            FisStaffHistoryUtil.getLocalHome().create(staffHistoryValue);
            staffCache.remove();

        } catch (FinderException e) {
            log.debug("Could not find staff allocation of staff nr. " + personalNumber + " to flight " + uniqueFlightNumber);
        } catch (CreateException e) {
            throw new EJBException(e);
        } catch (NamingException e) {
            throw new EJBException(e);
        } catch (EJBException e) {
            // EJBException is rethrown unchanged so it is not wrapped again like the checked
            // exceptions around it.
            throw e;
        } catch (RemoveException e) {
            throw new EJBException(e);
        }
    }

    /**
     * Loads all entries for the personal number and scans them for a matching flight number. For
     * example, with entries for flights A and B and a request for B, the loop skips A and returns
     * B. If there are no entries, or none match, it throws FinderException.
     */
    private FisStaffCacheLocal getStaffCacheLocal(String personalNumber, String uniqueFlightNumber) throws FinderException {
        Collection col = fisStaffCacheLocalHome.findByPersonalNumber(personalNumber);

        if ((col.isEmpty()) || (col.size() == 0)) {
            throw new FinderException("Could not find staff allocation for personal number " + personalNumber);
        } else {
            Iterator it = col.iterator();
            while (it.hasNext()) {
                FisStaffCacheLocal staffCache = (FisStaffCacheLocal) it.next();
                if (staffCache.getUniqueFlightNumber().equals(uniqueFlightNumber)) {
                    return staffCache;
                }
            }
            throw new FinderException("Could not find staff allocation for personal number " + personalNumber
                    + " and flight " + uniqueFlightNumber);

        }
    }

    /**
     * Converts every entity returned by findAll into its value object; a FinderException from the
     * finder reaches the caller.
     */
    public Collection<FisStaffCacheValue> getAllCacheStaffAssignments() throws FinderException {
        Collection<FisStaffCacheLocal> collectionFisStaffCacheLocal = fisStaffCacheLocalHome.findAll();
        Collection<FisStaffCacheValue> fisStaffValueCollection = new ArrayList<FisStaffCacheValue>();
        for (FisStaffCacheLocal staffCacheLocal : collectionFisStaffCacheLocal) {
            fisStaffValueCollection.add(staffCacheLocal.getFisStaffCacheValue());
        }
        return fisStaffValueCollection;
    }

    public FisStaffCacheValue findByPersonalNumberAndFlightNumber(String personalNumber, String uniqueFlightNumber) {
        FisStaffCacheValue fisStaffCacheValue = null;
        try {
            Collection staffs = fisStaffCacheLocalHome
                    .findByPersonalNumberAndFlightNumber(personalNumber, uniqueFlightNumber);
            // When several entries match, the mismatch is only logged and the first one the
            // iterator yields is returned, so the result depends on the finder's order.
            if (staffs.size() > 0) {
                if (staffs.size() > 1) {
                    log.debug("could not get unique staff allocation for personal number " + personalNumber + " and flight "
                            + uniqueFlightNumber);
                }

                for (Iterator i = staffs.iterator(); i.hasNext();) {
                    Object staffObject = i.next();
                    return ((FisStaffCacheLocal) staffObject).getFisStaffCacheValue();
                }
            }
        } catch (FinderException e) {
            log.debug("could not find staff allocation for personal number " + personalNumber + " and flight "
                    + uniqueFlightNumber);
        }
        // This point is reached only when nothing was returned above, that is, when there was no
        // match or the finder failed, so the method returns null.
        if (fisStaffCacheValue == null) {
            log.debug("could not find staff allocation for personal number " + personalNumber + " and flight "
                    + uniqueFlightNumber);
        }
        return fisStaffCacheValue;
    }
    
    /**
     * On CreateException the error is logged and the empty value built before the try is returned
     * instead of an entity's value.
     */
    public FisStaffCacheValue createStaffAllocation(java.lang.String personalNumber,
            java.lang.String uniqueFlightNumber) {
        FisStaffCacheValue fisStaffCacheValue = new FisStaffCacheValue();
        try{
        	FisStaffCacheLocal fisStaffCacheLocal = fisStaffCacheLocalHome.create(personalNumber, uniqueFlightNumber);
        	fisStaffCacheValue = fisStaffCacheLocal.getFisStaffCacheValue();
        }catch (CreateException e1){
            log.error("runs into", e1);
        }
        return fisStaffCacheValue;
   	}
    
    public ArrayList<String> getPersonalNumbersForFlight(String uniqueFlightNumber) {
        ArrayList<String> personalNumbers = new ArrayList<String>();
        try {
        	// On FinderException the list returned is still non-null and empty, because the finder
        	// fails before the loop adds anything.
        	Collection colStaff = fisStaffCacheLocalHome.findByUniqueFlightNumber(uniqueFlightNumber);
        	 for (Object  staff:colStaff) {
        		 personalNumbers.add(((FisStaffCacheLocal)staff).getPersonalNumber());
        	 }
        } catch (FinderException e1){
            log.error("runs into", e1);
        }
        return personalNumbers;
    }

}
