package de.seldelia.wwt.logic.ejb.dataIn.fisStaff;

import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheValue;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Local interface for Enterprise Bean: FisStaffFacadeLocal
 */
public interface FisStaffFacadeLocal extends javax.ejb.EJBLocalObject {

    /**
     * Update an existing staff allocation or create it if it doesn't exist.
     */
    public void updateStaffAllocation(FisStaffCacheValue fisStaffCacheValue);

    /**
     * Deletes a staff allocation
     */
    public void deleteStaffAllocation(FisStaffCacheValue fisStaffCacheValue);

    /**
     * Remove a staffAssignment entry from cache and create history entry. It is
     * used to delete a flight allocation from a flight
     */
    public void moveStaffAssignmentToHistory(String personalNumber, String uniqueFlightNumber);

    /**
     * Each element is the value of one cache entry; an empty cache yields an empty collection.
     */
    public Collection<FisStaffCacheValue> getAllCacheStaffAssignments() throws javax.ejb.FinderException;

    /**
     * Returns null when no allocation exists for the pair. If several exist, the first one the
     * finder yields is used and the rest are ignored.
     */
    public FisStaffCacheValue findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String uniqueFlightNumber);

    /**
     * Creates a staff allocation.
     * @param personalNumber
     * @param uniqueFlightNumber
     * @return fisStaffCacheValue
     */
	public FisStaffCacheValue createStaffAllocation(
			String personalNumber, String uniqueFlightNumber);

   /**
     * Returns list of staffallocation for a specific flight.
     * @param uniqueFlightNumber
     * @return List of personalNumber of assignments
     */
    public ArrayList<String> getPersonalNumbersForFlight(java.lang.String uniqueFlightNumber);


}
