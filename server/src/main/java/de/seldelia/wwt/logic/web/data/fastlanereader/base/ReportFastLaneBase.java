/*
 * Turns plain ids and times into report selection DTOs, resolving the ids through the unit, user
 * and group maps that FastLaneReader loads and caches on first use. It also offers static helpers
 * for subclasses that build SQL: one lists the unit ids of a unit group, and two produce MIN and
 * MAX of two values as a plain arithmetic expression built with the sqlbuilder classes. The time
 * interval is attached only for facts reports; otherwise the DTOs carry null there.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.base;

import com.healthmarketscience.sqlbuilder.ComboExpression;
import com.healthmarketscience.sqlbuilder.CustomExpression;
import com.healthmarketscience.sqlbuilder.CustomSql;
import com.healthmarketscience.sqlbuilder.FunctionCall;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dataSelection.OperatorReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.helper.UnitListFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.Interval;

public abstract class ReportFastLaneBase extends FastLaneReader {
    public ReportSelectionDTO buildUnitReportSelectionDTO(Long unitId, long beginTime, long endTime, boolean useGroupHistory, boolean factsReport) {
        List<UnitDTO> unitDTOs = new ArrayList<UnitDTO>();

        // A null or zero id selects the factory's argument-less unit DTO instead of a lookup.
        if (unitId == null || unitId == 0) {
            unitDTOs.add(DTOFactory.buildUnitDTO());
        } else {
            // The first lookup triggers loading of the complete unit map for this instance.
            unitDTOs.add(getUnitDTOMap().get(unitId));
        }

        // Only facts reports get an interval; other reports pass null and rely on the unit list
        // alone.
        ReportSelectionDTO dto = new UnitReportSelectionDTO(factsReport ? new Interval(beginTime, endTime) : null, unitDTOs, useGroupHistory);

        return dto;
    }

    public OperatorReportSelectionDTO buildOperatorReportSelectionDTO(Long useUserId, Long useGroupId, long beginTime, long endTime, boolean factsReport) {
        List<UseUser> useUsers = new ArrayList<UseUser>();
        List<UseGroup> useGroups = new ArrayList<UseGroup>();

        // A null id leaves the list empty rather than adding a lookup result.
        if (useUserId != null) {
            useUsers.add(getUseUserMap().get(useUserId));
        }

        if (useGroupId != null) {
            // Group id 0 is not looked up; a bare group carrying only id 0 is added instead.
            if (useGroupId != 0L) {
                useGroups.add(getUseGroupMap().get(useGroupId));
            } else {
                UseGroup group = new UseGroup();
                group.setId(0L);
                useGroups.add(group);
            }
        }

        OperatorReportSelectionDTO dto = new OperatorReportSelectionDTO(factsReport ? new Interval(beginTime, endTime) : null, useUsers, useGroups);

        return dto;
    }

    protected static List<Long> getUnitsInGroup(Long unitId) {
        // Unit ids come out in the iteration order of the collection returned by UnitListFactory.
        Collection<UnitModel> unitBasicModels = UnitListFactory.generateUnitModelList(unitId);

        List<Long> unitIds = new ArrayList<Long>(unitBasicModels.size());

        for (UnitModel unitModel : unitBasicModels) {
            unitIds.add(unitModel.getUnitId());
        }
        return unitIds;
    }

    protected static CustomSql getMinSql(Object value1, Object value2) {
        return getMinMaxSql(true, value1, value2);
    }

    protected static CustomSql getMaxSql(Object value1, Object value2) {
        return getMinMaxSql(false, value1, value2);
    }

    // min/max as 0.5 * ((a + b) -/+ ABS(a - b))
    private static CustomSql getMinMaxSql(boolean generateMin, Object value1, Object value2) {
        // Example with a=3, b=7: min = 0.5*((3+7)-ABS(3-7)) = 0.5*(10-4) = 3 and max = 0.5*(10+4)
        // = 7; both arguments appear twice in the generated SQL.
        return new CustomSql(new CustomExpression(new ComboExpression(ComboExpression.Op.MULTIPLY,
                0.5d,
                new ComboExpression(generateMin ? ComboExpression.Op.SUBTRACT : ComboExpression.Op.ADD,
                        new ComboExpression(ComboExpression.Op.ADD, value1, value2),
                        new FunctionCall("ABS").addCustomParams(new ComboExpression(ComboExpression.Op.SUBTRACT, value1, value2))))));
    }
}
