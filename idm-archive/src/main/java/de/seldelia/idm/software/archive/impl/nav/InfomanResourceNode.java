/*
 * Displays one resource of a bundle as a node. The constructor picks an action path from the
 * resource's type and name, help comes from the resource, and the property sheet gains a file set
 * with name, version, description and size. A null resource gives default help, no action path and
 * an empty file set.
 */
package de.seldelia.idm.software.archive.impl.nav;

import de.seldelia.idm.core.gui.navigation.api.impl.NavigationItemNode;
import de.seldelia.idm.core.gui.navigation.sheet.ReadOnlyProperty;
import de.seldelia.idm.software.archive.api.InfomanResourceNavigationItem;
import de.seldelia.idm.software.archive.api.Resource;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The Java node for a {@link InfomanResourceNavigationItem}.
 * 
 */
public class InfomanResourceNode extends NavigationItemNode {

    public InfomanResourceNode(InfomanResourceNavigationItem infomanResourceNavigationItem) {
        super(infomanResourceNavigationItem);
        // we find the matching action for the resources by its type and name:
        String actionPath = getActionPathForResource(infomanResourceNavigationItem.getInfomanResource());
        // With no matching path, setActionPath is not called here, so this constructor leaves the
        // action path as it was.
        if (actionPath != null) {
            setActionPath(actionPath);
        }
    }

    @Override
    public String getIconBaseWithExtension() {
        return "de/seldelia/idm/software/archive/impl/nav/icons/file.png"; //$NON-NLS-1$
    }

    @Override
    public HelpCtx getHelpCtx() {
        Resource resource = ((InfomanResourceNavigationItem) navigationItem).getInfomanResource();
        // The resource is fetched from the navigation item on every call rather than cached in the
        // node.
        if (resource == null) {
            return HelpCtx.DEFAULT_HELP;
        }
        return resource.getHelp();
    }

    @Override
    protected Sheet createSheet() {
        // The file set is added to the sheet the base class builds, so its sets stay in place.
        Sheet sheet = super.createSheet();

        Sheet.Set set = Sheet.createPropertiesSet();
        set.setName("file"); //$NON-NLS-1$
        set.setDisplayName(NbBundle.getMessage(InfomanResourceNode.class, "InfomanResourceNode.set.file")); //$NON-NLS-1$
        sheet.put(set);

        Resource resource = ((InfomanResourceNavigationItem) navigationItem).getInfomanResource();
        if (resource != null) {
            Object nameValue = resource.getName();
            // A null attribute is shown as an empty string, so each property gets a non-null
            // value; version and description below follow the same rule.
            if (nameValue == null) {
                nameValue = ""; //$NON-NLS-1$
            }
            ReadOnlyProperty nameProperty = new ReadOnlyProperty("name", NbBundle
                    .getMessage(InfomanResourceNode.class, "InfomanResourceNode.attribute.name"), nameValue); //$NON-NLS-1$ //$NON-NLS-2$                
            set.put(nameProperty);

            Object versionValue = resource.getVersion();
            if (versionValue == null) {
                versionValue = ""; //$NON-NLS-1$
            }
            ReadOnlyProperty versionProperty = new ReadOnlyProperty("version", NbBundle
                    .getMessage(InfomanResourceNode.class, "InfomanResourceNode.attribute.version"), versionValue); //$NON-NLS-1$ //$NON-NLS-2$                
            set.put(versionProperty);

            Object descriptionValue = resource.getShortDescription();
            if (descriptionValue == null) {
                descriptionValue = ""; //$NON-NLS-1$
            }
            ReadOnlyProperty descriptionProperty = new ReadOnlyProperty("description", NbBundle
                    .getMessage(InfomanResourceNode.class, "InfomanResourceNode.attribute.description"), //$NON-NLS-1$
                    descriptionValue);
            // also set a tooltip
            descriptionProperty.setShortDescription(resource.getLongDescription());
            set.put(descriptionProperty);

            // Without a file the size shows as the string "0"; with one it is a Double in
            // kilobytes, e.g. 2048 bytes / 1024.0 = 2.0.
            Object fileSizeValue = "0"; //$NON-NLS-1$
            File file = resource.getAsFile();
            if (file != null) {
               fileSizeValue = FileUtils.sizeOf(file) / 1024.0;
            }
            ReadOnlyProperty fileSizeProperty = new ReadOnlyProperty("fileSize", NbBundle
                    .getMessage(InfomanResourceNode.class, "InfomanResourceNode.attribute.fileSize"), fileSizeValue); //$NON-NLS-1$ //$NON-NLS-2$                  
            set.put(fileSizeProperty);
        }
        return sheet;
    }

    /**
     * @param resource the resource to find the action path for
     * @return action path or null
     */
    private String getActionPathForResource(Resource resource) {
        // Only two resource types get an action path. Any other type, a null resource, or an
        // example configuration with a null name gives null.
        if (resource != null) {
            Resource.ResourceType type = resource.getResourceType();
            switch (type) {
            case BOOTLOADER_ENV_SETTINGS:
                return "Actions/InfomanResource/Types/UBootSettings";
            case EXAMPLES_CONFIG:
                String rName = resource.getName();
                if (rName != null) {
                    // TODO find a better way for bundle.resource.name -> actionpath
                    if (rName.endsWith("gps.properties")) {
                        return "Actions/InfomanResource/Types/ExampleConfigurations/GPS";
                    } else {
                        return "Actions/InfomanResource/Types/ExampleConfigurations/Infoman";
                    }
                }
                break;
            default:
                break;
            }

        }
        return null;

    }
}
