/*
 * Stateless session bean that manages maintenance types and their assignment to unit models
 * through a MaintenanceTypeDAO, which is built over the injected entity manager once the bean is
 * constructed. Create and update replace a type's unit model list with the models carried by the
 * given UnitDTOs, while lookup and delete reload the type by primary key first. Type lookups for a
 * unit either query that unit alone or walk its ancestors with a UnitFastLaneReader and merge the
 * results.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.data.fastlanereader.UnitFastLaneReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "MaintenanceTypeFacade")
@Remote({ MaintenanceTypeFacadeRemote.class })
@Local({ MaintenanceTypeFacadeLocal.class })
@JndiLocalBinding(localJndiBinding = "rts/MaintenanceTypeFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/MaintenanceTypeFacade")
public class MaintenanceTypeFacadeBean implements MaintenanceTypeFacadeLocal, MaintenanceTypeFacadeRemote {

	private static final Log log = LogFactory.getLog(MaintenanceTypeFacadeBean.class);

	@PersistenceContext (unitName = "rts")
	private EntityManager em;

	private MaintenanceTypeDAO maintenanceTypeDAO;

	@EJB
	private UnitFacadeLocal unitFacade;

	// Runs after injection, so the entity manager is already set when the DAO is built; every
	// business method depends on maintenanceTypeDAO being created here.
	@PostConstruct
	public void ejbCreate() throws CreateException {
		maintenanceTypeDAO = MaintenanceTypeDAO.newInstance(em);
	}

	@Override
	@Business(viewType = "both")
	public List<MaintenanceType> getAllMaintenanceTypes() {
		return maintenanceTypeDAO.findAll();
	}
	
	@Override
	@Business (viewType = "both")
	public void createMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> unitDTOs) {
		// Unit models are attached before createEntity, so the type is persisted together with its
		// assignments.
		maintenanceType = addUnitDTOs(maintenanceType, unitDTOs);
		maintenanceTypeDAO.createEntity(maintenanceType);
	}
	
	@Override
	@Business (viewType = "both")
	public void updateMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> unitDTOs) {
		maintenanceType = maintenanceTypeDAO.updateEntity(maintenanceType);
		// Here the order is reversed: the unit list is applied to the instance returned by
		// updateEntity, not to the argument passed in.
		maintenanceType = addUnitDTOs(maintenanceType, unitDTOs);
	}

	// Replaces rather than appends: a null list becomes a new empty list, the existing list is
	// cleared, then each DTO's unit model is added in order; a null unitDTOs list fails in the
	// loop.
	private MaintenanceType addUnitDTOs(MaintenanceType maintenanceType, List<UnitDTO> unitDTOs) {
		if (maintenanceType.getUnitModels() == null) {
			maintenanceType.setUnitModels(new ArrayList<UnitModel>());		
		}
		maintenanceType.getUnitModels().clear();
		for(UnitDTO dto:unitDTOs){
			maintenanceType.getUnitModels().add(dto.getUnitModel());
		}
		
		return maintenanceType;
	}
	
	@Override
	@Business (viewType = "both")
	public List<Long> getAssignedUnitIds(MaintenanceType maintenanceType) {
		// Reloads by primary key so the unit models are read from the stored type, not from the
		// caller's copy.
		maintenanceType = maintenanceTypeDAO.findByPrimaryKey(maintenanceType.getPrimaryKey());
		
		List<Long> unitIds = new ArrayList<Long>();
		for(UnitModel model: maintenanceType.getUnitModels()){
			unitIds.add(model.getUnitId());
		}
		
		return unitIds;
	}

	@Override
	@Business(viewType = "both")
	public void deleteMaintenanceType(MaintenanceType maintenanceType) {
		maintenanceType = maintenanceTypeDAO.findByPrimaryKey(maintenanceType.getPrimaryKey());
		maintenanceTypeDAO.removeEntity(maintenanceType);
	}

	@Override
	@Business (viewType = "both")
	public List<MaintenanceType> getMaintenanceTypesForUnitAndParents(long unitId) {
		Stopwatch stopwatch = new Stopwatch(this.getClass(), "getMaintenanceTypesForUnitAndParents");
		stopwatch.start("getMaintenanceTypesForUnitAndParents");
		// A set merges types reached through several units; for example, a type assigned to both
		// the unit and its parent is returned once, as far as MaintenanceType equality allows.
		Set<MaintenanceType> maintenanceTypesSet = new HashSet<MaintenanceType>();
		List<Long> parentIdsList = new ArrayList<Long>();
		// The starting unit id is put in the list before it is handed to the reader, whose
		// returned list is then used in its place.
		parentIdsList.add(unitId);
		stopwatch.start("getParentUnitsRecoursively with FLR");
		
		UnitFastLaneReader unitFlr = new UnitFastLaneReader();
		parentIdsList = unitFlr.getParentUnitIdsRecursively(unitId, parentIdsList);
		stopwatch.stop("getParentUnitsRecoursively with FLR", true);
		log.debug("parentUnits.size: " + parentIdsList.size());
		
		for(Long parentId : parentIdsList ){
			stopwatch.start("maintenanceTypeDAO.findByUnit");
			maintenanceTypesSet.addAll(maintenanceTypeDAO.findByUnit(parentId));
			stopwatch.stop("maintenanceTypeDAO.findByUnit", true);
		}

		// Copied from a HashSet, so the result order is unspecified.
		List<MaintenanceType> maintenanceTypeList = new ArrayList<MaintenanceType>();
		maintenanceTypeList.addAll(maintenanceTypesSet);
		stopwatch.stop("getMaintenanceTypesForUnitAndParents", true);

		return maintenanceTypeList;
	}

	@Override
	@Business(viewType = "both")
	public List<MaintenanceType> getMaintenanceTypesForUnit(long unitId) {
		// Passes the single unit's types through a set as well, dropping duplicates the query
		// might return; order is again unspecified.
		Set<MaintenanceType> maintenanceTypesSet = new HashSet<MaintenanceType>();
		maintenanceTypesSet.addAll(maintenanceTypeDAO.findByUnit(unitId));
		List<MaintenanceType> maintenanceTypeList = new ArrayList<MaintenanceType>();
		maintenanceTypeList.addAll(maintenanceTypesSet);
		
		return maintenanceTypeList;
	}
	
	@Override
	@Business(viewType = "both")
	public MaintenanceType getMaintenanceTypeById(int id) {
		return maintenanceTypeDAO.findByPrimaryKey(id);
	}
}
