/*
 * Creates the Node that represents a given NavigationItem in the navigation tree.
 */
package de.seldelia.idm.core.gui.navigation.api.impl;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;

import org.openide.nodes.Node;

public interface NavigationNodeFactory {

    public Node createNode(NavigationItem navigationItem);
}
