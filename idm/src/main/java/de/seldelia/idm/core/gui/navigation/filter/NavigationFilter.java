package de.seldelia.idm.core.gui.navigation.filter;

import org.openide.nodes.Node;

/**
 * Interface for filters that should be used to filter nodes of an arbitrary Navigator- or Explorer-Top-Component.
 *
 */
public interface NavigationFilter {

    /**
     * Called to determine whether or not the given {@link Object} should be displayed or not.
     * Objects that pass the filter should return <code>true</code> while others should return <code>false</code>.
     */
    public boolean filter(Object obj);

    /**
     * Called to determine whether or not the structure reachable from the given {@link Node}
     * is viable, regarding the filter rules. Viable structures return <code>true</code>. If all reachable nodes should
     * be pruned, this method should return <code>false</code> as well.
     */
    public boolean isViable(Node rootNode);

}
