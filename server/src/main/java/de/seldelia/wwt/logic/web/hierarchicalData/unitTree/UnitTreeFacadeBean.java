/*
 * Builds a tree of units fresh on each call through a UnitTreeFastLaneReader and serves it from a
 * stateless session bean with both a local and a remote view. Every public entry point ends in the
 * four-argument getTreeViewData; the named model methods only fix its flags. The boolean-only
 * overloads fetch the permission set from the injected permission checker. When permission
 * filtering is on, unauthorized units are pruned, and a root left without children becomes null.
 */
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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Both views are bound to the same JNDI name; the strict pool allows at most 30 live instances,
 * and a caller waits up to 10000 ms for a free one.
 */
@Stateless(name = "UnitTreeFacade")
@Remote(UnitTreeFacadeRemote.class)
@Local(UnitTreeFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UnitTreeFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/UnitTreeFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class UnitTreeFacadeBean implements UnitTreeFacadeLocal, UnitTreeFacadeRemote {
	private static final long serialVersionUID = -1747561574171800108L;

	/**
	 * Container-injected; it is read only by the boolean overload, and only when
	 * permissionFiltered is true.
	 */
	@EJB
	private PermissionCheckerLocal permissionCheckerLocal = null;

	private static final Log log = LogFactory.getLog(UnitTreeFacadeBean.class);

	/**
	 * Asks the checker for permissions only when filtering and passes null otherwise; that null is
	 * never read, because the next overload only uses the set when permissionFiltered is true.
	 */
	@Override
	@Business(viewType = "both")
	public UnitTreeNode getTreeViewData(boolean permissionFiltered, boolean airportMapFiltered,
			boolean withoutDeletedUnits) {
		Set<Long> permissions = null;

		if (permissionFiltered) {
			permissions = permissionCheckerLocal.getUnitPermissions();
		}

		return getTreeViewData(permissions, permissionFiltered, airportMapFiltered, withoutDeletedUnits);
	}

	@Override
	@Business(viewType = "both")
	public UnitTreeNode getTreeViewData(Set<Long> unitPermissions, boolean permissionFiltered,
			boolean airportMapFiltered, boolean withoutDeletedUnits) {
		// Two timings are taken, "Overall" around the whole call and "Data filtering" nested
		// inside it; only the filtering path starts the inner one.
		Stopwatch stopwatch = new Stopwatch(UnitTreeFacadeBean.class, "getUnitTree");

		stopwatch.start("Overall");
		if (log.isDebugEnabled()) {
			log.debug("getTreeViewData called permissionFiltered:" + permissionFiltered + " airportMapFiltered: "
					+ airportMapFiltered);
		}

		UnitTreeFastLaneReader utflr = new UnitTreeFastLaneReader();
		// The reader takes withoutDeletedUnits first and airportMapFiltered second, the reverse of
		// this method's parameter order.
		UnitTreeNode treeRoot = utflr.buildUnitTree(withoutDeletedUnits, airportMapFiltered);

		// The null check covers a reader that produced no tree, so pruning is skipped rather than
		// dereferencing null.
		if (permissionFiltered && treeRoot != null) {
			stopwatch.start("Data filtering");
			treeRoot.removeUnauthorizedUnits(unitPermissions);

			// A root pruned of every child is returned as null, so callers must handle null
			// whenever filtering is on; unfiltered trees come back exactly as the reader built
			// them.
			if (treeRoot.getChildren().isEmpty())
				treeRoot = null;
			stopwatch.stop("Data filtering", true);
		}

		stopwatch.stop("Overall", true);
		return treeRoot;
	}

	@Override
	@Business(viewType = "both")
	public UnitTreeNode getWebTreeModel(boolean filtered, boolean withoutDeletedUnits) {
		return getTreeViewData(filtered, false, withoutDeletedUnits);
	}

	@Override
	@Business(viewType = "both")
	public UnitTreeNode getICCTreeModel() {
		// Uses the current user's permissions, skips map filtering and drops deleted units.
		return getTreeViewData(true, false, true);
	}

	@Override
	@Business(viewType = "both")
	public UnitTreeNode getAirportMapTreeModel(Set<Long> unitPermissions) {
		// Uses the caller's permission set, with map filtering on and deleted units dropped.
		return getTreeViewData(unitPermissions, true, true, true);
	}

	@Override
	@Business(viewType = "both")
	public UnitTreeNode getAirportMapReplayTreeModel(Set<Long> unitPermissions) {
		// Same caller-supplied permissions as the airport map model, but map filtering is off and
		// deleted units are kept.
		return getTreeViewData(unitPermissions, true, false, false);
	}

}
