package de.seldelia.wwt.logic.ejb.dataIn.geo;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.geo.history.GdataHistoryUtil;
import de.seldelia.wwt.logic.ejb.general.geo.exception.GeoWriteException;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;
import de.seldelia.wwt.logic.web.admin.AdminFacadeLocal;
import de.seldelia.wwt.logic.web.admin.AdminFacadeUtil;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Der Bean behandelt Anfragen rund ums Abspeichern der GPS-Daten
 * in Cache und History.
 */
public abstract class GdataFacadeBean extends BaseSessionBean implements SessionBean{

	/*
	 * Statics
	 */
	private static final Log log = LogFactory.getLog(GdataFacadeBean.class);

	/*
	 * Variablen
	 */
    private boolean useBMT = false;
	private CurrentGdataCacheLocalHome currGdataHome; // Gdata aktuell einfügen
	private GdataHistoryLocalHome gDataHisHome; // Gdate in die History einfügen
	private AdminFacadeLocal adminFacade;
	/**
	 * Used when the env entry maxReasonLength is missing or not an Integer.
	 */
	private static final int DEFAULT_MAX_REASON_LENGTH = 20;
	private int maxReasonLength = DEFAULT_MAX_REASON_LENGTH;

	/*
	 * Sucht die benötigten Beans und liest die maximale Länge des Grundes aus der Umgebung
	 */
	@Override
	public void ejbCreate() throws CreateException {
		// A failed bean lookup aborts creation with EJBException. A failed env lookup only falls
		// back to the default.
		lookupOtherBeans();
		try {
			InitialContext ctx = new InitialContext();
			maxReasonLength = ((Integer)ctx.lookup("java:comp/env/maxReasonLength")).intValue();
		}
		catch(Exception ex) {
			log.warn("ejbCreate() runs during lookup env entries into", ex);
			maxReasonLength = DEFAULT_MAX_REASON_LENGTH;
		}
	}

