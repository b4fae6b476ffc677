/*
 * Builds the navigation tree for NoMo bundles, where each folder named after a
 * Resource.ResourceType lists resources of that type. buildNavigationForSubfolder turns a folder
 * into a group item, makes resource items for its files and recurses into subfolders, dropping
 * groups that end up empty. Help IDs use the prefix "de.seldelia.nomo.version", and the
 * configuration syntax is built from that prefix alone.
 */
package de.seldelia.idm.software.archive.api;

import de.seldelia.idm.core.gui.navigation.api.InfomanConfigurationSyntax;
import de.seldelia.idm.software.archive.impl.ResourceImpl;
import de.seldelia.idm.software.archive.impl.nav.BundleGroupItem;

import java.io.File;
import java.util.MissingResourceException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**********************************************************************
* <pre>
* FILE:         AbstractNoMoSoftwareBundle.java
*
* CLASS:        AbstractNoMoSoftwareBundle
*
*
*</pre>
***********************************************************************/
public abstract class AbstractNoMoSoftwareBundle extends AbstractSoftwareBundle
{
    public AbstractNoMoSoftwareBundle(Class clazz)
    {
        super(clazz);
    }

    /**
     * Returns null when a folder yields no children, so callers, including the recursion here,
     * must skip null results.
     */
    @Override
    protected BundleGroupItem buildNavigationForSubfolder(
        File folder,
        Resource.ResourceType... allowedResourceTypes)
    {
        // Figure out if the given allowed ResourceTypes is set
        if((allowedResourceTypes == null) || (allowedResourceTypes.length == 0))
        {
            // A null or empty allowed list means every resource type is accepted.
            allowedResourceTypes = Resource.ResourceType.values();
        }

        String name = folder.getName();
        String description = "";
        Resource.ResourceType resType;

        try
        {
            // valueOf needs the exact constant name; any other folder name, such as "docs", leaves
            // resType null.
            resType = Resource.ResourceType.valueOf(folder.getName());
        }
        catch(Exception ex)
        {
            resType = null;
        }

        if(resType != null)
        {
            try
            {
                // The label comes from the key AbstractSoftwareBundle.node.<TYPE>.name; without it
                // the raw enum name is shown, and the description falls back to empty.
                name = NbBundle.getMessage(
                    AbstractSoftwareBundle.class,
                    "AbstractSoftwareBundle.node." + resType.toString() + ".name"
                );
            }
            catch(MissingResourceException ex)
            {
                name = resType.toString();
            }

            try
            {
                description = NbBundle.getMessage(
                    AbstractSoftwareBundle.class,
                    "AbstractSoftwareBundle.node." + resType.toString() + ".description"
                );
            }
            catch(MissingResourceException ex)
            {
                description = "";
            }
        }

        BundleGroupItem typeItem = new BundleGroupItem(name, description, null);

        // List all resources in this folder
        File[] files = folder.listFiles(getFileFilter(resType));

        if(files != null)
        {
            for(File file : files)
            {
                // Only add resource if it does not correspond to another type (ie, directory)
                if(!file.isDirectory() && (resType != null) && ArrayUtils.contains(allowedResourceTypes, resType))
                {
                    // Check if the file is overridden
                    File newFile = getOverriddenFile(file, resType.toString());

                    if(newFile == null)
                    {
                        newFile = file;
                    }

                    Resource resource = new ResourceImpl(newFile, this, resType, getVersion());
                    // The item is given typeItem as its parent rather than being passed to
                    // addChild here.
                    InfomanResourceNavigationItem item = new InfomanResourceNavigationItem(resource, typeItem);

                    // If it's a firmware
                    if(Resource.ResourceType.NOMO_FIRMWARE.equals(resType))
                    {
                        item.setActionPath("Actions/Bundle/Resources/NoMoFirmware");
                    }

                    item.setIconBaseWithExtension(getIconBaseWithExtension(resType));
                }
                else if(file.isDirectory())
                {
                    // Build recursively
                    BundleGroupItem childGroupItem = buildNavigationForSubfolder(file, allowedResourceTypes);

                    if(childGroupItem != null)
                    {
                        typeItem.addChild(childGroupItem);
                    }
                }
            }
        }

        // A group with no children is discarded, so empty or fully filtered folders vanish from
        // the tree.
        if(typeItem.getChildren().isEmpty())
        {
            typeItem = null;
        }

        return typeItem;
    }

    @Override
    public HelpCtx getHelp()
    {
        return new HelpCtx("de.seldelia.nomo.version" + StringUtils.replace(getVersion(), ".", "_") + ".about");
    }

    @Override
    public InfomanConfigurationSyntax getConfigurationSyntax()
    {
        // Don't try the bundle
        return new InfomanConfigurationSyntaxImpl(this, null, "de.seldelia.nomo.version");
    }
 }
