package de.seldelia.idm.core.gui.navigation.filter;

import org.openide.nodes.Node;

/**
 * Implementation of a basic {@link NavigationFilter}. This filter accepts a partial String representing the display name
 * of a {@link Node} or the node itself and filters all nodes (along with their parent nodes) that do not match that
 * String. By setting the second constructors parameter, you can determine whether or not the comparison of the given
 * String with the node's display name shall be case sensitive or not. By default this filter is case sensitive.
 *
 */
public class TextFilter implements NavigationFilter {

    private String pattern;
    private boolean matchCase;

    public TextFilter(String filter) {
        this(filter, true);
    }

    /**
     *
     * @param filter The text that is used to filter nodes
     * @param caseSensitive Whether or not comparison of the filter String with the node's display name shall be case
     * sensitive or not
     */
    public TextFilter(String filter, boolean caseSensitive) {
        this.matchCase = caseSensitive;
        this.pattern = filter;
    }

    @Override
    public boolean filter(Object obj) {
        // A Node is matched by its display name; any object that is neither a Node nor a String is
        // rejected.
        if (obj instanceof Node) {
            obj = ((Node)obj).getDisplayName();
        }
        if (obj instanceof String) {
            // The pattern must not be null in either mode. When case is ignored, both sides are
            // lower-cased before comparing.
            final String p = (this.matchCase ? pattern : pattern.toLowerCase());
            final String other = (this.matchCase ? (String)obj : ((String)obj).toLowerCase());
            // This is a substring match: "ab" matches "Cabin", and an empty pattern matches every
            // string.
            return (other.indexOf(p) != -1);
        }
        return false;
    }

    public String getPattern() {
        return pattern;
    }

    public boolean isMatchCase() {
        return matchCase;
    }

    /**
     * A node is viable if its own name matches or any descendant's name does. The search is
     * depth-first and stops at the first hit, so a matching subtree is not searched any further.
     */
    @Override
    public boolean isViable(Node node) {
        if (filter(node.getDisplayName())) {
            return true;
        } else if (!node.isLeaf()) {
            Node[] childrenNodes = node.getChildren().getNodes();
            for (Node child : childrenNodes) {
                if (isViable(child)) {
                    return true;
                }
            }
        }
        return false;
    }

}
