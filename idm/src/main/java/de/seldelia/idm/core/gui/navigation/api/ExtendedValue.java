package de.seldelia.idm.core.gui.navigation.api;

/**
 * A value together with the text shown for it, e.g. in a combo box: toString returns the text,
 * getValue the value behind it.
 */
public class ExtendedValue {

    private final Object value;

    private final String displayName;

    public ExtendedValue(Object value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
