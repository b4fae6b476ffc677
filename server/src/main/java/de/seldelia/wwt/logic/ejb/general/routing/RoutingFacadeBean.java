package de.seldelia.wwt.logic.ejb.general.routing;

import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.domain.values.routing.PathObjectValue;
import de.seldelia.domain.values.routing.PickMeUpRequestValue;
import de.seldelia.domain.values.routing.PickMeUpTaskValue;
import de.seldelia.domain.values.routing.PositionValue;
import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraGraphDefn;
import de.seldelia.wwt.datamodel.dijkstra.DijkstraVertexDefn;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.handlers.GeoEventHandler;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.dijkstra.DijkstraFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.dijkstra.PathModel;
import de.seldelia.wwt.logic.ejb.general.dijkstra.PathObject;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Pooled stateless bean, at most 30 instances. Each instance builds its own GeoEventHandler in
 * initialize(), so instances never share one handler.
 */
@Stateless(name = "RoutingFacade")
@Remote(RoutingFacadeRemote.class)
@Local(RoutingFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/RoutingFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/RoutingFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class RoutingFacadeBean
	implements RoutingFacadeLocal, RoutingFacadeRemote
{

	private static final Log log = LogFactory.getLog(RoutingFacadeBean.class);

	// the persistence manager
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	// the EJBs
	@EJB
	private DijkstraFacadeLocal dijkstraFacade;

	@EJB
	private ConfigurationLocal configuration;

	@EJB
	private UnitFacadeLocal unitFacade;

	@EJB
	private GdataFacadeLocal gdataFacade;

	@EJB
	private EventFacadeLocal eventFacade;

	@EJB
	private TaskManagementFacadeLocal taskManagementFacade;

	private GeoEventHandler geoEventHandler = null;

	// initializes this object
	@PostConstruct
	public void initialize()
	{

		// The handler is created once per instance before any business call.
		// getAreaStringForPosition depends on it.
		geoEventHandler = new GeoEventHandler();
		geoEventHandler.initialize();

	}

	// this methods creates a new PickMeUp-task 
	@Override
	@Business(viewType = "both")
	public PickMeUpTaskValue createPickMeUpTask(PickMeUpRequestValue pickMeUpRequestValue)
	{

		log.info("createPickMeUpTask() " + pickMeUpRequestValue);

		PickMeUpTaskValue pickMeUpTaskValue = new PickMeUpTaskValue();

		// get the specified positions
		PositionValue pickupPosition = pickMeUpRequestValue.getPickupPosition();
		PositionValue targetPosition = pickMeUpRequestValue.getTargetPosition();

		// create a future position
		PositionValue vehiclePosition = new PositionValue();

		// put the pickup and target position in output object
		pickMeUpTaskValue.setPickupPosition(pickupPosition);
		pickMeUpTaskValue.setTargetPosition(targetPosition);

		log.info("pickupPosition: lat: " + pickupPosition.getLatitude() + " long: " + pickupPosition.getLongitude());

		// get the best graph based on the pickup position, that is
		// that graph whose near-est vertex is not farer away than
		// those of other graphs
		DijkstraGraphDefn graph = determineBestGraph(pickupPosition);

		// 0 stands for "no graph found". It is still passed to every getNextVertex call below.
		int graphId = graph != null ? graph.getId() : 0;

		// get the next vertices of the determined graph
		// for the pickup and the target position
		DijkstraVertexDefn startVertex = dijkstraFacade.getNextVertex(pickupPosition.getLatitude(), pickupPosition.getLongitude(), graphId);

		log.info("startVertex: " + startVertex);

		// the same for the destination vertex
		DijkstraVertexDefn destVertex = dijkstraFacade.getNextVertex(targetPosition.getLatitude(), targetPosition.getLongitude(), graphId);

		log.info("destVertex: " + destVertex);

		// get the tree of pathes from the start-vertex to all other vertices
		PathModel pathModel = dijkstraFacade.getShortestPathFrom(graph, startVertex);

		// get all relevant units 
		Set<UnitModel> units = getAvailableUnits();

		// -1 means no unit has been reached yet. The first reachable unit always replaces it.
		int shortestDistance = -1;
		PathObject pickupPath;
		PathObject taskPath;

		// for distance-hash
		Map<Integer, PathObject> pathMap = new HashMap<Integer, PathObject>(units.size());

		Iterator<UnitModel> iterator = units.iterator();

		// for all available units
		while (iterator.hasNext())
		{

			UnitModel unitModel = iterator.next();

			log.debug("unit: " + unitModel.getUnitId());

			// get the gdata-cache for each unit
			GdataCache gdataCache = gdataFacade.findCacheByUnitId(unitModel.getUnitId());

			log.debug("gdataCache: " + gdataCache);

			// Units without a gdata cache are skipped, so they are never candidates.
			if (gdataCache != null)
			{

				int latitude = gdataCache.getLatMsec();
				int longitude = gdataCache.getLongMsec();

				DijkstraVertexDefn unitVertex = dijkstraFacade.getNextVertex(latitude, longitude, graphId);

				log.info("unitVertex: " + unitVertex);

				// A null path is only logged, and that unit is not considered further.
				PathObject pathObject = pathModel.getPath(unitVertex);

				if (pathObject != null)
				{

					log.info("pathObject: " + pathObject);
					log.info("unitModel: " + unitModel);

					// set unitId for later accessing
					pathObject.setUnitId(unitModel.getUnitId());

					log.debug("pathObject: " + pathObject);
					log.debug("distance: " + pathObject.getDistance());

					// pathMap is keyed by distance. A later unit with an equal distance replaces
					// the earlier entry, and after the loop the entry for shortestDistance is the
					// chosen vehicle.
					int distance = pathObject.getDistance();

					// put in hash
					pathMap.put(distance, pathObject);

					// determine the shortest 
					if (shortestDistance == -1 || distance <= shortestDistance)
					{

						// vehiclePosition is only set here, so it stays the empty PositionValue
						// created above until some unit qualifies.
						shortestDistance = distance;

						log.debug("shortestDistance: " + shortestDistance);

						// we are also interested in finding the closest vehicle
						vehiclePosition = new PositionValue(latitude, longitude);

					}

				}
				else
				{
					log.warn("pathObject is null!");
				}

			}

		}

		// Both paths come from the one tree rooted at the pickup vertex. The unit's path runs
		// pickup to unit and is reversed below for drawing; the destination path already runs
		// pickup to target.
		log.info("-> shortestDistance: " + shortestDistance);

		// and get the closest vehicle
		pickupPath = pathMap.get(shortestDistance);

		if (pickupPath == null)
		{
			log.warn("no vehicle found!");
			return pickMeUpTaskValue;
		}

		//calculate time we need for this
		pickupPath.setDuration(calculateTaskDuration(pickupPath.getDistance()));

		log.info("unitId: " + pickupPath.getUnitId());
		log.info("distance: " + pickupPath.getDistance() + " m");
		log.info("duration: " + pickupPath.getDuration() + " ms");

		// we generate the path from the pickup-location to the target
		taskPath = pathModel.getPath(destVertex);

		//calculate time we need for this
		taskPath.setDuration(calculateTaskDuration(taskPath.getDistance()));

		log.info("distance: " + taskPath.getDistance() + " m");
		log.info("duration: " + taskPath.getDuration() + " ms");

		// fill the object with informations
		pickMeUpTaskValue.setVehicleUnitId(pickupPath.getUnitId());

		// for correct drawing we need to invert the pickup-path
		pickMeUpTaskValue.setPickupPath(copyInvertedToPathObjectValue(pickupPath));
		// this one is ready to use
		pickMeUpTaskValue.setTaskPath(copyToPathObjectValue(taskPath));

		// and the current position of the closest vehicle 
		// needed for drawing the pickup-path
		pickMeUpTaskValue.setVehiclePosition(vehiclePosition);

		// now we create a task-event, if configured
		boolean createTaskEvent = configuration.getBoolean("de.seldelia.routing.createTaskEvent", false);

		// Both follow-up steps default to off when the parameter is absent. Each step catches its
		// own exceptions, so the task value is returned either way.
		if (createTaskEvent)
		{

			createTaskEvent(pickMeUpTaskValue);
		}

		// in the next step we create a datasync-task, if configured
		boolean createDataSyncTask = configuration.getBoolean("de.seldelia.routing.createDataSyncTask", false);

		if (createDataSyncTask)
		{
			createDataSyncTask(pickMeUpTaskValue);
		}

		return pickMeUpTaskValue;
	}

	// creates a new task-event and passes it to the event facade
	private EventResponse createTaskEvent(PickMeUpTaskValue pickMeUpTaskValue)
	{

		log.info("createTaskEvent");

		// The event is a flat set of string properties; every value is converted with
		// String.valueOf before handleEvent.
		Properties event = new Properties();

		event.put("u", String.valueOf(pickMeUpTaskValue.getVehicleUnitId()));
		event.put("t", String.valueOf(System.currentTimeMillis()));
		event.put("m", String.valueOf(6000));
		event.put("s", String.valueOf(6002));

		log.info("event: " + event);

		EventResponse response = null;

		try
		{
			response = eventFacade.handleEvent(event);

		}
		catch (Exception e)
		{
			// Failures are only logged. The response stays null and the caller ignores it anyway.
			log.error("runs into", e);
		}

		log.info("response: " + response);

		return response;
	}

	/**
	 * Builds a datasync task for the chosen vehicle with five metainfo entries. Any exception,
	 * including from the area lookups, is logged and swallowed.
	 */
	private void createDataSyncTask(PickMeUpTaskValue pickMeUpTaskValue)
	{
		log.info("createDataSyncTask()");

		try
		{
			DatasyncTaskValue newTask = new DatasyncTaskValue();
			List<DatasyncMetainfoValue> metaInfos = new ArrayList<DatasyncMetainfoValue>();
			DatasyncMetainfoValue metaInfo;

			metaInfo = new DatasyncMetainfoValue();
			metaInfo.setKey("UnitID");
			metaInfo.setValue(String.valueOf(pickMeUpTaskValue.getVehicleUnitId()));

			metaInfos.add(metaInfo);

			metaInfo = new DatasyncMetainfoValue();
			metaInfo.setKey("pickLoc");
			metaInfo.setValue(getAreaStringForPosition(pickMeUpTaskValue.getPickupPosition()));

			metaInfos.add(metaInfo);

			metaInfo = new DatasyncMetainfoValue();
			metaInfo.setKey("dropDest");
			metaInfo.setValue(getAreaStringForPosition(pickMeUpTaskValue.getTargetPosition()));

			metaInfos.add(metaInfo);

			metaInfo = new DatasyncMetainfoValue();
			metaInfo.setKey("pickDistance");
			metaInfo.setValue(String.valueOf(pickMeUpTaskValue.getPickupPath().getDistance()));

			metaInfos.add(metaInfo);

			metaInfo = new DatasyncMetainfoValue();
			metaInfo.setKey("dropDistance");
			metaInfo.setValue(String.valueOf(pickMeUpTaskValue.getTaskPath().getDistance()));

			metaInfos.add(metaInfo);

			// The task's client is the chosen vehicle unit, the same id stored under "UnitID".
			newTask.setClientId(pickMeUpTaskValue.getVehicleUnitId());
			newTask.setIdentifier("RoutingTask");
			newTask.setTaskInfo("RoutingTask");
			newTask.setMetainfos(metaInfos);

			DatasyncStatusValue datasyncStatusValue = taskManagementFacade.createNewTask(newTask);

			log.info("datasyncStatusValue: " + datasyncStatusValue);

		}
		catch (Exception e)
		{
			log.error("runs into", e);
		}

	}

	/**
	 * Formats a position, e.g. latitude 100, longitude 200 with no area found gives "Area: ; Lat:
	 * 100; Long: 200".
	 */
	private String getAreaStringForPosition(PositionValue positionvalue)
	{

		// The third argument is passed as null; a null Area yields an empty area part.
		Area area = geoEventHandler.computeArea(positionvalue.getLatitude(), positionvalue.getLongitude(), null);

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Area: " + (area == null ? "" : area.getArea()) + "; Lat: " + positionvalue.getLatitude() + "; Long: " + positionvalue.getLongitude());

		String areaString = stringBuilder.toString();

		log.debug("areaString: " + areaString);

		return areaString;
	}

	/**
	 * Keeps the vertex order of the path, from the tree root to the end vertex. Distance and
	 * duration are copied unchanged.
	 */
	private PathObjectValue copyToPathObjectValue(PathObject pathObject)
	{
		PathObjectValue pathObjectValue = new PathObjectValue();

		pathObjectValue.setDistance(pathObject.getDistance());
		pathObjectValue.setDuration(pathObject.getDuration());

		//create the valuePath i.e. list of positionsValue
		LinkedList<DijkstraVertexDefn> vertexes = pathObject.getVertexSteps();
		List<PositionValue> path = new LinkedList<PositionValue>();

		Iterator<DijkstraVertexDefn> iterator = vertexes.iterator();

		while (iterator.hasNext())
		{

			DijkstraVertexDefn vertex = iterator.next();
			PositionValue position = copyToPositionValue(vertex);

			path.add(position);

		}

		pathObjectValue.setPath(path);

		return pathObjectValue;
	}

	/**
	 * Same copy, but with the positions in reverse, e.g. steps A, B, C give positions C, B, A. An
	 * empty step list gives an empty path.
	 */
	private PathObjectValue copyInvertedToPathObjectValue(PathObject pathObject)
	{
		PathObjectValue pathObjectValue = new PathObjectValue();

		pathObjectValue.setDistance(pathObject.getDistance());
		pathObjectValue.setDuration(pathObject.getDuration());

		//create the valuePath i.e. list of positionsValue
		LinkedList<DijkstraVertexDefn> vertexes = pathObject.getVertexSteps();
		List<PositionValue> path = new LinkedList<PositionValue>();

		//reverse the vertexSteps
		int index = vertexes.size();

		// index is decremented before each get, so it visits size-1 down to 0.
		while (index > 0)
		{
			DijkstraVertexDefn vertex = vertexes.get(--index);
			PositionValue position = copyToPositionValue(vertex);
			path.add(position);

		}

		pathObjectValue.setPath(path);

		return pathObjectValue;
	}

	// copies the lat/long-values fro a vertex to a positionValue
	private PositionValue copyToPositionValue(DijkstraVertexDefn vertex)
	{
		return new PositionValue(vertex.getLatMsec(), vertex.getLongMsec());
	}

	// determines the next graph based on the startPosition
	// that graph whose nearest vertex is not farer away than
	// those of the other ones
	private DijkstraGraphDefn determineBestGraph(PositionValue startPosition)
	{

		// kept shortest distance
		double shortestDistance = -1.0;

		// for distance-hash
		Map<Double, DijkstraGraphDefn> graphMap = new HashMap<Double, DijkstraGraphDefn>();

		// get all graphs
		List<DijkstraGraphDefn> graphs = dijkstraFacade.getAllGraphs();

		log.info("found " + graphs.size() + " graphs");

		// for all graphs
		Iterator<DijkstraGraphDefn> iterator = graphs.iterator();

		// Each graph is scored by the distance getDistanceByGreatCircle returns from the position
		// to that graph's nearest vertex. graphMap keeps the last graph for equal distances, and
		// the graph stored under the smallest distance is returned. With no graphs the lookup
		// returns null.
		while (iterator.hasNext())
		{

			DijkstraGraphDefn dijkstraGraph = iterator.next();

			log.debug("dijkstraGraph: " + dijkstraGraph);

			// get the nearest vertex of the relevant graph
			DijkstraVertexDefn startVertex = dijkstraFacade.getNextVertex(startPosition.getLatitude(), startPosition.getLongitude(), dijkstraGraph.getId());

			log.debug("startVertex: " + startVertex);

			// a graph without vertices has no nearest vertex and can't be the best graph
			if (startVertex == null)
			{
				continue;
			}

			// get the distance from the position to this vertex
			double distance = dijkstraFacade.getDistanceByGreatCircle(startPosition.getLatitude(), startPosition.getLongitude(), startVertex.getLatMsec(), startVertex.getLongMsec());

			log.debug("distance: " + distance);

			// determine the smallest distance
			if (shortestDistance == -1.0 || distance < shortestDistance)
			{
				shortestDistance = distance;

				log.debug("shortestDistance: " + shortestDistance);

			}

			// and put graph to hash
			graphMap.put(distance, dijkstraGraph);

		}

		// this graph will be the best because its next vertex is nearest to the position
		DijkstraGraphDefn bestGraph = graphMap.get(shortestDistance);

		log.debug("using graph: " + bestGraph);

		return bestGraph;

	}

	// private method for identifying all relevant units
	private Set<UnitModel> getAvailableUnits()
	{

		log.debug("getAvailableUnits()");

		// -1 stays when the parameter is missing. A configured -1 likewise selects all units.
		int routingUnitTypeId = -1;
		List<UnitDTO> unitDTOs;
		Iterator<UnitDTO> iterator;

		// A set, so a unit model returned twice by the unit facade is only kept once.
		Set<UnitModel> units = new HashSet<UnitModel>();

		try
		{

			// determine unit-type-id which distinguish the vehicles;
			// in case of ROUTING_UNITTYPE_ID is missing, we use all
			// unit-models
			routingUnitTypeId = configuration.getInteger("de.seldelia.routing.unitTypeId");

		}
		catch (ConfigurationParameterNotFoundException e)
		{

			log.warn("no ROUTING_UNITTYPE_ID configured! Use all units!");
		}

		if (routingUnitTypeId == -1)
		{

			UnitDTOList unitDTOList = unitFacade.getUnits(true, false, true);

			// get all relevant
			for (UnitDTO unitDTO : unitDTOList)
			{
				units.add(unitDTO.getUnitModel());
			}

		}
		else
		{

			unitDTOs = unitFacade.getBasicUnitsByType(routingUnitTypeId, false);

			iterator = unitDTOs.iterator();

			// for all relevant units
			while (iterator.hasNext())
			{

				UnitDTO unitDTO = iterator.next();

				// add its unit model
				units.add(unitDTO.getUnitModel());

			}

		}

		log.info("units: " + units.size());

		return units;
	}

	/**
	 * Travel time in ms for a distance in metres at the configured average speed, default 25 km/h.
	 * E.g. 1000 m at 25 km/h: v = 25 / 3.6 ≈ 6.94 m/s, 1000 / 6.94 = 144 s, giving 144000 ms.
	 */
	private long calculateTaskDuration(int distance)
	{

		log.debug("calculateTaskDuration('" + distance + "')");

		int averageSpeed = 25; // default average speed in km/h

		try
		{
			averageSpeed = configuration.getInteger("de.seldelia.routing.averageSpeed");

		}
		catch (ConfigurationParameterNotFoundException e)
		{
			// we use a default value
		}

		// Dividing by 3.6 converts km/h to m/s. The double literal keeps this from being integer
		// division.
		double v = averageSpeed / 3.6;

		log.debug("v: " + v + " m/s");

		// The seconds are truncated to a whole number before scaling, so the result is always a
		// multiple of 1000 ms.
		long duration = ((long) (distance / v)) * 1000;

		log.debug("duration: " + duration + " ms");

		return duration;
	}

}
