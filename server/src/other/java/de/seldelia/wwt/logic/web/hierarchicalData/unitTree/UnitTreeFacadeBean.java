package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.data.fastlanereader.UnitTreeFastLaneReader;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;

import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "UnitTreeFacade")
@Remote(UnitTreeFacadeRemote.class)
@Local(UnitTreeFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UnitTreeFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UnitTreeFacade")
public class UnitTreeFacadeBean implements UnitTreeFacadeLocal, UnitTreeFacadeRemote {

    private static final long serialVersionUID = -1747561574171800108L;

    @EJB
    private PermissionCheckerLocal permissionCheckerLocal = null;
    private static final Log log = LogFactory.getLog(UnitTreeFacadeBean.class);

    /**
     * Builds the unit tree, filtered by the unit permissions of the current user if asked for.
     *
     * @param permissionFiltered whether the tree is filtered by unit permissions
     * @param airportMapFiltered whether the tree is filtered for the airport map
     * @param withoutDeletedUnits whether deleted units are left out
     **/
    @Override
    @Business(viewType = "both")
    public UnitTreeNode getTreeViewData(boolean permissionFiltered, boolean airportMapFiltered, boolean withoutDeletedUnits) {
        Set<Long> permissions = null;
        if (permissionFiltered) {
            permissions = permissionCheckerLocal.getUnitPermissions();
        }
        return getTreeViewData(permissions, permissionFiltered, airportMapFiltered, withoutDeletedUnits);
    }

    /**
     * @param unitPermissions - set of unit permissions
     * @param permissionFiltered whether the tree is filtered by the given unit permissions
     * @param airportMapFiltered whether the tree is filtered for the airport map
     * @param withoutDeletedUnits whether deleted units are left out
     * @return unit tree, or null if nothing is left after filtering
     **/
    @Override
    @Business(viewType = "both")
    public UnitTreeNode getTreeViewData(final Set<Long> unitPermissions, boolean permissionFiltered, boolean airportMapFiltered, boolean withoutDeletedUnits) {


        Stopwatch stopwatch = new Stopwatch(UnitTreeFacadeBean.class, "getUnitTree");

        stopwatch.start("Overall");

        if (log.isDebugEnabled()) {
            log.debug("getTreeViewData called permissionFiltered:" + permissionFiltered + " airportMapFiltered: " + airportMapFiltered);
        }

        UnitTreeFastLaneReader utflr = new UnitTreeFastLaneReader();

        UnitTreeNode treeRoot = utflr.buildUnitTree(withoutDeletedUnits, airportMapFiltered);


        if (permissionFiltered && treeRoot != null) {
            stopwatch.start("Data filtering");
            treeRoot.removeUnauthorizedUnits(unitPermissions);

            if (treeRoot.getChildren().isEmpty()) {
                treeRoot = null;
            }
            stopwatch.stop("Data filtering", true);
        }

        stopwatch.stop("Overall", true);

        return treeRoot;
    }

    @Override
    @Business(viewType = "both")
    public UnitTreeNode getWebTreeModel(final boolean filtered,final boolean withoutDeletedUnits) {

        return this.getTreeViewData(filtered, false, withoutDeletedUnits);
    }

    @Override
    @Business(viewType = "both")
    public UnitTreeNode getICCTreeModel() {
        return this.getTreeViewData(true, false, true);
    }

    @Override
    @Business(viewType = "both")
    public UnitTreeNode getAirportMapTreeModel(final Set<Long> unitPermissions) {
        return this.getTreeViewData(unitPermissions, true, true, true);
    }

    @Override
    @Business(viewType = "both")
    public UnitTreeNode getAirportMapReplayTreeModel(final Set<Long> unitPermissions) {
        return this.getTreeViewData(unitPermissions, true, false, false);
    }

}