	/**
	 * <b>Summary</b><br>
	 * Schreibt den bisherigen Cache-Eintrag in die History und aktualisiert den Cache.
	 *
	 * @param event
	 * @return wrapper with history and cache value, or null if no cache entry existed or on double transmission
	 * @throws ImplicitRollbackException
	 */
	public SerializableEventWrapper event(GeoStruct event) throws ImplicitRollbackException {

		// Truncation changes the caller's struct, and it happens before the double-transmission
		// check. With a limit of 20, a 25-character reason keeps its first 20 characters.
		if (event.getReason() != null && event.getReason().length() > maxReasonLength) {
			String oldReason=event.getReason();
			event.setReason(oldReason.substring(0, maxReasonLength));
			if (log.isWarnEnabled())
				log.warn("event() reason exceeded maximumlength of " + maxReasonLength + " cutted off. orignal: " + oldReason + " cutted to: " + event.getReason());
		}

		SerializableEventWrapper wrapper = new SerializableEventWrapper();

		try {
			// FinderException means this is the unit's first event, which is handled in the catch
			// block below.
			CurrentGdataCacheLocal gCache=currGdataHome.findByPrimaryKey(new CurrentGdataCachePK(event.getUnitId()));
			GeoStruct cacheStruct=gCache.getStruct();

			// An equal begin time also counts as a duplicate. Nothing is written and null is
			// returned.
			if (cacheStruct.getBeginTime() >= event.getBeginTime()) {
				// Cache-Eintrag ist nicht älter als das Ereignis -> doppelte Übertragung
				if (log.isWarnEnabled())
					log.warn("double transmission: " + event);
				return null;
			}

			/*
			 * History Entry.
			 *
			 * Achtung: Hier wird nicht ..cacheStruct.getEndTime()..
			 * sondern ..event.getBeginTime().. benutzt !
			 */
			GeoStruct histStruct=new GeoStruct(cacheStruct.getUnitId(), cacheStruct.getBeginTime(), cacheStruct.getBeginReceiveTime(),
											   event.getBeginTime(), event.getBeginReceiveTime(), cacheStruct.getPkGdataPrevious(),
											   cacheStruct.getRmcRec(), cacheStruct.getGgaRec(), cacheStruct.getArea(),
											   cacheStruct.getAreaDescription(), cacheStruct.isTrusted(), cacheStruct.getReason()
											   ,cacheStruct.getLongMSEC(), cacheStruct.getLatMSEC()
											  );

			// The history row ends at the new event's begin, so consecutive history periods of a
			// unit meet without a gap.
			long pkGdataHistoryPre=0;
			try {
				// History is written before the cache is touched. On failure,
				// ImplicitRollbackException is thrown and the cache update below never runs.
				pkGdataHistoryPre=writeHistory(histStruct);
				if (log.isDebugEnabled())
					log.debug("pkGdataHistoryPre after writeHistory : " + pkGdataHistoryPre);
				wrapper.set_historyValue(histStruct);
				// wegen nächstem pkGdataPrevious
				cacheStruct.setPkGdataPrevious(pkGdataHistoryPre);
			}
			catch(GeoWriteException gwe) {
				throw new ImplicitRollbackException(gwe.getMessage());
			}

			// Matches only when both records are empty, the event is untrusted and both
			// coordinates are exactly 0. Structs built with rmc/gga carry -1 coordinates and never
			// match. Null rmc or gga throws here.
			if(event.getRmcRec().length() == 0 && event.getGgaRec().length() == 0 && ! event.isTrusted() && event.getLatMSEC() == 0 && event.getLongMSEC() == 0 ) {

				// To update the cache we only adopt timestamps, trusted flag
				// and reason, because no valid data exist.

				log.debug("Empty GPS records, not 'trusted' -> update only 'trusted' flag and timestamps");

				// Update cache, derived from cached struct:
				// - continuous id as previous history id
				// - new begin time indicates begin of invalid period, end time 0
				// - gga and rmc string, area from cache
				// - trusted flag and reason from event

				GeoStruct special=new GeoStruct(cacheStruct.getUnitId(), event.getBeginTime(), event.getBeginReceiveTime(),
										  	    0L, 0L, cacheStruct.getPkGdataPrevious(),
											    cacheStruct.getRmcRec(), cacheStruct.getGgaRec(), cacheStruct.getArea(),
											    cacheStruct.getAreaDescription(), event.isTrusted(), event.getReason());
				// The 12-argument constructor resets the coordinates to -1 in the cached struct.
				gCache.setStruct(special, pkGdataHistoryPre);
				wrapper.set_cacheValue(special);
				wrapper.set_PkGdataHistoryPre(pkGdataHistoryPre);
			}
			else if (event.isTrusted() == false) {
				// For "untrusted" events, only take over begin timestamps and reason

				// Update cache, derived from cached struct:
				// - continuous id as previous history id
				// - new begin time indicates begin of invalid period
				// - trusted flag false
				// - new reason

				cacheStruct.setBeginTime(event.getBeginTime());
				// Keeps the cached rmc, gga, area and coordinates. The earlier setBeginTime call
				// also recomputed beginStamp.
				cacheStruct.setBeginReceiveTime(event.getBeginReceiveTime());
				cacheStruct.setTrusted(false);
				cacheStruct.setReason(event.getReason());
				gCache.setStruct(cacheStruct, pkGdataHistoryPre);
				wrapper.set_cacheValue(gCache.getStruct());
				wrapper.set_PkGdataHistoryPre(pkGdataHistoryPre);
			}
			else {
				// Update cache
				// - continuous id as previous history id
				// - struct is parameter "current"

				// Set grouphistoryid
				gCache.setStruct(event, pkGdataHistoryPre);
				// The group history is chosen by the unit and the event's begin time.
				gCache.setGroupHistoryId(adminFacade.getGrouphistoryLocalForUnit(event.getUnitId(), event.getBeginTime()));
				// Afterwards the caller's struct carries the PK of the history row just written.
				event.setPkGdataPrevious(pkGdataHistoryPre);
				wrapper.set_cacheValue(gCache.getStruct());
				wrapper.set_PkGdataHistoryPre(pkGdataHistoryPre);
			}
		}
		catch(FinderException fe) {
			// Es gibt noch keinen Cache Eintrag
			try {
				// The first event goes to the cache only, with previous history id 0. No history
				// row is written and null is returned.
				writeCache(event);
			}
			catch(GeoWriteException gwe) {
				throw new ImplicitRollbackException(gwe.getMessage());
			}
			return null;
		}

		if (log.isWarnEnabled()){
			if(wrapper.get_cacheValue()==null)
				log.warn("cacheValue of serializable event wrapper is null");
			if(wrapper.get_historyValue()==null)
				log.warn("historyValue of serializable event wrapper is null");
		}

		// Type tag set only on the two-value path; the null returns skip it.
		wrapper.set_typeOfEvent("GeoStructHistoryAndCache");
		return wrapper;
	}

