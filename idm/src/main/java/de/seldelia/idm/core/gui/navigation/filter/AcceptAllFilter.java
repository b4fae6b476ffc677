package de.seldelia.idm.core.gui.navigation.filter;

import org.openide.nodes.Node;

/**
 * Implementation of a {@link NavigationFilter} that accepts all given {@link Object}s. This is just a handy convenience
 * filter that returns true on all method invocations.
 *
 */
public class AcceptAllFilter implements NavigationFilter {

    @Override
    public boolean filter(Object obj) {
        return true;
    }

    /**
     * Every structure counts as viable, so a node wrapped with this filter keeps all of its
     * descendants.
     */
    @Override
    public boolean isViable(Node node) {
        return true;
    }

}
