package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import de.seldelia.wwt.datamodel.area.AdjustmentArea;
import de.seldelia.wwt.datamodel.geo.GdataCache;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * This facade manages the adjustment of units into well-known areas.
 */
@Local
public interface AdjustmentFacadeLocal {

	/**
	 * The logical name of this bean
	 */
	public static final String JNDI_NAME = "rts/AdjustmentFacade/local";

	/**
	 * Update the position of a unit into a specified location
	 * @param unitId the unit id
	 * @param adjustmentAreaId the adjustment area id
	 * @throws IllegalStateException
	 * @throws ObjectNotFoundException
	 */
	public void adjust(long unitId, int adjustmentAreaId) throws IllegalStateException, ObjectNotFoundException;

	/**
	 * Log the adjustement into the audit log.
	 * @param value
	 */
	public void logAdjustement(long unitId, GdataCache value);

	/**
	 * Return all adjustment areas
	 *
	 * @return
	 */
	public Collection<AdjustmentArea> getAdjustmentAreas();

	/**
	 * Get the adjustmentArea with given adjustmentAreaId
	 *
	 * @param adjustmentAreaId
	 * @return
	 * @throws ObjectNotFoundException
	 */
	public AdjustmentArea getAdjustmentArea(int adjustmentAreaId) throws ObjectNotFoundException;

	/**
	 * Create a adjustmentArea
	 *
	 * @param adjustmentArea
	 * @return
	 * @throws CreateException
	 */
	public AdjustmentArea createAdjustmentArea(AdjustmentArea adjustmentArea) throws CreateException;

	/**
	 * Delete the adjustmentArea with given adjustmentAreaId
	 *
	 * @param adjustmentAreaId
	 * @throws RemoveException
	 * @throws ObjectNotFoundException
	 */
	public void deleteAdjustmentArea(int adjustmentAreaId) throws RemoveException, ObjectNotFoundException;

	/**
	 * Update the adjustmentArea with given values
	 *
	 * @param adjustmentArea
	 * @throws ObjectNotFoundException
	 */
	public void updateAdjustmentArea(AdjustmentArea adjustmentArea) throws ObjectNotFoundException;

}
