package de.seldelia.wwt.logic.ejb.general.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.buffer.UnboundedFifoBuffer;

/**
 * Dynamic tree capable data container. Serves as basis for menu trees, JSF trees that
 * allow the enduser to manually create and delete trees.
 * 
 * @param <T> The type used to represent the tree.
 * @param <D> The type used to represent the data.
 */
public class TreeNode<T extends TreeNode, D> implements Serializable {

    /**
     * ID needs to be generated and changed if you change the implementation of the object
     * beyond adding fields. This ensures that outdated serialized versions of this file 
     * can never be accidently read in by interface changes. 
     */
    private static final long serialVersionUID = -7927404857816041113L;

    /** The parent element of this tree node. If, on the root element, this may be null. */
    private T parent = null;
    /** List of children elements. The list is lazily evaluated and only exists if
     * an element has child nodes. Null or an empty list will both be interpreted as
     * no child nodes. */
    protected List<T> children = null;
    /** Some additional data stored together with the tree node. */
    private D data = null;

    /**
     * @return True if the node has a parent node.
     */
    public boolean hasParent() {
        return parent != null;
    }

    /**
     * @return True if the node has child nodes.
     */
    public boolean hasChildren() {
        // A null list and an empty list both mean "no children".
        return children != null && children.size() != 0;
    }

    /**
     * Adds a single child node under the current node and sets the current node as the
     * parent of the child node. Also, the new children list is lazily instantiated.
     * @param child The child node to be added under the current node.
     */
    @SuppressWarnings("unchecked")
    public void addChild(T child) {
        // Null children are ignored silently.
        if (child != null) {
            // The old parent is not told about the move. A node already placed under another
            // parent stays in that parent's list too, while its parent reference now points here.
            child.setParent(this);
            getChildren().add(child);
        }
    }

    /**
     * Adds multiple child nodes under the current node.
     * @param children The list of children nodes to be added. The list must not be null.
     */
    public void addChildren(T[] children) {
        for (int i = 0; i != children.length; i++) {
            if (children[i] != null) {
                addChild(children[i]);
            }
        }
    }

    /**
     * Adds multiple child nodes under the current node.
     * @param children The list of children nodes to be added. The list must not be null.
     */
    public void addChildren(List<T> children) {
        // Null entries are skipped by addChild. The list itself must not be null.
        for (int i = 0; i != children.size(); i++) {
            addChild(children.get(i));
        }
    }

    /**
     * Adds multiple child nodes under the current node.
     * @param children The list of children nodes to be added. The list must not be null.
     */
    public void addChildren(Iterator<T> children) {
        while (children.hasNext()) {
            addChild(children.next());
        }
    }

    /**
     * Removes the current node from the parent's node children.
     */
    public void remove() {
        // Detaches this node only from the parent's list; this node's own parent reference is left
        // set.
        TreeNode treeNode = getParent();
        if (treeNode != null) {
            treeNode.removeChild(this);
        }
    }


    /**
     * Removes the child from the current node.
     * @param child The child that should be removed. If not existing, silently error.
     */
    public void removeChild(T child) {
        // Removal is by equals and drops the first occurrence only. On a leaf, getChildren
        // allocates an empty list first.
        getChildren().remove(child);
    }

    /**
     * Removes the children from the current node.
     * @param children The children array that should be removed. Children not existing will simply be
     *                   ignored.
     */
    public void removeChildren(T[] children) {
        List<T> list = getChildren();
        for (int i = 0; i != children.length; i++) {
            list.remove(children[i]);
        }
    }

    /**
     * Removes the children from the current node.
     * @param children The children list that should be removed. Children not existing will simply be
     *                   ignored.
     */
    public void removeChildren(List<T> children) {
        // removeAll drops every occurrence of each given child, while the array and iterator
        // variants drop only one occurrence per element.
        getChildren().removeAll(children);
    }

    /**
     * Removes the children from the current node.
     * @param children The children list that should be removed. Children not existing will simply be
     *                   ignored.
     */
    public void removeChildren(Iterator<T> children) {
        List<T> list = getChildren();
        while (children.hasNext()) {
            list.remove(children.next());
        }
    }


    /**
     * Removes a child from the current node by its index in the children list.
     * @param index The index of the child array in the current node.
     */
    public void removeChild(int index) {
        // The index must lie in 0..size-1, or List.remove(int) throws IndexOutOfBoundsException.
        // The removed child keeps its parent reference.
        List<T> list = getChildren();
        if (list.size() != 0 && (index >= 0 && index < list.size())) {
        }
        list.remove(index);
    }

    /**
     * Removes all children from a node.
     */
    public void removeAllChildren() {
        // Former children keep their parent references.
        getChildren().clear();
    }

    /**
     * Returns a unique list of nodes (no nodes exist twice) with breadth-first search algorithm.
     * @param childrenOnly If set to false, returns all children of the node and the node itself. Otherwise
     *                     returns only children.
     * @return The unique list of descendants of the node.
     */
    public List<T> getNodes(boolean childrenOnly) {
        return getNodes(childrenOnly, null);
    }