	/**
	 * Liefert die aktuelle Area als String<br>
	 * Diese wird aus dem Cache-Eintrag der Unit geholt
	 *
	 * @param unitId
	 * @throws FinderException wenn kein Cache-Eintrag existiert
	 *
	 * @return String Area, die gerade durchquert wird
	 */
	public String getCurrentArea(long unitId) throws FinderException {
		// Only the first entry found is used. An empty result throws FinderException.
		Collection col = currGdataHome.findByUnitId(unitId);
		Iterator it = col.iterator();
		// 1. Nur ein Eintrag sollte existieren, d.h. while() wäre falscher Ansatz
		// 2. Es kann sein, dass noch kein Eintrag existiert, dann throws
		if(it.hasNext()) {
			// Es gibt einen Eintrag
			CurrentGdataCacheLocal gdataCache = (CurrentGdataCacheLocal)it.next();
			GeoStruct geoStruct = gdataCache.getStruct();
			return geoStruct.getArea();
		}

		throw new FinderException();
	}

	/**
	 * creates new entry into GDataCache
	 *
	 * @param event
	 * @throws GeoWriteException
	 */
	protected void writeCache (GeoStruct event) throws GeoWriteException {
		try {
			/* Create Cache entries with the previous geodata history id of 0 (no previous data). */
			currGdataHome.create(event, 0L);
			log.debug("*new* entry into CurrentGdataCache");
		}
		catch (Exception e) {
			String msg="writeCache(): runs during CurrentGdataCache.create() into ";
			log.error(msg, e);

			throw new GeoWriteException(msg, e);
		}
	}

	/**
	 * creates new history entry<br><br>
	 * 
	 * If creating fails, an existing duplicate history entry is deleted by
	 * method fixDuplicateHistoryEntry and the saving of the history entry is retried.
	 *
	 * @param event
	 * @return PK of created history
	 * @throws GeoWriteException
	 */
	public long writeHistory (GeoStruct event) throws GeoWriteException {

		// Up to two attempts. On DuplicateKeyException the sequence is reorganized and create is
		// retried once. On any other failure a matching row is removed and create is retried once.
		// An exception thrown inside a catch block is not caught by the sibling catch; it reaches
		// the outer handler as GeoWriteException.
		try {
			try {
				// create history entry
				
				GdataHistoryLocal history = gDataHisHome.create(event);
				// The group history id is set after create, from the unit and begin time.
				history.setGroupHistoryId(adminFacade.getGrouphistoryLocalForUnit(event.getUnitId(), event.getBeginTime()));
				return history.getGDataHistoryId();
			}
			catch(DuplicateKeyException ex) {
				gDataHisHome.reorganizeSequence();

				// retry
				GdataHistoryLocal history = gDataHisHome.create(event);
				history.setGroupHistoryId(adminFacade.getGrouphistoryLocalForUnit(event.getUnitId(), event.getBeginTime()));
				return history.getGDataHistoryId();
			}
			catch (Exception ex) {
				log.debug("create history runs into " + ex.getMessage());
				// retry only if a duplicate entry could be removed
				if (fixDuplicateHistoryEntry(event)) {
					log.debug("try to create history after successful fixDuplicateHistoryEntry");
					
					GdataHistoryLocal history = gDataHisHome.create(event);
					history.setGroupHistoryId(adminFacade.getGrouphistoryLocalForUnit(event.getUnitId(), event.getBeginTime()));
					return history.getGDataHistoryId();
				}
				// Rethrows the original failure when no duplicate could be removed.
				throw ex;
			}
		}
		catch (Exception e) {
			String msg="writeHistory(): runs during GdataHistory.create() into " + e.getMessage();
			log.error(msg, e);

			throw new GeoWriteException(msg, e);
		}
	}

