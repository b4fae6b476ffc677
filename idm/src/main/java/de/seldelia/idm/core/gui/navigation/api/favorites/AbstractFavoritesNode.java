/*
 * Base node for favorites items that shows the wrapped item's name and description in the property
 * sheet. createSheet binds both properties by reflection to the item's getter and setter pairs, so
 * edits in the sheet write into the item. setPropertiesLabelsFromBundle then labels each property
 * from resource keys built from a prefix.
 */
package de.seldelia.idm.core.gui.navigation.api.favorites;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationItemNode;

import java.util.MissingResourceException;

import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public abstract class AbstractFavoritesNode extends NavigationItemNode {
    
    public AbstractFavoritesNode(NavigationItem navigationItem) {
        super(navigationItem);        
    }
    
    @Override
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Sheet.Set setProps = Sheet.createPropertiesSet();
        setProps.setDisplayName(NbBundle.getMessage(AbstractFavoritesNode.class, "AbstractFavoritesNode.properties.identificationSet.name"));
        sheet.put(setProps);
        // A NoSuchMethodException is only printed, so the sheet is still returned, holding the
        // properties added before the failing lookup.
        try {
            Property<String> nameProp = new PropertySupport.Reflection(navigationItem, String.class, "name");
            setPropertiesLabelsFromBundle(nameProp, AbstractFavoritesNode.class, "AbstractFavoritesNode.properties.name");
            setProps.put(nameProp);
            Property<String> descProp = new PropertySupport.Reflection(navigationItem, String.class, "description");
            setPropertiesLabelsFromBundle(descProp, AbstractFavoritesNode.class, "AbstractFavoritesNode.properties.description");
            setProps.put(descProp);
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }
        return sheet;
    }        
    
    protected void setPropertiesLabelsFromBundle(Property property, Class bundleClass, String resNamePrefix) {
        // Keys are the prefix plus a suffix, so "AbstractFavoritesNode.properties.name" gives
        // "AbstractFavoritesNode.properties.name.name"; a missing name key is not caught.
        property.setName(NbBundle.getMessage(bundleClass, resNamePrefix+".name"));
        try {
            // The short description is optional: if its key is missing, the exception is swallowed
            // and the property has none.
            property.setShortDescription(NbBundle.getMessage(bundleClass, resNamePrefix+".shortDescription"));
        } catch (MissingResourceException ex) {}
    }
    
}
