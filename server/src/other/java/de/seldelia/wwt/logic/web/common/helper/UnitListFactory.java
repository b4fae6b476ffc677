/*
 * Turns unit ids into collections of basic unit models, expanding each non-basic unit through its
 * child models recursively until only basic units remain. The selection overload resolves every
 * selected id, merges the results by unit id and then applies any unit type filters. The unit
 * facade is looked up through JNDI on first use and cached in a static field shared by all calls.
 */
package de.seldelia.wwt.logic.web.common.helper;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.IUnitFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.UnitTypeFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnitListFactory {

    private static final Log logger = LogFactory.getLog(UnitListFactory.class);

    private static UnitFacadeLocal unitFacadeLocal;

    public static Collection<UnitModel> generateUnitModelList(UnitReportSelectionDTO selectionDTO) {
        return generateUnitModelList(selectionDTO, true);
    }

    public static Collection<UnitModel> generateUnitModelList(UnitReportSelectionDTO selectionDTO, boolean withRelation) {
        Collection<UnitModel> result = new ArrayList<>();

        // Keyed by unit id, so a unit reached through several selected ids appears once in the
        // result.
        Map<Long, UnitModel> unitBasicModels = new HashMap<>();

        for (Long unit : selectionDTO.getUnitIds()) {
            Collection<UnitModel> models = generateUnitModelList(unit, withRelation);
            // Null comes back for id -1 or when the JNDI lookup failed; such ids add nothing.
            if (models == null)
                continue;
            for (UnitModel m : models)
                unitBasicModels.put(m.getUnitId(), m);
        }

        if (selectionDTO.getUnitFilters().isEmpty()) {
            result.addAll(unitBasicModels.values());
        } else {
            for (UnitModel m : unitBasicModels.values())
                for (IUnitFilter f : selectionDTO.getUnitFilters())
                    if (f instanceof UnitTypeFilter && (m.getUnitTypeIdentity() == null || f.getObjects().contains(m.getUnitTypeIdentity().getId()))) {
                        result.add(m);
                        break;
                    }
        }


        return result;

    }

    public static Collection<UnitModel> generateUnitModelList(Long unitId) {
        // Unlike the selection overload, this one defaults withRelation to false.
        return generateUnitModelList(unitId, false);
    }

    public static Collection<UnitModel> generateUnitModelList(Long unitId, boolean withRelation) {
        // Id -1 yields null rather than an empty collection.
        if (unitId != null && unitId == -1)
            return null;
        Collection<UnitModel> coll = null;
        UnitModel unitModel = null;
        try {
            if (unitFacadeLocal == null) {
                InitialContext initialContext = new InitialContext();
                unitFacadeLocal = (UnitFacadeLocal) initialContext.lookup("rts/UnitFacade/local");
            }

            // A null id selects all basic units, and withRelation picks findNonDeletedByIsBasic
            // instead of findyByIsBasic.
            if (unitId == null) {
                if (withRelation)
                    coll = unitFacadeLocal.findNonDeletedByIsBasic(true);
                else
                    coll = unitFacadeLocal.findyByIsBasic(true);
            } else {
                coll = new ArrayList<>();
                unitModel = unitFacadeLocal.getUnitModel(unitId);
                generateUnitModelList(unitModel, coll);
            }
        } catch (NamingException e) {
            // On a failed lookup the error is logged and null is returned.
            logger.error("runs into", e);
        }
        return coll;
    }

    private static Collection<UnitModel> generateUnitModelList(UnitModel unitModel, Collection<UnitModel> unitModels) {

        boolean isBasic = unitModel.getBasic();

        if (!isBasic) {
            // Example: non-basic A with a basic child B and a non-basic child C whose children are
            // B and D yields [B, D], with B listed once because of the contains check.
            Collection<UnitModel> coll = unitModel.getChildModel();
            for (UnitModel childUnit : coll) {
                generateUnitModelList(childUnit, unitModels);
            }
        } else {
            if (!unitModels.contains(unitModel))
                unitModels.add(unitModel);
        }

        return unitModels;
    }
}
