/*
 * Defines a node of the navigation tree: name, description, ordered children, a parent link, an
 * icon path, an action path and property-change listeners. Children are appended or inserted at an
 * index, and a parent can be set with or without a position in its child list. The PROP_ constants
 * give property names for name and description changes and for child additions and removals, and
 * merge takes in another item.
 */
package de.seldelia.idm.core.gui.navigation.api;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.List;

/**
 * Generic navigation item: Hierarchy structure.
 * 
 * 
 */
public interface NavigationItem extends Serializable {

    public static final String PROP_NAME = "name";

    public static final String PROP_DESCRIPTION = "description";

    public static final String PROP_CHILDREN_ADD = "children_add";

    public static final String PROP_CHILDREN_REMOVE = "children_remove";

    public String getName();

    public void setName(String name);

    public String getDescription();

    public void setDescription(String desc);

    public List<NavigationItem> getChildren();

    public void addChild(NavigationItem child);

    public void insertChild(NavigationItem child, int index);

    public void removeChild(NavigationItem child);

    public NavigationItem getParent();

    public void setParent(NavigationItem parent);

    public void setParent(NavigationItem parent, int index);

    public String getIconBaseWithExtension();

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    public String getActionPath();

    public void setActionPath(String actionPath);

    public void merge(NavigationItem item);

}
