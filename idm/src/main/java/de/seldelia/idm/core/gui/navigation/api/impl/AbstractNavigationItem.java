/*
 * Base tree item with a name, a description, an action path, a parent link and an ordered child
 * list, reporting changes through PropertyChangeSupport. setParent, addChild, insertChild and
 * removeChild call one another so that the parent link and the parent's list stay in step. The
 * recursion ends because listed children are skipped and reparenting stops once the child already
 * points here. merge folds another item's subtree into this one.
 */
package de.seldelia.idm.core.gui.navigation.api.impl;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractNavigationItem implements NavigationItem {

    protected String name;
    protected String description;
    protected NavigationItem parent;
    /**
     * addChild and insertChild skip items already present by equals; callers only ever see an
     * unmodifiable view of this list.
     */
    protected final List<NavigationItem> childrens = new ArrayList<NavigationItem>();
    protected String actionPath;

    @Override
    public String getDescription() {
        // A null description reads as "" and surrounding blanks are dropped; the stored value
        // itself stays untouched.
        return StringUtils.trimToEmpty(description);
    }

    @Override
    public void setDescription(String description) {
        String oldDesc = this.description;
        this.description = description;
        pss.firePropertyChange("description", oldDesc, description);
    }    
    protected final PropertyChangeSupport pss;

    public AbstractNavigationItem(String name, NavigationItem parent) {
        this.name = name;
        pss = new PropertyChangeSupport(this);
        // The item joins its parent's list, and parent listeners are notified, before the
        // three-argument constructor or a subclass constructor has set anything else, such as the
        // description.
        setParent(parent);
    }

    public AbstractNavigationItem(String name, String description, NavigationItem parent) {
        this(name, parent);
        this.description = description;
    }

    @Override
    public synchronized void setParent(NavigationItem parent) {
        // Detach first: old.removeChild calls back setParent(null), which calls removeChild again,
        // finds nothing left to remove and stops; only then is the new parent stored and asked to
        // add this item.
        if (this.parent != null) {
            this.parent.removeChild(this);
        }
        this.parent = parent;
        if (this.parent != null) {
            this.parent.addChild(this);
        }
    }

    @Override
    public synchronized void setParent(NavigationItem parent, int index) {
        if (this.parent != null) {
            this.parent.removeChild(this);
        }
        this.parent = parent;
        if (this.parent != null) {
            this.parent.insertChild(this, index);
        }
    }

    public AbstractNavigationItem(String name) {
        this(name, null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<NavigationItem> getChildren() {
        return Collections.unmodifiableList(childrens);
    }

    @Override
    public synchronized void addChild(NavigationItem navigationItem) {
        if (!childrens.contains(navigationItem)) {
            childrens.add(navigationItem);
            pss.firePropertyChange("children_add", null, childrens);
        }
        // If the child already points here, nothing more is called, which ends the setParent and
        // addChild ping-pong.
        if (!this.equals(navigationItem.getParent())) {
            navigationItem.setParent(this);
        }

    }

    @Override
    public synchronized void insertChild(NavigationItem navigationItem, int index) {
        if (!childrens.contains(navigationItem)) {
            // An index outside 0 to size-1 appends instead of failing.
            if (index > -1 && index < childrens.size()) {
                childrens.add(index, navigationItem);
            } else {
                childrens.add(navigationItem);
            }
            pss.firePropertyChange("children_add", null, childrens);
        }
        if (!this.equals(navigationItem.getParent())) {
            navigationItem.setParent(this);
        }
    }

    @Override
    public synchronized void removeChild(NavigationItem navigationItem) {
        if (childrens.remove(navigationItem)) {
            // The child's parent is cleared before listeners hear of the removal; its call back
            // into removeChild finds nothing and ends.
            navigationItem.setParent(null);
            pss.firePropertyChange("children_remove", null, childrens);
        }

    }

    @Override
    public NavigationItem getParent() {
        return parent;
    }

    @Override
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        pss.addPropertyChangeListener(listener);
    }

    @Override
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        pss.removePropertyChangeListener(listener);
    }

    @Override
    public String getIconBaseWithExtension() {
        return "de/seldelia/idm/core/gui/navigation/api/impl/folder.png";
    }

    @Override
    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        // Names are stored trimmed, so "  Home " becomes "Home" and the event carries the trimmed
        // value; null stays null.
        if (this.name != null) {
            this.name = this.name.trim();
        }
        pss.firePropertyChange("name", oldName, this.name);
    }

    @Override
    public String getActionPath() {
        return actionPath;
    }

    @Override
    public void setActionPath(String actionPath) {
        this.actionPath = actionPath;
    }

    @Override
    public void merge(NavigationItem merge) {
        // Example: children [A, B] and merge(X), where X equals A and holds [C]. A loses all its
        // children, then A.merge(C) moves C under A. An unrelated argument is simply moved under
        // this item.
        if (this.equals(merge) || childrens.contains(merge)) {
            // The copy is needed because moving the children below removes them from the
            // argument's own list.
            List<NavigationItem> mergeChildren = new ArrayList<NavigationItem>(merge.getChildren());
            if (!mergeChildren.isEmpty()) {
                int index = childrens.indexOf(merge);
                // The child already in the list is reused rather than the argument, so the tree
                // keeps its own instance.
                NavigationItem container = index != -1 ? childrens.get(index) : this;
                List<NavigationItem> removeList = new ArrayList<NavigationItem>(container.getChildren());
                for (NavigationItem child : removeList) {
                    container.removeChild(child);
                }
                for (NavigationItem child : mergeChildren) {
                    container.merge(child);
                }
            }

        } else {
            merge.setParent(this);
        }
    }
}
