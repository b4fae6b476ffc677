package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Sorts the nodes of the unit tree: units with a basic unit model come after
 * the others, and units of the same kind are ordered by name (missing names first).
 *
 */
public class UnitTreeComparator implements Comparator<UnitTreeNode>, Serializable {

	private static final long serialVersionUID = -7805549916792549781L;

	@Override
	public int compare(final UnitTreeNode value1, final UnitTreeNode value2) {
		int result = 0;
		final UnitDTO unitDto1 = (value1).getData().getUnit();
		final boolean basic1 = unitDto1.getUnitModel().getBasic();
		final UnitDTO unitDto2 = (value2).getData().getUnit();
		final boolean basic2 = unitDto2.getUnitModel().getBasic();

		if (basic1 && !basic2) { // if value1 is basic and value2 not, put it down
			result = 1; // push down in order to be sorted below
		} else if (!basic1 && basic2) { // if value1 is not basic and value2 is, put it up
			result = -1; // push up in order to be sorted above
		} // else sort by name, null names first
        else {
            final String name1 = unitDto1.getUnitIdentity().getName();
            final String name2 = unitDto2.getUnitIdentity().getName();
            if (name1 == null && name2 != null) {
                result = -1;
            } else if (name2 == null && name1 != null) {
                result = 1;
            } else if (name2 == null && name1 == null) {
                result = 0;
            } else {
                result = name1.compareTo(name2);
            }
        }

		return result;
	}
}
