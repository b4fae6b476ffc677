package de.seldelia.wwt.logic.ejb.general.unit.cache;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * the cache in this Bean avoids repeated searches in the graph like structure of
 * UnitModel
 *
 */
@Stateless(name="UnitTreeCacheFacade")
@Remote(UnitTreeCacheFacadeRemote.class)
@Local(UnitTreeCacheFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/UnitTreeCacheFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/UnitTreeCacheFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 150, timeout = 10000L)
public class UnitTreeCacheFacadeBean implements UnitTreeCacheFacadeLocal, UnitTreeCacheFacadeRemote{

	private static final Log log = LogFactory.getLog(UnitTreeCacheFacadeBean.class);
	
	/**
	 * Static, so all pooled instances (up to 150) share one cache. Volatile, so a map replaced by
	 * invalidateCache is seen by other threads. It stays null until first use.
	 */
	private static volatile Map<Long, List<Long>> parentTreeCache = null;
	
	@EJB
	protected UnitFacadeLocal unitFacade;
	
	/**
	 * the returned list is unmodifiable. If one plans to use a List modificating
	 * method, he must copy the list first.
	 * 
	 * @param unitId
	 * @return the given unitId followed by the ids of all its parents, collected recursively level by level.
	 */
	@Override
	@Business(viewType = "both")
	public List<Long> getUnitIdTree(long unitId) {
		Map<Long, List<Long>> cache = getParentUnitIdCache();
		List<Long> parents = cache.get(unitId);
		// On a miss the tree is computed once and stored read-only, because the same list instance
		// is handed to every later caller.
		if(parents == null){
			parents = Collections.unmodifiableList(getUnitIdTreeFromDatabase(unitId));
			cache.put(unitId, parents);
		}
		
		return parents;
	}
	

	@Override
	@Business(viewType = "both")
	public void invalidateCache() {
		// The map is swapped rather than cleared. Callers still holding the old map keep using it,
		// and new lookups start empty.
		parentTreeCache = new ConcurrentHashMap<Long, List<Long>>();

		log.debug("invalidateCache()");
	}
	
	protected Map<Long, List<Long>> getParentUnitIdCache(){
		Map<Long, List<Long>> cache = parentTreeCache; //read the volatile field only once
		if(cache == null){
			cache = new ConcurrentHashMap<>();
			parentTreeCache = cache;
		}
		
		return cache;
	}
	
	protected List<Long> getUnitIdTreeFromDatabase(long unitId) {
		List<Long> unitIds = new ArrayList<>();
		// The unit itself comes first, then each parent's tree in turn. Example: unit 5 with
		// parents 3 and 4, where 3 has parent 1, gives [5, 3, 1, 4].
		unitIds.add(unitId);

		UnitModel unitModel = unitFacade.getUnitModel(unitId);

		if (unitModel != null) {
			List<UnitModel> parents = unitModel.getParentModel();

			for (UnitModel parent : parents) {
				unitIds.addAll(getUnitIdTreeFromDatabase(parent.getUnitId()));
			}
		} else {
			if(log.isWarnEnabled()){
				log.warn("getUnitIdTreeFromDatabase() no unitModel found for unitId:" + unitId);
			}
		}

		return unitIds;
	}
}
