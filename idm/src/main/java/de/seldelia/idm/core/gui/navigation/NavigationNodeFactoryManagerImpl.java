package de.seldelia.idm.core.gui.navigation;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationItemNode;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationNodeFactory;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationNodeFactoryManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.openide.nodes.Node;

/**
 *
 * Implementation to responsible to get the right {@link NavigationNodeFactory} to create a {@link Node} for the {@link NavigationItem}.
 * 
 */

public class NavigationNodeFactoryManagerImpl implements NavigationNodeFactoryManager {
    
    private final Map<Class, NavigationNodeFactory> factories = new HashMap<Class, NavigationNodeFactory>();

    
    /**
     * Creates a node for the given {@link NavigationItem}.
     * @param item {@link NavigationItem} to create the node for
     * @return The {@link Node}
     */
    @Override
    public Node createNode(NavigationItem item) {
        
        if (item == null) {
            return null;
        }
        
        Class type = item.getClass();
        // An exact class match takes precedence over any registered supertype.
        if (factories.containsKey(type)) {

            NavigationNodeFactory factory = factories.get(type);
            return factory.createNode(item);
        }
        
        Class[] superTypes = this.getSuperClasses(type);
        // Depth-first search: interfaces in declaration order and their own supertypes come before
        // the superclass. The first registered type found wins, not the nearest one.
        type = this.containedSupertype(superTypes);
        
        if (type != null) {

            NavigationNodeFactory factory = factories.get(type);
            return factory.createNode(item);
        }
        
        // Used when neither the class nor any supertype has a registered factory.
        return new NavigationItemNode(item);
    }
    
    /**
     * Recursive method to get the interface, which is registered.
     * @param superTypes types to search, including their own super types
     * @return The first registered type found, or null if none is registered
     */
    
    private Class containedSupertype(Class[] superTypes) {
        
        for (Class clazz : superTypes) {
            if (factories.containsKey(clazz)) {
                return clazz;
            }
            
            // Interfaces and Object have no superclass, so the recursion ends at the top of the
            // hierarchy.
            Class[] superSuperTypes = this.getSuperClasses(clazz);
            
            Class superClass = this.containedSupertype(superSuperTypes);
            if (superClass != null) {
                return superClass;
            }
        }
        
        return null; // nothing found
    }

    /**
     * For the given class, the interfaces and the super class is returned.
     * @param clazz Class to get super.
     * @return Interface and super class.
     */
    private Class[] getSuperClasses(Class clazz) {
        
        Class[] superClasses = clazz.getInterfaces();
        
        Class superClass = clazz.getSuperclass();
        if (superClass != null) {
            superClasses = (Class[])ArrayUtils.add(superClasses, superClass);
        }
        
        return superClasses;
    }

    @Override
    public synchronized void register(Class type, NavigationNodeFactory factory) {
        // A type can hold only one factory; registering the same type again replaces the earlier
        // one.
        factories.put(type, factory);
    }

    @Override
    public synchronized void deregister(Class type) {
        factories.remove(type);
    }

}
