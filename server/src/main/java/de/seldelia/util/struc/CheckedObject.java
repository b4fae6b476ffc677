/*
 * Pairs a serializable payload with a mutable checked flag; the payload is fixed at construction
 * and handed back as plain Object, while only the flag can change afterwards.
 */
package de.seldelia.util.struc;

import java.io.Serializable;

public class CheckedObject implements Serializable {
    private Serializable object;
    private boolean checked;

    public CheckedObject(final boolean checked, final Serializable object) {
        this.checked = checked;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(final boolean newChecked) {
        checked = newChecked;
    }

    @Override
    public String toString() {
        return "CheckObject(checked: " + checked + " object: " + object;
    }
}
