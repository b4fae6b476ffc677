package de.seldelia.wwt.logic.web.common.helper;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.IUnitFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.UnitTypeFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  This class contains useful methods for Units. The purpose is 
 *  to get a collection of the most base units to one or more objects given by id
 *  (e.g. from selection).
 */
public class UnitListFactory {
	private static final Log logger = LogFactory.getLog(UnitListFactory.class);
	/**
	 * Cached after the first JNDI lookup and shared by every caller. The null check below is not
	 * synchronized, so concurrent first calls may each perform the lookup; the last assignment
	 * stays.
	 */
	private static UnitFacadeLocal unitFacadeLocal = null;

	
	/**
	 * Static method to convert a collection of unit IDs into basic unit IDs
	 * 
	 * @param unitIds
	 * @return Set of basic unit IDs
	 */
	public static Set<Long> unitIdsToBasicUnitIds(Collection<Long> unitIds){
	    // A set, so a basic unit reachable from several given ids is listed once: ids 1 and 2 that
	    // both contain basic unit 7 give {7}.
	    Set<Long> basicUnitIds = new HashSet<Long>();
	    for(Long id : unitIds){
	    	// Uses withRelation false, so a null id adds every basic unit, deleted ones included.
	    	Collection<UnitModel> models = generateUnitModelList(id);
	    	if (models == null) continue;
	    	for(UnitModel m :models){
	    		basicUnitIds.add(m.getUnitId());
	    	}
	    }
	    return basicUnitIds;
	}

    //-----------------------------------------------
    //
    //  UNIT MODEL METHODS
    //
    //-----------------------------------------------
 	
	/**
 	 * This method generates a unit model list based on unitIds in a selectionDTO
	 * that only contains base units.
	 * Relations are always processed
	 * 
 	 * @param selectionDTO SelectionDTO to parse for unitIds
 	 * @return collection of unit models
 	 */
   	public static Collection<UnitModel> generateUnitModelList(UnitReportSelectionDTO selectionDTO) {
   		return generateUnitModelList(selectionDTO, true);
    }

	/**
 	 * This method generates a unit model list based on unitIds in a selectionDTO
	 * that only contains base units.
	 * 
 	 * @param selectionDTO SelectionDTO to parse for unitIds
 	 * @param withRelation if true, only non-deleted basic units are looked up for a missing unitId
 	 * @return collection of unit models
 	 */
   	public static Collection<UnitModel> generateUnitModelList(UnitReportSelectionDTO selectionDTO, boolean withRelation) {
		Collection<UnitModel> result = new ArrayList<UnitModel>();
		// Keyed by unit id so overlapping selections collapse to one model per unit. The result
		// order follows the map and is not fixed.
		Map<Long, UnitModel> unitBasicModels = new HashMap<Long, UnitModel>();
		for(Long unit:selectionDTO.getUnitIds()) {
			Collection<UnitModel> models = generateUnitModelList(unit, withRelation);
			if (models == null) continue;
			for(UnitModel m:models) {
				unitBasicModels.put(m.getUnitId(), m);
			}
		}
		//add filtered unit type models
		if(selectionDTO.getUnitFilters().isEmpty()) {
			result.addAll(unitBasicModels.values());
		}
		else {
			for(UnitModel m:unitBasicModels.values()) {
				// Only UnitTypeFilter takes part here. If every filter is of another kind, nothing
				// is added. A model is added once, when it passes its first type filter.
				for(IUnitFilter filter:selectionDTO.getUnitFilters()) {
					if(filter instanceof UnitTypeFilter) {
						// A unit without a unit type passes every type filter.
						if(m.getUnitTypeIdentity() == null || filter.getObjects().contains(m.getUnitTypeIdentity().getId())) {
							result.add(m);
							break;
						}
					}	//other unit filter stay here
				}
			}			
		}
		return result;
    }
 	
	/**
 	 * This method generates a unit model list based on unitId of a selectionDTO
	 * that only contains base units.
	 * 
 	 * @param unitId as filter method to parse the unit
 	 * 
 	 * @return collection of unit models
 	 */
    public static Collection<UnitModel> generateUnitModelList(Long unitId) {
    return generateUnitModelList(unitId, false);
    }
    
 	/**
 	 * This method generates a unit model list based on unitId of a selectionDTO
	 * that only contains base units.
	 * 
 	 * @param unitId as filter method to parse the unit
 	 * @param withRelation if true, only non-deleted basic units are looked up for a missing unitId
 	 * 
 	 * @return collection of unit models
 	 */
   	public static Collection<UnitModel> generateUnitModelList(Long unitId, boolean withRelation) {
   		// An id of -1 returns null, not an empty collection. A null id means the whole hierarchy.
   		if (unitId != null && unitId.longValue()==-1) return null; // Nothing found to be processed
   		Collection<UnitModel> coll = null;
   		UnitModel unitModel = null;
   		try {
   			// The facade is looked up lazily, on first use.
   			if(unitFacadeLocal == null) {
   			    InitialContext initialContext;
   				initialContext = new InitialContext();
   				unitFacadeLocal = (UnitFacadeLocal) initialContext.lookup("rts/UnitFacade/local");
   			}
			if (unitId == null) {
				// gives the whole unit hierarchy 
				if (withRelation){
					coll = unitFacadeLocal.findNonDeletedByIsBasic(true);
				} else {
					coll = unitFacadeLocal.findyByIsBasic(true);
				}
			} else {
				// gives specified unit tree
				coll = new ArrayList<UnitModel>();
				unitModel = unitFacadeLocal.getUnitModel(unitId);
				generateUnitModelList(unitModel, coll);
			}
		} catch (NamingException e) {
			logger.error("runs into", e);
		}
		return coll;
    }
    
    /**
     * Auxiliary-Method to get from all branches/subbranches the end-/uppermost nodes
     * @param unitModel- actual treenode
     * @param unitModels- compilation collection
     * @return all end-/uppermost unitmodels
     */
    private static Collection<UnitModel> generateUnitModelList(UnitModel unitModel, Collection<UnitModel> unitModels) {
        // Descends through non-basic units and collects basic ones. Children of a basic unit are
        // not visited, and a non-basic unit without children adds nothing. The hierarchy must be
        // free of cycles, or the recursion does not end.
        boolean isBasic = unitModel.getBasic();
        if (!isBasic) {
            Collection<UnitModel> coll = unitModel.getChildModel();
            for(UnitModel childUnit : coll) {
                generateUnitModelList(childUnit,unitModels);
            }
        } else {
        	// A basic unit reachable through several parents is added once. The check relies on
        	// UnitModel equality and scans the list each time.
        	if (!unitModels.contains(unitModel)) {
        		unitModels.add(unitModel);
        	}
        }
        return unitModels;
    }
    
    /**
     * Auxiliary-Method to get from one node all parents
     * @param child - actual treenode
     * @param parentsList - compilation list
     * @return all parent unitmodels
     */
    @Deprecated
    public List<UnitModel> getParentUnitsRecoursively(UnitModel child, List<UnitModel> parentsList){
        // Walks all ancestors depth first. An ancestor reachable by several paths appears once per
        // path. Unlike the rest of the class, this method needs an instance.
        Collection<UnitModel> parents = child.getParentModel();
        for(UnitModel parent : parents) {
            parentsList.add(parent);
            getParentUnitsRecoursively( parent, parentsList);
        }
    return parentsList;
    }
    
}
