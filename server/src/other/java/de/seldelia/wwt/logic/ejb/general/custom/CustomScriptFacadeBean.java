/*
 * Stateless session bean that serves custom scripts to local and remote callers through a
 * CustomScriptDAO built on the injected entity manager. Updates and removals go through the DAO
 * and then notify clients with the script id under the key customScriptMessage. The unit-scoped
 * lookups walk from a unit up through its parent models and query each unit's scripts for an entry
 * point. They drop inherited scripts that do not allow child units, add the all-units scripts, and
 * return everything sorted by CustomScriptOrderComparator.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "CustomScriptFacade")
@Remote(CustomScriptFacadeRemote.class)
@Local(CustomScriptFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/CustomScriptFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/CustomScriptFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class CustomScriptFacadeBean implements CustomScriptFacadeLocal, CustomScriptFacadeRemote {

	@SuppressWarnings("unused")
	private static final Log log = LogFactory.getLog(CustomScriptFacadeBean.class);

	@PersistenceContext(unitName = "rts")
	private EntityManager em;

	private CustomScriptDAO customScriptDAO;

	@EJB
	UnitFacadeLocal unitFacade;

	@EJB
	private ObservableFacadeLocal observableFacadeLocal = null;

	@PostConstruct()
	public void ejbCreate() throws CreateException {
		// Runs after injection, so em is already set; every business method relies on the DAO
		// created here.
		customScriptDAO = CustomScriptDAO.newInstance(em);
	}

	@Override
	@Business(viewType = "both")
	public void updateCustomScript(CustomScript script) {
		customScriptDAO.updateEntity(script);
		observableFacadeLocal.notifyClients(Integer.toString(script.getScriptId()), "customScriptMessage");
	}

	@Override
	@Business(viewType = "both")
	public void saveCustomScript(CustomScript script) {
		updateCustomScript(script);
	}

	@Override
	@Business(viewType = "both")
	public List<CustomScript> getScriptsByEntryPointForAllUnits(String entryPoint) {
		return customScriptDAO.findScriptsByEntryPointForAllUnits(entryPoint);
	}
	
	@Override
	@Business(viewType = "both")
	public List<CustomScript> getActiveScriptsByEntryPointForAllUnits(String entryPoint) {
		return customScriptDAO.findActiveScriptsByEntryPointForAllUnits(entryPoint);
	}

	@Override
	@Business(viewType = "both")
	public List<CustomScript> getAllScripts() {
		return customScriptDAO.findAll();
	}

	@Override
	@Business(viewType = "local")
	public CustomScript getCustomScript(int scriptId) {
		return customScriptDAO.findByPrimaryKey(scriptId);
	}

	@Override
	@Business(viewType = "local")
	public void removeCustomScript(int scriptId) {
		// Looks the entity up first because removeEntity takes the entity; the notification uses
		// the id that was passed in.
		CustomScript script = customScriptDAO.findByPrimaryKey(scriptId);
		customScriptDAO.removeEntity(script);
		observableFacadeLocal.notifyClients(Integer.toString(scriptId), "customScriptMessage");
	}

	@Override
	@Business(viewType = "local")
	public int createCustomScript(CustomScript script) {
		// Unlike update and remove, create sends no notification; the id is read from the script
		// after createEntity, so it is whatever id the entity holds once that call returns.
		customScriptDAO.createEntity(script);
		int id = script.getScriptId();
		return id;
	}

	@Override
	@Business(viewType = "both")
	public List<CustomScript> getScriptsByEntryPointAndUnit(String entryPoint, long unitId) {
		// Example: unit 5 whose parent is 3, whose parent is 1, gives [5, 3, 1]; all scripts of
		// unit 5 are kept, but scripts of 3 and 1 only where isChildUnitEnabled is true.
		List<Long> unitIds = getUnitIdTree(unitId);
		Map<Long, List<CustomScript>> filteredScripts = new HashMap<>();
		for (Long uId : unitIds) {
			List<CustomScript> scripts = customScriptDAO.findScriptsByEntryPointAndUnit(entryPoint, uId);
			filterScripts(unitId, filteredScripts, uId, scripts);
		}
		List<CustomScript> scripts = customScriptDAO.findScriptsByEntryPointForAllUnits(entryPoint);
		// Put under key 0 even when empty, so it replaces any entry that a unit with id 0 left in
		// the map.
		filteredScripts.put(0l, scripts);
		return concatScripts(filteredScripts);
	}

	/**
	 * Depth-first: the unit itself, then each parent followed by all of that parent's ancestors.
	 * Parent links must not form a cycle, because the recursion never checks for a unit it has
	 * already visited.
	 */
	protected List<Long> getUnitIdTree(long unitId) {
		List<Long> unitIds = new ArrayList<>();
		unitIds.add(Long.valueOf(unitId));
		UnitModel unitModel = unitFacade.getUnitModel(unitId);
		List<UnitModel> parents = unitModel.getParentModel();
		for (UnitModel parent : parents) {
			unitIds.addAll(getUnitIdTree(parent.getUnitId()));
		}
		return unitIds;
	}

	/**
	 * HashMap value order is unspecified, but Collections.sort is stable, so only scripts the
	 * comparator treats as equal keep that arbitrary relative order.
	 */
	protected List<CustomScript> concatScripts(Map<Long, List<CustomScript>> filteredScripts) {
		List<CustomScript> returnedScripts = new ArrayList<>();
		for (List<CustomScript> scripts : filteredScripts.values()) {
			returnedScripts.addAll(scripts);
		}
		Collections.sort(returnedScripts, new CustomScriptOrderComparator());

		return returnedScripts;
	}

	/**
	 * Scripts found on the requested unit always stay, and those from an ancestor stay only if
	 * isChildUnitEnabled. The list is changed in place, so it must support Iterator.remove, and it
	 * is stored only if anything is left.
	 */
	protected void filterScripts(long requestedUnitId, Map<Long, List<CustomScript>> filteredScripts, long scriptUnitId, List<CustomScript> scripts) {
		Iterator<CustomScript> it = scripts.iterator();
		while (it.hasNext()) {
			CustomScript script = it.next();
			if (scriptUnitId != requestedUnitId && !script.isChildUnitEnabled()) {
				it.remove();
			}
		}
		if (!scripts.isEmpty()) {
			filteredScripts.put(scriptUnitId, scripts);
		}
	}

	@Override
	@Business(viewType = "both")
	public List<CustomScript> getActiveScriptsByEntryPointAndUnit(String entryPoint, long unitId) {
		// Same flow as getScriptsByEntryPointAndUnit, but both the unit-tree queries and the
		// all-units query use the active-only variants.
		List<Long> unitIds = getUnitIdTree(unitId);
		Map<Long, List<CustomScript>> filteredScripts = new HashMap<>();
		for (Long uId : unitIds) {
			List<CustomScript> scripts = customScriptDAO.findActiveScriptsByEntryPointAndUnit(entryPoint, uId);
			filterScripts(unitId, filteredScripts, uId, scripts);
		}
		List<CustomScript> scripts = customScriptDAO.findActiveScriptsByEntryPointForAllUnits(entryPoint);
		filteredScripts.put(0l, scripts);
		return concatScripts(filteredScripts);
	}
}
