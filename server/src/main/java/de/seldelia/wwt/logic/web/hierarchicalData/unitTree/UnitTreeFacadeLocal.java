package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.Set;

import javax.ejb.Local;

/**
 * Local view of the unit tree facade.
 *
 */
@Local
public interface UnitTreeFacadeLocal {


    /**
     * JNDI name of the local view.
     */
    public static final String JNDI_NAME = "rts/UnitTreeFacade/local";

    /**
     * Method to receive a tree of UnitData.
     *
     * @param permissionFiltered whether the tree is filtered by the unit permissions of the current user
     * @param airportMapFiltered whether the tree is filtered for the airport map
     * @param withoutDeletedUnits whether deleted units are left out
     * @return unit tree
     */
    UnitTreeNode getTreeViewData(boolean permissionFiltered, boolean airportMapFiltered, boolean withoutDeletedUnits);

    /**
     * @param unitPermissions - set of unit permissions
     * @param permissionFiltered whether the tree is filtered by the given unit permissions
     * @param airportMapFiltered whether the tree is filtered for the airport map
     * @param withoutDeletedUnits whether deleted units are left out
     * @return unit tree
     */
    UnitTreeNode getTreeViewData(final Set<Long> unitPermissions, boolean permissionFiltered, boolean airportMapFiltered, boolean withoutDeletedUnits);

    /**
     * Method to receive a tree of UnitData with or without permission check.
     *
     * @param filtered true to filter by the unit permissions of the current user
     * @param withoutDeletedUnits whether deleted units are left out
     * @return unit tree
     */
    UnitTreeNode getWebTreeModel(boolean filtered, boolean withoutDeletedUnits);

    /**
     * Method to receive a permission filtered tree of UnitData for ICC.
     *
     * @return unit tree
     */
    UnitTreeNode getICCTreeModel();

    /**
     * Method to receive tree for the airport map.
     *
     * @param unitPermissions which are set to the given user
     * @return unit tree
     */
    UnitTreeNode getAirportMapTreeModel(Set<Long> unitPermissions);

    /**
     * Method to receive tree for the airport map replay.
     *
     * @param unitPermissions which are set to the given user
     * @return unit tree
     */
    UnitTreeNode getAirportMapReplayTreeModel(Set<Long> unitPermissions);

}
