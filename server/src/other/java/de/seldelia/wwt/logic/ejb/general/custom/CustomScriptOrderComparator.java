/*
 * Orders custom scripts by ascending script order. Scripts with a null order come before any
 * script with a value, and two nulls compare as 0 because o2 is compared with itself.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.util.Comparator;

public class CustomScriptOrderComparator implements Comparator<CustomScript> {

    @Override
    public int compare(CustomScript o1, CustomScript o2) {
        int buffer = 0;
        // The null side is given the other side's order minus one and reset to null before
        // returning, so both scripts end unchanged. If the other order is Integer.MIN_VALUE, the
        // subtraction wraps to MAX_VALUE and the null side sorts after it.
        if (o1.getScriptOrder() == null) {
            if (o2.getScriptOrder() == null) {
                o1.setScriptOrder(1);
                o2.setScriptOrder(1);
                buffer = o2.getScriptOrder().compareTo(o2.getScriptOrder());
                o1.setScriptOrder(null);
                o2.setScriptOrder(null);
                return buffer;
            }
            o1.setScriptOrder(o2.getScriptOrder() - 1);
            buffer = o1.getScriptOrder().compareTo(o2.getScriptOrder());
            o1.setScriptOrder(null);
            return buffer;
        }
        if (o2.getScriptOrder() == null) {
            o2.setScriptOrder(o1.getScriptOrder() - 1);
            buffer = o1.getScriptOrder().compareTo(o2.getScriptOrder());
            o2.setScriptOrder(null);
            return buffer;
        }
        return o1.getScriptOrder().compareTo(o2.getScriptOrder());
    }

}
