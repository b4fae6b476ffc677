package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.measurement.MeasurementCache;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementInterval;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBaseComparator;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.MeasurementFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.MeasurementIntervalFastLaneReader;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDiffDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * MeasurementFacadeBean implements Measurementfacade for both Local
 * and Remote access. It implements management of Measurement
 * data in the datamodel.
 */
@Stateless(name = "MeasurementFacade")
@Remote(MeasurementFacadeRemote.class)
@Local(MeasurementFacadeLocal.class)
@SuppressWarnings("unused")
@JndiLocalBinding(localJndiBinding = "rts/MeasurementFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/MeasurementFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100,timeout = 10000)
public class MeasurementFacadeBean implements MeasurementFacadeLocal, MeasurementFacadeRemote {
  
	private final static Log log = LogFactory.getLog(MeasurementFacadeBean.class);
	
	@PersistenceContext(unitName="rts")
	private EntityManager entityManager = null;
	
	@EJB
	private PermissionCheckerLocal permissionCheckerLocal = null;

	private MeasurementCacheDAO measurementCacheDAO;
	
	private MeasurementHistoryDAO measurementHistoryDAO;
	
	private MeasurementDefinitionDAO measurementDefinitionDAO;
	
	private MeasurementTypeDAO measurementTypeDAO;
	
	private MeasurementUnitDAO measurementUnitDAO;
	
	private MeasurementIntervalDefnDAO measurementIntervalDefnDAO;
	
	private MeasurementIntervalDAO measurementIntervalDAO;
	
	/**
	 * Runs after the container has injected entityManager, so every DAO below is built on the
	 * injected persistence context; building them in a field initializer or the constructor would
	 * hand them null.
	 */
	@PostConstruct
	public void initialize() {
		this.measurementCacheDAO = MeasurementCacheDAO.newInstance(this.entityManager);
		this.measurementHistoryDAO = MeasurementHistoryDAO.newInstance(this.entityManager);
		this.measurementDefinitionDAO = MeasurementDefinitionDAO.newInstance(this.entityManager);
		this.measurementTypeDAO = MeasurementTypeDAO.newInstance(this.entityManager);
		this.measurementUnitDAO = MeasurementUnitDAO.newInstance(this.entityManager);
		this.measurementIntervalDefnDAO = MeasurementIntervalDefnDAO.newInstance(this.entityManager);
		this.measurementIntervalDAO = MeasurementIntervalDAO.newInstance(this.entityManager);
	}
	
	/**
	 * Returns a list of all MeasurementCaches currently in the DB.
	 * @return a list of all MeasurementCaches
	 */
	@Override
	@Business(viewType="both")
	public List<MeasurementCache> getMeasurementCache() {
		return this.measurementCacheDAO.findAll();
	}
	
	/**
	 * Returns a single MeasurementCache for the given MeasurementUnit and MeasurementDefinition.
	 * @return Instance of type MeasurementCache
	 */
	@Override
	@Business(viewType="both")
	public MeasurementCache getMeasurementCacheByUnitAndType(final long unitId, final int measurementDefnId)
	{
		// The unit id is a long while the definition id is an int; the pair selects a single cache
		// entry.
		return this.measurementCacheDAO.findbyUnitIdAndMeasurementDefinition(unitId, measurementDefnId);
	}
	
	/**
	 * Returns a list of all MeasurementDefinitions currently in the DB.
	 * @return a list of all MeasurementDefinitions
	 */
	@Override
	@Business(viewType="both")
	public List<MeasurementDefinition> getMeasurementDefinitions()
	{
		return this.measurementDefinitionDAO.findAll();
	}
	
	/**
	 * Returns the MeasurementDefinition specified by the classification argument.
	 * @param id the primary key of the requested MeasurementDefinition
	 * @return an instance of type MeasurementDefinition
	 */
	@Override
	@Business(viewType="both")
	public MeasurementDefinition getMeasurementDefinition(int id)
	{
		return this.measurementDefinitionDAO.findByPrimaryKey(id);
	}
	
	/**
	 * Returns a List or MeasurementDefinitions filtered by a given MeasurementType
	 * @return a List of MeasurementDefinitions
	 */
	@Override
	@Business(viewType="both")
	public List<MeasurementDefinition> getMeasurementDefinitionByMeasurementType(final int measurementTypeId)
	{
		return this.measurementDefinitionDAO.findbyMeasurementType(measurementTypeId);
	}
	
	/**
	 * Creates the given MeasurementInterval
	 * @param interval, instance of MeasurementInterval
	 */
	@Override
	@Business(viewType="both")
	public MeasurementInterval createMeasurementInterval(MeasurementInterval interval)
	{
		// Returns the same instance it was given, after handing it to the DAO.
		this.measurementIntervalDAO.createEntity(interval);
		return interval;
	}
	
	/**
	 * Creates the given MeasurementDefinition
	 * @param measurementDefinition, instance of MeasurementDefinition
	 */
	@Override
	@Business(viewType="both")
	public MeasurementDefinition createMeasurementDefinition(MeasurementDefinition measurementDefinition) throws CreateException
	{
		this.measurementDefinitionDAO.createEntity(measurementDefinition);
		return measurementDefinition;
	}
	
	@Override
	@Business(viewType="both")
	public MeasurementDefinition createMeasurementDefinitionFlush(MeasurementDefinition measurementDefinition) throws CreateException
	{
	  // Flushes within the current transaction so the insert reaches the database now. Constraint
	  // failures then surface from this call instead of at commit.
	  measurementDefinition = createMeasurementDefinition(measurementDefinition);
	  this.entityManager.flush();
	  return measurementDefinition;
	  
	}
	
	/**
	 * Updates a given MeasurementDefinition
	 * @param measurementDefinition, MeasurementDefinition to be updated
	 */
	@Override
	@Business(viewType="both")
	public void updateMeasurementDefinition(MeasurementDefinition measurementDefinition) throws ObjectNotFoundException
	{
	  // Loads the stored row first and skips the update when it equals the given entity, so an
	  // unchanged object causes no write. The entity's equals decides what counts as unchanged.
	  MeasurementDefinition oldMeasurementDefinition = this.measurementDefinitionDAO.findByPrimaryKey(measurementDefinition.getId());
	  if ( oldMeasurementDefinition.equals(measurementDefinition)){
	    return;
	  }
		this.measurementDefinitionDAO.updateEntity(measurementDefinition);
	}
	
	/**
	 * Deletes a given MeasurementDefinition
	 * @param measurementDefinitionId, MeasurementDefinition to be deleted
	 */
	@Override
	@Business(viewType="both")
	public void deleteMeasurementDefinition(int measurementDefinitionId) throws RemoveException, ObjectNotFoundException
	{
		// The removal acts on the instance found by primary key, not on an object supplied by the
		// caller.
		MeasurementDefinition measurementDefinition  = (MeasurementDefinition)this.measurementDefinitionDAO.findByPrimaryKey(measurementDefinitionId);
		this.measurementDefinitionDAO.removeEntity(measurementDefinition);
	}
	
	/**
	 * Returns a list of all MeasurementTypes currently in the DB.
	 * @return a list of all MeasurementTypes
	 */
	@Override
	@Business(viewType="both")
	public List<MeasurementType> getMeasurementTypes()
	{
		return this.measurementTypeDAO.findAll();
	}
	
	/**
	 * Returns the measurementType specified by the classification argument.
	 * @param id the primary key of the requested measurementType
	 * @return an instance of type MeasurementType
	 */
	@Override
	@Business(viewType="both")
	public MeasurementType getMeasurementType(int id)
	{
		return this.measurementTypeDAO.findByPrimaryKey(id);
	}

	/**
   * Returns a list of all MeasurementTypes currently in the DB that
   * are enabled.
   * @return a list of all MeasurementTypes
   */
  @Override
  @Business(viewType="both")
  public List<MeasurementType> getMeasurementTypesEnabled()
  {
    return this.measurementTypeDAO.findAllEnabled();
  }
	
	/**
	 * Creates the given MeasurementType
	 * @param measurementType, instance of MeasurementType
	 */
	@Override
	@Business(viewType="both")
	public MeasurementType createMeasurementType(MeasurementType measurementType) throws CreateException
	{
		this.measurementTypeDAO.createEntity(measurementType);
		return measurementType;
		
	}
	
	@Override
	@Business(viewType="both")
	public MeasurementType createMeasurementTypeFlush(MeasurementType measurementType) throws CreateException
	{
	  // Same as createMeasurementDefinitionFlush: the insert is forced out before returning.
	  measurementType = createMeasurementType(measurementType);
	  this.entityManager.flush();
	  return measurementType;
	  
	}
	
	/**
	 * Updates a given MeasurementType
	 * @param measurementType, MeasurementType to be updated
	 */
	@Override
	@Business(viewType="both")
	public void updateMeasurementType(MeasurementType measurementType) throws ObjectNotFoundException
	{
	  // Same pattern as updateMeasurementDefinition: no update when the stored type equals the
	  // given one.
	  MeasurementType oldMeasurementType = this.measurementTypeDAO.findByPrimaryKey(measurementType.getId());
	  if ( oldMeasurementType.equals(measurementType)){
	    return;
	  }
		this.measurementTypeDAO.updateEntity(measurementType);
	}
	
	/**
	 * Deletes a given MeasurementType
	 * @param id, MeasurementType id  to be deleted
	 */
	@Override
	@Business(viewType="both")
	public void deleteMeasurementType(int id) throws RemoveException, ObjectNotFoundException
	{
		MeasurementType measurementType = (MeasurementType)this.measurementTypeDAO.findByPrimaryKey(id);
		this.measurementTypeDAO.removeEntity(measurementType);
	}
	
	/**
	 * Returns a List of MeasurementUnits currently in the Database.
	 * @return a List of MeasurementUnits
	 */
	@Override
	@Business(viewType="both")
	public List<MeasurementUnit> getMeasurementUnits()
	{
		return this.measurementUnitDAO.findAll();
	}
	
	/**
	 * Returns a MeasurementUnit as specified by the classification argument.
	 * @param id, primary key of requested measurementUnit
	 * @return an instance of type measurementUnit 
	 */
	@Override
	@Business(viewType="both")
	public MeasurementUnit getMeasurementUnit(int id)
	{
		return this.measurementUnitDAO.findByPrimaryKey(id);
	}
	
	/**
	 * Creates the given MeasurementUnit
	 * @param measurementUnit, the MeasurementUnit to be created
	 */
	@Override
	@Business(viewType="both")
	public MeasurementUnit createMeasurementUnit(MeasurementUnit measurementUnit) throws CreateException
	{
		this.measurementUnitDAO.createEntity(measurementUnit);
		return measurementUnit;
	}
	
	/**
	 * Updates a given MeasurementUnit
	 * @param measurementUnit, the MeasurementUnit to be updated
	 */
	@Override
	@Business(viewType="both")
	public void updateMeasurementUnit(MeasurementUnit measurementUnit) throws ObjectNotFoundException
	{
	  // No update when the stored unit equals the given one.
	  MeasurementUnit oldMeasurementUnit = this.measurementUnitDAO.findByPrimaryKey(measurementUnit.getId());
	  if ( oldMeasurementUnit.equals(measurementUnit)){
	    return;
	  }
		this.measurementUnitDAO.updateEntity(measurementUnit);
	}
	
	/**
	 * Deletes a given MeasurementUnit
	 * @param id, id of the MeasurementUnit that will be deleted
	 */
	@Override
	@Business(viewType="both")
	public void deleteMeasurementUnit(int id) throws RemoveException, ObjectNotFoundException
	{
		MeasurementUnit measurementUnit = (MeasurementUnit)this.measurementUnitDAO.findByPrimaryKey(id);
		this.measurementUnitDAO.removeEntity(measurementUnit);
	}
	
	/**
	 * Returns list of MeasurementDTO that are filtered by the ReportSelectionDTO.
	 * @param selectionDTO, the ReportSelectionDTO based on which the measurementCache is filtered
	 * @return list of MeasurementDTO
	 */
	@Override
	@Business(viewType="both")
	public ReportDTOListBase<MeasurementDTO> getMeasurementCache(ReportSelectionDTO selectionDTO, 
			ExtendedDTOData[] extData)
	{
		// The list is set up from selectionDTO and then filled by the reader. It passes null in
		// the id position, where getMeasurementDiff passes a measurement id.
		ReportDTOListBase<MeasurementDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);

		MeasurementFastLaneReader measurementFastReader = new MeasurementFastLaneReader();
		measurementFastReader.getCache(list, null, selectionDTO, extData);	
			
		// The permission check runs on the filled list before it is returned, and the logged size
		// is read after the check.
		this.permissionCheckerLocal.checkDTOList(list);
		
		log.debug("returning list with size -> " + list.size());
		
		return list;
	}
	
	
	/**
	 * Returns list of MeasurementDTO that are filtered by the ReportSelectionDTO.
	 * @param selectionDTO, the ReportSelectionDTO based on which the measurementHistory is filtered
	 * @return list of MeasurementDTO
	 */
	@Override
	@Business(viewType="both")
	public ReportDTOListBase<MeasurementDTO> getMeasurementHistory(ReportSelectionDTO selectionDTO
			,ExtendedDTOData[] extData)
	{
	  // Same sequence as the cache variant, reading history rows instead of cache rows.
	  ReportDTOListBase<MeasurementDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
	  
	  MeasurementFastLaneReader measurementFastReader = new MeasurementFastLaneReader();
	  measurementFastReader.getHistory(list, null, selectionDTO, extData);	
	  
		this.permissionCheckerLocal.checkDTOList(list);
		log.debug("returning list with size -> " + list.size());
		
		return list;
	}

	/**
	 * Builds difference rows between consecutive events of each unit. Example: unit 7 with events
	 * at t1, t2, t3 and unit 9 with one event at t5 give (t1,t2) and (t2,t3) for unit 7, and
	 * (t5,null) for unit 9.
	 */
	@Override
	@Business(viewType="both")
	public ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(int measurementId, 
	      ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData)
	{
    ReportDTOListBase<MeasurementDTO> measurementEvents = 
        DTOListFactory.buildReportDTOListBase(selectionDTO);
    MeasurementFastLaneReader measurementFastReader = new MeasurementFastLaneReader();
    // The measurement id restricts the history read, unlike getMeasurementHistory.
    measurementFastReader.getHistory(measurementEvents, measurementId, selectionDTO, extData); 
    
    // sort by unit and begin time, so that the events of one unit follow each other
    // and each event is diffed against its predecessor
    Collections.sort(measurementEvents, new ReportDTOBaseComparator(
        new ReportDTOBaseComparator.CompareType[]{
            ReportDTOBaseComparator.CompareType.UNIT_ID,
            ReportDTOBaseComparator.CompareType.BEGIN_TIME
        })
    );
    
    ReportDTOListBase<MeasurementDiffDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
    // Holds, per unit id, the latest event seen so far; it becomes the start of that unit's next
    // diff.
    Map<Long, MeasurementDTO> unitToStartMeasurementMap =
        new HashMap<Long, MeasurementDTO>();
    for (MeasurementDTO end : measurementEvents)
    {
      Long unitId = end.getUnitId();
      MeasurementDTO start = unitToStartMeasurementMap.get(unitId);
      // A unit's first event only seeds the map; no diff is produced for it at this point.
      if(start == null)
      {
        unitToStartMeasurementMap.put(unitId, end);
        continue;   
      }
      MeasurementDiffDTO dto = new MeasurementDiffDTO(start, end);
      // The end becomes the start of the next pair, so each diff spans two adjacent events of one
      // unit.
      unitToStartMeasurementMap.put(unitId, end);
      list.add(dto);
    }
    
    //剩设备的单独一块弄一下
    for(MeasurementDTO start : unitToStartMeasurementMap.values())
    {
        // A unit that produced at least one diff in the pairing pass is skipped here; only units
        // with exactly one event still need a row.
        boolean flag = false;
        for (MeasurementDiffDTO dto : list)
        {
          if (dto.getUnitId().intValue() == start.getUnitId().intValue())
          {
            //有新产生的差不用再给这个设备差个null了
            flag = true;
            break;
          }
        }
        
        //剩余的measure要做差
        if(!flag)
        {
          // A single-event unit yields a diff with a null end, so it still appears in the result.
          MeasurementDiffDTO dto = new MeasurementDiffDTO(start, null);
          list.add(dto);
        }
    }
		// The permission check runs on the diff rows, not on the raw events.
		this.permissionCheckerLocal.checkDTOList(list);
     
    // Logs the number of raw events read, which differs from the number of diff rows returned.
    log.debug("returning list with size -> " + measurementEvents.size());
      
    return list;
	}
	
	/**
	 * Returns list of MeasurementIntervalDTO that are filtered by the ReportSelectionDTO.
	 * @param measurementIntervalId optional id of measurementInterval to be filtered for
	 * @param selectionDTO, the ReportSelectionDTO based on which the measurementHistory is filtered
	 * @return list of MeasurementIntervalDTO
	 */
	@Override
	@Business(viewType="both")
	public ReportDTOListBase<MeasurementIntervalDTO> getMeasurementInterval(
	  Integer measurementIntervalId, ReportSelectionDTO selectionDTO
	  , ExtendedDTOData[] extData)
	{
	  ReportDTOListBase<MeasurementIntervalDTO> list = 
        DTOListFactory.buildReportDTOListBase(selectionDTO);
    
    MeasurementIntervalFastLaneReader measurementIntervalFastReader =
        new MeasurementIntervalFastLaneReader();
    // The interval id is optional and is passed to the reader as given, including null.
    measurementIntervalFastReader.getHistory(list, measurementIntervalId, selectionDTO, extData); 
    
    this.permissionCheckerLocal.checkDTOList(list);
     
    log.debug("returning list with size -> " + list.size());
      
    return list;
	}
	
	/**
	 * Returns a list of MeasurementIntervalDefinitions.
	 */
	@Override
	@Business(viewType="both")
	public List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn()
	{
	  return this.measurementIntervalDefnDAO.findAll();
	}
	
	/**
	 * Returns a list of MeasurementIntervalDefinitions, filtered by a given MeasurementDefinition id.
	 */
	@Override
	@Business(viewType="both")
	public List<MeasurementIntervalDefn> getMeasurementIntervalDefn(int measurementId)
	{
	  // Filters by MeasurementDefinition id.
	  return this.measurementIntervalDefnDAO.findByMeasurementDefnId(measurementId);
	}
	
	/**
	 * Returns an instance, specified by a MeasurementIntervalDefinition id
	 */
	@Override
	@Business(viewType="both")
	public MeasurementIntervalDefn getMeasurementIntervalDefnById(int measurementId)
	{
	  // measurementId is used here as the MeasurementIntervalDefn primary key.
	  return this.measurementIntervalDefnDAO.findByPrimaryKey(measurementId);
	}
	
	/**
	 * Creates a given MeasurementIntervalDefinition.
	 * @param measurementIntervalDefn - instance of type MeasurementIntervalDefn that is to be created
	 */
	@Override
	@Business(viewType="both")
	public void createMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn)
	{
	  this.measurementIntervalDefnDAO.createEntity(measurementIntervalDefn);
	}
	
	/**
	 * Updates a given MeasurementIntervalDefinition.
	 * @param measurementIntervalDefn - instance of type MeasurementIntervalDefn that is to be updated
	 */
	@Override
	@Business(viewType="both")
	public void updateMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn)
	{
	  this.measurementIntervalDefnDAO.updateEntity(measurementIntervalDefn);
	}

	@Override
	@Business(viewType = "both")
	public void removeMeasurementIntervalDefn(
			MeasurementIntervalDefn measurementIntervalDefn) {

		// Continues with the instance that updateEntity returns. The collection edit and the
		// removal below act on that instance, not on the argument.
		measurementIntervalDefn = this.measurementIntervalDefnDAO
				.updateEntity(measurementIntervalDefn);

		// detach from the one-to-many relation of its definition and remove it from the entity manager
		measurementIntervalDefn.getMeasurementDefn()
				.getMeasurementIntervalDefns().remove(measurementIntervalDefn);

		// Removed only after being taken out of its definition's collection, so the definition no
		// longer lists a deleted element.
		this.measurementIntervalDefnDAO.removeEntity(measurementIntervalDefn);
	}
}
