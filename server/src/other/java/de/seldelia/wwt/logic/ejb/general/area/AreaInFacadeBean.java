package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The Bean implementation class for stateless session bean AreaIn facade.
 * 
 */
@Stateless(name = "AreaInFacade")
@Remote(AreaInFacadeRemote.class)
@Local(AreaInFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AreaInFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/AreaInFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class AreaInFacadeBean implements AreaInFacadeLocal, AreaInFacadeRemote {
	
	private static final Log log = LogFactory.getLog(AreaInFacadeBean.class);
	
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	
	private AreaDAO areaDAO = null;
	
	private AreaPointsDAO areaPointsDAO = null;
	
	private UnitFacadeLocal unitFacade;
	
	/**
	 * Creates a new AreaInFacadeBean.
	 */
	@PostConstruct
	public void ejbCreate() {
		// The DAOs need the injected entityManager, which is not yet set during construction. For
		// that reason they are built here and not in a field initializer.
		areaDAO = AreaDAO.newInstance(entityManager);
		areaPointsDAO = AreaPointsDAO.newInstance(entityManager);
	}
	
	/**
	 * The lookup is lazy and the result is cached. On a NamingException the error is only logged
	 * and null is returned, so a caller's getUnitModel call then throws NullPointerException.
	 */
	private UnitFacadeLocal getUnitFacade(){
		if (unitFacade == null) {
			InitialContext context;
			try {
				context = new InitialContext();

				unitFacade = (UnitFacadeLocal)context.lookup("rts/UnitFacade/local");
				
			} catch (NamingException e) {
				log.error("runs into ", e);
			}
		}
		return unitFacade;
	}

	/**
	 * Sets the area-entity in DB with the stored information from points
	 * 
	 * @param area
	 *            the given area
	 * @param points
	 *            the stored information
	 * @param unitId 
	 *            new created/updated area relates to this unit id
	 */
	@Business(viewType = "both")
	public void setAreaValue(Area area, Collection<AreaPoints> points, Long unitId) {
		// Empty input is rejected before any database write, and a null collection throws
		// NullPointerException here. point() depends on this check, because it needs at least one
		// point.
		if (points.size() == 0) {
			throw new EJBException("cannot create an area with an empty point list");
		}
		log.debug("points size: " + points.size());
		Iterator<AreaPoints> it = points.iterator();
		AreaPoints areaPointsStruct = null;
		// The first point seeds all four bounds, and the loop only widens them. Example: points
		// (long 10, lat 20) and (long 5, lat 30) give minLong 5, maxLong 10, minLat 20, maxLat 30.
		int minLong = 0;
		int maxLong = 0;
		int minLat = 0;
		int maxLat = 0;
		// initialize with start-value
		if (it.hasNext()) {
			areaPointsStruct = it.next();

			minLong = areaPointsStruct.getLongMsec();
			maxLong = areaPointsStruct.getLongMsec();
			minLat = areaPointsStruct.getLatMsec();
			maxLat = areaPointsStruct.getLatMsec();
		}
		while (it.hasNext()) {
			areaPointsStruct = it.next();

			if (areaPointsStruct.getLongMsec() < minLong) {
				minLong = areaPointsStruct.getLongMsec();
			}

			if (areaPointsStruct.getLongMsec() > maxLong) {
				maxLong = areaPointsStruct.getLongMsec();
			}
			if (areaPointsStruct.getLatMsec() < minLat) {
				minLat = areaPointsStruct.getLatMsec();
			}
			if (areaPointsStruct.getLatMsec() > maxLat) {
				maxLat = areaPointsStruct.getLatMsec();
			}
		}
		// Any bounds already on the area are overwritten with the box computed from the points,
		// before saving.
		area.setMaxLongMsec(maxLong);
		area.setMinLongMsec(minLong);
		area.setMaxLatMsec(maxLat);
		area.setMinLatMsec(minLat);
		if ( log.isDebugEnabled() ) {
			log.debug("MaxLong Value: " + area.getMaxLongMsec());
			log.debug("MinLong Value: " + area.getMinLongMsec());
			log.debug("MaxLat Value:  " + area.getMaxLatMsec());
			log.debug("MinLat Value:  " + area.getMinLatMsec());
			if (areaPointsStruct != null) {
				log.debug("GetLatitude Value:  " + areaPointsStruct.getLatMsec());
			}
		}
		saveAreaDatas(area, points, unitId);
	}

	/**
	 * Finds area which describe the area form DB with a given areaID
	 * 
	 * @param areaId
	 *            the ID which identifies a area
	 * @return the proved area struct
	 */
	@Business(viewType = "both")
	public Area getAreaValue(int areaId) {
		// A missing id raises EJBException instead of returning null.
		Area area = (Area) areaDAO.findByPrimaryKey(areaId);

		if (area == null) {
			throw new EJBException("Area with areaId '" + areaId + "' not found");
		}

		return area;
	}

	/**
	 * Returns the description of the given area
	 * 
	 * @param areaId
	 *            the id which identifies a certain area
	 * @return the description of the area
	 */
	@Business(viewType = "both")
	public String getAreaDescription(int areaId) {
		Area area = (Area) areaDAO.findByPrimaryKey(areaId);

		if (area == null) {
			throw new EJBException("Area with areaId '" + areaId + "' not found");
		}

		return area.getDescription();
	}

	/**
	 * Finds all stored areas in db
	 * 
	 * @return the areaStruct with all necessary and available informations
	 */
	@Business(viewType = "both")
	public Collection<AreaData> getAreaListData() {
		log.debug("getAreaListData() begin");

		Collection<Area> remotes = areaDAO.findAll();

		Collection<AreaData> areaDatas = new ArrayList<AreaData>(remotes.size());
		for (Area area : remotes) {
			AreaData areaData = new AreaData(area);
			// AreaData(Area) does not copy points, so they are attached here. areaId is not set,
			// so every returned AreaData has areaId 0.
			areaData.setAreaPointDatas(area.getAreaPoints());
			areaDatas.add(areaData);
		}
		return areaDatas;
	}

	/**
	 * Finds all stored areas in db
	 * 
	 * @return the areaStruct with all necessary and available informations
	 */
	@Business(viewType = "both")
	public Collection<Area> getAreaList() {
		Collection<Area> structs = null;
		Collection<Area> remotes = areaDAO.findAll();
		Iterator<Area> it = remotes.iterator();
		structs = new ArrayList<Area>(remotes.size());

		while (it.hasNext()) {
			Area remote = it.next();
			structs.add(remote);
		}
		return structs;
	}

	/**
	 * Mapping from an point collection to the proper DB representation.
	 * 
	 * @param area
	 *            the area to map
	 * @param points
	 *            points to store in DB
	 */
	@Business(viewType = "local")
	public void point(Area area, Collection<AreaPoints> points) {
		if (log.isDebugEnabled()) {
			log.debug("point('" + area + "," + points + "')");
		}
		// Points are renumbered 1..n in iteration order, whatever numbers they carried. A row with
		// the same area id and number is updated; otherwise a new row is created.
		int areaId = area.getAreaId();
		AreaPoints areaPointsStruct = null;
		Iterator<AreaPoints> it = points.iterator();
		log.debug("Amount of points from area '" + areaId + "' :" + points.size());
		int i = 1;
		while (it.hasNext()) {
			areaPointsStruct = it.next();
			areaPointsStruct.setAreaId(areaId);
			areaPointsStruct.setPoint(i);

			// create the point if it doesn't exist yet
			AreaPoints areaPoint = (AreaPoints) areaPointsDAO.findByPrimaryKey(new AreaPoints.AreaPK(areaId, areaPointsStruct.getPoint()));
			if (areaPoint == null) {
				areaPointsDAO.createEntity(areaPointsStruct);
			} else {
				// point already exists: overwrite it
				areaPointsStruct = (AreaPoints) areaPointsDAO.updateEntity(areaPointsStruct);
			}
			i++;
		}
		// This passes the last number written (n), and every row returned is removed. With an
		// empty collection areaPointsStruct would still be null here, which setAreaValue prevents.
		Collection<AreaPoints> areaPoints = areaPointsDAO.findByAreaIdMissingPoints(areaId, areaPointsStruct.getPoint());
		if (areaPoints != null) {
			it = areaPoints.iterator();
			while (it.hasNext()) {
				AreaPoints areaPoint = it.next();
				areaPointsDAO.removeEntity(areaPoint);
			}
		}
	}

	/**
	 * Stores a list of points which build an area in DB
	 * 
	 * @param area
	 *            The area to store
	 * @param points
	 *            A list of points which build the given area
	 * @param unitId 
	 *            new area, point relates to given unit id
	 */
	@Business(viewType = "local")
	public void saveAreaDatas(Area area, Collection<AreaPoints> points, Long unitId) {
		if (log.isDebugEnabled()) {
			log.debug("saveAreaDatas('" + area + "," + points + "')");
		}

		// A null primary key skips the lookup, and the area is created.
		Object areaId = area.getPrimaryKey();
		if (log.isDebugEnabled()) {
			log.debug("Searching for area with id '" + areaId + "' ...");
		}
		Area areaTemp = null;
		if (areaId != null) {
			areaTemp = (Area) areaDAO.findByPrimaryKey(areaId);
		}

		if (areaTemp != null) {
			log.debug("Area already exists, changing it ...");
			// The object returned by updateEntity is used from here on, so the unit id and points
			// are applied to it, not to the passed area.
			areaTemp = (Area) areaDAO.updateEntity(area);
		} else {
			log.debug("Area doesn't exist, create a new one ...");
			areaDAO.createEntity(area);
			// On creation the passed object itself is used. point() reads its areaId, so the id
			// must be set once createEntity returns.
			areaTemp = area;
			if ( log.isDebugEnabled() ) {
				log.debug("Area with ID '" + areaTemp.getAreaId() + "' created: " + areaTemp);
			}
		}
		
		// The unit id is set after the save or update call. A null unitId is passed on unchanged.
		areaTemp.setUnitId(unitId);
		log.debug("Area saved, trying to update points ...");
		point(areaTemp, points);
		
		log.debug("Points updated.");
	}

	/**
	 * Creates a new area with the given name, description and priority
	 * 
	 * @param areaId
	 *            the name which identifies a area
	 * @param areaDescription
	 *            the description of the area
	 * @param prio
	 *            The priority of the area
	 */
	@Business(viewType = "both")
	public void createArea(String areaId, String areaDescription, int prio) {
		// The areaId parameter is stored as the area name. The area gets no points and no bounds,
		// so all four bounds keep the entity's defaults.
		Area areaValue = new Area();

		areaValue.setArea(areaId);
		areaValue.setDescription(areaDescription);
		areaValue.setDeleted(false);
		areaValue.setPriority(prio);

		areaDAO.createEntity(areaValue);
	}

	@Business(viewType = "both")
	public void updateAllAreas(HashMap<Object, Area> newAreas, HashMap<Object, ArrayList<AreaPoints>> newPoints, Long unitId) {
		boolean errorsHappenedWhileUpdating = false;

		try {
			log.info("Write new areas to database...");
			if (newAreas != null) {
				UnitModel unitModelLocal = null;
				// Unit checks run once, before any area is written. A deleted or basic unit aborts
				// the whole call: the FinderException is caught below and rethrown as
				// EJBException. A null unitId skips the checks.
				if ( unitId != null ) {
					unitModelLocal = getUnitFacade().getUnitModel(unitId);
					if ( unitModelLocal.getDeleted() ) {
						throw new FinderException("unit with id = '" + unitId + "' is deleted, " +
								"can not save areas to a deleted unit");
					}
					if ( unitModelLocal.getBasic() ) {
						throw new FinderException("unit with id = '" + unitId + "' is a basic unit, " +
								"can not save areas to a basic unit");
					}
				}
		
				Iterator<Object> ite = newAreas.keySet().iterator();
		
				while (ite.hasNext()) {
					Object key = ite.next();

					Area area = newAreas.get(key);
					// A failure on one area is logged and skipped, so the remaining areas are
					// still processed. A key missing from newPoints passes null points, which fails
					// in setAreaValue and is caught here.
					try {
						setAreaValue(area, newPoints.get(key), unitId);
					} catch (Throwable ex) {
						errorsHappenedWhileUpdating = true;
						String areaName = "UNKNOWN";
						if ( area != null ) {
							areaName = area.getArea();
						}
						log.error("Error while updating area: " + areaName, ex);
					}
				}
			}
		} catch (Exception ex) {
			errorsHappenedWhileUpdating = true;
			throw new EJBException("Error while updating areas", ex);
		}

		// A failed area fails the whole call, so the caller learns that not all areas were saved.
		if (!errorsHappenedWhileUpdating) {
			log.info("New areas succussfully written to database.");
		} else {
			throw new EJBException("Error while updating areas");
		}
	}
	
	@Business(viewType = "both")
	public Area findByName(String name) {
		return areaDAO.findByName(name);
	}
	
	@Business(viewType = "both")
	public Area findById(int id) {
		return areaDAO.findById(id);
	}
	
	@Business(viewType = "both")
	public List<Area> findAllForAirportmap() {
		return areaDAO.findAllForAirportmap();
	}
	
	@Business(viewType = "both")
	public List<Area> findOrderedByPriorityByAirport(long unitId) {
		return areaDAO.findOrderedByPriorityByAirport(unitId);
	}
	
	@Business(viewType = "both")
	public List<Area> findOrderedByPriority() {
		return areaDAO.findOrderedByPriority();
	}
	
	@Business(viewType = "both")
	public List<Area> findAll() {
		return areaDAO.findAll();
	}
	
	@Business(viewType = "both")
	public List<Area> findAllWithPoints() {
		return areaDAO.findAllWithPoints();
	}
	
	@Business(viewType = "both")
	public List<AreaPoints> findAreaPointsByArea(int areaId) {
		return areaPointsDAO.findByArea(areaId);
	}
	
	@Business(viewType = "both")
	public List<Area> findAreasNotAllocatedToUnit() {
		return areaDAO.findAreasNotAllocatedToUnit();
	}
	
	@Business(viewType = "both")
	public List<Area> findAreasAllocatedToUnit() {
		return areaDAO.findAreasAllocatedToUnit();
	}
	
	@Business(viewType = "both")
	public List<Area> findAreaByVicinity(int positionLongMsec, int positionLatMsec) {
		return areaDAO.findByVicinity(positionLongMsec, positionLatMsec);
	}
}
