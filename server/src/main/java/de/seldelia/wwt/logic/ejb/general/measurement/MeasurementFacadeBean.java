/*
 * Exposes measurement data as a stateless session bean with identical local and remote views. Most
 * methods hand straight off to one of the DAOs, which initialize builds from the injected entity
 * manager once per bean instance after injection. The report methods create a list from the
 * selection, let a fast lane reader fill it, and pass it to the permission checker before
 * returning it. getMeasurementDiff also reorders the history events and pairs consecutive events
 * per unit into difference records.
 */
package de.seldelia.wwt.logic.ejb.general.measurement;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.measurement.MeasurementCache;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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

@Stateless(name = "MeasurementFacade")
@Remote(MeasurementFacadeRemote.class)
@Local(MeasurementFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MeasurementFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/MeasurementFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class MeasurementFacadeBean implements MeasurementFacadeLocal, MeasurementFacadeRemote {

	/**
	 * Logger for this class.
	 */
	private static final Log log = LogFactory.getLog(MeasurementFacadeBean.class);

	/** The entity manager. */
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	
	/**
	 * Each report list goes through this checker after it is filled and before it is returned.
	 */
	@EJB
	private PermissionCheckerLocal permissionCheckerLocal = null;

	/**
	 * Set only in initialize, so no business method may run before the container has called it.
	 */
	private MeasurementCacheDAO measurementCacheDAO;
	private MeasurementHistoryDAO measurementHistoryDAO;
	private MeasurementDefinitionDAO measurementDefinitionDAO;
	private MeasurementTypeDAO measurementTypeDAO;
	private MeasurementUnitDAO measurementUnitDAO;
	private MeasurementIntervalDefnDAO measurementIntervalDefnDAO;
	private MeasurementIntervalDAO measurementIntervalDAO;

	/**
	 * The container injects entityManager before calling this method, so each DAO is bound to the
	 * same persistence context that the flush methods use.
	 */
	@PostConstruct
	public void initialize() {
		measurementCacheDAO = MeasurementCacheDAO.newInstance(entityManager);
		measurementHistoryDAO = MeasurementHistoryDAO.newInstance(entityManager);
		measurementDefinitionDAO = MeasurementDefinitionDAO.newInstance(entityManager);
		measurementTypeDAO = MeasurementTypeDAO.newInstance(entityManager);
		measurementUnitDAO = MeasurementUnitDAO.newInstance(entityManager);
		measurementIntervalDefnDAO = MeasurementIntervalDefnDAO.newInstance(entityManager);
		measurementIntervalDAO = MeasurementIntervalDAO.newInstance(entityManager);
	}

	@Business(viewType = "both")
	public List<MeasurementCache> getMeasurementCache() {
		return measurementCacheDAO.findAll();
	}

	/**
	 * The unit id and the definition id are both passed to the cache DAO, and the entity it finds
	 * is returned as is.
	 */
	@Business(viewType = "both")
	public MeasurementCache getMeasurementCacheByUnitAndType(long unitId, int measurementDefnId) {
		return measurementCacheDAO.findbyUnitIdAndMeasurementDefinition(unitId, measurementDefnId);
	}

	@Business(viewType = "both")
	public List<MeasurementDefinition> getMeasurementDefinitions() {
		return measurementDefinitionDAO.findAll();
	}
	
	@Business(viewType = "both")
	public List<MeasurementDefinition> getEnabledMeasurementDefinitions() {
		return measurementDefinitionDAO.findEnabled();
	}

	@Business(viewType = "both")
	public MeasurementDefinition getMeasurementDefinition(int id) {
		return measurementDefinitionDAO.findByPrimaryKey(id);
	}

	@Business(viewType = "both")
	public List<MeasurementDefinition> getMeasurementDefinitionByMeasurementType(int measurementTypeId) {
		return measurementDefinitionDAO.findbyMeasurementType(measurementTypeId);
	}

	/**
	 * The interval that was passed in is returned, not a copy, so the caller sees any state the
	 * DAO set on it while creating it.
	 */
	@Business(viewType = "both")
	public MeasurementInterval createMeasurementInterval(MeasurementInterval interval) {
		measurementIntervalDAO.createEntity(interval);
		return interval;
	}

	@Business(viewType = "both")
	public MeasurementDefinition createMeasurementDefinition(MeasurementDefinition measurementDefinition) throws CreateException {
		measurementDefinitionDAO.createEntity(measurementDefinition);
		return measurementDefinition;
	}

	/**
	 * Flushing right after the create writes the insert now, so database errors come up inside
	 * this call instead of at commit.
	 */
	@Business(viewType = "both")
	public MeasurementDefinition createMeasurementDefinitionFlush(MeasurementDefinition measurementDefinition) throws CreateException {
		measurementDefinition = createMeasurementDefinition(measurementDefinition);
		entityManager.flush();
		return measurementDefinition;
	}

	/**
	 * Loads the stored row by the incoming id and skips the DAO update when the two entities are
	 * equal, so an unchanged definition issues no write.
	 */
	@Business(viewType = "both")
	public void updateMeasurementDefinition(MeasurementDefinition measurementDefinition)
			throws ObjectNotFoundException {
		MeasurementDefinition oldMeasurementDefinition = measurementDefinitionDAO
				.findByPrimaryKey(measurementDefinition.getId());
		if (oldMeasurementDefinition.equals(measurementDefinition))
			return;
		measurementDefinitionDAO.updateEntity(measurementDefinition);
	}

	/**
	 * The entity is loaded by id first because the DAO removes an entity, not a key.
	 */
	@Business(viewType = "both")
	public void deleteMeasurementDefinition(int measurementDefinitionId) throws RemoveException,
			ObjectNotFoundException {
		MeasurementDefinition measurementDefinition = measurementDefinitionDAO
				.findByPrimaryKey(measurementDefinitionId);
		measurementDefinitionDAO.removeEntity(measurementDefinition);
	}

	@Business(viewType = "both")
	public List<MeasurementType> getMeasurementTypes() {
		return measurementTypeDAO.findAll();
	}

	@Business(viewType = "both")
	public MeasurementType getMeasurementType(int id) {
		return measurementTypeDAO.findByPrimaryKey(id);
	}

	@Business(viewType = "both")
	public List<MeasurementType> getMeasurementTypesEnabled() {
		return measurementTypeDAO.findAllEnabled();
	}

	@Business(viewType = "both")
	public MeasurementType createMeasurementType(MeasurementType measurementType) throws CreateException {
		measurementTypeDAO.createEntity(measurementType);
		return measurementType;
	}

	/**
	 * Same as createMeasurementType, but the flush writes the row before the method returns.
	 */
	@Business(viewType = "both")
	public MeasurementType createMeasurementTypeFlush(MeasurementType measurementType) throws CreateException {
		measurementType = createMeasurementType(measurementType);
		entityManager.flush();
		return measurementType;
	}

	/**
	 * As with definitions, an entity equal to the stored one is not written again.
	 */
	@Business(viewType = "both")
	public void updateMeasurementType(MeasurementType measurementType) throws ObjectNotFoundException {
		MeasurementType oldMeasurementType = measurementTypeDAO.findByPrimaryKey(measurementType
				.getId());
		if (oldMeasurementType.equals(measurementType))
			return;
		measurementTypeDAO.updateEntity(measurementType);
	}

	@Business(viewType = "both")
	public void deleteMeasurementType(int id) throws RemoveException, ObjectNotFoundException {
		MeasurementType measurementType = measurementTypeDAO.findByPrimaryKey(id);
		measurementTypeDAO.removeEntity(measurementType);
	}

	@Business(viewType = "both")
	public List<MeasurementUnit> getMeasurementUnits() {
		return measurementUnitDAO.findAll();
	}

	@Business(viewType = "both")
	public MeasurementUnit getMeasurementUnit(int id) {
		return measurementUnitDAO.findByPrimaryKey(id);
	}

	@Business(viewType = "both")
	public MeasurementUnit createMeasurementUnit(MeasurementUnit measurementUnit) throws CreateException {
		measurementUnitDAO.createEntity(measurementUnit);
		return measurementUnit;
	}

	/**
	 * Only a unit that differs from the one stored under its id is passed to updateEntity.
	 */
	@Business(viewType = "both")
	public void updateMeasurementUnit(MeasurementUnit measurementUnit) throws ObjectNotFoundException {
		MeasurementUnit oldMeasurementUnit = measurementUnitDAO.findByPrimaryKey(measurementUnit
				.getId());
		if (oldMeasurementUnit.equals(measurementUnit))
			return;
		measurementUnitDAO.updateEntity(measurementUnit);
	}

	@Business(viewType = "both")
	public void deleteMeasurementUnit(int id) throws RemoveException, ObjectNotFoundException {
		MeasurementUnit measurementUnit = measurementUnitDAO.findByPrimaryKey(id);
		measurementUnitDAO.removeEntity(measurementUnit);
	}

	/**
	 * The null second argument to getCache is the same value getMeasurementHistory passes, while
	 * getMeasurementDiff passes a measurement id there.
	 */
	@Business(viewType = "both")
	public ReportDTOListBase<MeasurementDTO> getMeasurementCache(final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData) {
		
		final ReportDTOListBase<MeasurementDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
		
		// The reader adds rows straight into list, so the permission check below has to run after
		// this call.
		new MeasurementFastLaneReader().getCache(list, null, selectionDTO, extData);
		
		permissionCheckerLocal.checkDTOList(list);
		
		log.debug("returning list with size -> " + list.size());
		
		return list;
	}

	@Business(viewType = "both")
	public ReportDTOListBase<MeasurementDTO> getMeasurementHistory(final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData) {
		
		final ReportDTOListBase<MeasurementDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
		
		new MeasurementFastLaneReader().getHistory(list, null, selectionDTO, extData);
		
		permissionCheckerLocal.checkDTOList(list);
		
		log.debug("returning list with size -> " + list.size());
		
		return list;
	}

	/**
	 * Returns one record per pair of consecutive history events of the same unit, plus a record
	 * with a null end for each unit that has only one event.
	 */
	@Business(viewType = "both")
	public ReportDTOListBase<MeasurementDiffDTO> getMeasurementDiff(int measurementId, final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData) {
		//
		// Create a list of measure start/end pairs
		//
		
		final ReportDTOListBase<MeasurementDTO> measurementEvents = DTOListFactory.buildReportDTOListBase(selectionDTO);
		
		// Unlike the plain history report, the read is limited to the given measurement id.
		new MeasurementFastLaneReader().getHistory(measurementEvents, measurementId, selectionDTO, extData);

		// Sorting by unit id and then begin time puts each unit's events in time order, which the
		// pairing loop needs: each event is paired with the one just before it.
		Collections.sort(measurementEvents, new ReportDTOBaseComparator(new ReportDTOBaseComparator.CompareType[] {
				ReportDTOBaseComparator.CompareType.UNIT_ID, ReportDTOBaseComparator.CompareType.BEGIN_TIME }));

		final ReportDTOListBase<MeasurementDiffDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);

		//
		// group the measurements events per unit id
		//
		
		final Map<Long, MeasurementDTO> unitToStartMeasurementMap = new HashMap<Long, MeasurementDTO>();
		
		for (MeasurementDTO end : measurementEvents) {

			final Long unitId = end.getUnitId();
			
			final MeasurementDTO start = unitToStartMeasurementMap.get(unitId);
			
			// The first event of a unit has nothing to pair with, so it is only remembered.
			if (start == null) {
				unitToStartMeasurementMap.put(unitId, end);
				continue;
			}
			
			// Example: unit 7 with events at begin times 10, 20 and 30 gives pairs (10,20) and
			// (20,30), because each end becomes the next start.
			final MeasurementDiffDTO dto = new MeasurementDiffDTO(start, end);
			
			unitToStartMeasurementMap.put(unitId, end);
			
			list.add(dto);
		}

		//
		// Add the orphan starts
		//
		
		outer: for (MeasurementDTO start : unitToStartMeasurementMap.values()) {

			for (MeasurementDiffDTO dto : list) {
				if (dto.getUnitId().intValue() == start.getUnitId().intValue()) {
					continue outer;
				}
			}

			// Example: unit 9 with a single event at 15 gets one record built from that event and
			// a null end.
			final MeasurementDiffDTO dto = new MeasurementDiffDTO(start, null);
			
			list.add(dto);
		}

		permissionCheckerLocal.checkDTOList(list);
		// The size logged is the number of history events read, not the number of diff records
		// returned.
		log.debug("returning list with size -> " + measurementEvents.size());
		return list;
	}

	@Business(viewType = "both")
	public ReportDTOListBase<MeasurementIntervalDTO> getMeasurementInterval(final Integer measurementIntervalId, final ReportSelectionDTO selectionDTO,
			 final ExtendedDTOData[] extData) {
		
		final ReportDTOListBase<MeasurementIntervalDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
		
		// The interval id may be null, since it is a boxed Integer passed through unchanged.
		new MeasurementIntervalFastLaneReader().getHistory(list, measurementIntervalId, selectionDTO, extData);
		
		permissionCheckerLocal.checkDTOList(list);
		
		log.debug("returning list with size -> " + list.size());
		
		return list;
	}

	@Business(viewType = "both")
	public List<MeasurementIntervalDefn> getAllMeasurementIntervalDefn() {
		return measurementIntervalDefnDAO.findAll();
	}

	@Business(viewType = "both")
	public List<MeasurementIntervalDefn> getMeasurementIntervalDefn(int measurementId) {
		return measurementIntervalDefnDAO.findByMeasurementDefnId(measurementId);
	}

	/**
	 * Despite the parameter name, the value is used as the primary key of the interval definition.
	 */
	@Business(viewType = "both")
	public MeasurementIntervalDefn getMeasurementIntervalDefnById(int measurementId) {
		return measurementIntervalDefnDAO.findByPrimaryKey(measurementId);
	}

	@Business(viewType = "both")
	public void createMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn) {
		measurementIntervalDefnDAO.createEntity(measurementIntervalDefn);
	}

	@Business(viewType = "both")
	public void updateMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn) {
		measurementIntervalDefnDAO.updateEntity(measurementIntervalDefn);
	}

	/**
	 * The entity is also removed from its definition's list of interval definitions before
	 * removeEntity, so that list stops holding it.
	 */
	@Business(viewType = "both")
	public void removeMeasurementIntervalDefn(MeasurementIntervalDefn measurementIntervalDefn) {
		// Obtain the managed entity before detaching and removing it
		measurementIntervalDefn = measurementIntervalDefnDAO.updateEntity(measurementIntervalDefn);
		measurementIntervalDefn.getMeasurementDefn().getMeasurementIntervalDefns().remove(measurementIntervalDefn);
		measurementIntervalDefnDAO.removeEntity(measurementIntervalDefn);
	}

	@Business(viewType = "both")
	public List<MeasurementHistory> findAllFuelMeasurementHistoryForUnitId(final HashSet<Long> basicUnitIds,
			final List<Integer> measurementDefnIdList, long beginTime, long endTime) {
		
		// All work, including reading the size of basicUnitIds, is inside the try, so a null set
		// or a failing query is logged and gives an empty list instead of an exception.
		try {
			
			log.debug("Getting all fuel measurementHistory entries for " + basicUnitIds.size() + " units");
			final List<Long> units = new ArrayList<Long>();
			units.addAll(basicUnitIds);
			
			// The joined string, such as "3;5;" for ids 3 and 5, is built only for the debug log
			// below.
			String measurementDefnIds = "";
			for (int measureDefnId : measurementDefnIdList) {
				measurementDefnIds += measureDefnId + ";";
			}
			log.debug("measurementDefnId=" + measurementDefnIds + " beginTime = " + beginTime + " endTime=" + endTime);
			
			// A fresh history DAO is made from the entity manager here instead of using the
			// measurementHistoryDAO field; both use the same entity manager.
			List<MeasurementHistory> history = MeasurementHistoryDAO.newInstance(entityManager).findbyUnitIdAndMeasurementDefinition(
					units, measurementDefnIdList, beginTime, endTime);
			
			log.debug("Measurementhistory size = " + history.size());
			
			return history;
		} catch (Exception e) {
			log.error(e);
			return new ArrayList<MeasurementHistory>();
		}
	}
	
	/**
	 * Returns every history row with no filter, through a newly built DAO.
	 */
	@Business(viewType = "both")
	public List<MeasurementHistory> findAllHistory() {
		
		return MeasurementHistoryDAO.newInstance(entityManager).findAll();
	}
}
