package de.seldelia.idm.core.gui.navigation.nodes;

import de.seldelia.idm.core.gui.navigation.filter.NavigationFilter;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

/**
 * A NavigationFilterNode is a <code>FilterNode</code> implementation holding a specific <code>NavigationFilter</code>
 * implementation instance. This filter gets used by parent <code>Children</code> implementations to filter their
 * sub-structures, using the {@link NavigationFilterChildren} implementation.
 *
 */
public class NavigationFilterNode extends FilterNode {

    /**
     * Leaf wrapper: the node is shown without any children.
     */
    public NavigationFilterNode(Node node) {
        super(node, Children.LEAF);
    }

    /**
     * Non-leaf wrapper: its children are filtered through NavigationFilterChildren using the given
     * filter.
     */
    public NavigationFilterNode(Node node, NavigationFilter filter) {
        super(node, new NavigationFilterChildren(node, filter));
    }

    /**
     * Widens FilterNode's protected getOriginal to public, so NavigationFilterChildren can unwrap
     * already wrapped nodes.
     */
    @Override
    public Node getOriginal() {
        return super.getOriginal();
    }

}
