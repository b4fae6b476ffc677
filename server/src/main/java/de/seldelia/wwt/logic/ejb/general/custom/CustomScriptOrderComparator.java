/*
 * Orders custom scripts by their script order, placing scripts without one ahead of all that have
 * one.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.util.Comparator;

public class CustomScriptOrderComparator implements Comparator<CustomScript> {

	@Override
	public int compare(CustomScript o1, CustomScript o2) {
		if (o1.getScriptOrder() == null) {
			if (o2.getScriptOrder() == null) {
				return 0;
			} else {
				return -1;
			}
		} else {
			if (o2.getScriptOrder() == null) {
				return 1;
			} else {
				// Both orders are present, so their own compareTo decides.
				return o1.getScriptOrder().compareTo(o2.getScriptOrder());
			}
		}
	}

}
