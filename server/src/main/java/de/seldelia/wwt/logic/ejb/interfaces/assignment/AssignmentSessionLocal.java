package de.seldelia.wwt.logic.ejb.interfaces.assignment;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.interfaces.assignment.exceptions.AlreadyAssignedException;
import de.seldelia.wwt.logic.ejb.interfaces.assignment.util.AITimestamp;

import javax.ejb.FinderException;
import javax.ejb.Local;

/**
 * Local interface of the assignment session bean.
 * 
 */
@Local
public interface AssignmentSessionLocal {

	/**
	 * JNDI name of local EJBs;.
	 */
	public static final String JNDI_NAME = "rts/AssignmentSession/local";

	/**
	 * Parse XML.
	 * 
	 * @param xml
	 *            the xml string to parse.
	 * @return a handled xml string, too.
	 */
	public abstract String parseXML(String xml);

	/**
	 * Get the ID of a unit, given by its name.
	 * 
	 * @param unitName
	 *            the name of the unit.
	 * @return the ID of the unit. If the unit name is unknown, throw a FinderException.
	 * @throws FinderException
	 *             if the unit name is unknown.
	 */
	public abstract Long getUnitId(String unitName) throws FinderException;

	/**
	 * Get the name of a unit, given by its ID.
	 * 
	 * @param unitId
	 *            the ID of the unit.
	 * @return the name of the assigned unit.
	 * @throws FinderException
	 *             if the unit ID is unknown.
	 */
	public abstract String getUnitName(Long unitId) throws FinderException;

	/**
	 * Set the assignment status of a unit. This string version will convert the time formatted in the string to a long
	 * value, so users can have a more user friendly input string.
	 * 
	 * @param unitId
	 *            the ID of the unit.
	 * @param assigned
	 *            whether the unit is assigned.
	 * @param timestring
	 *            the string containing the timestamp after/when the assignment was changed. If the timestring is
	 *            null/empty or represented in an invalid format, the current time is used.
	 * @param remark
	 *            the optional remark for this assignment status.
	 * @return true, if the assignment status was successfully set.
	 * @throws UnitNotFoundException
	 *             if the unit cannot be found.
	 * @throws AlreadyAssignedException
	 *             if the unit is already assigned.
	 */
	public abstract boolean setAssignmentStatus(Long unitId, boolean assigned, String timestring, String remark)
			throws UnitNotFoundException, AlreadyAssignedException;

	/**
	 * Set the assignment status of a unit.
	 * 
	 * @param unitId
	 *            the ID of the unit.
	 * @param assigned
	 *            whether the unit is assigned.
	 * @param timestamp
	 *            the timestamp after/when the assignment was changed.
	 * @param remark
	 *            the optional remark for this assignment status. Notice that if you enable the temporary switch, the
	 *            temporary switch uses its own configured remark.
	 * @return true, if the assignment status was successfully set.
	 * @throws UnitNotFoundException
	 *             if the unit cannot be found.
	 * @throws AlreadyAssignedException
	 *             if the unit is already assigned.
	 */
	public abstract boolean setAssignmentStatus(Long unitId, boolean assigned, AITimestamp timestamp, String remark)
			throws UnitNotFoundException, AlreadyAssignedException;

	/**
	 * Check if the assignment interface is active.
	 * 
	 * @return true, if the assignment interface is active.
	 */
	boolean isAssignmentActive();
}
