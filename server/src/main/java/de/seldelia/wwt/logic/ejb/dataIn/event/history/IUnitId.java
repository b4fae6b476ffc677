package de.seldelia.wwt.logic.ejb.dataIn.event.history;

/**
 * Interface to support the unit id.
 *
 */
public interface IUnitId {
	/**
	 * Returns The Primary Key of a Unit
	 * 
	 * @return the Primary Key of a Unit
	 */
	public long getUnitId();

	/**
	 * Sets The Primary Key of a Unit
	 * 
	 * @param unitId
	 *            ID to set
	 */
	public void setUnitId(long unitId);
}
