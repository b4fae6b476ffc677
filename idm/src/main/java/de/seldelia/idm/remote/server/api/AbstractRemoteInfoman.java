/*
 * Implements a device's server-facing operations over the EFMServer that getServer() supplies. Map
 * visibility and position are queried by unit id. openConfiguration pulls the configuration
 * resource and writes it to a temporary file. saveConfiguration wraps a file in a resource and
 * submits it as a task through the server's RemoteUpdateAdapter. Identity comes from the id field,
 * which getUnitId and getSerialNumber dereference without a null check, so it must be set before
 * those calls. Failures of server calls are turned into the navigation API's exceptions.
 */
package de.seldelia.idm.remote.server.api;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.domain.values.infoman.MetaInfoKey;
import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.core.gui.navigation.api.exceptions.ConfigurationLoadingException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.ConfigurationNotPresentException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.ConfigurationSavingException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.InvalidDeviceConfigurationException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.NotConnectedException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.PositionNotPresentException;
import de.seldelia.idm.core.gui.navigation.api.impl.AbstractNavigationItem;
import de.seldelia.idm.core.util.Configuration;
import de.seldelia.util.geo.GPSPosition;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base of the devices of an EFM server. The subclasses fetch the device's data from their server;
 * configuration, position and map visibility are read through {@link #getServer()}, and a saved
 * configuration goes to the device as an update task.
 */
public abstract class AbstractRemoteInfoman extends AbstractNavigationItem implements RemoteInfoman, Cloneable {

    private static final Logger log = Logger.getLogger(AbstractRemoteInfoman.class.getName());

    /**
     * Must be set before getUnitId(), getSerialNumber() or any server query, since those
     * dereference it directly.
     */
    protected RemoteDeviceId id;

    protected DeviceType deviceType;

    /**
     * Written by UnitTreeElement's unit constructor in this package; while it is null, the
     * superclass's icon is used.
     */
    protected String iconBase;

    public AbstractRemoteInfoman(String name) {
        super(name);
    }

    /**
     * Abstract and narrowed to this type, so each subclass supplies its own copy and callers need
     * no cast.
     */
    @Override
    public abstract AbstractRemoteInfoman clone() throws CloneNotSupportedException;

    @Override
    public RemoteDeviceId getId() {
        return id;
    }

    @Override
    public long getUnitId() {
        return id.getUnitId();
    }

    @Override
    public String getSerialNumber() {
        return id.getSerialNumber();
    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public String getIconBaseWithExtension() {
        return iconBase != null ? iconBase : super.getIconBaseWithExtension();
    }

    @Override
    public boolean isVisibleOnMap() {
        // Any failure, an unreachable server included, is logged at INFO and answered as not
        // visible, so callers never get an exception here.
        try {
            return getServer().isUnitVisibleOnMap(getUnitId());
        } catch (Exception ex) {
            log.log(Level.INFO, "isVisibleOnMap runs into", ex);
            return false;
        }
    }

    /**
     * The server gives the position as latitude and longitude separated by a comma; the part
     * holding E or W is taken as longitude.
     */
    @Override
    public GPSPosition getPosition() throws PositionNotPresentException {
        String position;
        try {
            position = getServer().getUnitPosition(getUnitId());
        } catch (Exception ex) {
            throw new PositionNotPresentException("Could not fetch position of " + getName(), ex);
        }
        // Without a comma there are not two parts to split. With limit 2, everything after the
        // first comma ends up in parts[1].
        if (position == null || position.indexOf(',') == -1) {
            throw new PositionNotPresentException("No position for " + getName());
        }
        String[] parts = position.split(",", 2);
        String latitude = parts[0].trim();
        String longitude = parts[1].trim();
        // Only the first part is checked for E or W. For example, "11.5E, 48.1N" has E in "11.5E",
        // so the parts swap to latitude "48.1N" and longitude "11.5E".
        if (latitude.indexOf('E') > -1 || latitude.indexOf('W') > -1) {
            latitude = parts[1].trim();
            longitude = parts[0].trim();
        }
        return GPSPosition.parse(latitude, longitude);
    }

    /**
     * Writes the device's current configuration to a temporary file.
     */
    @Override
    public Configuration openConfiguration(SoftwareBundle linkableSoftwareBundle) throws NotConnectedException, ConfigurationLoadingException, ConfigurationNotPresentException, InvalidDeviceConfigurationException {
        DatasyncResourceValue resource;
        try {
            resource = getConfiguration();
        } catch (Exception ex) {
            throw new NotConnectedException("Could not fetch configuration of " + getName(), ex);
        }
        if (resource == null || resource.getResource() == null) {
            throw new ConfigurationNotPresentException("No configuration for " + getName());
        }
        // Only the last path element is kept, so "cfg/unit.xml" becomes "unit.xml" inside the new
        // directory. A resource without a name is written as "configuration".
        String fileName = resource.getResourceName() != null ? new File(resource.getResourceName()).getName() : "configuration";
        try {
            File dir = Files.createTempDirectory("idm-configuration").toFile();
            // The directory is registered before the file. deleteOnExit removes entries in reverse
            // order of registration, so the file goes first and the then-empty directory can be
            // removed.
            dir.deleteOnExit();
            File file = new File(dir, fileName);
            Files.write(file.toPath(), resource.getResource());
            file.deleteOnExit();
            // A missing UP_TO_DATE entry gives null, so the configuration counts as up to date
            // unless the value is "false" in any letter case.
            boolean upToDate = !"false".equalsIgnoreCase(getMetaInfo(resource, MetaInfoKey.UP_TO_DATE));
            return new Configuration(getName(), file, upToDate);
        } catch (IOException ex) {
            throw new ConfigurationLoadingException(ex);
        }
    }

    /**
     * Sends the file to the device as an update task that is due now. Content and checksum type
     * are taken over from the device's current configuration.
     */
    @Override
    public boolean saveConfiguration(File deviceConfiguration) throws NotConnectedException, InvalidDeviceConfigurationException, ConfigurationSavingException {
        DatasyncResourceValue resource = new DatasyncResourceValue();
        resource.setResourceName(deviceConfiguration.getName());
        try {
            // The whole file is read into memory, and a read error stops the method before the
            // server is contacted.
            resource.setResource(Files.readAllBytes(deviceConfiguration.toPath()));
        } catch (IOException ex) {
            throw new ConfigurationSavingException(ex);
        }
        try {
            DatasyncResourceValue current = getConfiguration();
            // Only the content-type and checksum-type entries are carried over. The same metainfo
            // objects are added, and all other entries of the current configuration are dropped.
            if (current != null && current.getMetainfos() != null) {
                for (DatasyncMetainfoValue info : current.getMetainfos()) {
                    if (MetaInfoKey.CONTENT_TYPE.toString().equals(info.getKey()) || MetaInfoKey.CHECKSUM_TYPE.toString().equals(info.getKey())) {
                        resource.addMetaInfoValue(info);
                    }
                }
            }
            DatasyncTaskValue task = new DatasyncTaskValue();
            task.setClientId(getUnitId());
            task.setClientSerialNumber(getSerialNumber());
            // A start of now makes the task due at once.
            task.setValidFrom(System.currentTimeMillis());
            task.addResources(resource);
            // A null task from the server counts as failure. Any exception here, including one
            // from getConfiguration(), becomes ConfigurationSavingException.
            return getServer().getRemoteUpdateAdapter().createTask(getDeviceType(), task) != null;
        } catch (Exception ex) {
            throw new ConfigurationSavingException("Could not send configuration to " + getName(), ex);
        }
    }

    /**
     * Linear search that returns the first entry whose key matches key.toString(). It returns null
     * when there is no match or the resource has no metainfos.
     */
    private static String getMetaInfo(DatasyncResourceValue resource, MetaInfoKey key) {
        if (resource.getMetainfos() != null) {
            for (DatasyncMetainfoValue info : resource.getMetainfos()) {
                if (key.toString().equals(info.getKey())) {
                    return info.getValue();
                }
            }
        }
        return null;
    }
}
