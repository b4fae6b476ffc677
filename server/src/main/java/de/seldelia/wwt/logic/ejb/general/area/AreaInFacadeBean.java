/*
 * Stateless EJB facade that stores areas with their boundary points and manages area groups.
 * setAreaValue computes an area's bounding box from its points and calls saveAreaDatas, which
 * creates or updates the area, sets its unit id and then hands the points to point() to be
 * numbered and stored. updateAllAreas runs that chain for every map entry, after checking the
 * target unit through a unit facade that is looked up lazily over JNDI. Area groups carry left and
 * right numbers that nest like intervals. createAreaGroup and deleteAreaGroup shift these numbers,
 * and getTopAreaGroup and getDirectParentGroup read them. All three DAOs share the injected entity
 * manager.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaGroup;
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
 * Facade to access areas in database (incl. creation and concerned area points).
 *
 */
@Stateless(name = "AreaInFacade")
@Remote(AreaInFacadeRemote.class)
@Local(AreaInFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AreaInFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/AreaInFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class AreaInFacadeBean implements AreaInFacadeLocal, AreaInFacadeRemote {
	
	/**
	 * For more logging details turn on debugging level of this logger
	 */
	private static final Log log = LogFactory.getLog(AreaInFacadeBean.class);
	
	/**
	 * The entity manager to be set by injection
	 */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;

	/**
	 * The area entity DAO
	 */
	private AreaDAO areaDAO = null;
	
	/**
	 * The area points entity DAO
	 */
	private AreaPointsDAO areaPointsDAO = null;

	/**
	 * Filled on first use by getUnitFacade; stays null until then.
	 */
	private UnitFacadeLocal unitFacade;

	/**
	 * Built in ejbCreate like the other DAOs and used by all area group methods.
	 */
	private AreaGroupDAO areaGroupDAO;
	
	/**
	 * Init
	 */  
	@PostConstruct
	public void ejbCreate() {
		// The container injects the entity manager before this callback runs, so each DAO receives
		// a usable manager rather than the field's initial null.
		this.areaDAO = AreaDAO.newInstance(this.entityManager);
		this.areaPointsDAO = AreaPointsDAO.newInstance(this.entityManager);
		this.areaGroupDAO = AreaGroupDAO.newInstance(this.entityManager);
	}

	/**
	 * Looks the unit facade up only once and caches it. On a NamingException the error is logged
	 * and null is returned, and because the field stays null the next call tries the lookup again.
	 */
	private UnitFacadeLocal getUnitFacade () {
		if (this.unitFacade == null) {
			try {			
				InitialContext context = new InitialContext();
				this.unitFacade = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
			} catch (NamingException e) {
				log.error("runs into ", e);
			}
		}
		return this.unitFacade;
	}

	
	@Override
	@Business(viewType = "both")
	public void setAreaValue (
			Area area, 
			Collection<AreaPoints> points,
			Long airportId) {

		// An empty list is rejected before any bounding values are computed, so the loop below
		// always has at least one point.
		if (points.size() == 0)
			throw new EJBException("cannot create an area with an empty point list");

        log.debug("points size: " + points.size());

		Iterator<AreaPoints> it = points.iterator();
		AreaPoints areaPointsStruct = null;
		// These zeros are only placeholders. The first point overwrites all four values, so the
		// box never includes the origin unless a point lies there.
		int minLong = 0;
		int maxLong = 0;
		int minLat = 0;
		int maxLat = 0;

		// Always true here, because of the size check above. It seeds min and max from the first
		// point.
		if (it.hasNext()) {
			areaPointsStruct = it.next();
			minLong = areaPointsStruct.getLongMsec(); 
			maxLong = areaPointsStruct.getLongMsec();
			minLat = areaPointsStruct.getLatMsec();
			maxLat = areaPointsStruct.getLatMsec();
		}

		// Widens the box point by point. For example, points (long 5, lat 10) and (long 3, lat 12)
		// give minLong 3, maxLong 5, minLat 10, maxLat 12.
		while (it.hasNext())
		{
			areaPointsStruct = it.next();
			if (areaPointsStruct.getLongMsec() < minLong)
				minLong = areaPointsStruct.getLongMsec(); 
			if (areaPointsStruct.getLongMsec() > maxLong)
				maxLong = areaPointsStruct.getLongMsec();
			if (areaPointsStruct.getLatMsec() < minLat)
				minLat = areaPointsStruct.getLatMsec();
			if (areaPointsStruct.getLatMsec() > maxLat)
				maxLat = areaPointsStruct.getLatMsec();
		}

		// The box is written onto the area before saving, so it is stored together with the area.
		area.setMaxLongMsec(maxLong);
		area.setMinLongMsec(minLong);
		area.setMaxLatMsec(maxLat);
		area.setMinLatMsec(minLat);

		if (log.isDebugEnabled()) {
			log.debug("MaxLong Value: " + area.getMaxLongMsec());
			log.debug("MinLong Value: " + area.getMinLongMsec());
			log.debug("MaxLat Value:  " + area.getMaxLatMsec());
			log.debug("MinLat Value:  " + area.getMinLatMsec()); 
			// After the loop this holds the last point of the collection.
			if (areaPointsStruct != null) {
				log.debug("GetLatitude Value:  " + areaPointsStruct.getLatMsec());
			}
		}
		this.saveAreaDatas(area, points, airportId);
	}

	@Override
	@Business(viewType = "both")
	public Area getAreaValue (
			int areaId) {

		// The DAO returns null for an unknown id, and this becomes an EJBException.
		// getAreaDescription below follows the same rule.
		Area area = this.areaDAO.findByPrimaryKey(areaId);
		if (area == null) {
			throw new EJBException("Area with areaId '" + areaId + "' not found");
		}
		return area;
	}

	@Override
	@Business(viewType = "both")
	public String getAreaDescription (
			int areaId) {

		Area area = this.areaDAO.findByPrimaryKey(areaId);
		if (area == null) {
			throw new EJBException("Area with areaId '" + areaId + "' not found");
		}
		return area.getDescription();
	}

	@Override
	@Business(viewType = "both")
	public Collection<AreaData> getAreaListData() {
		log.debug("getAreaListData() begin");
		Collection<Area> remotes = this.areaDAO.findAll();
		// Each area is wrapped in an AreaData together with its own point collection.
		Collection<AreaData> areaDatas = new ArrayList<AreaData>(remotes.size());
		for (Area area : remotes) {
			AreaData areaData = new AreaData(area);
			areaData.setAreaPointDatas(area.getAreaPoints());
			areaDatas.add(areaData);
		}
		return areaDatas;
	}

	@Override
	@Business(viewType = "both")
	public Collection<Area> getAreaList() {
		Collection<Area> structs = null; 
		Collection<Area> remotes = this.areaDAO.findAll();
		Iterator<Area> it = remotes.iterator();
		// The result is a new ArrayList that holds the same Area objects the DAO returned, in the
		// same order.
		structs = new ArrayList<Area>(remotes.size());
		while (it.hasNext()) {
			Area remote = it.next();
			structs.add(remote);
		}
		return structs;
	}


	@Override
	@Business(viewType = "local")
	public void point(
			Area area,		  // area entity object
			Collection<AreaPoints> points     // Collection of detailed area points
	) {
		if (log.isDebugEnabled()) {
			log.debug("point('" + area + "," + points + "')");
		}

		// Numbers the given points from 1 in iteration order under this area's id. A point with
		// the key (areaId, number) is updated when it exists and created when it does not. The
		// points collection must not be empty, because the last point's number is read after the
		// loop; setAreaValue ensures this.
		int areaId = area.getAreaId();

		AreaPoints areaPointsStruct = null;
		Iterator<AreaPoints> it = points.iterator();
		log.debug("Amount of points from area '" + areaId + "' :" + points.size());
		
		int i = 1;
		while (it.hasNext()) {
			areaPointsStruct = it.next();
			areaPointsStruct.setAreaId(areaId);
			areaPointsStruct.setPoint(i);
			final AreaPoints areaPoint = this.areaPointsDAO.findByPrimaryKey(new AreaPoints.AreaPK(areaId,areaPointsStruct.getPoint()));
			if (areaPoint == null)
				this.areaPointsDAO.createEntity(areaPointsStruct);
			else
				areaPointsStruct = this.areaPointsDAO.updateEntity(areaPointsStruct);
			i++;
		}

		// Passes the area id and the last number used, for example 3 when three points were given.
		// Each stored point that this query returns is removed.
		final Collection<AreaPoints> areaPoints = this.areaPointsDAO.findByAreaIdMissingPoints(areaId,areaPointsStruct.getPoint());
	
		if(areaPoints != null) {
			it = areaPoints.iterator();
			while(it.hasNext()) {
				final AreaPoints areaPoint = it.next();
				this.areaPointsDAO.removeEntity(areaPoint);
			}
		}
	}

	@Override
	@Business(viewType = "local")
	public void saveAreaDatas(
			Area area,                     // area model to insert or update
			Collection<AreaPoints> points, // if area is new, there must be points to create a new area. An already existing area can get new points.
			Long airportId
	) {
		if (log.isDebugEnabled()) {
			log.debug("saveAreaDatas('" + area + "," + points + "')");
		}

		// A new area may have no primary key yet, and then the lookup is skipped and the area is
		// created.
		Object areaId = area.getPrimaryKey();
		if (log.isDebugEnabled()) {
			log.debug("Searching for area with id '" + areaId + "' ...");
		}
		Area areaTemp = null;
		if (areaId != null) {
			areaTemp = this.areaDAO.findByPrimaryKey(areaId);
		}

		if (areaTemp != null){
			log.debug("Area already exists, changing it ...");
			// On update, the instance returned by the DAO is used from here on. On create, the
			// given area object itself is used.
			areaTemp = this.areaDAO.updateEntity(area);
		} else {
			log.debug("Area doesn't exist, create a new one ...");
			this.areaDAO.createEntity(area);
			areaTemp = area;
			if (log.isDebugEnabled()) {
				log.debug("Area with ID '" + areaTemp.getAreaId() + "' created: " + areaTemp);
			}
		}
		// The unit id (null when the area belongs to no airport) is set after the area has been
		// created or updated.
		areaTemp.setUnitId(airportId);
		log.debug("Area saved, trying to update points ...");
		// Points are saved after the area, so a newly created area already has its id when point()
		// copies it into each point.
		point(areaTemp, points);
		log.debug("Points updated.");
	}

	/**
	 * This method gets two Strings and an int as parameter. After that it creates a new area and writes 
	 * it into the database.
	 * The Strings represent the name and the description of the new area.
	 * The int value represents the priority of the area.
	 */
	@Override
	@Business(viewType = "both")
	public void createArea(String areaId, String areaDescription, int prio){

		Area areaValue = new Area();
		// The parameter named areaId is stored as the area's name, not as its id.
		areaValue.setArea(areaId);
		areaValue.setDescription(areaDescription);
		areaValue.setDeleted(false);
		areaValue.setPriority(prio);

		this.areaDAO.createEntity(areaValue);
	}
	

	@Override
	@Business(viewType = "both")
	public void updateAllAreas (HashMap<Object,Area> newAreas, 
			                    HashMap<Object, ArrayList<AreaPoints>> newPoints,
			                    Long airportId){
		// Set when any single area fails, so the call as a whole reports failure after the loop
		// has finished.
		boolean errorsHappenedWhileUpdating = false;
		try {
			log.info("Write new areas to database...");
			if (newAreas != null) {
				// If areas should be allocated to an airport, the unit must be neither deleted nor basic
				UnitModel unitModelLocal = null;
				// The unit is checked once, before any area is written. A deleted or basic unit
				// raises a FinderException, which the outer catch turns into an EJBException, and
				// no area is saved.
				if (airportId != null) {
					unitModelLocal = getUnitFacade().getUnitModel(airportId);
					if (unitModelLocal.getDeleted()) {
						throw new FinderException("unit with id = '" + airportId + "' is deleted, can not save areas to a deleted unit");
					}
					if (unitModelLocal.getBasic()) {
						throw new FinderException("unit with id = '" + airportId + "' is a basic unit, can not save areas to a basic unit");
					}			
				}
				Iterator<Object> ite = newAreas.keySet().iterator();
				while (ite.hasNext()) {
					Object key = ite.next();
					Area area = newAreas.get(key);
					// Each area is saved in its own try block, so one failure is logged and the
					// remaining areas are still processed. A key that has no entry in newPoints
					// gives null points, which fails in setAreaValue and counts as a failure.
					try {
						setAreaValue(area, newPoints.get(key), airportId);
					} catch (Throwable ex) {
						errorsHappenedWhileUpdating = true;
						String areaName = "UNKNOWN";
						if (area != null) {
							areaName = area.getArea();
						}
						log.error("Error while updating area: " + areaName, ex);
					}
				}
			}
		} catch (Exception ex){
			errorsHappenedWhileUpdating = true;
			throw new EJBException("Error while updating areas", ex);
		} 
		// The success message is logged only if no single area failed. A failed area fails the
		// whole call, so the caller learns that not all areas were saved.
		if (!errorsHappenedWhileUpdating) {
			log.info("New areas succussfully written to database.");
		} else {
			throw new EJBException("Error while updating areas");
		}
	}
	

	@Override
	@Business(viewType = "both")
	public Area findByName (String name) {
		return this.areaDAO.findByName(name);
	}


	@Override
	@Business(viewType = "both")
	public Area findById (int id){
		return areaDAO.findById(id);
	}


	@Override
	@Business(viewType = "both")
	public List<Area> findAllForAirportmap(){
		return this.areaDAO.findAllForAirportmap();
	}

	@Override
	@Business(viewType = "both")
	public List<Area> findOrderedByPriorityByAirport (final long unitId){
		return this.areaDAO.findOrderedByPriorityByAirport(unitId);
	}

	@Override
	@Business(viewType = "both")
	public List<Area> findOrderedByPriority () {
		return this.areaDAO.findOrderedByPriority();
	}

	@Override
	@Business(viewType = "both")
	public List<Area> findAreaOrderedByName () {
		return this.areaDAO.findAreaOrderedByName();
	}

	@Override
	@Business(viewType = "both")
	public List<Area> findAll() {
		return this.areaDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public List<Area> findAllWithPoints(){
		return this.areaDAO.findAllWithPoints();
	}

	@Override
	@Business(viewType = "both")
	public List<AreaPoints> findAreaPointsByArea(int areaId) {
		return this.areaPointsDAO.findByArea(areaId);
	}


	@Override
	@Business(viewType = "both")
	public List<Area> findAreasNotAllocatedToUnit() {
		return this.areaDAO.findAreasNotAllocatedToUnit();
	}

	@Override
	@Business(viewType = "both")
	public List<Area> findAreasAllocatedToUnit() {
		return this.areaDAO.findAreasAllocatedToUnit();
	}


	@Override
	@Business(viewType = "both")
	public List<Area> findAreaByVicinity(int positionLongMsec, int positionLatMsec) {
		return this.areaDAO.findByVicinity(positionLongMsec, positionLatMsec);
	}
	
	
	@Override
	@Business(viewType = "both")
	public List<AreaGroup> findAreaGroupByName(String name) {
		return this.areaGroupDAO.findAreaGroupByName(name);
	}
	
	
	@Override
	@Business(viewType = "both")
	public AreaGroup findAreaGroupById (int id){
		return areaGroupDAO.findAreaGroupById(id);
	}
	
	
	@Override
	@Business(viewType = "both")
	public List<AreaGroup> findAllAreaGroups() {
		return this.areaGroupDAO.findAllAreaGroups();
	}
	
	
	@Override
	@Business(viewType = "both")
	public void updateAreaGroup(AreaGroup areaGroup) {
		this.areaGroupDAO.updateEntity(areaGroup);
	}
	
	
	@Override
	@Business(viewType = "both")
	public void createAreaGroup(AreaGroup areaGroup,Integer idParentGroup) throws Exception {
		// Without a parent, the group becomes a new top-level group placed after all others. The
		// first group gets 1 and 2. Otherwise, if the largest right value is 6, the new group gets
		// 7 and 8.
		if (idParentGroup == null) {
			List<AreaGroup> groups = this.areaGroupDAO.findAllAreaGroups();
			if ((groups == null)||(0 == groups.size())) {
				areaGroup.setLft(1);
				areaGroup.setRgt(2);
				this.areaGroupDAO.createEntity(areaGroup);	
				} else {
					Iterator<AreaGroup> it = groups.iterator();
					int value = it.next().getRgt();
					while (it.hasNext()) {
						AreaGroup bufferGroup = it.next();
						if(value < bufferGroup.getRgt()) {
							value = bufferGroup.getRgt();
						} 	
					}
					areaGroup.setLft(value+1);
					areaGroup.setRgt(value+2);
					this.areaGroupDAO.createEntity(areaGroup);	
				} 
		} else {
				// With a parent, the new group takes the parent's old right value as its left
				// value. Groups after the parent's top group move up by 2. Inside that top group,
				// right values at or above the parent's right value and left values above it also
				// grow by 2. Example: A(1,4) with child B(2,3) and a later top group C(5,6).
				// Adding a child to A makes A (1,6), the new group (4,5) and C (7,8).
				List<AreaGroup> groups = this.areaGroupDAO.findAllAreaGroups();
				AreaGroup parentGroup = this.areaGroupDAO.findAreaGroupById(idParentGroup);
				int valueRgtParent = parentGroup.getRgt();
				Iterator<AreaGroup> it = groups.iterator();
					// The top group and its bounds are read before any numbers are shifted, so
					// every comparison uses the old values.
					AreaGroup topGroup = this.getTopAreaGroup(parentGroup);
					int valueLftTop = topGroup.getLft();
					int valueRgtTop = topGroup.getRgt();
					while (it.hasNext()) {
						AreaGroup bufferGroup = it.next();
						if(bufferGroup.getLft() >= valueLftTop) {
							if(bufferGroup.getLft() > valueRgtTop){
								bufferGroup.setLft(bufferGroup.getLft()+2);
								bufferGroup.setRgt(bufferGroup.getRgt()+2);
								this.areaGroupDAO.updateEntity(bufferGroup);
							} else {
								if(bufferGroup.getRgt() >= valueRgtParent) {
									bufferGroup.setRgt(bufferGroup.getRgt()+2);
								}
								if(bufferGroup.getLft() > valueRgtParent) {
									bufferGroup.setLft(bufferGroup.getLft()+2);
								}
								
							}
						} 	
					}
				areaGroup.setLft(valueRgtParent);
				areaGroup.setRgt(valueRgtParent+1);
				this.areaGroupDAO.createEntity(areaGroup);
		}
	}
	
	
	@Override
	@Business(viewType = "both")
	public void deleteAreaGroup(AreaGroup areaGroup) throws Exception {
		// The removed span is the group's width, right minus left plus 1. Its bounds and its top
		// group's bounds are read before anything is removed. Example: from A(1,6), B(2,3),
		// D(4,5), C(7,8), deleting B (width 2) gives A(1,4), D(2,3), C(5,6).
		AreaGroup topGroup = this.getTopAreaGroup(areaGroup);
		int parentLft = areaGroup.getLft();
		int parentRgt = areaGroup.getRgt();
		int topLft = topGroup.getLft();
		int topRgt = topGroup.getRgt();
			// Removes every group the range query returns for the deleted group's left and right
			// numbers.
			List<AreaGroup> subGroups = this.areaGroupDAO.findAreaGroupRange(areaGroup.getLft(), areaGroup.getRgt());
			for (AreaGroup group : subGroups) {
				this.areaGroupDAO.removeEntity(group);
			}
			List<AreaGroup> groups = this.areaGroupDAO.findAllAreaGroups();
			Iterator<AreaGroup> it = groups.iterator();
			while (it.hasNext()) {
				AreaGroup bufferGroup = it.next();
				if(bufferGroup.getLft() >= topLft) {
					if(bufferGroup.getLft() > topRgt){
						bufferGroup.setLft(bufferGroup.getLft()-((parentRgt-parentLft)+1));
						bufferGroup.setRgt(bufferGroup.getRgt()-((parentRgt-parentLft)+1));
						this.areaGroupDAO.updateEntity(bufferGroup);
				} else {
					if(bufferGroup.getRgt() > parentRgt) {
						bufferGroup.setRgt(bufferGroup.getRgt()-((parentRgt-parentLft)+1));
					}
					if(bufferGroup.getLft() > parentRgt) {
						bufferGroup.setLft(bufferGroup.getLft()-((parentRgt-parentLft)+1));
					}
						
					}
				} 	
			}
	}
	
	
	@Override
	@Business(viewType = "both")
	public AreaGroup getTopAreaGroup(AreaGroup areaGroup) {
	
		// Builds the chain of top-level groups. It starts at the group whose left value is 1 and
		// repeatedly follows the group whose left value equals the current right value plus 1.
		List<AreaGroup> topGroups = new ArrayList<AreaGroup>();
		List<AreaGroup> groups = this.areaGroupDAO.findAllAreaGroups();	
		AreaGroup topGroup = this.areaGroupDAO.findAreaGroupByLeft(1);
		boolean runAgain = true;
		while (runAgain){
			runAgain = false;
			topGroups.add(topGroup);
			Iterator<AreaGroup> it = groups.iterator();
			while (it.hasNext()) {
				AreaGroup bufferGroup = it.next();
				if((topGroup.getRgt()+1) == (bufferGroup.getLft())) {
					topGroup = bufferGroup;
					runAgain = true;
					break;
					}	
			}
		}
		// Picks the top group whose range contains the given group's left value. Example: tops
		// (1,4), (5,6), (7,10) and a group with left value 8 give (7,10). If none matches, the
		// last group of the chain is returned.
		for (AreaGroup group : topGroups) {
				if((areaGroup.getLft() < group.getLft())||(areaGroup.getLft() > group.getRgt())) {
					continue;
				} else {
					topGroup = group;
				}	
		}
	return topGroup;	
	}
	
	
	@Override
	@Business(viewType = "both")
	public AreaGroup getDirectParentGroup(AreaGroup areaGroup) {
		// Every group whose range strictly encloses the given group's left value is an ancestor.
		// The one with the largest left value is the nearest, so A(1,8), B(2,5) and a group at
		// (3,4) give B.
		List<AreaGroup> groups = this.areaGroupDAO.findAllAreaGroups();
		Iterator<AreaGroup> it = groups.iterator();
		List<AreaGroup> parents = new ArrayList<AreaGroup>();
		while (it.hasNext()) {
			AreaGroup bufferGroup = it.next();
			if ((bufferGroup.getLft() < areaGroup.getLft())&&(bufferGroup.getRgt() > areaGroup.getLft())){
				parents.add(bufferGroup);
			}
		}
		// If there is no ancestor, the result is a new empty AreaGroup that was never stored.
		AreaGroup returnValue = new AreaGroup();
		int lftValue = 0;
		for (AreaGroup group : parents) {
			if(group.getLft() > lftValue) {
				lftValue = group.getLft();
				returnValue = group;
			}
		}
		return returnValue;
	}
	
	@Override
	@Business(viewType = "both")
	public void deleteAreaFromAreaGroup(int areaGroupId,int areaId) {
		// The area is removed through the group's own deleteArea method, and the changed group is
		// then saved with updateEntity.
		AreaGroup group  = this.areaGroupDAO.findAreaGroupById(areaGroupId);
		Area area = this.areaDAO.findById(areaId);
		group.deleteArea(area);
		this.areaGroupDAO.updateEntity(group);
	}
}
