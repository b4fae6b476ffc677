package de.seldelia.wwt.logic.ejb.general.tree.multidimensional;

import de.seldelia.wwt.logic.ejb.general.tree.TreeNode;

/**
 * Node of a template tree for multidimensional trees. The data of each node is the class
 * of the entities that belong to this node.
 */
public class MultidimensionalTemplateTreeNode extends TreeNode<MultidimensionalTemplateTreeNode, Class<?>> {

    /**
     * ID needs to be generated and changed if you change the implementation of the object
     * beyond adding fields. This ensures that outdated serialized versions of this file 
     * can never be accidently read in by interface changes. 
     */
    private static final long serialVersionUID = 662127018555878470L;
}
