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

/**
 * This class is a facade bean for everything related to
 * the replay of map objects - cellection of all data
 * 
 */

/*
 *  API Class for creation of replay data
 */
@Stateless(name = "ReplayDataFacade")
@Remote({ReplayDataFacadeRemote.class})
@Local({ReplayDataFacadeLocal.class})
@JndiLocalBinding(localJndiBinding = "rts/ReplayDataFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ReplayDataFacade")
public class ReplayDataFacadeBean implements ReplayDataFacadeLocal, ReplayDataFacadeRemote {
	
	private static final long serialVersionUID = -981298534634801580L;
	private static final Log log = LogFactory.getLog(ReplayDataFacadeBean.class);
	
	@EJB private ConfigurationLocal configurationLocal = null;
	@EJB private UnitFacadeLocal unitFacade = null;
	@EJB private MapClientFacadeLocal mapClientFacade = null;
	@EJB private UnitTreeFacadeLocal unitTreeFacade = null;
	@EJB private AreaInFacadeLocal areaInFacadeBean = null;
	
	// FastLaneReader classes for the different source tables
	private GdataReplayFastLaneReader gDataFastLane;
	private StateReplayFastLaneReader stateFastLane;
	private MeasurementReplayFastLaneReader measurementFastLane;
	private KeepAliveReplayFastLaneReader keepAliveFastLane;
	private NotificationReplayFastLaneReader notificationFastLaneReader;
	private UseReplayFastLaneReader useFastLaneReader;
	private ScanmanMessageReplayFastLaneReader scanmanMessageFastLaneReader;
	private FisReplayFastLaneReader fisFastLaneReader;
	
	/*
	 *  Initializes the bean after construction
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
        String method = "ejbCreate(): ";
        long serverInfomanKeepaliveTimeout;
        try {
            serverInfomanKeepaliveTimeout = Long.valueOf(configurationLocal.getParameter("infoman.keepalive.timeout", "300"));
        } catch (Throwable ex) {
            log.error(method + "Could not get property \"infoman.keepalive.timeout\", will use 180", ex);
            serverInfomanKeepaliveTimeout = 180;
        }    
        int maximumNotifiesPerDay = 0;
        if (configurationLocal.isConfigured("observable.notifies.maximumPerUnitPerDay")) {
            try {
                maximumNotifiesPerDay = configurationLocal.getInteger("observable.notifies.maximumPerUnitPerDay");
            } catch (Throwable ex) {
                log.error(method + "Could not get property \"observable.notifies.maximumPerUnitPerDay\", will use 0", ex);
            }
        }
        // create all necessary FastLaneReader objects
		gDataFastLane = new GdataReplayFastLaneReader();
		stateFastLane = new StateReplayFastLaneReader();
		measurementFastLane = new MeasurementReplayFastLaneReader();
		keepAliveFastLane = new KeepAliveReplayFastLaneReader(serverInfomanKeepaliveTimeout);
		notificationFastLaneReader = new NotificationReplayFastLaneReader(maximumNotifiesPerDay);
		useFastLaneReader = new UseReplayFastLaneReader();
		scanmanMessageFastLaneReader = new ScanmanMessageReplayFastLaneReader();
		fisFastLaneReader = new FisReplayFastLaneReader();
	}
	
	/*
	 *  Creates a map with all UnitIdent informations that should be sent to the client
	 */
	private HashMap<Long, HashMap> getUnitIdentities(long unitGroupId, HashSet<Long> unitPermissions) {
		String method = "getUnitIdentities(): ";

        HashMap<Long, HashMap> unitIdents = new HashMap<Long, HashMap>();
        
        if (unitGroupId > -1) {
            // remove all filtered units from unitPermissions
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
                HashSet tmpUnitPermissions = new HashSet(unitPermissions);
                Iterator ite = unitPermissions.iterator();
                while (ite.hasNext()) {
                    Object next = ite.next();
                    long unitId = Long.valueOf(next.toString());
                    if (!isUnitIdInGroup(unitGroupNode, unitId)) {
                        tmpUnitPermissions.remove(next);
                    }
                }
                unitPermissions.clear();
                unitPermissions.addAll(tmpUnitPermissions);
            }
        }
        
    	Collection<UnitIdentity> colUnitIdentity = null;
		try {
			colUnitIdentity = unitFacade.findAllUnitIdentity();
			
		} catch (Exception ex) {
			log.error(method + "runs into", ex);
		} 

