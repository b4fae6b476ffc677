package de.seldelia.wwt.logic.ejb.general.tree.multidimensional;

import de.seldelia.util.jpa.entity.EntityBase;

import java.util.HashMap;
import java.util.List;

/**
 * Represents an abstract implementation of a multidimensional tree based on the predefined template tree. The
 * base tree contains the current up-to-date branches and reacts to results changes.
 */
public abstract class MultidimensionalTreeBase {

    /** The root node of the template tree. Only specific branches from the template tree are taken into
     * account for the resulting multidimensional tree. */
    private MultidimensionalTemplateTreeNode templateRoot;
    
    /**
     * The outer key is the entity class taken from a template node's data; the inner key is the
     * entity's primary key.
     */
    private HashMap<Class<?>, HashMap<Object, EntityBase>> nodeMap;
    /**
     * Creates a new instance of this base class.
     * @param templateRoot The root node of the template tree.
     */
    public MultidimensionalTreeBase(MultidimensionalTemplateTreeNode templateRoot) {
        this.templateRoot = templateRoot;
        // Runs from the constructor, before any subclass constructor body or field initialiser.
        initializeTree();
    }
    
    /**
     * This method triggers the calculation of the multidimensional tree.
     */
    public abstract void initialize();
    
    // Called when a child entity has changed.
    public abstract boolean childChanged(EntityBase entity);
    
    public void initializeTree() {
        nodeMap = new HashMap<Class<?>, HashMap<Object,EntityBase>>();
        // Create all the mapping classes for the hash maps. We will need to address every class
        // through an object (null not allowed) directly for performance.
        List<MultidimensionalTemplateTreeNode> nodes = templateRoot.getAllNodes(true);
        // Template nodes with the same data class share one map key; the later put replaces the
        // earlier map with an empty one.
        for (MultidimensionalTemplateTreeNode node : nodes) {
            // PK is used to identify the object, multiple objects of the same time can now move to the tree node
            // and we will immediately be able to map one to the other.
            nodeMap.put(node.getData(), new HashMap<Object, EntityBase>());
        }
    }
    
    public void addEntity(EntityBase entity) {
        // The lookup uses the exact runtime class. A class that is not in the template yields
        // null, and the put then throws NullPointerException.
        HashMap<Object,EntityBase> pkMap = nodeMap.get(entity.getClass());
        pkMap.put(entity.getPrimaryKey(), entity); 
    }
    
    public void removeEntity(EntityBase entity) {
        HashMap<Object,EntityBase> pkMap = nodeMap.get(entity.getClass());
        pkMap.remove(entity.getPrimaryKey());
    }

    /**
     * put replaces any entry with the same primary key.
     */
    public void modifyEntity(EntityBase entity) {
        // Add will overwrite the entity.
        addEntity(entity);
    }
}