    /**
     * Generic breadth-first search used by the node lookup methods.
     * @param childrenOnly If set to false, returns all children of the node and the node itself. Otherwise
     *                     returns only children.
     * @param nodeMatcher The matcher which determines which nodes to add. Can be null.
     * @param firstNodeOnly True stops the algorithm when the first node was found.
     * @return The unique list of descendants of the node.
     */
    @SuppressWarnings("unchecked")
    private List<T> getNodes(boolean childrenOnly, NodeMatcher nodeMatcher, boolean firstNodeOnly) {
        // No visited set is kept. The result is unique only while the structure is a real tree: a
        // node listed under two parents appears twice, and a cycle never ends.
        ArrayList<T> list = new ArrayList<T>();
        // A FIFO queue gives breadth-first order, with all nodes of one level before any of the
        // next.
        UnboundedFifoBuffer buffer = new UnboundedFifoBuffer();
        // Start at the current node.
        buffer.add(this);
        while (buffer.isEmpty() == false) {
            // Unchecked because the buffer is untyped; every entry is this node or a child of type
            // T.
            T node = (T)buffer.remove();
            // getChildren leaves an empty list behind on every leaf that is visited.
            List<T> children = node.getChildren();
            // Children are queued before the match, so an early break only discards queued
            // entries.
            for (int i = 0; i != children.size(); i++) {
                buffer.add(children.get(i));
            }
            if (childrenOnly && node == this) {
                continue;
            }
            // A null matcher accepts every node.
            if (nodeMatcher != null) {
                if (nodeMatcher.match(node)) {
                    list.add(node);
                    if (firstNodeOnly) {
                        break;
                    }
                }
            } else {
                list.add(node);
                if (firstNodeOnly) {
                    break;
                }
            }
        }
        // When this node is in the result it is always the first entry, because the search starts
        // with it.
        if (childrenOnly) {
            if (list.size() != 0 && list.get(0) == this) {
                list.remove(0);
            }
        }
        return list;
    }

    /**
     * Returns a unique list of nodes matching a criteria (no nodes exist twice) with breadth-first search algorithm.
     * @param childrenOnly If set to false, returns all children of the node and the node itself. Otherwise
     *                     returns only children.
     * @return The unique list of descendants of the node.
     */
    public List<T> getNodes(boolean childrenOnly, NodeMatcher nodeMatcher) {
        return getNodes(childrenOnly, nodeMatcher, false);
    }

    /**
     * Returns the first node matching a criteria (no nodes exist twice) with breadth-first search algorithm.
     * @param childrenOnly If set to false, returns all children of the node and the node itself. Otherwise
     *                     returns only children.
     * @return The first node that matches, null if nothing matches.
     */
    public T getNode(boolean childrenOnly, NodeMatcher nodeMatcher) {
        // Null when nothing matches.
        List<T> list = getNodes(childrenOnly, nodeMatcher, true);
        return list.size() == 0 ? null : list.get(0);
    }

    /**
     * Returns a unique list of all nodes (no nodes exist twice) with breadth-first search algorithm. The current
     * node will be used if includeRoot is set to true and get all the other nodes in a full tree.
     * @param includeRoot If true, includes the root element.
     * @return The unique list of descendants of the node.
     */
    public List<T> getAllNodes(boolean includeRoot) {
        // Always searches from the root, whichever node it is called on; includeRoot is passed
        // inverted as childrenOnly.
        return getRoot().getNodes(!includeRoot);
    }

    /**
     * Returns a unique list of all nodes (no nodes exist twice) with breadth-first search algorithm and
     * matching a given criteria. The current node will be used if includeRoot is set to true and get all the 
     * other nodes in a full tree.
     * @param includeRoot If true, includes the root element.
     * @return The unique list of descendants of the node.
     */
    public List<T> getAllNodes(boolean includeRoot, NodeMatcher nodeMatcher) {
        return getRoot().getNodes(!includeRoot, nodeMatcher);
    }

    /**
     * Returns the root node.
     * @return The root node of the current node.
     */
    @SuppressWarnings("unchecked")
    public T getRoot() {
        // Follows parent references upward. A cycle in those references never ends.
        TreeNode<T,D> tree = this;
        while (tree.getParent() != null) {
            tree = tree.getParent();
        }
        return (T)tree;
    }

    /**
     * Returns the parent of the TreeNode
     * @return The parent.
     */
    public T getParent() {
        return parent;
    }

    /**
     * Sets a new parent tree node.
     * @param parent The node which should replace the current parent tree node.
     */
    public void setParent(T parent) {
        // Only sets the back reference. Neither the old nor the new parent's children list is
        // changed.
        this.parent = parent;
    }

    /**
     * Returns the children of this node.
     * @return The children.
     */
    public List<T> getChildren() {
        // Lazily created, so the field is non-null after any call. Use hasChildren, not a null
        // check, to detect leaves.
        if (children == null) {
            children = new ArrayList<T>();
        }
        return children;
    }

    public D getData() {
        return data;
    }

    /**
     * Sets a new additional data entry for the tree node.
     * @param data The data to be stored with the node.
     */
    public void setData(D data) {
        this.data = data;
    }

}
