/*
 * Shows a bundle navigation item as a node with the bundle action path, the bundle's help and a
 * sheet of two read-only properties, name and description. Help and property values are read from
 * the BundleNavigationItem found in the node's lookup each time they are needed.
 */
package de.seldelia.idm.software.archive.impl.nav;

import de.seldelia.idm.core.gui.navigation.api.impl.NavigationItemNode;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/**
 * The Java node for all managed InfoMan/InfoMan-EFM software bundles.
 *
 */
public class BundleNode extends NavigationItemNode {

    public BundleNode(BundleNavigationItem bundleNavigationItem) {
        super(bundleNavigationItem);
        // Actions offered for this node are looked up under this path.
        setActionPath("Actions/SoftwareArchive/Bundle");
    }

    @Override
    public HelpCtx getHelpCtx() {
        // If the lookup holds no BundleNavigationItem, item is null and the next line throws a
        // NullPointerException.
        BundleNavigationItem item = getLookup().lookup(BundleNavigationItem.class);
        return item.getHelp();
    }

    @Override
    protected Sheet createSheet() {
        final BundleNavigationItem item = getLookup().lookup(BundleNavigationItem.class);
        Sheet sheet = Sheet.createDefault();
        Sheet.Set setProps = Sheet.createPropertiesSet();
        sheet.put(setProps);

        // The value is read from the item each time the property is queried, not copied when the
        // sheet is built.
        Node.Property<String> nameProp = new PropertySupport.ReadOnly<String>(
                "name", String.class, "Name", "desc") { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    @Override
                    public String getValue() throws IllegalAccessException,
                            InvocationTargetException {
                        return item.getName();                        
                    }
                };
        setProps.put(nameProp);

        // The variable is reused for the second property, whose value is the item's description.
        nameProp = new PropertySupport.ReadOnly<String>(
                "description", String.class, "Description", "desc") { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            @Override
            public String getValue() throws IllegalAccessException,
                    InvocationTargetException {
                return item.getDescription();
            }
        };
        setProps.put(nameProp);

        return sheet;
    }

}
