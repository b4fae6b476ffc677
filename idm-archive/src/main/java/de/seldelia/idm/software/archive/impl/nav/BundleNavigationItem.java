/*
 * Adapts a software bundle to the navigation tree. The item is named after the bundle's version,
 * and every SoftwareBundle method forwards to the wrapped bundle, so code holding the item can
 * treat it as that bundle.
 */
package de.seldelia.idm.software.archive.impl.nav;

import de.seldelia.idm.core.gui.navigation.api.InfomanConfigurationSyntax;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.core.gui.navigation.api.impl.AbstractNavigationItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.openide.util.HelpCtx;

/**
 * Wraps around a {@link SoftwareBundle} such that it can be used in the
 * navigation tree.
 * 
 * Delegates all {@link SoftwareBundle} operations to the wrapped one.
 * 
 * 
 */
public class BundleNavigationItem extends AbstractNavigationItem implements
        SoftwareBundle {

    /**
     * The wrapped bundle, set once in a constructor and the target of every forwarded call.
     */
    final SoftwareBundle bundle;

    /**
     * The bundle's version becomes the item name; a null bundle throws a NullPointerException
     * here, before the field is set.
     */
    public BundleNavigationItem(SoftwareBundle bundle) {
        super(bundle.getVersion());
        this.bundle = bundle;
    }

    /**
     * Same as the one-argument constructor, but also attaches the item under the given parent.
     */
    public BundleNavigationItem(SoftwareBundle bundle, NavigationItem parent) {
        super(bundle.getVersion(), parent);
        this.bundle = bundle;
    }

    @Override
    public String getVersion() {
        return bundle.getVersion();
    }

    @Override
    public SoftwareBundle.Type getType() {
        return bundle.getType();
    }

    @Override
    public String getFilename() {
        return bundle.getFilename();
    }

    @Override
    public List<String> getBundleUrls() {
        return bundle.getBundleUrls();      
    }
    
    @Override
    public String getShortDescription() {
        return bundle.getShortDescription();
    }

    @Override
    public String getLongDescription() {
        return bundle.getLongDescription();
    }

    @Override
    public HelpCtx getHelp() {
        return bundle.getHelp();
    }

    @Override
    public File getBundleArchiveMD5Sum() {
        return bundle.getBundleArchiveMD5Sum();
    }

    /**
     * Only forwards the directory; this item keeps no state of its own about it.
     */
    @Override
    public void setExtractedDirectory(File bundleDirectory) throws IOException {
        bundle.setExtractedDirectory(bundleDirectory);
    }

    @Override
    public InfomanConfigurationSyntax getConfigurationSyntax() {
        return bundle.getConfigurationSyntax();
    }

    @Override
    public InputStream getResource(String name) throws IOException {
        return bundle.getResource(name);
    }

    /**
     * Gives the wrapped bundle itself to code that needs that object rather than this delegating
     * view.
     */
    public SoftwareBundle getBundle() {
        return bundle;
    }

}
