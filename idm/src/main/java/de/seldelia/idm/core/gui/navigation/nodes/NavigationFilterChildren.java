package de.seldelia.idm.core.gui.navigation.nodes;

import de.seldelia.idm.core.gui.navigation.filter.AcceptAllFilter;
import de.seldelia.idm.core.gui.navigation.filter.NavigationFilter;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

/**
 * The <code>Children</code> implementation wrapping an <code>NavigationFilter</code> implementation. For this it has to be
 * possible to filter a list of nodes using the explicitly set navigation filter.
 *
 */
public class NavigationFilterChildren extends FilterNode.Children {

    private NavigationFilter filter;

    public NavigationFilterChildren(Node node, NavigationFilter filter) {
        super(node);
        this.filter = filter;
    }

    /**
     * Always wraps the underlying node, never a NavigationFilterNode, so filtering a filtered tree
     * does not stack wrappers. Leaves get no children; other nodes get children filtered by this
     * same filter.
     */
    protected Node copyNode(Node node) {
        if (node instanceof NavigationFilterNode) {
            node = ((NavigationFilterNode)node).getOriginal();
        }
        return node.isLeaf() ? new NavigationFilterNode(node) : new NavigationFilterNode(node, filter);
    }

    @Override
    protected Node[] createNodes(Node key) {
        // we have either to create a new leaf node responsible for the current leaf or we have to create a node
        // which is no leaf but has children with hopefully the filter matching somewhere in between
        if (key.isLeaf()) {
            // A leaf is kept only when its own name passes the filter.
            String name = key.getDisplayName();
            if (filter.filter(name)) {
                return new Node[]{copyNode(key)};
            } else {
                return new Node[]{};
            }
        } else {
            // which means we have to inspect the underlying structure for a matching filter
            if (filter.isViable(key)) {
                if (filter.filter(key.getDisplayName())) {
                    // The parent's own name matches, so its whole subtree is shown unfiltered.
                    Node original = key instanceof NavigationFilterNode ? ((NavigationFilterNode)key).getOriginal() : key;
                    return new Node[]{new NavigationFilterNode(original, new AcceptAllFilter())};
                } else {
                    return new Node[]{copyNode(key)};
                }
            }
            return new Node[]{};
        }
    }

}
