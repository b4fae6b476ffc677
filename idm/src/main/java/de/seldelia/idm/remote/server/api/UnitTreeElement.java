package de.seldelia.idm.remote.server.api;

import de.seldelia.idm.core.gui.navigation.api.Device;

import java.util.Collections;
import java.util.List;

/**
 * One element of a server's unit tree: either a named group with children or a unit.
 */
public class UnitTreeElement {

    /**
     * Icon of a unit whose image is not shipped with the client.
     */
    public static final String DEFAULT_ICON_BASE = "de/seldelia/idm/remote/server/api/unit.png";

    private final String name;
    private final RemoteInfoman unit;
    private final String iconBase;
    private List<UnitTreeElement> children = Collections.emptyList();

    /**
     * A group.
     */
    public UnitTreeElement(String name) {
        this.name = name;
        this.unit = null;
        this.iconBase = null;
    }

    /**
     * A unit, shown with the given icon.
     */
    public UnitTreeElement(RemoteInfoman unit, String iconBase) {
        this.name = unit.getName();
        this.unit = unit;
        this.iconBase = iconBase;
        if (unit instanceof AbstractRemoteInfoman) {
            ((AbstractRemoteInfoman) unit).iconBase = iconBase;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * @return the unit, or null for a group
     */
    public RemoteInfoman getUnit() {
        return unit;
    }

    public String getIconBase() {
        return iconBase;
    }

    public List<UnitTreeElement> getChildren() {
        return children;
    }

    public void setChildren(List<UnitTreeElement> children) {
        this.children = children;
    }

    /**
     * Finds the icon for a unit: the server's image name looked up in the package of clazz, else
     * an icon named after the device type (e.g. "infoman.png") there, else
     * {@link #DEFAULT_ICON_BASE}.
     *
     * @return the icon's resource path
     */
    public static String lookupIconBase(Class<?> clazz, String imageName, Device.DeviceType deviceType) {
        String packagePath = clazz.getPackage().getName().replace('.', '/');
        ClassLoader loader = clazz.getClassLoader();
        if (imageName != null && imageName.trim().length() != 0) {
            String iconBase = packagePath + "/" + imageName.trim();
            if (loader.getResource(iconBase) != null) {
                return iconBase;
            }
        }
        if (deviceType != null) {
            String iconBase = packagePath + "/" + deviceType.name().toLowerCase() + ".png";
            if (loader.getResource(iconBase) != null) {
                return iconBase;
            }
        }
        return DEFAULT_ICON_BASE;
    }
}
