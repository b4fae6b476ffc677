package de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto;

import de.seldelia.wwt.logic.ejb.general.tree.NodeMatcher;
import de.seldelia.wwt.logic.ejb.general.tree.TreeNode;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * UnitNodeMatcher which matches the unitId of a UnitDto with a given unitId
 *
 */
public class UnitIdNodeMatcher implements NodeMatcher {

    /**
     * unitId which will be used for matching
     */
    public Long unitId = 0L;

    /**
     * Default constructor
     */
    public UnitIdNodeMatcher() {}

    /**
     * Constructor which sets the unitId
     *
     * @param unitId the unitId to set
     */
    public UnitIdNodeMatcher(long unitId) {
        this.unitId = unitId;
    }

    @Override
    public boolean match(TreeNode node) {
        // Any other TreeNode type never matches, and neither does a node without data.
        if (node instanceof UnitTreeNode) {
            UnitDTO dto =((UnitTreeNode) node).getData();
            if(dto == null)
                return false;
            // Compares by value through Long.equals, so equal ids match even as separate boxed
            // objects; a DTO whose unitId is null never matches.
            return unitId.equals(dto.getUnitId());
        }
        return false;
    }

}
