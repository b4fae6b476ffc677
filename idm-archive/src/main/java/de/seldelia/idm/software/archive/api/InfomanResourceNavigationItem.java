package de.seldelia.idm.software.archive.api;

import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.AbstractNavigationItem;

/**
 *
 * Implementation of a navigation item which represents a file related to
 * a specific Infoman software bundle.
 */
public class InfomanResourceNavigationItem extends AbstractNavigationItem {

    protected final Resource infomanResource;
    protected String iconBaseWithExtension;

    /**
     * Constructor.
     *
     * @param infomanResource The resource represented by this navigation item
     * @param parent The parent item in the navigation tree.
     */
    public InfomanResourceNavigationItem(Resource infomanResource,NavigationItem parent) {
        // The navigation name is taken from the resource once, at construction.
        super(infomanResource.getName(), parent);
        this.infomanResource = infomanResource;
    }

    /**
     * @inheritDoc
     */
    public String getIconBaseWithExtension() {
        // Stays null unless set. It may also be set to null when no icon is configured for the
        // type.
        return iconBaseWithExtension;
    }

        /**
     * @inheritDoc
     */
    public void setIconBaseWithExtension(String iconBaseWithExtension) {
        this.iconBaseWithExtension=iconBaseWithExtension;
    }

    /**
     *
     * Access to the Infoman resource represented by this navigation item.
     *
     * @return the {@link Resource} represented by this navigation item.
     */
    public Resource getInfomanResource() {
        return infomanResource;
    }


}