		if (colUnitIdentity != null && colUnitIdentity.size() > 0) {
			Iterator<UnitIdentity> ite = colUnitIdentity.iterator();
			while(ite.hasNext()){
				UnitIdentity unitIdentity = ite.next();
				if (unitIdentity != null) {
					UnitIdentity unitIdentityValue = unitIdentity;

					// add the UnitIdentity information only if the unitId for the given
					// UnitIdentity can be found in the unitPermissions HashSet and it is
					// marked visible for the airportMap
					//
					if (unitIdentityValue != null && 
							unitPermissions.contains(unitIdentityValue.getUnitId())) {
					
						long unitId = unitIdentityValue.getUnitId();	

						boolean airportMapVisible = false;
						boolean basicUnit = true;
						
						UnitModel unitModel = unitIdentity.getUnitModel();
						if (unitModel != null) {
							UnitModel unitModelValue = unitModel;
							if (unitModelValue != null) {
								airportMapVisible = unitModel.getAirportmapVisible();
								basicUnit = unitModelValue.getBasic();
							}
						}
						
						// add only the unit if airportMapVisible = true and
                        // basicUnit = true
                        if (airportMapVisible && basicUnit) {
	                        String unitTypeName = null;
	                        String unitSymbolName = null;
	                        UnitTypeIdentity unitTypeIdentityValue = null;
	                        
	                        try {
	                            unitTypeIdentityValue = unitFacade.getUnitDTO(unitId).getUnitTypeIdentity();
	                        } catch (Throwable ex) {
	                            log.error(method + "Could not get unitType for unit " + unitId, ex);
	                        }
	                        
	                        if (unitTypeIdentityValue != null) {
	                            // get image type
	                            String tmp = unitTypeIdentityValue.getImageType().getName();
	                            if (tmp != null && tmp.trim().length() > 0) {
	                                unitSymbolName = tmp;
	                            }
	                            // get unit type name
	                            tmp = unitTypeIdentityValue.getName();
	                            if (tmp != null && tmp.trim().length() > 0) {
	                                unitTypeName = tmp;
	                            }
	                        }
	                        
							HashMap values = new HashMap();
							values.put("UnitName", unitIdentityValue.getName());
							values.put("UnitType", unitTypeName);
							values.put("UnitKind", unitSymbolName);
							
							unitIdents.put(unitId, values);
                        }
                        else{
                        	//If the unit is not allowed to be shown remove it from unitPermissions too. Otherwise there will be
                        	//a lot of error messages
                        	unitPermissions.remove(unitId);
                        }
					}

				}
			}
		} 