	/**
	 *
	 * @throws EJBException
	 */
	public void lookupOtherBeans() throws EJBException {
		try {
			currGdataHome=CurrentGdataCacheUtil.getLocalHome();
			gDataHisHome=GdataHistoryUtil.getLocalHome();
			adminFacade = AdminFacadeUtil.getLocalHome().create();
		}
		catch (Exception ex) {
			log.error("runs during find Entity Bean into", ex);
			throw new EJBException(ex);
		}
	}
	
	/**
	 * A unit is deleted, therefore the cached GPS data are saved to history db
	 * and the cache entries are removed.
	 *
	 * @return always true
	 */
	public boolean moveCacheDataToHistoryForDeletedUnit(final UnitModelLocal unitModel) {
		// One timestamp is shared by all entries, as both end time and end receive time.
		final long timeNow = System.currentTimeMillis();

		try {
				final Collection<CurrentGdataCacheLocal> gCacheCol = currGdataHome.findByUnitId(unitModel.getUnitId());
				if(gCacheCol.size() == 0) {
						return true;
				}
				final Iterator iter = gCacheCol.iterator();
				while (iter.hasNext()) {
					  final Object obj = iter.next();
					  final CurrentGdataCacheLocal gCache = (CurrentGdataCacheLocal) obj;
						if(gCache == null) {
								continue;
						}
						final GeoStruct cacheStruct=gCache.getStruct();

						final GeoStruct histStruct = new GeoStruct(cacheStruct.getUnitId(), cacheStruct.getBeginTime(), cacheStruct.getBeginReceiveTime(),
							timeNow, timeNow, cacheStruct.getPkGdataPrevious(), // Ende = Zeitpunkt des Löschens
							cacheStruct.getRmcRec(), cacheStruct.getGgaRec(), cacheStruct.getArea(),
							cacheStruct.getAreaDescription(), cacheStruct.isTrusted(), cacheStruct.getReason()
								,cacheStruct.getLongMSEC(), cacheStruct.getLatMSEC()
						);

						// A failed history write is only logged; the cache entry is still removed
						// below.
						long pkGdataHistoryPre = 0;
						try {
								pkGdataHistoryPre=writeHistory(histStruct);
						}
						catch (GeoWriteException e) {
							log.error("runs into", e);
						}
						// Danach *erst* löschen !
						try {
							 if(gCache != null) {
							   gCache.remove();
							 }
						}
						catch (EJBException e2) {
							log.error("runs into", e2);
						}
						catch (RemoveException e3) {
							log.error("runs into", e3);
						}
				}
		}
		catch (FinderException e) {
			// no cache entries found
			log.debug("runs into", e);
		}
		// Returns true even when writes or removals failed.
		return true;
	}

	
	/**
	 * 
	 * Called when writeHistory method failed in first try, this method
	 * deletes an existing history entry with the same unit and begin time.
	 * 
	 * @param geoStruct
	 * @return true if a duplicate entry was removed
	 */
	private boolean fixDuplicateHistoryEntry(final GeoStruct geoStruct) {
		log.debug("fixDuplicateHistoryEntry() with " + geoStruct);
		try {
			// Removes only the first non-null match and returns true right after it.
			Collection<GdataHistoryLocal> duplicates = gDataHisHome.findByUnitIdBegintime(geoStruct.getUnitId(), geoStruct.getBeginTime());
			if (duplicates != null) {
				for(GdataHistoryLocal gdataHistoryLocal: duplicates) {
					if (gdataHistoryLocal!=null) {
						log.debug("remove: "+gdataHistoryLocal.getStruct());
						gdataHistoryLocal.remove();
						log.info("Removed duplicate GdataHistory entry!");
						return true;
					}
				}
			}
		} catch (FinderException e) {
			// ignore
		} catch (EJBException e) {
			log.error("fixDuplicateHistoryEntry runs into", e);
		} catch (RemoveException e) {
			log.error("fixDuplicateHistoryEntry runs into", e);
		}
		log.debug("fixDuplicateHistoryEntry not successful!");
		return false;
	}
}
