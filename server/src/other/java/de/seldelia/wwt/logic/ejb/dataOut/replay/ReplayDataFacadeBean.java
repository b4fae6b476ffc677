package de.seldelia.wwt.logic.ejb.dataOut.replay;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataOut.mapclient.MapClientFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.ReplayFastLaneBase;
import de.seldelia.wwt.logic.web.data.fastlanereader.replay.FisReplayFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.replay.GdataReplayFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.replay.KeepAliveReplayFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.replay.MeasurementReplayFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.replay.NotificationReplayFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.replay.ScanmanMessageReplayFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.replay.StateReplayFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.replay.UseReplayFastLaneReader;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// @formatter:off
@Stateless(name = "ReplayDataFacade")
@Remote(ReplayDataFacadeRemote.class)
@Local(ReplayDataFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ReplayDataFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ReplayDataFacade")
// @formatter:on
public class ReplayDataFacadeBean implements ReplayDataFacadeLocal, ReplayDataFacadeRemote {
	private static final long serialVersionUID = -981298534634801580L;
	private static final Log log = LogFactory.getLog(ReplayDataFacadeBean.class);

	// @formatter:off
	@EJB
	private ConfigurationLocal configurationLocal = null;
	@EJB
	private UnitFacadeLocal unitFacade = null;
	@EJB
	private MapClientFacadeLocal mapClientFacade = null;
	@EJB
	private UnitTreeFacadeLocal unitTreeFacade = null;
	@EJB
	private AreaInFacadeLocal areaInFacadeBean = null;
	// @formatter:on

	private GdataReplayFastLaneReader gDataFastLane;
	private StateReplayFastLaneReader stateFastLane;
	private MeasurementReplayFastLaneReader measurementFastLane;
	private KeepAliveReplayFastLaneReader keepAliveFastLane;
	private NotificationReplayFastLaneReader notificationFastLaneReader;
	private UseReplayFastLaneReader useFastLaneReader;
	private ScanmanMessageReplayFastLaneReader scanmanMessageFastLaneReader;
	private FisReplayFastLaneReader fisFastLaneReader;

	/* ====================================================================== */

	@PostConstruct
	public void ejbCreate() throws CreateException {
		gDataFastLane = new GdataReplayFastLaneReader();
		stateFastLane = new StateReplayFastLaneReader();
		measurementFastLane = new MeasurementReplayFastLaneReader();
		keepAliveFastLane = new KeepAliveReplayFastLaneReader();
		notificationFastLaneReader = new NotificationReplayFastLaneReader();
		useFastLaneReader = new UseReplayFastLaneReader();
		scanmanMessageFastLaneReader = new ScanmanMessageReplayFastLaneReader();
		fisFastLaneReader = new FisReplayFastLaneReader();
	}

	/* ====================================================================== */

	/**
	 * Behaviour depends on the unitGroupID. By default (-1) all permitted
	 * units are collected, along with their identity values. If a unit group
	 * node is found in the current unit tree model, the permitted unit IDs are
	 * narrowed down to the units belonging to this group.<br>
	 * When finished, initial identity values of all collected units are
	 * computed. Units that are not visible on the airport map or not basic are
	 * removed from the permissions.
	 * 
	 * @param unitGroupId
	 *            from client's selection for filter
	 * @param unitPermissions
	 *            initially contains all permission unitIDs, that later on will
	 *            be used for reduced history slices
	 * @return InitialContext units identity values (etc.)
	 */
	private HashMap<Long, HashMap> getUnitIdentities(long unitGroupId, HashSet<Long> unitPermissions) {
		String method = "getUnitIdentities(): ";

		HashMap<Long, HashMap> unitIdents = new HashMap<Long, HashMap>();

		// first find out via the current tree model, if the given unit group ID
		// refers to a special node. The unit ID permissions determine, which
		// of those permitted units refer to the selected unit group:
		if (unitGroupId > -1) {
			UnitTreeNode unitGroupNode = null;
			try {
				UnitTreeNode unitTree = unitTreeFacade.getAirportMapTreeModel(unitPermissions);
				if (unitTree != null) {
					unitGroupNode = findUnitGroupNode(unitTree.getRoot(), unitGroupId);
				}
			} catch (Exception ex) {
				log.error("getAirportMapTreeModel() runs into", ex);
			}
			if (unitGroupNode != null) {
				// fill one unit ID set for this group that initially equals
				// the permissions:
				HashSet tmpUnitPermissions = new HashSet(unitPermissions);
				Iterator ite = unitPermissions.iterator();
				while (ite.hasNext()) {
					// the requested group node determines unit IDs to be
					// removed from the initial permissions, if not in group:
					Object next = ite.next();
					long unitId = Long.valueOf(next.toString());

					if (! (isUnitIdInGroup(unitGroupNode, unitId))) {
						tmpUnitPermissions.remove(next);
					}
				}
				unitPermissions.clear();
				unitPermissions.addAll(tmpUnitPermissions);
			}
		}

		// get collection of unit model identity
		Collection<UnitIdentity> colUnitIdentity = null;
		try {
			colUnitIdentity = unitFacade.findAllUnitIdentity();
		} catch (Exception ex) {
			log.error(method + "runs into", ex);
		}

		if (colUnitIdentity != null && colUnitIdentity.size() > 0) {
			Iterator<UnitIdentity> ite = colUnitIdentity.iterator();
			while (ite.hasNext()) {
				UnitIdentity local = ite.next();

				if (local != null) {
					UnitIdentity value = local;

					if (value != null && unitPermissions.contains(value.getUnitId())) {
						long unitId = value.getUnitId();
						// more about the unit:
						boolean airportMapVisible = false;
						boolean isBasic = true;
						// look for unit symbol and type:
						UnitModel unitModelLocal = local.getUnitModel();
						if (unitModelLocal != null) {
							UnitModel unitModelValue = unitModelLocal;
							if (unitModelValue != null) {
								airportMapVisible = unitModelLocal.getAirportmapVisible();
								isBasic = unitModelValue.getBasic();
							}
						}
						if (airportMapVisible&& isBasic) {
							String unitTypeName = null;
							String unitSymbolName = null;
							// ask for the unit type (the only way to determine
							// unit symbol!):
							UnitTypeIdentity unitTypeIdentityValue = null;
							try {
								unitTypeIdentityValue = unitFacade.getUnitDTO(unitId).getUnitTypeIdentity();
							} catch (Throwable ex) {
								log.error(method + "Could not get unitType for unit " + unitId, ex);
							}
							if (unitTypeIdentityValue != null) {
								String tmp = unitTypeIdentityValue.getImageType().getName();
								if (tmp != null && tmp.trim().length() > 0) {
									unitSymbolName = tmp;
								}
								tmp = unitTypeIdentityValue.getName();
								if (tmp != null && tmp.trim().length() > 0) {
									unitTypeName = tmp;
								}
							}
							HashMap values = new HashMap();
							values.put("UnitName", value.getName());
							values.put("UnitType", unitTypeName);
							values.put("UnitKind", unitSymbolName);

							unitIdents.put(unitId, values);
						} else { // this unit is not a basic one, or not visible
							// on the airport map:
							// delete it in permissions collection:
							unitPermissions.remove(unitId);
						}
					}
				}
			}
		}

		return unitIdents;
	}

	private HashMap<Integer, Map<String, String>> getAreas(long unitGroupId) {
		String method = "getAreas(): ";

		Collection<Area> colArea = null;
		HashMap<Integer, Map<String, String>> areas = new HashMap<Integer, Map<String, String>>();

		try {
			// check, how 'colArea' is filled:
			if (unitGroupId != -1) {
				// try to fill 'colArea' for the airport selected:
				colArea = areaInFacadeBean.findOrderedByPriorityByAirport(unitGroupId);
			}

			if (colArea == null || colArea.size() <= 0) {
				// nothing found, or no airport ID given (in this case,
				// 'unitGroupId' was set to -1): ask for all areas known:
				colArea = areaInFacadeBean.findOrderedByPriority();
			}
		} catch (Exception ex) {
			log.error(method + "runs into", ex);
		}

		if (colArea != null && colArea.size() > 0) {
			Iterator<Area> ite = colArea.iterator();
			while (ite.hasNext()) {
				Area value = ite.next();

				if (value != null) {
					HashMap values = new HashMap();
					values.put("Area", value.getArea());
					values.put("AreaName", value.getDescription());

					areas.put(value.getAreaId(), values);
				}
			}
		}

		return areas;
	}

	private HashMap<Long, HashMap> getInitialGdataHistory(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> replayDataMap,
			TreeMap<Long, HashMap> tmpGeoReplayMap, long fromTime) {
		HashMap<Long, HashMap> gdataInitialHistoryMap = new HashMap<Long, HashMap>();
		TreeMap<Long, HashMap> clonedTmpGeoReplayMap = new TreeMap<Long, HashMap>(tmpGeoReplayMap);
		Object[] geoBeginTimes = clonedTmpGeoReplayMap.keySet().toArray();
		int geoBeginTimesLength = geoBeginTimes.length;
		for (int i = 0; i < geoBeginTimesLength; i++) {
			long beginTime = ((Long) geoBeginTimes[i]).longValue();
			HashMap event = clonedTmpGeoReplayMap.get(beginTime);
			long unitId = ((Long) event.get("UnitId")).longValue();
			if (!(unitPermissions.contains(unitId))) {
				replayDataMap.remove(beginTime);
				tmpGeoReplayMap.remove(beginTime);
			} else {
				// events having started in history are moved into the
				// initial map for history in replay:
				if (beginTime <= fromTime) {
					if (!gdataInitialHistoryMap.containsKey(unitId)) {
						gdataInitialHistoryMap.put(unitId, replayDataMap.remove(beginTime));
					}
				}
			}
		}
		return gdataInitialHistoryMap;
	}

	private HashMap<Long, HashMap<Long, HashMap>> getInitialStateHistory(HashSet<Long> unitPermissions,
			TreeMap<Long, HashMap> replayDataMap, TreeMap<Long, HashMap> tmpStateReplayMap, long fromTime) {
		HashMap<Long, HashMap<Long, HashMap>> stateInitialHistoryMap = new HashMap<Long, HashMap<Long, HashMap>>();
		TreeMap<Long, HashMap> clonedTmpStateReplayMap = new TreeMap<Long, HashMap>(tmpStateReplayMap);
		Object[] stateBeginTimes = clonedTmpStateReplayMap.keySet().toArray();
		int stateBeginTimesLength = stateBeginTimes.length;
		for (int i = 0; i < stateBeginTimesLength; i++) {
			long beginTime = ((Long) stateBeginTimes[i]).longValue();
			HashMap event = clonedTmpStateReplayMap.get(beginTime);
			long unitId = ((Long) event.get("UnitId")).longValue();
			long stateModelId = ((Long) event.get("StateModelID")).longValue();
			if (!(unitPermissions.contains(unitId))) {
				replayDataMap.remove(beginTime);
				tmpStateReplayMap.remove(beginTime);
			} else {
				if (beginTime <= fromTime) {
					if (!(stateInitialHistoryMap.containsKey(unitId))) {
						HashMap<Long, HashMap> stateMap = new HashMap<Long, HashMap>();
						stateMap.put(stateModelId, replayDataMap.remove(beginTime));
						stateInitialHistoryMap.put(unitId, stateMap);
					} else {
						HashMap<Long, HashMap> stateMap = stateInitialHistoryMap.get(unitId);
						// check if multiple of one state -> the oldest might
						// have to go out:
						if (stateMap.containsKey(stateModelId)) {
							HashMap stateModelMap = stateMap.get(stateModelId);
							// check the 'ServerTime' entry, if again we have a
							// next start time for this model state ID:
							long currentBeginTime = ((Long) stateModelMap.get("ServerTime")).longValue();
							if (currentBeginTime <= beginTime) {
								// the current begin time is not older than
								// the previously stored one, so substitute:
								stateMap.put(stateModelId, replayDataMap.remove(beginTime));
								stateInitialHistoryMap.put(unitId, stateMap);
							}
						} else {
							// no substitution necessary: the current unit
							// has not that model state ID in this initial data
							// yet:
							stateMap.put(stateModelId, replayDataMap.remove(beginTime));
							stateInitialHistoryMap.put(unitId, stateMap);
						}
					}
				}
			}
		}
		return stateInitialHistoryMap;
	}

	/*
	 * ================================== Interfaces / Contracts
	 * ================================
	 */

	@Override
	@Business(viewType = "both")
	public HashMap<String, Map> getReplayData(long unitGroupId, long fromTime, long toTime, String username, boolean admin,
			boolean superAdmin, boolean sendUnitsData, boolean sendNotifiesData, boolean sendUseMsgsData,
			boolean sendInfomanMsgsData, boolean sendStandsData) {
		Stopwatch stopwatch = new Stopwatch(ReplayDataFacadeBean.class, "getReplayData");
		String name = "Overall";
		stopwatch.start(name);

		String method = "getReplayData(): ";

		int maximumNotifiesPerDay = 0;
		if (configurationLocal.isConfigured("observable.notifies.maximumPerUnitPerDay")) {
			try {
				maximumNotifiesPerDay = configurationLocal.getInteger("observable.notifies.maximumPerUnitPerDay");
			} catch (Throwable ex) {
				log.error(method + "Could not get property \"observable.notifies.maximumPerUnitPerDay\"", ex);
			}
		}

		if (!sendUnitsData) {
			if (sendNotifiesData) {
				// notifies, use and Infoman messages are only sent along with
				// units data:
				log.warn(method + "Missing selector for units: can not send notifies without units data!");
			}
			if (sendUseMsgsData) {
				log.warn(method + "Missing selector for units: can not send use messages without units data!");
			}
			if (sendInfomanMsgsData) {
				log.warn(method + "Missing selector for units: can not send Infoman messages without units data!");
			}
		}

		long serverInfomanKeepaliveTimeout = 180;
		try {
			// defaults to 300:
			serverInfomanKeepaliveTimeout = Long.valueOf(configurationLocal.getParameter("infoman.keepalive.timeout", "300"));
		} catch (Throwable ex) {
			serverInfomanKeepaliveTimeout = 180;
		}

		if (log.isDebugEnabled()) {
			log.debug(method + "start.");
		}

		/*
		 * ============================ CONVENTION ===================================
		 * The server gives units initialization data first, then the history
		 * slices for any other object types. All object history slices are
		 * collected in a single replay map.
		 */
		HashMap<String, Map> completeMap = new HashMap<String, Map>();

		int initialUnitsDataSize = 0;
		HashMap initialUnitsCollector = new HashMap();
		// This will be the complete data set on unit objects and their
		// status,measurement,keepalive,notify etc. objects:
		TreeMap<Long, HashMap> replayDataMap = new TreeMap<Long, HashMap>();

		/*
		 * ================================= UNIT DATA
		 * =================================
		 */

		if (sendUnitsData) {
			HashSet<Long> unitPermissions = mapClientFacade.getUnitPermissions(username, superAdmin, unitGroupId);

			// get UnitIdentity values along with some additional model status
			// data (for unit types and symbols):
			HashMap<Long, HashMap> unitIdents = getUnitIdentities(unitGroupId, unitPermissions);
			// in case no unit remained, stop here! No need for area info:
			if (unitIdents.size() > 0) {
				initialUnitsCollector.put("unitIdentityValues", unitIdents);

				// get the stored areas:
				HashMap<Integer, Map<String, String>> areas = getAreas(unitGroupId);

				initialUnitsCollector.put("areaValues", areas);

				/*
				 * ================== INITIAL CONTEXT DATA ================== The
				 * initial units data are taken from the cache and from the
				 * history at 'fromTime', to initialize the client's view.
				 */

				// Get all cached initial objects for each unit in the cache:
				HashMap<Long, HashMap> gdataInitialCacheMap = gDataFastLane.getCacheInitialForReplay(unitPermissions, fromTime);
				HashMap<Long, HashMap<Long, HashMap>> stateInitialCacheMap = stateFastLane.getCacheInitialForReplay(unitPermissions,
						fromTime);

				/* -------------- INITIAL HISTORY DATA -------------- */
				// Get a part of the replay map from history table:
				TreeMap<Long, HashMap> tmpGeoReplayMap = gDataFastLane.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
						ReplayFastLaneBase.DataType.HISTORY);
				// Clone geo history to determine GD initial data to send to
				// client:
				HashMap<Long, HashMap> gdataInitialHistoryMap = getInitialGdataHistory(unitPermissions, replayDataMap, tmpGeoReplayMap,
						fromTime);
				// Get a part of the replay map from history table:
				TreeMap<Long, HashMap> tmpStateReplayMap = stateFastLane.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
						ReplayFastLaneBase.DataType.HISTORY);
				// Clone state history to determine initial set of states to
				// send
				// to client:
				HashMap<Long, HashMap<Long, HashMap>> stateInitialHistoryMap = getInitialStateHistory(unitPermissions, replayDataMap,
						tmpStateReplayMap, fromTime);

				/* -------------- REPLAY DATA -------------- */

				// Create 'replay' map from cache data. Will contain GD data only:
				TreeMap<Long, HashMap> geoCacheReplayMap = gDataFastLane.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
						ReplayFastLaneBase.DataType.CACHE);
				// Create 'replay' map from cache data. Will contain state model
				// data only:
				TreeMap<Long, HashMap> stateCacheReplayMap = stateFastLane.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
						ReplayFastLaneBase.DataType.CACHE);

				TreeMap<Long, HashMap> keepAliveCacheReplayMap = keepAliveFastLane.getReplayData(unitPermissions, replayDataMap, fromTime,
						toTime, ReplayFastLaneBase.DataType.CACHE);

				TreeMap<Long, HashMap> keepAliveHistoryReplayMap = keepAliveFastLane.getReplayData(unitPermissions, replayDataMap, fromTime,
						toTime, ReplayFastLaneBase.DataType.HISTORY);

				// fill initial keep alive data map from cache:
				HashMap<Long, HashMap> keepAliveCacheInitMap = keepAliveFastLane.getCacheInitialForReplay(unitPermissions, fromTime);
				// remove keep alive units concerning cache data from a copy
				// of the units collection:
				HashSet<Long> keepAliveHistoryUnitIds = new HashSet<Long>(unitPermissions);
				keepAliveHistoryUnitIds.removeAll(keepAliveCacheInitMap.keySet());
				// fill initial data from history for the remaining unit IDs:
				HashMap<Long, HashMap> keepAliveHistoryInitMap = keepAliveFastLane.getHistoryInitialForReplay(keepAliveHistoryUnitIds,
						fromTime, serverInfomanKeepaliveTimeout);

				TreeMap<Long, HashMap> measurementHistoryMap = measurementFastLane.getReplayDataHistory(unitPermissions, replayDataMap,
						fromTime, toTime);
				HashMap<Long, HashMap<Integer, HashMap>> measurementInitialMap = measurementFastLane.getReplayDataInitial(unitPermissions,
						fromTime);

				TreeMap<Long, HashMap> notifyCacheReplayMap = null;
				TreeMap<Long, HashMap> notifyHistoryReplayMap = null;
				HashMap<Long, TreeMap> notifyInitMap = null;
				if (sendNotifiesData) {
					// ... then a replay map of notifies data:
					notifyCacheReplayMap = notificationFastLaneReader.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
							ReplayFastLaneBase.DataType.CACHE);
					notifyHistoryReplayMap = notificationFastLaneReader.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
							ReplayFastLaneBase.DataType.HISTORY);

					// ... for any unit find out the initial data at the
					// selection date:
					notifyInitMap = notificationFastLaneReader.getCacheInitialForReplay(unitPermissions, fromTime, maximumNotifiesPerDay);
					// The result will be a map of lists: for any unit a list of
					// notifies is determined - and combined with the already
					// found cache map. The number of notifies per unit is
					// limited by the configured maximum per day:
					notifyInitMap = notificationFastLaneReader.getHistoryInitialForReplay(unitPermissions, fromTime, notifyInitMap,
							maximumNotifiesPerDay);
				}

				// create use messages only, if requested by the client:
				TreeMap<Long, HashMap> useCacheReplayMap = null;
				TreeMap<Long, HashMap> useHistoryReplayMap = null;
				HashMap<Long, HashMap> useCacheInitMap = null;
				HashMap<Long, HashMap> useHistoryInitMap = null;
				if (sendUseMsgsData) {
					// fill use messages maps (cache and history):
					useCacheReplayMap = useFastLaneReader.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
							ReplayFastLaneBase.DataType.CACHE);
					useHistoryReplayMap = useFastLaneReader.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
							ReplayFastLaneBase.DataType.HISTORY);

					// and fill the initial maps for the replay data (cache and
					// history):
					useCacheInitMap = useFastLaneReader.getCacheInitialForReplay(unitPermissions, fromTime);
					useHistoryInitMap = useFastLaneReader.getHistoryInitialForReplay(unitPermissions, fromTime);
				}

				// create Infoman messages only, if requested by the client:
				TreeMap<Long, HashMap> infomanMsgCacheReplayMap = null;
				TreeMap<Long, HashMap> infomanMsgHistoryReplayMap = null;
				HashMap<Long, HashMap> infomanMsgCacheInitMap = null;
				HashMap<Long, HashMap> infomanMsgHistoryInitMap = null;
				if (sendInfomanMsgsData) {
					// fill Infoman messages maps (cache and history):
					infomanMsgCacheReplayMap = scanmanMessageFastLaneReader.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
							ReplayFastLaneBase.DataType.CACHE);
					infomanMsgHistoryReplayMap = scanmanMessageFastLaneReader.getReplayData(unitPermissions, replayDataMap, fromTime, toTime,
							ReplayFastLaneBase.DataType.HISTORY);

					// For the initial messages three lists (error, IP, boot)
					// are taken from the cache first. Units with entries in
					// the cache are then removed from the unit lists, and the
					// history is searched for the remaining unit IDs. The
					// maps are joined in the order error, IP, boot:
					HashMap<Long, HashMap> infomanMsgErrorCacheInitMap = scanmanMessageFastLaneReader
							.getCacheInitialErrorMsgForReplay(unitPermissions, fromTime);
					HashMap<Long, HashMap> infomanMsgIPCacheInitMap = scanmanMessageFastLaneReader.getCacheInitialIPMsgForReplay(unitPermissions,
							fromTime);
					HashMap<Long, HashMap> infomanMsgBootCacheInitMap = scanmanMessageFastLaneReader
							.getCacheInitialBootMsgForReplay(unitPermissions, fromTime);

					HashSet<Long> everyMsgFoundInCache = new HashSet<Long>();
					HashSet<Long> infomanErrorMsgCacheUnitIds = new HashSet<Long>();
					HashSet<Long> infomanIPMsgCacheUnitIds = new HashSet<Long>();
					HashSet<Long> infomanBootMsgCacheUnitIds = new HashSet<Long>();

					infomanMsgCacheInitMap = new HashMap<Long, HashMap>();
					Iterator<Long> ite = unitPermissions.iterator();
					while (ite.hasNext()) {
						long unitId = ite.next().longValue();
						HashMap completeValueMap = new HashMap();
						// joining the collections for any unit ID into one
						// value map per unit:
						HashMap errorValueMap = infomanMsgErrorCacheInitMap.get(unitId);
						HashMap ipValueMap = infomanMsgIPCacheInitMap.get(unitId);
						HashMap bootValueMap = infomanMsgBootCacheInitMap.get(unitId);
						boolean add = false;
						boolean foundEverything = false;

						// join available entries (error and/or IP and/or boot)
						// to one current map
						if (errorValueMap != null && errorValueMap.size() > 0) {
							completeValueMap.putAll(errorValueMap);
							infomanErrorMsgCacheUnitIds.add(unitId);
							add = true;
							foundEverything = true; // don't look in history for
							// any such message, later...
						}
						if (ipValueMap != null && ipValueMap.size() > 0) {
							completeValueMap.putAll(ipValueMap);
							infomanIPMsgCacheUnitIds.add(unitId);
							add = true;
						} else {
							foundEverything = false; // look during history
							// replay for any
							// message, later...
						}
						if (bootValueMap != null && bootValueMap.size() > 0) {
							completeValueMap.putAll(bootValueMap);
							infomanBootMsgCacheUnitIds.add(unitId);
							add = true;
						} else {
							foundEverything = false; // otherwise look during
							// history replay for any
							// message, later...
						}

						if (add) {
							infomanMsgCacheInitMap.put(unitId, completeValueMap);
							if (foundEverything) {
								everyMsgFoundInCache.add(unitId);
							}
						}
					}
					HashSet<Long> infomanMsgHistoryUnitIds = new HashSet<Long>(unitPermissions);
					infomanMsgHistoryUnitIds.removeAll(everyMsgFoundInCache);
					// The lists below afterwards contain any unit that had not
					// been found in the cache, before, with according message
					// occurrences. The three categories are treated separately,
					// then:
					HashSet<Long> infomanMsgErrorHistoryUnitIds = new HashSet<Long>(infomanMsgHistoryUnitIds);
					infomanMsgErrorHistoryUnitIds.removeAll(infomanErrorMsgCacheUnitIds);
					HashSet<Long> infomanMsgIPHistoryUnitIds = new HashSet<Long>(infomanMsgHistoryUnitIds);
					infomanMsgIPHistoryUnitIds.removeAll(infomanIPMsgCacheUnitIds);
					HashSet<Long> infomanMsgBootHistoryUnitIds = new HashSet<Long>(infomanMsgHistoryUnitIds);
					infomanMsgBootHistoryUnitIds.removeAll(infomanBootMsgCacheUnitIds);

					// fill maps for the three message categories (error, IP,
					// boot messages) from history, searched from the
					// 'fromTime' mark:
					HashMap<Long, HashMap> infomanMsgErrorHistoryInitMap = scanmanMessageFastLaneReader
							.getHistoryInitialErrorMsgForReplay(infomanMsgErrorHistoryUnitIds, fromTime, serverInfomanKeepaliveTimeout);
					HashMap<Long, HashMap> infomanMsgIPHistoryInitMap = scanmanMessageFastLaneReader
							.getHistoryInitialIPMsgForReplay(infomanMsgIPHistoryUnitIds, fromTime, serverInfomanKeepaliveTimeout);
					HashMap<Long, HashMap> infomanMsgBootHistoryInitMap = scanmanMessageFastLaneReader
							.getHistoryInitialBootMsgForReplay(infomanMsgBootHistoryUnitIds, fromTime, serverInfomanKeepaliveTimeout);

					// for any found unit ID deliver a single messages map, that
					// combines all elements of the three categories:
					HashSet<Long> historyUnitIds = new HashSet<Long>();
					historyUnitIds.addAll(infomanMsgErrorHistoryInitMap.keySet());
					historyUnitIds.addAll(infomanMsgIPHistoryInitMap.keySet());
					historyUnitIds.addAll(infomanMsgBootHistoryInitMap.keySet());
					infomanMsgHistoryInitMap = new HashMap<Long, HashMap>();
					ite = historyUnitIds.iterator();
					while (ite.hasNext()) {
						long unitId = ite.next().longValue();
						HashMap completeValueMap = new HashMap();
						// joining the collections for any unit ID into one
						// value map per unit:
						HashMap errorValueMap = infomanMsgErrorHistoryInitMap.get(unitId);
						HashMap ipValueMap = infomanMsgIPHistoryInitMap.get(unitId);
						HashMap bootValueMap = infomanMsgBootHistoryInitMap.get(unitId);

						if (errorValueMap != null) {
							completeValueMap.putAll(errorValueMap);
						}
						if (ipValueMap != null) {
							completeValueMap.putAll(ipValueMap);
						}
						if (bootValueMap != null) {
							completeValueMap.putAll(bootValueMap);
						}

						infomanMsgHistoryInitMap.put(unitId, completeValueMap);
					}

				}

				if (log.isDebugEnabled()) {
					if (unitGroupId > -1) {
						log.debug(method + "Replay data overview for airport id '" + unitGroupId + "':");
					}
					initialUnitsDataSize = unitPermissions.size() + unitIdents.size() + areas.size() + gdataInitialCacheMap.size()
							+ stateInitialCacheMap.size() + keepAliveCacheInitMap.size() + gdataInitialHistoryMap.size()
							+ stateInitialHistoryMap.size() + measurementInitialMap.size() + keepAliveHistoryInitMap.size();

					log.debug(method + "Collection size unitPermissions: " + unitPermissions.size());
					log.debug(method + "Collection size UnitIdentity: " + unitIdents.size());
					log.debug(method + "Collection size Area: " + areas.size());
					log.debug(method + "Size for initial GdataCache: " + gdataInitialCacheMap.size());
					log.debug(method + "Size for initial StateCache: " + stateInitialCacheMap.size());
					log.debug(method + "Size for initial KeepAliveCache: " + keepAliveCacheInitMap.size());
					log.debug(method + "Size for initial GdataHistory: " + gdataInitialHistoryMap.size());
					log.debug(method + "Size for initial StateHistory: " + stateInitialHistoryMap.size());
					log.debug(method + "Size for initial KeepAliveHistory: " + keepAliveHistoryInitMap.size());
					log.debug(method + "Size for initial Measurement Data: " + measurementInitialMap.size());
					if (sendNotifiesData) {
						log.debug(method + "Size for initial Notify (cache and history): " + notifyInitMap.size());
						initialUnitsDataSize += notifyInitMap.size();
					}
					if (sendUseMsgsData) {
						log.debug(method + "Size for initial UseCache: " + useCacheInitMap.size());
						log.debug(method + "Size for initial UseHistory: " + useHistoryInitMap.size());
						initialUnitsDataSize = initialUnitsDataSize + useCacheInitMap.size() + useHistoryInitMap.size();
					}
					if (sendInfomanMsgsData) {
						log.debug(method + "Size for initial InfomanMsgCache: " + infomanMsgCacheInitMap.size());
						log.debug(method + "Size for initial InfomanMsgHistory: " + infomanMsgHistoryInitMap.size());
						initialUnitsDataSize = initialUnitsDataSize + infomanMsgCacheInitMap.size() + infomanMsgHistoryInitMap.size();
					}
					log.debug(method + "Size of complete initial units data: " + initialUnitsDataSize);
					log.debug(method + "Size for replay data of GdataCache: " + geoCacheReplayMap.size());
					log.debug(method + "Size for replay data of StateCache: " + stateCacheReplayMap.size());
					log.debug(method + "Size for replay data of KeepAliveCache: " + keepAliveCacheReplayMap.size());
					log.debug(method + "Size for replay data of GdataHistory: " + tmpGeoReplayMap.size());
					log.debug(method + "Size for replay data of StateHistory: " + tmpStateReplayMap.size());
					log.debug(method + "Size for replay data of MeasurementHistory: " + measurementHistoryMap.size());
					log.debug(method + "Size for replay data of KeepAliveHistory: " + keepAliveHistoryReplayMap.size());
					if (sendNotifiesData) {
						log.debug(method + "Size for replay data of NotifyCache: " + notifyCacheReplayMap.size());
						log.debug(method + "Size for replay data of NotifyHistory: " + notifyHistoryReplayMap.size());
					}
					if (sendUseMsgsData) {
						log.debug(method + "Size for replay data of UseCache: " + useCacheReplayMap.size());
						log.debug(method + "Size for replay data of UseHistory: " + useHistoryReplayMap.size());
					}
					if (sendInfomanMsgsData) {
						log.debug(method + "Size for replay data of InfomanMsgCache: " + infomanMsgCacheReplayMap.size());
						log.debug(method + "Size for replay data of InfomanMsgHistory: " + infomanMsgHistoryReplayMap.size());
					}
				}

				/*
				 * --------- End of Replay Data History Loading --------- Next:
				 * merge maps gData with state maps + measurement objects
				 */

				// Init Gdata for position markers
				HashMap<Long, HashMap> gdataInitialMap = new HashMap<Long, HashMap>(gdataInitialCacheMap);
				// add any initial lines regarding GD attributes from history
				// (history lines overwrite cache lines of the same unit):
				gdataInitialMap.putAll(gdataInitialHistoryMap);

				HashMap<Long, HashMap<Long, HashMap>> stateInitialMap = new HashMap<Long, HashMap<Long, HashMap>>();
				Iterator<Long> scIte = stateInitialCacheMap.keySet().iterator();
				while (scIte.hasNext()) {
					long unitId = scIte.next().longValue();
					HashMap<Long, HashMap> statesCacheMap = stateInitialCacheMap.get(unitId);
					HashMap<Long, HashMap> statesHistoryMap = stateInitialHistoryMap.remove(unitId);
					if (statesHistoryMap != null) {
						statesCacheMap.putAll(statesHistoryMap);
					} // otherwise takes just the cache states...
					stateInitialMap.put(unitId, statesCacheMap);
				}
				// fill in rest of initial state data:
				stateInitialMap.putAll(stateInitialHistoryMap);
				HashMap<Long, HashMap> keepAliveInitMap = new HashMap<Long, HashMap>(keepAliveCacheInitMap);
				keepAliveInitMap.putAll(keepAliveHistoryInitMap);

				initialUnitsCollector.put("initGdata", gdataInitialMap);
				initialUnitsCollector.put("initState", stateInitialMap);
				initialUnitsCollector.put("initMeasurement", measurementInitialMap);
				initialUnitsCollector.put("initKeepAlive", keepAliveInitMap);
				// create Notifies, only, if user selected to see them:
				if (sendNotifiesData) {
					initialUnitsCollector.put("initNotify", notifyInitMap);
				}
				// create use messages, only, if user selected to see them:
				if (sendUseMsgsData) {
					// put Use messages in initial collector:
					HashMap<Long, HashMap> useInitMap = new HashMap<Long, HashMap>(useCacheInitMap);
					useInitMap.putAll(useHistoryInitMap);
					initialUnitsCollector.put("initUse", useInitMap);
				}
				// create Infoman messages, only, when user selected to see
				// them:
				if (sendInfomanMsgsData) {
					// put Infoman messages in initial collector:
					HashMap<Long, HashMap> infomanMsgInitMap = new HashMap<Long, HashMap>();
					Iterator<Long> icIte = infomanMsgCacheInitMap.keySet().iterator();
					while (icIte.hasNext()) {
						long unitId = icIte.next().longValue();
						HashMap infMsgCacheMap = infomanMsgCacheInitMap.get(unitId);
						HashMap infMsgHistoryMap = infomanMsgHistoryInitMap.remove(unitId);
						if (infMsgHistoryMap != null) {
							infMsgCacheMap.putAll(infMsgHistoryMap);
						} // otherwise takes just the cache states
						infomanMsgInitMap.put(unitId, infMsgCacheMap);
					}
					infomanMsgInitMap.putAll(infomanMsgHistoryInitMap);
					initialUnitsCollector.put("initInfomanMsg", infomanMsgInitMap);
				}
			} else {
				log.warn("User has no unit permissions! Replay for units not possible without unit permissions!");
			}
			completeMap.put("InitialContext", initialUnitsCollector);
		}

		/*
		 * ======================== Stands data ========================
		 */
		int initialStandsDataSize = 0;
		if (sendStandsData) {
			TreeMap<Long, HashMap> tmpFisReplayMap = fisFastLaneReader.getReplayData(replayDataMap, fromTime, toTime);

			// Initial Stands map initialisation for replay beginning :
			HashMap<String, HashMap> fisInitialHistoryMap = getInitialFisHistory(replayDataMap, tmpFisReplayMap, fromTime);

			completeMap.put("InitialStandsContext", fisInitialHistoryMap);
		}

		/*
		 * ============================== Generate replay ====================
		 */
		completeMap.put("ReplayData", replayDataMap);

		if (log.isDebugEnabled()) {
			if (sendUnitsData && sendStandsData) {
				log.debug(method + "Size of complete replay data (units and stands): " + replayDataMap.size());
			} else if (sendUnitsData) {
				log.debug(method + "Size of complete unit replay data: " + replayDataMap.size());
			} else if (sendStandsData) {
				log.debug(method + "Size of complete stands replay data: " + replayDataMap.size());
			} else {
				log.debug(method + "Size of complete replay data: " + replayDataMap.size());
			}
		}

		// get this replay's data amount informally:
		int amount = initialStandsDataSize + initialUnitsDataSize + replayDataMap.size();
		stopwatch.stop(name, true, amount);
		return completeMap;
	}

	/*
	 * ======================== FIS Data ========================
	 */
	private HashMap<String, HashMap> getInitialFisHistory(TreeMap<Long, HashMap> replayDataMap, TreeMap<Long, HashMap> tmpFisReplayMap,
			long fromTime) {
		HashMap<String, HashMap> fisInitialHistoryMap = new HashMap<String, HashMap>();

		TreeMap<Long, HashMap> clonedTmpFisReplayMap = new TreeMap<Long, HashMap>(tmpFisReplayMap);
		Object[] fisBeginTimes = clonedTmpFisReplayMap.keySet().toArray();
		int fisBeginTimesLength = fisBeginTimes.length;
		for (int i = 0; i < fisBeginTimesLength; i++) {
			long beginTime = (Long) fisBeginTimes[i];
			HashMap event = clonedTmpFisReplayMap.get(beginTime);
			String standId = (String) event.get("fstd");
			// Status Snapshot is necessary for this stand at beginning of
			// replay:
			if (beginTime <= fromTime) {
				HashMap<String, HashMap> standMap = fisInitialHistoryMap.get(standId);
				if (standMap == null) {
					standMap = new HashMap<String, HashMap>();
				}
				// take the element for the 'begin time' out of the replay
				// map and merge it into the stand specific map:
				standMap.putAll(replayDataMap.remove(beginTime));
				fisInitialHistoryMap.put(standId, standMap);
			}
		}

		return fisInitialHistoryMap;
	}

	/**
	 * Searches the tree recursively for the node whose unit ID equals the
	 * given unit group ID.
	 * 
	 * @param unitNode
	 *            node to start the search at
	 * @param unitGroupId
	 * @return the found node, or null.
	 */
	private UnitTreeNode findUnitGroupNode(UnitTreeNode unitNode, long unitGroupId) {
		if (unitNode == null) {
			return null;
		}
		UnitTreeNode ret = null;

		UnitModel unitModelValue = unitNode.getData().getUnitModel();
		long unitId = unitModelValue.getUnitId();

		if (unitId == unitGroupId) {
			return unitNode;
		}

		// go down the tree structure, until the searched node is found, or
		// 'children' appear to be empty:
		if (unitNode.hasChildren()) {
			List<UnitTreeNode> children = unitNode.getChildren();
			if (children != null) {
				for (UnitTreeNode childUnitNode : children) {
					// search recursively in the child's subtree:
					ret = findUnitGroupNode(childUnitNode, unitGroupId);
					if (ret != null) {
						return ret;
					}
				}
			}
		}

		return ret;
	}

	private boolean isUnitIdInGroup(UnitTreeNode unitNode, long unitId) {
		boolean ret = false;
		if (unitNode == null) {
			return ret;
		}

		UnitModel unitModelValue = unitNode.getData().getUnitModel();
		long thisUnitId = unitModelValue.getUnitId();

		if (thisUnitId == unitId) {
			ret = true;
			return ret;
		}

		// only non-basic nodes are searched further down their children:
		if (!(unitModelValue.getBasic())) {
			List<UnitTreeNode> children = unitNode.getChildren();
			if (children != null) {
				for (UnitTreeNode childUnitNode : children) {
					// search recursively in the child's subtree:
					ret = isUnitIdInGroup(childUnitNode, unitId);
					if (ret) {
						return ret;
					} // otherwise continue the search
				}
			}
		}// else it is a basic unit, so do not look at children of
		// this node!

		return ret;
	}
}
