package de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.general.tree.TreeNode;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * TreeNode representing a UnitModel
 */
public class UnitTreeNode extends TreeNode<UnitTreeNode, UnitDTO> {

    /**
     * Version number for Serialization
     */
    private static final long serialVersionUID = -1941187981866048788L;

    /**
     * Logging
     */
    private static final Log log = LogFactory.getLog(UnitTreeNode.class);

    /**
     * Default constructor
     */
    public UnitTreeNode() {
        // Gives the node a fresh DTO so getData() is not null on a default-built node.
        setData(DTOFactory.buildUnitDTO());
    }

    /**
     * Constructor which takes a unitModel and creates a corresponding UnitTreeNode
     *
     * @param unitModel the unitModel to set
     * @param unitIdentity the UnitIdentity to be used
     * @param unitTypeIdentity the UnitTypeIdentity to be used
     */
    public UnitTreeNode(UnitModel unitModel, UnitIdentity unitIdentity, UnitTypeIdentity unitTypeIdentity) {
        setData(DTOFactory.buildUnitDTO(unitModel, unitIdentity, unitTypeIdentity));
    }

    /**
     * Adds the node as a child of this node.
     *
     * @param node the node to add
     * @return the added node
     */
    public UnitTreeNode insertChildNode(UnitTreeNode node) {
        addChild(node);
        return node;
    }

    /**
     * @return the child nodes of this node
     */
    public List<UnitTreeNode> getChildNodes() {
        return getChildren();
    }

    /**
     * @return the id of the unit
     */
    public Long getUnitId() {
        return getData().getUnitId();
    }

    /**
     * @return the name of the unit
     */
    public String getUnitName() {
        return getData().getUnitName();
    }

    /**
     * @return the identity of the unit
     */
    public UnitIdentity getUnitIdentityValue() {
        return getData().getUnitIdentity();
    }

    /**
     * @return indicates whether the unit is basic or not
     *
     * @see de.seldelia.wwt.logic.web.common.dto.UnitDTO#isBasic()
     */
    public boolean isBasic() {
        return getData().getUnitModel().getBasic();
    }

    @Override
    public void addChild(UnitTreeNode node) {
        if (node == null)
            return;
        // Only groups take children, so a basic unit always stays a leaf. A child refused here is
        // logged and dropped, and the caller gets no exception.
        if (!getData().getUnitModel().getBasic()) {
            // The parent link is set before the node joins the child list, so it already points
            // here once it is reachable as a child.
            node.setParent(this);
            getChildren().add(node);
        } else {
            log.error("addChild(): Tried to add child to basic unit! Skipped.");
        }
    }

    /**
     * Sets whether the unit is a group or not
     *
     * @param basic the basic to set, true is unit, false is group
     *
     * @see de.seldelia.wwt.logic.web.common.dto.UnitDTO#setBasic(boolean)
     */
    public void setBasic(boolean basic) {
        getData().getUnitModel().setBasic(basic);
    }

    /**
     * Removes all units whose unitId is not in the set
     *
     * @param authorizedUnits the ids of the authorized units
     */
    public void removeUnauthorizedUnits(Set<Long> authorizedUnits) {
        List<UnitTreeNode> allNodes = this.getAllNodes(false);
        // Walks from the end of the list. If getAllNodes lists parents before their children,
        // children are handled first.
        for (int i = allNodes.size() - 1; i >= 0; i--) {
            UnitTreeNode currentNode = allNodes.get(i);
            UnitDTO unitDto = currentNode.getData();
            // Delete node, if:
            // - It is a unit AND not authorized
            if (unitDto.isBasic() && !authorizedUnits.contains(unitDto.getUnitId())) {
                currentNode.remove();
            }
        }
        // Delete any empty groups that may now exist:
        removeEmptyGroups();
    }

    /**
     * Removes all group nodes which have no children
     *
     */
    public void removeEmptyGroups() {
        List<UnitTreeNode> allNodes = this.getAllNodes(false);
        // From the end, as above. If parents come before children, a group emptied by removing an
        // inner group is still removed in this same pass.
        for (int i = allNodes.size() - 1; i >= 0; i--) {
            UnitTreeNode currentNode = allNodes.get(i);
            // Delete node, if:
            // - It is a group AND has no children
            if (!currentNode.getData().isBasic() && !currentNode.hasChildren()) {
                currentNode.remove();
            }
        }
    }

    /**
     * Gets all subnodes of the given type
     *
     * @param unitNodeType the type of the subnodes to return
     * @return a list of all matching subnodes
     */
    public List<UnitTreeNode> getSubnodes(UnitNodeType unitNodeType) {

        List<UnitTreeNode> subnodes = new ArrayList<UnitTreeNode>();
        for (UnitTreeNode node : this.getNodes(true)) {
            // Add all nodes except those not meeting the criteria.
            boolean basic = node.isBasic();
            // DontCare keeps every node; Group keeps non-basic nodes; Unit keeps basic ones.
            if (unitNodeType == UnitNodeType.DontCare ||
                    (unitNodeType == UnitNodeType.Group && !basic) ||
                    (unitNodeType == UnitNodeType.Unit && basic)) {
                subnodes.add(node);
            }
        }
        return subnodes;
    }
}
