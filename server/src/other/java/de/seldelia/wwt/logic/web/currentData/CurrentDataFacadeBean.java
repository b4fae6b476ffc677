/*
 * Serves the latest known report data per unit (state, position, keep-alive, scanman messages,
 * use, and a combined view) as a stateless EJB with local and remote views. Each query builds an
 * empty list, fills it through a fast lane reader or per-unit facade lookups, and hands the
 * finished list to the permission checker just before returning it. The keep-alive timeout is read
 * once at creation, configured in minutes and held in milliseconds. The keep-alive and combined
 * queries compare each receive time plus that timeout against the current clock to set a timed-out
 * flag. The combined view also loads every area once per call to resolve area names.
 */
package de.seldelia.wwt.logic.web.currentData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.area.Area;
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
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.AbstractDataFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.IDataFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.helper.UnitListFactory;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.currentData.dto.InfomanReportDTO;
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

/**
 * current data facade
 */
@Stateless(name = "CurrentDataFacade")
@Remote(CurrentDataFacadeRemote.class)
@Local(CurrentDataFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/CurrentDataFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/CurrentDataFacade")
public class CurrentDataFacadeBean implements CurrentDataFacadeLocal,
		CurrentDataFacadeRemote
{

	private static final Log log = LogFactory
			.getLog(CurrentDataFacadeBean.class);

	/** The name of the configuration parameter for timeout in minutes */
	private static final String CONFIG_PARAM_NAME_TIMEOUT = "infoman.keepalive.timeout";

	/** The default timeout for keep alive in milliseconds */
	private static final int DEFAULT_KEEPALIVE_TIMEOUT = (180 * 60 * 1000);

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

	/** Timeout of keep alive data in milliseconds */
	private long timeout;

	/**
	 * Runs after injection, so the configuration bean is available here. Until it runs, timeout is
	 * 0, and any record received before now would count as timed out. A configured value of "30"
	 * gives 30 * 60000 = 1,800,000 ms. A missing parameter or a non-numeric value is logged and
	 * replaced by the default of 180 * 60 * 1000 = 10,800,000 ms, which is 180 minutes.
	 */
	@PostConstruct
	public void ejbCreate()
	{
		try
		{
			String timeOutStr = configuration
					.getParameter(CONFIG_PARAM_NAME_TIMEOUT);
			timeout = Long.parseLong(timeOutStr);
			// The configured value is in minutes, while receive times are compared in
			// milliseconds, so it is scaled here.
			timeout *= 60000;
		} catch (ConfigurationParameterNotFoundException e)
		{
			log.error("configuration parameter '" + CONFIG_PARAM_NAME_TIMEOUT
					+ "' not found. User default.", e);
			timeout = DEFAULT_KEEPALIVE_TIMEOUT;
		} catch (NumberFormatException e)
		{
			log.error("wrong value for '" + CONFIG_PARAM_NAME_TIMEOUT
					+ "'. Runs into", e);
			timeout = DEFAULT_KEEPALIVE_TIMEOUT;
		}
	}

	// ----------------------------------------------------------------------------------------------------------------
	// ----------------------------------------- implement CurrentDataFacadeLocal business interface ------------------
	// ----------------------------------------------------------------------------------------------------------------

	@Override
	@Business(viewType = "both")
	public StateDTOList getCurrentStateData(ReportSelectionDTO selectionDTO,
			int stateModelId, Integer stateFilterId, ExtendedDTOData[] extData)
	{
		// Two timers are used: "overallDuration" spans the whole call and "Database access" spans
		// only the reader. Both are stopped before logAll writes them out.
		Stopwatch stopwatch = new Stopwatch(CurrentDataFacadeBean.class,
				"getCurrentStateData");
		stopwatch.start("overallDuration");
		if (log.isDebugEnabled()) log.debug("getCurrentStateData called ");
		// The list is shaped by the selection and state model before the reader fills it in place;
		// the reader's return value is not used.
		StateDTOList stateDtoList = DTOListFactory.buildStateDTOList(
				selectionDTO, stateModelId);
		stopwatch.start("Database access");
		new StateFastLaneReader().getCache(stateDtoList, selectionDTO,
				stateModelId, stateFilterId, extData);
		// The entry count is passed along with the database timing, so the log can relate duration
		// to result size.
		stopwatch.stop("Database access", false, stateDtoList.size());
		// The check runs only after the list is completely filled, so it covers every entry the
		// reader added.
		permissionCheckerLocal.checkDTOList(stateDtoList);
		stopwatch.stop("overallDuration", false);
		stopwatch.logAll();
		return stateDtoList;
	}

	@Override
	@Business(viewType = "both")
	public ReportDTOListBase<PositionDTO> getCurrentPositionData(
			ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData)
	{
		Stopwatch stopwatch = new Stopwatch(CurrentDataFacadeBean.class,
				"Overall");
		stopwatch.start("Overall");
		if (log.isDebugEnabled()) log.debug("getCurrentPositionData called ");

		// create the lists
		ReportDTOListBase<PositionDTO> list = DTOListFactory
				.buildReportDTOListBase(selectionDTO);
		// read and store in cache
		new GdataFastLaneReader().getCache(list, selectionDTO, extData);
		permissionCheckerLocal.checkDTOList(list);
		stopwatch.stop("Overall", false);
		stopwatch.logAll();
		return list;
	}

	@Override
	@Business(viewType = "both")
	public ReportDTOListBase<KeepAliveDTO> getCurrentKeepAliveData(
			ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData)
	{
		// create the lists
		ReportDTOListBase<KeepAliveDTO> list = DTOListFactory
				.buildReportDTOListBase(selectionDTO);
		if (log.isDebugEnabled()) log.debug("getCurrentKeepAliveData called");
		// The reader fills the list in place. The timed-out flag is then derived per entry
		// afterwards, because it depends on the bean's configured timeout and on the clock at call
		// time.
		new KeepAliveFastLaneReader().getCache(list, selectionDTO, extData);

		for (KeepAliveDTO dto : list)
		{
			dto.setTimedOut(getKeepAliveTimedOut(dto));
		}
		permissionCheckerLocal.checkDTOList(list);
		return list;
	}

	@Override
	@Business(viewType = "both")
	public UnitContainerListBase<InfomanReportDTO> getScanmanMessages(
			Long unitId)
	{
		// Takes a single unit id instead of a selection, so the list is built from a null
		// selection.
		InfomanReportDTO dto = null;
		KeepAliveCache keepAlive = null;
		UnitContainerListBase<InfomanReportDTO> list = DTOListFactory
				.buildUnitContainerListBase(null);
		Collection<ScanmanMsgCache> caches = new ArrayList<ScanmanMsgCache>();
		Collection<UnitModel> unitBasicModels = null;

		// get all unit models
		unitBasicModels = UnitListFactory.generateUnitModelList(unitId);

		// generate List of InfomanReportDTOs
		for (UnitModel unitModel : unitBasicModels)
		{
			// get the KeepAliveCache of the current unit
			Long id = unitModel.getUnitId();
			// Each unit costs two lookups, one for its keep-alive cache and one for its scanman
			// message caches. One DTO is added per unit model whatever those lookups return.
			keepAlive = keepAliveFacade.findByUnitId(id);

			// get all scanmanMsgCaches of the current unit
			caches = scanmanMsgFacade.findCacheByUnit(id);

			// create the DTO and add to list
			dto = DTOFactory.buildInfomanReportDTO(unitModel, keepAlive, caches);
			list.add(dto);
		}
		permissionCheckerLocal.checkDTOList(list);
		return list;
	}

	@Override
	@Business(viewType = "both")
	public UnitContainerListBase<InfomanReportDTO> getCurrentScanmanMessageData(
			ReportSelectionDTO selectionDTO)
	{
		UnitContainerListBase<InfomanReportDTO> list = DTOListFactory
				.buildUnitContainerListBase(selectionDTO);

		InfomanReportDTO dto = null;

		KeepAliveCache keepAlive = null;

		Collection<ScanmanMsgCache> caches = new ArrayList<ScanmanMsgCache>();

		Collection<UnitModel> unitBasicModels = null;

		// get all unit models
		unitBasicModels = UnitListFactory
				.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);

		// generate List of InfomanReportDTOs
		for (UnitModel unitModel : unitBasicModels)
		{
			// get the KeepAliveCache of the current unit
			Long id = unitModel.getUnitId();
			// Same per-unit assembly as getScanmanMessages. Only the unit source and the list's
			// selection differ.
			keepAlive = keepAliveFacade.findByUnitId(id);

			// get all scanmanMsgCaches of the current unit
			caches = scanmanMsgFacade.findCacheByUnit(id);

			// create the DTO and add to list
			dto = DTOFactory.buildInfomanReportDTO(unitModel, keepAlive, caches);
			list.add(dto);
		}
		permissionCheckerLocal.checkDTOList(list);
		return list;
	}

	@Override
	@Business(viewType = "both")
	public ReportDTOListBase<UseDTO> getCurrentUseData(
			ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData)
	{
		ReportDTOListBase<UseDTO> list = DTOListFactory
				.buildReportDTOListBase(selectionDTO);
		// Unlike the state and position queries, no timing is recorded here.
		new UseFastLaneReader().getCache(list, selectionDTO, extData);
		permissionCheckerLocal.checkDTOList(list);
		return list;
	}

	@Override
	@Deprecated
	@Business(viewType = "both")
	public ReportDTOListBase<UseDTO> getCurrentUseData(Long unitId,
			boolean useGroupHistory, ExtendedDTOData[] extData)
	{
		ReportDTOListBase<UseDTO> list = null;

		list = DTOListFactory.buildReportDTOListBase(null);
		// Reads by unit id and history flag rather than by selection, so the list carries a null
		// selection.
		new UseFastLaneReader().getCache(list, unitId, useGroupHistory, extData);
		permissionCheckerLocal.checkDTOList(list);
		return list;
	}

	@Override
	@Deprecated
	@Business(viewType = "both")
	public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(Long unitID)
	{
		if (log.isDebugEnabled())
		{
			log.debug("getAllCurrentData with unitModelId=" + unitID);
		}

		UnitContainerListBase<CurrentAllDTO> list = null;

		// get the unit models
		Collection<UnitModel> unitBasicModels = UnitListFactory
				.generateUnitModelList(unitID, true);

		// create the DTO list
		UnitContainerListBase<CurrentAllDTO> allDTOList = DTOListFactory
				.buildUnitContainerListBase(null);

		// generate the CurrentAllDTO list
		list = createCurrentAllDTOList(allDTOList, unitBasicModels, null);
		return list;
	}

	@Override
	@Business(viewType = "both")
	public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(
			ReportSelectionDTO selectionDTO)
	{
		if (log.isDebugEnabled()) log.debug("getAllCurrentData called");

		UnitContainerListBase<CurrentAllDTO> list = null;

		// get all unit models
		Collection<UnitModel> unitBasicModels = UnitListFactory
				.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);

		// create the DTO list
		UnitContainerListBase<CurrentAllDTO> allDTOList = DTOListFactory
				.buildUnitContainerListBase(selectionDTO);

		// generate the CurrentAllDTO list
		list = createCurrentAllDTOList(allDTOList, unitBasicModels,
				selectionDTO.getDataFilters());
		return list;
	}

	// ----------------------------------------------------------------------------------------------------------------
	// ----------------------------------------------- internal methods -----------------------------------------------
	// ----------------------------------------------------------------------------------------------------------------
	/**
	 * Creates the list for all current data objects and add current data for
	 * each
	 * 
	 * @param list
	 *            the list to add
	 * @param coll
	 *            The collection of {@link UnitModel} to work on
	 * @param dataFilters
	 *            The data filters, containing filter for all data, or null
	 * @return List of {@link CurrentAllDTO}
	 */
	private UnitContainerListBase<CurrentAllDTO> createCurrentAllDTOList(
			UnitContainerListBase<CurrentAllDTO> list,
			Collection<UnitModel> coll, List<IDataFilter> dataFilters)
	{
		// Areas are loaded once per call and reused for every unit, instead of one area lookup per
		// unit.
		CurrentAllDTO dto = null;
		Map<Integer, Area> areas = getAllAreas();
		// With an empty collection nothing is added, but the permission check still runs and the
		// list is returned as passed in.
		if (coll.size() > 0)
		{
			for (UnitModel unitModel : coll)
			{
				// deleted units are skipped
				if (unitModel == null || !unitModel.getDeleted())
				{
					// Units flagged as deleted are skipped before any DTO is built.
					dto = DTOFactory.buildCurrentAllDTO(unitModel);

					// set the KeepAliveCache
					KeepAliveCache keepAliveCache = unitModel
							.getKeepAliveCache();
					if (keepAliveCache != null)
					{
						dto.setKeepAliveCache(keepAliveCache);
						// The timed-out flag is set only when a keep-alive cache exists; otherwise
						// the DTO keeps whatever buildCurrentAllDTO gave it.
						dto.setTimedOut(getKeepAliveTimedOut(keepAliveCache));
					}

					// set the GdataCache
					GdataCache gdataCache = unitModel.getCurrentGdataCache();
					if (gdataCache != null)
					{
						Integer areaId = gdataCache.getAreaId();
						// A null area id or an id missing from the map leaves areaName as the
						// empty string, so the position is still set.
						Area currentArea = areaId != null ? areas.get(areaId)
								: null;
						String areaName = "";
						if (currentArea != null)
						{
							areaName = currentArea.getArea();
						}
						dto.setPosition(gdataCache, areaName);
					}

					// set the StateCache
					Collection<StateCache> stateCaches = unitModel
							.getCurrentStateCaches();
					// Every current state cache of the unit is applied to the same DTO in
					// iteration order, one per state.
					for (StateCache stateCache : stateCaches)
					{
						dto.setState(stateCache);
					}

					// set the UseCache
					UseCache useCache = unitModel.getUseCache();
					if (useCache != null)
					{
						dto.setUseCache(useCache);
					}
					// Filtering happens last so that filters can test keep-alive, position, state
					// and use values together. A DTO that fails a filter is dropped.
					if (AbstractDataFilter.checkCurrentAllDTO(dto, dataFilters))
					{
						list.add(dto);
					}
				}
			}
		}
		// The check covers the whole list, including anything it held before this method added
		// entries.
		permissionCheckerLocal.checkDTOList(list);
		return list;
	}

	/**
	 * @return a map of all areas by area id
	 */
	private Map<Integer, Area> getAllAreas()
	{
		// Keyed by area id. If two areas share an id, the later one from findAll replaces the
		// earlier.
		Map<Integer, Area> areaMap = new HashMap<Integer, Area>();
		List<Area> areas = areaFacade.findAll();
		for (Area area : areas)
		{
			areaMap.put(area.getAreaId(), area);
		}
		return areaMap;
	}

	private boolean getKeepAliveTimedOut(KeepAliveCache kaCacheValue)
	{
		// With a timeout of 1,800,000 ms and a receive time of 1,000,000, this returns true only
		// once the clock passes 2,800,000. The comparison is strict, so exactly 2,800,000 is not
		// yet timed out.
		Long currentTime = new Date().getTime();
		Long keepAliveTime = kaCacheValue.getReceiveTime();

		if (currentTime > (keepAliveTime + timeout))
		{
			return true;
		}
		return false;
	}

	private boolean getKeepAliveTimedOut(KeepAliveDTO dto)
	{
		// Applies the same strict rule as the cache overload, but reads the clock via
		// System.currentTimeMillis and the receive time from the DTO.
		return System.currentTimeMillis() > (dto.getReceiveTime() + timeout);
	}
}
