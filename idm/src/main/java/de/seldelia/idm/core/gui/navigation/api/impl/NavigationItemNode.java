/*
 * Explorer node that shows one NavigationItem and keeps itself in step with it. The constructor
 * copies the item's name, icon and action path and listens for the item's events. "name" events
 * rename the node, and child events rebuild the node's Children on the Swing event thread while
 * keeping its expansion. getActions puts actions read from the action path before the default
 * actions.
 */
package de.seldelia.idm.core.gui.navigation.api.impl;

import de.seldelia.idm.core.gui.navigation.NavigationItemChildren;
import de.seldelia.idm.core.gui.navigation.NavigationTopComponent;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.util.MenuUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.xml.sax.SAXException;

public class NavigationItemNode extends AbstractNode implements PropertyChangeListener {

    private List<? extends Action> registeredActions = null;
    private String actionPath = null;
    protected NavigationItem navigationItem;

    public NavigationItemNode(NavigationItem navigationItem) {
        super(createChildren(navigationItem), Lookups.singleton(navigationItem));
        // This field must be set before setName below, which reads the item.
        this.navigationItem = navigationItem;
        setName(this.navigationItem.getName());
        // The item's icon wins; otherwise the node's own getIconBaseWithExtension is used, which a
        // subclass may override.
        if (this.navigationItem.getIconBaseWithExtension() != null) {
            setIconBaseWithExtension(this.navigationItem.getIconBaseWithExtension());
        } else if (getIconBaseWithExtension() != null) {
            setIconBaseWithExtension(getIconBaseWithExtension());
        }

        // The action path is read only once, so later changes on the item do not reach the node.
        String aPath = this.navigationItem.getActionPath();
        if (aPath != null) {
            actionPath = aPath;
        }
        // The node listens weakly on the item, so a discarded node is unregistered once collected.
        this.navigationItem.addPropertyChangeListener(WeakListeners.propertyChange(this, this.navigationItem));
    }

    protected void setActionPath(String actionPath) {
        this.actionPath = actionPath;
    }

    public NavigationItem getNavigationItem() {
        return navigationItem;
    }

    @Override
    public void setName(String s) {
        if (s == null) {
            s = "";
        }
        // Writing back only on a difference ends the loop with the item's name event. A null item
        // name gives s = "", so the item is set to "". Its event calls setName("") again, which
        // now matches and stops.
        if (!s.equals(navigationItem.getName())) {
            navigationItem.setName(s);
        }
        super.setName(s);
        // Refreshes the property sheets so that name-bound properties show the new value.
        firePropertySetsChange(null, getPropertySets());
    }

    protected static Children createChildren(NavigationItem navigationItem) {
        // Whether the node is a leaf is fixed at creation; child events replace the whole object
        // through this method.
        if (navigationItem.getChildren().isEmpty()) {
            return Children.LEAF;
        } else {
            return new NavigationItemChildren(navigationItem);
        }
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        if ("name".equals(evt.getPropertyName())) {
            setName(evt.getNewValue().toString());
        } else if ("children_add".equals(evt.getPropertyName()) || "children_remove".equals(evt.getPropertyName())) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    try {

                        NavigationTopComponent nav = NavigationTopComponent.findInstance();
                        // The expansion state is read before the children are replaced, so an open
                        // node is expanded again afterwards.
                        boolean expanded = nav.isNodeExpanded(NavigationItemNode.this);
                        NavigationItemNode.this.setChildren(createChildren((NavigationItem) evt.getSource()));

                        if (expanded) {
                            nav.expandNode(NavigationItemNode.this);
                        }
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };
            // Children change only on the event dispatch thread; from any other thread the work is
            // queued with invokeLater.
            if (SwingUtilities.isEventDispatchThread()) {
                run.run();
            } else {
                SwingUtilities.invokeLater(run);
            }

        }
    }

    protected String getIconBaseWithExtension() {
        return null;
    }

    @Override
    public Action[] getActions(boolean context) {
        if (actionPath == null) {
            return super.getActions(context);
        } else {
            // The list is built once and cached, so setActionPath no longer changes it afterwards;
            // a failed parse leaves it null and is retried on the next call.
            if (registeredActions == null) {
                try {
                    registeredActions = MenuUtil.actionsForPaths(actionPath);
                } catch (SAXException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            List<Action> actions = new ArrayList<Action>();
            // registered actions stay unset when the action path could not be parsed
            if (registeredActions != null) {
                actions.addAll(registeredActions);
            }
            actions.addAll(Arrays.asList(super.getActions(context)));
            return actions.toArray(new Action[actions.size()]);
        }
    }
}