		return unitIdents;
	}


    /*
     *  Creates a map with all possible area model objects that should be sent to the client
     */
    private HashMap<Integer, Map<String, String>> getAreas(long unitGroupId) {
    	String method = "getAreas(): ";
        Collection<Area> colArea = null;
        HashMap<Integer, Map<String, String>> areas = new HashMap<Integer, Map<String, String>>();
        try {
        	if (unitGroupId != -1) {
        		colArea = areaInFacadeBean.findOrderedByPriorityByAirport(unitGroupId);
        	}
        	if ((colArea == null) || (colArea.size() <= 0)) {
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

    private Map<Long, Map> getInitialGeoData(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> replayDataMap,
           TreeMap<Long, HashMap> geoReplayMap, long fromTime) {
        
        Map<Long, Map> gdataInitialMap = new HashMap<Long, Map>();

        TreeMap<Long, HashMap> clonedGeoReplayMap = new TreeMap<Long, HashMap>(geoReplayMap);
        // gets a clone of the gdataReplayMap with returnData and unitId, sorted ascending by time
        Object[] geoBeginTimes = clonedGeoReplayMap.keySet().toArray();  // gets all time keys sorted ascending -> SortedSet -> sorted ascending by key
    
        int geoBeginTimesLength = geoBeginTimes.length;
        for (int i = 0; i < geoBeginTimesLength; i++) {
            long beginTime = (Long)geoBeginTimes[i];
            HashMap event = clonedGeoReplayMap.get(beginTime);
            long unitId = (Long)event.get("UnitId");
            
            if (!unitPermissions.contains(unitId)) {
    			replayDataMap.remove(beginTime);	// clear the replayDataMap for all events without permission
    			geoReplayMap.remove(beginTime);
    			continue;
    		}
    		
            // store only one initial event for a specific unit.
            // real events with same beginTime as the iterated one of will not be stored any more.
            if (beginTime <= fromTime) {
                if (!gdataInitialMap.containsKey(unitId)) {
                    gdataInitialMap.put(unitId, replayDataMap.remove(beginTime));
                    geoReplayMap.remove(beginTime);
                }
            }                	
        }
        
        return gdataInitialMap;
    }
    
    /**
     * extracts all messages with beginTime <= fromTime for all units which are contained in unitPermission.
     * Moves these messages from replayDataMap and stateReplayMap in the initialMsessages map.
     */
    private Map<Long, Map<Long, Map>> getInitialStateData(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> replayDataMap,
           TreeMap<Long, HashMap> stateReplayMap, long fromTime) {
        
        Map<Long, Map<Long, Map>> stateInitialMap = new HashMap<Long, Map<Long, Map>>();

        // gets a clone of stateReplayMap 
        TreeMap<Long, HashMap> clonedStateReplayMap = new TreeMap<Long, HashMap>(stateReplayMap);
        Object[] stateBeginTimes = clonedStateReplayMap.keySet().toArray();  // gets all time keys sorted ascending -> SortedSet -> sorted ascending by key
    
        int stateBeginTimesLength = stateBeginTimes.length;
        for (int i = 0; i < stateBeginTimesLength; i++) {
            long beginTime = (Long)stateBeginTimes[i];
            HashMap event = clonedStateReplayMap.get(beginTime);
            long unitId = (Long)event.get("UnitId");
            long stateModelId = (Long)event.get("StateModelID");
            
            if (!unitPermissions.contains(unitId)) {
    			replayDataMap.remove(beginTime); // clear the replayDataMap for all events without permission
    			stateReplayMap.remove(beginTime);
    			continue;
    		}
    		
            if (beginTime <= fromTime) {
                // add the event to the map only if it isn't already in there or if an
                // already existing entry has a smaller begin time
                if (!stateInitialMap.containsKey(unitId)) {
                	Map<Long, Map> stateMap = new HashMap<Long, Map>();	// each unit has a state map
                	stateMap.put(stateModelId, replayDataMap.remove(beginTime));	// add its state model entry
                	stateReplayMap.remove(beginTime);
                    stateInitialMap.put(unitId, stateMap);
                } else{
                	Map<Long, Map> stateMap = stateInitialMap.get(unitId);
                	// add the event data only if no entry exists or the existing entry
                	// doesn't have a later server time than the new entry
                	if(stateMap.containsKey(stateModelId)){
                		Map stateModelMap = stateMap.get(stateModelId);
                		long currentBeginTime = ((Long)stateModelMap.get("ServerTime")).longValue();
                		if(currentBeginTime > beginTime){
                			//the entry that is already stored has a newer begintime.
                			continue;
                		}
                	}
                	stateMap.put(stateModelId, replayDataMap.remove(beginTime));	// add its state model entry
                	stateReplayMap.remove(beginTime);
                    stateInitialMap.put(unitId, stateMap);
                }
            }                	
        }
        
        return stateInitialMap;
    }
    

    private Map<Long, Map> getInitialUseData(HashSet<Long> unitPermissions, TreeMap<Long, HashMap> replayDataMap,
           TreeMap<Long, HashMap> useReplayMap, long fromTime) {
        
        Map<Long, Map> useInitialMap = new HashMap<Long, Map>();

        TreeMap<Long, HashMap> clonedUseReplayMap = new TreeMap<Long, HashMap>(useReplayMap);
        // gets a clone of the useReplayMap with returnData and unitId, sorted ascending by time
        Object[] useBeginTimes = clonedUseReplayMap.keySet().toArray();  // gets all time keys sorted ascending -> SortedSet -> sorted ascending by key
    
        int geoBeginTimesLength = useBeginTimes.length;
        for (int i = 0; i < geoBeginTimesLength; i++) {
            long beginTime = (Long)useBeginTimes[i];
            HashMap event = clonedUseReplayMap.get(beginTime);
            long unitId = (Long)event.get("UnitId");
            
            if (!unitPermissions.contains(unitId)) {
    			replayDataMap.remove(beginTime);	// clear the replayDataMap for all events without permission
    			useReplayMap.remove(beginTime);
    			continue;
    		}
    		
            // store only one initial event for a specific unit.
            // real events with same beginTime as the iterated one of will not be stored any more.
            if (beginTime <= fromTime) {
                if (!useInitialMap.containsKey(unitId)) {
                    useInitialMap.put(unitId, replayDataMap.remove(beginTime));
                    useReplayMap.remove(beginTime);
                }
            }                	
        }
        
        return useInitialMap;
    }
	
    /*
     * Creates a map with all units information and their associated states as well as
     * all possible replay data for that units
     */
	@Override
	@Business(viewType = "both")
	public HashMap<String,Map> getReplayData(long unitGroupId, long fromTime,
            long toTime, String username, boolean admin, 
            boolean superAdmin, 
            boolean sendUnitsData, boolean sendNotifiesData, 
            boolean sendUseMsgsData, boolean sendInfomanMsgsData, boolean sendStandsData) {


        Stopwatch stopwatch = new Stopwatch(ReplayDataFacadeBean.class, "getReplayData");
        stopwatch.start("Overall");
        
        String method = "getReplayData(): ";
		
        if (!sendUnitsData) {
            if (sendNotifiesData) {
                log.warn(method + "Missing selector for units: can not send notifies without units data!");
            }
            if (sendUseMsgsData) {
                log.warn(method + "Missing selector for units: can not send use messages without units data!");
            }
            if (sendInfomanMsgsData) {
                log.warn(method + "Missing selector for units: can not send Infoman messages without units data!");
            }
        }
        
        if (log.isDebugEnabled()) {
			log.debug(method + "start.");
		}
		
		HashMap<String,Map> completeMap = new HashMap<String,Map>();
		
		int initialUnitsDataSize = 0;
		/*
		 * InitialContext only for display units, not stands
		 */
		HashMap initialUnitsCollector = new HashMap();

		// Here come all events that will be sent to the client. This map is sorted ascending
		// by timestamp (key).
		TreeMap<Long, HashMap> replayDataMap = new TreeMap<Long, HashMap>();

        if (sendUnitsData) {
        
        	// Get all those units (IDs - long) which are allowed to be 
        	// seen by the user who requested the replay data.
        	//
    		HashSet<Long> unitPermissions = 
    			mapClientFacade.getUnitPermissions(username, superAdmin, unitGroupId);
        	
    		// Get all unit data (UnitIdentity) for the unit IDs in the unitPermissions HashSet.
    		//
    		HashMap<Long, HashMap> unitIdents = getUnitIdentities(unitGroupId, unitPermissions);

    		// Check if data are available for the InitialContext.
    		// No unit identities found means that no unit IDs are in the
    		// HashSet. Without unit data no other unit related data will be sent.
    		//
    		if (!unitIdents.isEmpty()) {
    			// store them with key "unitIdentityValues" in the InitialContext
    			initialUnitsCollector.put("unitIdentityValues", unitIdents);
    			
    			// create all necessary informations for the areas.
    			// this includes all possible area model objects
    			HashMap<Integer, Map<String, String>> areas = getAreas(unitGroupId);
    			// store areas with key "areaValues" in the InitialContext
    			initialUnitsCollector.put("areaValues", areas);

    			// Get all data from the gdata tables for the unit IDs in the unitPermissions HashSet
    			// which match the specified time interval.
    			//
    			TreeMap<Long, HashMap> geoReplayMap = gDataFastLane.getReplayData(unitPermissions, 
    					replayDataMap, fromTime, toTime);
    			// store the GDATA history in the InitialContext
    			// it will be done at the end of the method together with all other initial history

    			// Get all data from the state tables for the unit IDs in the unitPermissions HashSet
    			// which match the specified time interval.
    			//
    			TreeMap<Long, HashMap> stateReplayMap = stateFastLane.getReplayData(unitPermissions, 
    					replayDataMap, fromTime, toTime);
    			// store the STATE history in the InitialContext
    			// it will be done at the end of the method together with all other initial history

    			// Get all data from the measurement tables for the unit IDs in the unitPermissions HashSet
    			// which match the specified time interval.
    			//
    			TreeMap<Long, HashMap> measurementReplayMap = measurementFastLane.getReplayData(unitPermissions,
    					replayDataMap, fromTime, toTime);
				
    			// Get all data from the keepalive tables for the unit IDs in the unitPermissions HashSet
    			// which match the specified time interval.
    			//
    			TreeMap<Long, HashMap> keepAliveReplayMap = keepAliveFastLane.getReplayData(unitPermissions,
    					replayDataMap, fromTime, toTime);
    			
                Map<Long, Map> gdataInitialMap = getInitialGeoData(unitPermissions, replayDataMap, geoReplayMap, fromTime);
                Map<Long, Map<Long, Map>> stateInitialMap = getInitialStateData(unitPermissions, replayDataMap, stateReplayMap, fromTime);
                Map<Long, Map> measurementInitialMap = measurementFastLane.getInitialReplayData(unitPermissions, fromTime);
    			Map<Long, Map> keepAliveHistoryInitMap = keepAliveFastLane.getInitialReplayData(unitPermissions, fromTime);
    			
                // Get all data from the notification table if notification data are required
    			//
                TreeMap<Long, HashMap> notifyReplayMap = null;
                Map<Long, Map> notifyInitMap = null;
                if (sendNotifiesData) {
    			    notifyReplayMap = notificationFastLaneReader.getReplayData(unitPermissions,
    					replayDataMap, fromTime, toTime);
                    notifyInitMap = notificationFastLaneReader.getInitialReplayData(unitPermissions, fromTime);
                }
    			
                // Get all data from the use table if use data are required
                //
                TreeMap<Long, HashMap> useReplayMap = null;
                Map<Long, Map> useInitMap = null;
                if (sendUseMsgsData) {
                    useReplayMap = useFastLaneReader.getReplayData(unitPermissions, replayDataMap, fromTime, toTime);
                    useInitMap = getInitialUseData(unitPermissions, replayDataMap, useReplayMap, fromTime);
                }
                
                // Get all data from the scanmanMessage table if scanmanMessage data are required
                //
                TreeMap<Long, HashMap> infomanMsgReplayMap = null;
                Map<Long, Map> infomanMsgInitMap = null;
                if (sendInfomanMsgsData) {
                    infomanMsgReplayMap = scanmanMessageFastLaneReader.getReplayData(unitPermissions, replayDataMap, fromTime, toTime);
                    infomanMsgInitMap = scanmanMessageFastLaneReader.getInitialReplayData(unitPermissions, fromTime);
                }
                
    			if (log.isDebugEnabled()) {
    			    if (unitGroupId > -1) {
    			        log.debug(method + "Replay data overview for airport id '" + unitGroupId + "':");
    			    }
    			    
    	            initialUnitsDataSize = unitPermissions.size() +
    			                unitIdents.size() + 
    			                areas.size() +
    			                gdataInitialMap.size() + 
    			                stateInitialMap.size() + 
    			                measurementInitialMap.size() + 
    			                keepAliveHistoryInitMap.size();
    			
    				log.debug(method + "Collection size unitPermissions: " + unitPermissions.size());
    				log.debug(method + "Collection size UnitIdentity: " + unitIdents.size());
    				log.debug(method + "Collection size Area: " + areas.size());
    				log.debug(method + "Size for initial geo data: " + gdataInitialMap.size());
    				log.debug(method + "Size for initial state data: " + stateInitialMap.size());
    				log.debug(method + "Size for initial measurement data: " + measurementInitialMap.size());
    				log.debug(method + "Size for initial keepalive data: " + keepAliveHistoryInitMap.size());
                    if (sendNotifiesData) {
                        log.debug(method + "Size for initial notifies: " + notifyInitMap.size());
                        initialUnitsDataSize += notifyInitMap.size();
                    }
                    if (sendUseMsgsData) {
                        log.debug(method + "Size for initial use data: " + useInitMap.size());
                        initialUnitsDataSize += useInitMap.size();
                    }
                    if (sendInfomanMsgsData) {
                        log.debug(method + "Size for initial scanmanmessage data: " + infomanMsgInitMap.size());
                        initialUnitsDataSize += infomanMsgInitMap.size();
                    }
                    log.debug(method + "Size of complete initial units data: " + initialUnitsDataSize);
    				log.debug(method + "Size for geo replay data: " + geoReplayMap.size());
    				log.debug(method + "Size for state replay data: " + stateReplayMap.size());
    				log.debug(method + "Size for measurement replay data: " + measurementReplayMap.size());
    				log.debug(method + "Size for keepalive replay data: " + keepAliveReplayMap.size());
                    if (sendNotifiesData) {
                        log.debug(method + "Size for notify replay data: " + notifyReplayMap.size());
                    }
                    if (sendUseMsgsData) {
                        log.debug(method + "Size for use replay data: " +useReplayMap.size());
                    }
                    if (sendInfomanMsgsData) {
                        log.debug(method + "Size for scanman message replay data: " +infomanMsgReplayMap.size());
                    }
    			}
    			
    			// Now put all (initial) data sets in the initialUnitsCollector to have just one initial map
    			//
    			
    			// put GDATA history
    			initialUnitsCollector.put("initGdata", gdataInitialMap);
    			
                // put INITIAL STATE for units
                initialUnitsCollector.put("initState", stateInitialMap);
    			
    			// put MEASUREMENT history
    			initialUnitsCollector.put("initMeasurement", measurementInitialMap);
    			
    			// put KEEPALIVE history
    			initialUnitsCollector.put("initKeepAlive", keepAliveHistoryInitMap);
    			
                if (sendNotifiesData) {
                    // put NOTIFY history
                    initialUnitsCollector.put("initNotify", notifyInitMap);
                }

                if (sendUseMsgsData) {
                    // put USE history
                    initialUnitsCollector.put("initUse", useInitMap);
                }

                if (sendInfomanMsgsData) {
                    // put ScanmanMessage history
                    initialUnitsCollector.put("initInfomanMsg", infomanMsgInitMap);
                }
    			
    		} else {
    			log.warn("User has no unit permissions! Replay for units not possible " +
    					"without unit permissions!");
    			
    		}

    		// store the initialUnitsCollector in the returned map under the key "InitialContext"
    		// 
    		completeMap.put("InitialContext", initialUnitsCollector);

        }
        
        int initialStandsDataSize = 0;
        
        if(sendStandsData){
            TreeMap<Long, HashMap> fisReplayMap = fisFastLaneReader.getReplayData(replayDataMap, fromTime, toTime);
            
            // get the initial stand history
            HashMap<String, HashMap> fisInitialHistoryMap = getInitialFisHistory(replayDataMap, fisReplayMap, fromTime);
            
            // put STANDS initial history in the returnMap using the key "InitialStandsContext"
            completeMap.put("InitialStandsContext", fisInitialHistoryMap);	
            initialStandsDataSize = fisInitialHistoryMap.size();
			
            log.debug(method + "Size for stands replay data: " +fisReplayMap.size());
        }


        // put the complete replay event data in the returnMap using the key "ReplayData"
        // either with unit data or stand data or with unit and stand data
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

        stopwatch.stop("Overall", true, (initialStandsDataSize+initialUnitsDataSize+replayDataMap.size()));
        
		return completeMap;
	}	

	
	/**
	 * extracts messages with beginTime <= fromTime.
	 * appends these messages to initialFis Map and removes these messages from replayDataMap and fisReplayMap
	 */
	private HashMap<String, HashMap> getInitialFisHistory(TreeMap<Long, HashMap> replayDataMap,
            TreeMap<Long, HashMap> fisReplayMap, long fromTime) {

		HashMap<String, HashMap> fisInitialHistoryMap = new HashMap<String, HashMap>();

		TreeMap<Long, HashMap> clonedFisReplayMap = new TreeMap<Long, HashMap>(fisReplayMap);		// gets a clone of the fisReplayMap

		Object[] fisBeginTimes = clonedFisReplayMap.keySet().toArray();  // gets all time keys sorted ascending -> SortedSet -> sorted ascending by key

		int fisBeginTimesLength = fisBeginTimes.length;
		for (int i = 0; i < fisBeginTimesLength; i++) {
			long beginTime = (Long)fisBeginTimes[i];
			HashMap event = clonedFisReplayMap.get(beginTime);
			String standId = (String)event.get("fstd");

			// merge all entries of a specific stand with beginTime <= fromTime into one stand map
			if (beginTime <= fromTime) {
				// get stand history
				HashMap<String, HashMap> standMap = fisInitialHistoryMap.get(standId);
				if (standMap == null) {					// first message because no map for that stand
					standMap = new HashMap<String, HashMap>();
				}

				// add to initialSet and remove from fisReplayMap
				standMap.putAll(replayDataMap.remove(beginTime));
				fisReplayMap.remove(beginTime);

				// add stand history to initial map
				fisInitialHistoryMap.put(standId, standMap);	
			}
		}

		return fisInitialHistoryMap;
	}
	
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
        // search all children of unitNode
        if (unitNode.hasChildren()) {
            List<UnitTreeNode> children = unitNode.getChildren();
            if (children != null) {
                for (UnitTreeNode childUnitNode : children) {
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
        if (!unitModelValue.getBasic()) {
            // search all children of unitNode
            List<UnitTreeNode> children = unitNode.getChildren();
            if (children != null) {
                for (UnitTreeNode childUnitNode : children) {
                    ret = isUnitIdInGroup(childUnitNode, unitId);
                    if (ret) {
                        return ret;
                    }
                }
            }
        }
        return ret;
    }
}
