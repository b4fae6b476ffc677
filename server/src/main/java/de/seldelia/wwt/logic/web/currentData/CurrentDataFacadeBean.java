package de.seldelia.wwt.logic.web.currentData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.AbstractDataFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.IDataFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.helper.UnitListFactory;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.currentData.dto.InfomanReportDTO;
import de.seldelia.wwt.logic.web.currentData.dto.StandStateCacheDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.GdataFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.KeepAliveFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.StateFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.UseFastLaneReader;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * This session bean shows all available current data. All available DTOs
 * are returned.
 */
@Stateless(name = "CurrentDataFacade")
@Remote(CurrentDataFacadeRemote.class)
@Local(CurrentDataFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/CurrentDataFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/CurrentDataFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class CurrentDataFacadeBean implements CurrentDataFacadeLocal, CurrentDataFacadeRemote {
    
    // ---------------- constants -----------------------------
    
    private static final Log  log                              = LogFactory.getLog(CurrentDataFacadeBean.class);
    // keep alive timeout parameter from configuration.properties
    private final static String  CONFIG_PARAM_NAME_TIMEOUT = "infoman.keepalive.timeout"; // receive timestamp should be smaller than (now - timeout). This timeout in minutes!
    /**
     * 3 h × 60 min × 60 s × 1000 ms = 10,800,000 ms. This value is already in milliseconds, so it
     * skips the minutes-to-milliseconds step in ejbCreate. The configured equivalent would be 180.
     */
    private final static int DEFAULT_KEEPALIVE_TIMEOUT = 10800000; // this is 3 hours, default, if configuration parameter is not readable

    
    // --------------- interface implementations --------------
    @EJB 
    private ConfigurationLocal configuration = null;
  
    @EJB
    private PermissionCheckerLocal permissionCheckerLocal = null;

    @EJB
    private KeepAliveOutFacadeLocal keepAliveFacade = null;

    @EJB
    private UnitFacadeLocal unitFacade = null;
    
    @EJB
    private NotifyFacadeLocal notifyFacade = null;
            
    @EJB 
    private CurrentStateFacadeLocal currentStateFacade = null;
    
    @EJB
    private AreaInFacadeLocal areaFacade = null;
    
    @EJB 
    private GdataFacadeLocal gdataFacade = null;
    
    @EJB 
    private UseOutFacadeLocal useOutFacade = null;
    
    @EJB
    private ScanmanMsgFacadeLocal scanmanMsgFacade = null;
    
    
    @EJB 
    private StandStateFacadeLocal standStateFacade = null;
    
    // timeout value for keepalive in milliseconds
    private long timeout;


    /**
     * Runs once per pooled instance after injection, so configuration is already set. The timeout
     * then stays fixed for that instance. Only a missing parameter or an unparsable number fall
     * back to the default; other failures propagate.
     */
    @PostConstruct
    public void ejbCreate() {
        try {
            String timeOutStr = configuration.getParameter(CONFIG_PARAM_NAME_TIMEOUT);
            // Long.parseLong also throws NumberFormatException on null, so a parameter without a
            // value ends in the default too.
            this.timeout = Long.parseLong(timeOutStr); // A value can be given directly as parameter in properties. 
            // The parameter is in minutes: 180 becomes 180 × 60000 = 10,800,000 ms.
            timeout = timeout * 60000; // minutes are converted into milliseconds
        } catch (ConfigurationParameterNotFoundException e) {
        	log.error("configuration parameter \'"+CONFIG_PARAM_NAME_TIMEOUT+"\' not found. User default.", e);
        	this.timeout = DEFAULT_KEEPALIVE_TIMEOUT;
        } catch (NumberFormatException e) {
        	log.error("wrong value for \'"+CONFIG_PARAM_NAME_TIMEOUT+"\'. Runs into", e);
        	this.timeout = DEFAULT_KEEPALIVE_TIMEOUT;
		}
    }
    

    @Override
    @Business(viewType = "both")
    public StateDTOList getCurrentStateData(ReportSelectionDTO selectionDTO, int stateModelId, Integer stateFilterId, ExtendedDTOData[] extData) {
    	Stopwatch stopwatch = new Stopwatch(CurrentDataFacadeBean.class, "getCurrentStateData");
    	stopwatch.start("overallDuration");

    	if (log.isDebugEnabled())
    		log.debug("getCurrentStateData called ");

    	// The list is created first and filled in place by the reader below. The permission check
    	// then runs on the filled list.
    	StateDTOList stateDtoList =DTOListFactory.buildStateDTOList(selectionDTO,stateModelId);

    	// get entity list from database
    	stopwatch.start("Database access"); //TODO CACHING
    	new StateFastLaneReader().getCache(stateDtoList, selectionDTO, stateModelId, stateFilterId, extData);

    	stopwatch.stop("Database access", false, stateDtoList.size());

    	// Runs after loading, so every entry the reader added is checked before returning.
    	permissionCheckerLocal.checkDTOList(stateDtoList);
    	stopwatch.stop("overallDuration", false);

    	stopwatch.logAll();
    	return stateDtoList;
    }
    
    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<PositionDTO> getCurrentPositionData(ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData) {
    	Stopwatch stopwatch = new Stopwatch(CurrentDataFacadeBean.class, "Overall");
    	stopwatch.start("Overall");

    	if (log.isDebugEnabled())
    		log.debug("getCurrentPositionData called ");

    	ReportDTOListBase<PositionDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);

    	// get entity list from database
    	new GdataFastLaneReader().getCache(list, selectionDTO, extData);
    	
    	permissionCheckerLocal.checkDTOList(list);

    	stopwatch.stop("Overall", false);
    	stopwatch.logAll();


    	return list;
    }

    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<KeepAliveDTO> getCurrentKeepAliveData(ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData) {
    
    	// DTO list
    	ReportDTOListBase<KeepAliveDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
    	
    	if (log.isDebugEnabled())
    		log.debug("getCurrentKeepAliveData called");

    	new KeepAliveFastLaneReader().getCache(list, selectionDTO, extData);
    	
    	
    	// check if timedOut is set
    	for (KeepAliveDTO dto: list) {
    		// Timed-out is derived at request time from the clock and this instance's timeout, not
    		// read from storage.
    		dto.setTimedOut(getKeepAliveTimedOut(dto));
    	}
    	
    	permissionCheckerLocal.checkDTOList(list);
    	
    	return list;
    }


    @Override
    @Business(viewType = "both")
    public UnitContainerListBase<InfomanReportDTO> getScanmanMessages(Long unitId){

		InfomanReportDTO dto = null;
		KeepAliveCache keepAlive = null;
		UnitContainerListBase<InfomanReportDTO> list = DTOListFactory.buildUnitContainerListBase(null);
        Collection<ScanmanMsgCache> caches = new ArrayList<ScanmanMsgCache>();

        // withRelation is false here. A null unitId yields every basic unit, deleted ones
        // included; -1 yields null.
        Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList(unitId);

        for(UnitModel unitModel:unitBasicModels) {
            Long id = unitModel.getUnitId();
            keepAlive = keepAliveFacade.findByUnitId(id);
            // One keep-alive lookup and one message lookup per basic unit, so cost grows with the
            // size of the unit tree.
            caches = scanmanMsgFacade.findCacheByUnit(id);
            dto = DTOFactory.buildInfomanReportDTO(unitModel, keepAlive, caches);
            list.add(dto);
        }

        permissionCheckerLocal.checkDTOList(list);

        return list;    	
    }

    
    @Override
    @Business(viewType = "both")
    public UnitContainerListBase<InfomanReportDTO> getCurrentScanmanMessageData(ReportSelectionDTO selectionDTO) {
		InfomanReportDTO dto = null;
		KeepAliveCache keepAlive = null;
		UnitContainerListBase<InfomanReportDTO> list = null;
        Collection<ScanmanMsgCache> caches = new ArrayList<ScanmanMsgCache>();

        list = DTOListFactory.buildUnitContainerListBase(selectionDTO);
        // The cast requires a UnitReportSelectionDTO; any other ReportSelectionDTO fails with
        // ClassCastException. Unit-type filters of the selection are applied inside.
        Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO)selectionDTO);

        for(UnitModel unitModel:unitBasicModels) {
            Long id = unitModel.getUnitId();
            keepAlive = keepAliveFacade.findByUnitId(id);
            caches = scanmanMsgFacade.findCacheByUnit(id);
            dto = DTOFactory.buildInfomanReportDTO(unitModel, keepAlive, caches);
            list.add(dto);
        }

        permissionCheckerLocal.checkDTOList(list);

        return list;    	
    }


    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<UseDTO> getCurrentUseData(ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData) {
		ReportDTOListBase<UseDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);

        new UseFastLaneReader().getCache(list, selectionDTO, extData);

        permissionCheckerLocal.checkDTOList(list);

        return list; 	
    }

    /**
     * The unit id is the starter of the unit model tree to be investigated for
     * current use data. Optionally, all use objects that have meanwhile a history 
     * can be picked from the current use table. They are contained in a history 
     * data class, but will be returned in the ReportDTOlistBase also.
     */
    @Override
    @Deprecated
    @Business(viewType = "both")
    public ReportDTOListBase<UseDTO> getCurrentUseData(Long unitId, boolean useGroupHistory, ExtendedDTOData[] extData) {
    	ReportDTOListBase<UseDTO>  list = null;

		list = DTOListFactory.buildReportDTOListBase(null);
		new UseFastLaneReader().getCache(list, unitId, useGroupHistory, extData);
		
		permissionCheckerLocal.checkDTOList(list);

		return list;
    }

    
    /**
     * This method gives an overview of all current data. Here, there is space that all data is
     * available inside one DTO.
     */
    @Override
    @Deprecated
	@Business(viewType = "both")
    public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(Long unitID) {
    	if (log.isDebugEnabled())
    		log.debug("getAllCurrentData with unitModelId=" + unitID);

    	UnitContainerListBase<CurrentAllDTO> list = null;
    	
     	// withRelation is true, so a null unitID restricts the result to non-deleted basic units.
     	Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList(unitID, true);
     	
		UnitContainerListBase<CurrentAllDTO> allDTOList = DTOListFactory.buildUnitContainerListBase(null);
		// null is passed as data filters on this path.
		list = createCurrentAllDTOList(allDTOList, unitBasicModels, null );

    	return list;
    }


    @Override
    @Business(viewType = "both")
    public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(ReportSelectionDTO selectionDTO) {
    	if (log.isDebugEnabled())
    		log.debug("getAllCurrentData called");

    	UnitContainerListBase<CurrentAllDTO> list = null;
    	
     	// Same cast rule: the selection must be a UnitReportSelectionDTO.
     	Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO)selectionDTO);
    	

    	// return list of current data
		UnitContainerListBase<CurrentAllDTO> allDTOList = DTOListFactory.buildUnitContainerListBase(selectionDTO);
		list = createCurrentAllDTOList(allDTOList, unitBasicModels, selectionDTO.getDataFilters() );

    	return list;
    }
    

    /**
     * Builds one CurrentAllDTO per non-deleted unit from the caches held on its model. It keeps
     * only DTOs that pass all data filters and permission-checks the whole list. The list argument
     * is filled and returned.
     */
    private UnitContainerListBase<CurrentAllDTO> createCurrentAllDTOList(UnitContainerListBase<CurrentAllDTO> list, Collection<UnitModel> coll, List<IDataFilter> dataFilters) {
    	// get current data for keepalive table, state table, use table, gdata table
    	CurrentAllDTO dto = null;
	
    	// create a map of all areas
    	Map<Integer,Area> areas = getAllAreas();
    	// check every unit
    	if (coll.size() > 0) {
    		for (UnitModel unitModel : coll) {
    			// Deleted units are dropped before any DTO is built.
    			if(unitModel != null && unitModel.getDeleted()) {
    				continue;
    			}
    			dto = DTOFactory.buildCurrentAllDTO(unitModel);
    			// create keepalive cache
    			KeepAliveCache keepAliveCache = unitModel.getKeepAliveCache();
    			if (keepAliveCache != null) {
    				dto.setKeepAliveCache(keepAliveCache);
    				dto.setTimedOut(getKeepAliveTimedOut(keepAliveCache));
    			}

    			// create gdata cache
				GdataCache gdataCache = unitModel.getCurrentGdataCache();
    			if (gdataCache != null) {
    				// get area matching gdataCache
    				Integer areaId = gdataCache.getAreaId();
    				// A missing area id or an unknown area gives an empty area name rather than
    				// null.
    				Area currentArea = (areaId != null)?areas.get(areaId):null;
    				String areaName = "";
    				if (currentArea != null)
    					areaName = currentArea.getArea();

    	    		dto.setPosition(gdataCache, areaName);
    			}
    			// create state cache(s)
    			Collection<StateCache> stateCaches = unitModel.getCurrentStateCaches();
    			// Every current state cache is passed to the same DTO, in the collection's order.
    			for (StateCache stateCache: stateCaches) {
    				dto.setState(stateCache);
    			}
    			// create use cache(s)
    			UseCache useCache = unitModel.getUseCache();
    			if (useCache != null) {
    				dto.setUseCache(useCache);
    			}

    			// add dto to list only if it passes all filters
    			if(AbstractDataFilter.checkCurrentAllDTO(dto, dataFilters)){
    				list.add(dto);
    			}
    		}
    	}

    	//Filters already applied by report units
    	permissionCheckerLocal.checkDTOList(list);
    	
    	return list;
    }

    
    /**
     * A later area with the same id replaces an earlier one.
     */
    private Map<Integer, Area> getAllAreas(){
    	Map<Integer, Area> areaMap = new HashMap<Integer, Area>();
    	
    	List<Area> areas = areaFacade.findAll();
    	for (Area area: areas) {
    		areaMap.put(area.getAreaId(), area);
    	}
    	return areaMap;
    }
    
    
    /**
     * Calculates whether a keep alive entry timed out or not
     * 
     * @param kaCacheValue
     * @return true if time stamp is older than timeout value. This means: keep alive is NOT ok.
     * false if time stamp is younger than timeout value. This means: keep alive is ok.
     */
    private boolean getKeepAliveTimedOut(KeepAliveCache kaCacheValue) {
    	
    	// Kalkulation: Now darf nicht kleiner als receive time + timeout sein, also
    	//              now > receive time + timeout
    	
    	Long currentTime = new java.util.Date().getTime();
    	Long keepAliveTime = kaCacheValue.getReceiveTime();
    	// The comparison is strict, so exactly receive time + timeout still counts as alive. With
    	// the default, an entry received at 0 times out only from 10,800,001 ms on. The receive
    	// time is unboxed, so it must not be null.
    	if (currentTime > keepAliveTime + this.timeout) 
    		return true;
    	else
    		return false;
    }
    

    /**
     * Calculates whether a keep alive entry timed out or not.
     * 
     * @param dto
     * @return true if time stamp is older than timeout value. This means: keep alive is NOT ok.
     * false if time stamp is younger than timeout value. This means: keep alive is ok.
     */
    private boolean getKeepAliveTimedOut(KeepAliveDTO dto) {
    	
    	// Kalkulation: Now darf nicht kleiner als receive time + timeout sein, also
    	//              now > receive time + timeout
    	
    	return System.currentTimeMillis() > dto.getReceiveTime()+this.timeout;
    }

	@Override
	@Business(viewType = "both")
	public DTOListBase<StandStateCacheDTO> getCurrentStandStateData(
			ReportSelectionDTO selectionDTO) {
		DTOListBase<StandStateCacheDTO> list=DTOListFactory.buildDTOListBase(selectionDTO);
		
		log.debug("getCurrentStandStateData called");
		
		// Every stand state with a flight is returned. The selection only seeds the list and does
		// not narrow the result.
		for(StandStateCache cache:standStateFacade.findAllStandStatesWithFlight()){
			list.add(new StandStateCacheDTO(cache));
		}

		return list;
	}
    
}
