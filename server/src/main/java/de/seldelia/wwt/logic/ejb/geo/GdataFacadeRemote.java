package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.util.List;

import javax.ejb.Remote;

/**
 * The Interface GdataFacadeRemote.
 */
@Remote
public interface GdataFacadeRemote {
	
	/**
	 * JNDI name for annotation.
	 */
	static final String JNDI_NAME = "rts/GdataFacade/remote";

	/**
     * Bestimmt für eine Einheit die Area, in der sie sich zur Zeit befindet.
     *
	 * @param unitId  ID der Einheit
	 * @return  Name der Besucher-Area; der leere String, wenn sich die Einheit außerhalb von Areas befindet.
	 */
	String getCurrentArea(long unitId);
	
	/**
     * Findet die aktuelle Positionsinformation zu einer Unit.
     * 
     * @param unitId
     *            the id of the unit.
     * @param beginTime
     *            the begin time of the gdata history to be found.
     * @return Die gefundene Position oder <code>null</code>, wenn keine gefunden wurde.
     */
	GeoStruct findGeoStructByUnitIdAndBeginTime(long unitId, long beginTime);
	
	/**
     * find gdata history entries for unitId and given time.
     *
     * @param unitId  unitId
     * @param beginTime beginTime
     * @return history object.
     */
	GdataHistory findGdataHistoryByUnitIdAndBeginTime(final long unitId, final long beginTime);


	/**
     * deletes gdataCache entries for given unitModel.
     *
     * @param unitModel
     *            unitModel.
     */
	public void deleteCache(final UnitModel unitModel);

    /**
     * find records.
     *
     * @return the list
     */
	public List<GdataCache> findCacheAll();

    /**
     * find by  unit group Id.
     *
     * @param unitGroupId the unit group id
     * @return the list
     */
	public List<GdataCache> findCacheByUnitGroupId(final long unitGroupId);

    /**
     * find unique by unit id.
     *
     * @param unitId unitId
     * @return the cache entry
     */
	public GdataCache findCacheByUnitId(final long unitId);

    /**
     * removes a element
     *
     * @param entity
     *            the entity to be removed.
     */
	public void removeCurrentGdataCache(GdataCache entity);

    /**
     * find for several units.
     *
	 * @param endTime the end Time
	 * @return list of all matching units
     */
	List<GdataCache> findCacheAllByCreateTime(long endTime);

	/**
	 * Returns the history entries of one unit between since and until. The implementation passes
	 * these arguments to the DAO as since, until, unitId.
	 */
	List<GdataHistory> findByUnitBeginEnd(long unitId, long since, long until);

	/**
	 * Highest history id, as reported by the history DAO.
	 */
	long getMaxId();

	/**
     * find by  unit group Id.
     *
     * @param unitGroupId the unit group id
     * @param endTime the endTime
     * @return the list
     */
	List<GdataCache> findCacheByUnitGroupIdCreateTime(long unitGroupId, long endTime);

	/**
     * find by unit Id.
     *
     * @param unitId the unitId id
     * @param endTime the endTime
     * @return the list
     */
	List<GdataCache> findCacheByUnitIdCreatedTime(long unitId, long endTime);

	/**
	 * Maximum speed of the unit between beginTime and endTime. The stored integer is divided by
	 * 100, so a stored 1234 is returned as 12.34. Fractions are kept because the division is done
	 * in double.
	 */
	double findSpeedByUnitIdAndInterval(long unitId, long beginTime, long endTime);

}
