/*
 * Navigation node of a server tree tagged with a Type naming the category of entries it groups; it
 * also implements ServerRoot.
 */
package de.seldelia.idm.core.gui.navigation.api;

import de.seldelia.idm.core.gui.navigation.api.impl.AbstractNavigationItem;

public class RemoteNavigationItem extends AbstractNavigationItem implements ServerRoot {

    public enum Type {
        INSTALLED_DEVICES, NOT_INSTALLED_DEVICES, OPERATORS, SOFTWARE, TASKS, RESOURCES
    };

    private Type type;

    public RemoteNavigationItem(String name, NavigationItem parent, RemoteNavigationItem.Type type) {
        super(name, parent);
        this.type = type;
    }

    /**
     * This constructor leaves type null.
     */
    public RemoteNavigationItem(String name) {
        super(name);
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on getName() alone; type and parent are ignored, so two nodes with the
        // same name but different Types are equal.
        if (obj instanceof RemoteNavigationItem) {
            RemoteNavigationItem other = (RemoteNavigationItem) obj;
            return getName().equals(other.getName());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same name as equals, keeping equal nodes at equal hash codes.
        return getName().hashCode();
    }
}
