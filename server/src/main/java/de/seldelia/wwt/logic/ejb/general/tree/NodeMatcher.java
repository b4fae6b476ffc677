package de.seldelia.wwt.logic.ejb.general.tree;

/**
 * Predicate for the TreeNode searches. Return true to put the node into the result.
 */
public interface NodeMatcher {
    
    /**
     * A call-back function which determines if the node must match a certain criteria.
     * @param node The node that must be matched.
     * @return True if the node fulfills all criteria.
     */
    boolean match(TreeNode node);

}
