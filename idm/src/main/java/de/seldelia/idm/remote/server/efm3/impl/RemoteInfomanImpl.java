/*
 * Represents one device unit of a 3.x server and reads its state on demand. Each call to getEnv,
 * getConfiguration or getSoftwareVersion asks the owning EFMServer3 for the unit's current setup,
 * which is a new remote round trip. It then reshapes that setup into an environment map, a
 * configuration resource with metainfo, or a version string. Because the server needs a stored
 * login for that request, these methods fail while no user is logged in. getCallbackAddress
 * instead asks the user for an address in a dialog.
 */
package de.seldelia.idm.remote.server.efm3.impl;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.infoman.MetaInfoKey;
import de.seldelia.idm.core.gui.navigation.api.CallbackHandler;
import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.exceptions.NotConnectedException;
import de.seldelia.idm.core.gui.navigation.api.exceptions.VersionNotPresentException;
import de.seldelia.idm.core.gui.util.DialogUtil;
import de.seldelia.idm.remote.server.api.AbstractRemoteInfoman;
import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.impl.RemoteDeviceIdImpl;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

import org.openide.util.NbBundle;

public class RemoteInfomanImpl extends AbstractRemoteInfoman implements CallbackHandler {
    
    /**
     * Owning server; every remote call goes through it, and clones reuse it.
     */
    private EFMServer3 server;

    public RemoteInfomanImpl(EFMServer3 server, long unitId, String name) {
        super(name);
        this.server = server;
        // The unit id from the tree node becomes this device's id, and every instance gets the
        // device type INFOMAN.
        this.id = new RemoteDeviceIdImpl(unitId);
        this.deviceType = Device.DeviceType.INFOMAN;
    }

    @Override
    public AbstractRemoteInfoman clone() throws CloneNotSupportedException {
        // Builds a new instance from the same server, unit id and name, then copies the action
        // path, description and icon base. Any other state starts as the constructor leaves it.
        RemoteInfomanImpl clone = new RemoteInfomanImpl(server, getUnitId(), name);
        clone.actionPath = actionPath;
        clone.description = description;
        clone.iconBase = iconBase;
        return clone;
    }

    /**
     * Synchronized, so concurrent callers on one device fetch its setup one after another.
     */
    public synchronized SortedMap<String, Object> getEnv() throws Exception {
        CurrentInfomanSetupValue currentSetup = getSetup();
        return getEnvironmentFromSetup(currentSetup);
    }

    /**
     * Returns null when the server yields no setup. Otherwise it returns the configuration bytes
     * and name plus thirteen metainfo entries describing the device's hardware, software and sync
     * state.
     */
    public DatasyncResourceValue getConfiguration() throws Exception {
        CurrentInfomanSetupValue currentSetup = getSetup();
        if(currentSetup != null){
            DatasyncResourceValue resource = new DatasyncResourceValue();
            resource.setResource(currentSetup.getConfiguration());
            resource.setResourceName(currentSetup.getConfigurationName());
            resource.setMetainfos(getConfigurationMetaInfo(currentSetup));
            return resource;
        }
        return null;
    }    
            
    /**
     * Any failure while fetching or reading the setup, including a missing login or a null setup,
     * is reported as VersionNotPresentException with the original exception as its cause.
     */
    public String getSoftwareVersion() throws NotConnectedException, VersionNotPresentException {
        try {
            return getSetup().getSoftwareVersion();
        } catch (Exception ex) {
            throw new VersionNotPresentException("Could not fetch version of Infoman", ex);
        }
    }

    public void forceACLUpdate() throws Exception {
    }

    private CurrentInfomanSetupValue getSetup() throws Exception {
        return server.getSetupForInfoman(getUnitId());
    }

    public EFMServer getServer() {
        return server;
    }
                       
    /**
     * Creates and returns a representation of the environment variables of this client. The <code>CurrentInfomanSetupValue</code> parameter should be created
     * using a preceding call to the server.
     *
     * @return current values of environment variables
     */
    private SortedMap<String, Object> getEnvironmentFromSetup(CurrentInfomanSetupValue setup) {
        // A TreeMap keeps the keys sorted by their string form, and a null setup gives an empty
        // map rather than null.
        SortedMap<String, Object> map = new TreeMap<String, Object>();
        if (setup != null) {
            map.put(MetaInfoKey.FILE_NAME.toString(), setup.getConfigurationName());
            map.put(MetaInfoKey.HARDWARE_SERIAL.toString(), setup.getHardwareSN());
            map.put(MetaInfoKey.INFOMAN_SERIAL.toString(), setup.getInfomanSN());
            map.put(MetaInfoKey.JAVA_VM_VERSION.toString(), setup.getJavaVMVersion());
            map.put(MetaInfoKey.KERNEL_VERSION.toString(), setup.getKernelVersion());
            map.put(MetaInfoKey.PM_VERSION.toString(), setup.getPowerManagementVersion());
            map.put(MetaInfoKey.ROOTFS_VERSION.toString(), setup.getRootfsVersion());
            map.put(MetaInfoKey.SOFTWARE_VERSION.toString(), setup.getSoftwareVersion());
            // The unit id is stored as its decimal text, so 42 becomes "42".
            map.put(MetaInfoKey.ID.toString(), String.valueOf(setup.getUnitId()));
        }
        return map;
    }

    /**
     * Builds thirteen key-value entries from the setup in a fixed order; a null setup yields an
     * empty list.
     */
    private ArrayList<DatasyncMetainfoValue> getConfigurationMetaInfo(CurrentInfomanSetupValue setup) {
        ArrayList<DatasyncMetainfoValue> metaInfo = new ArrayList<DatasyncMetainfoValue>();
        if (setup != null) {
            DatasyncMetainfoValue info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.CONTENT_TYPE.toString());
            info.setValue(setup.getConfigurationContentType());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.CHECKSUM_TYPE.toString());
            info.setValue(setup.getConfigurationChecksumType());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.HARDWARE.toString());
            info.setValue(setup.getHardware());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.HARDWARE_SERIAL.toString());
            info.setValue(setup.getHardwareSN());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.INFOMAN_SERIAL.toString());
            info.setValue(setup.getInfomanSN());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.JAVA_VM_VERSION.toString());
            info.setValue(setup.getJavaVMVersion());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.KERNEL_VERSION.toString());
            info.setValue(setup.getKernelVersion());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.PM_VERSION.toString());
            info.setValue(setup.getPowerManagementVersion());
            metaInfo.add(info);

            // The times and the up-to-date flag are turned into text with String.valueOf, so a
            // true flag is stored as "true".
            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.REQUEST_CONFIG_TIME.toString());
            info.setValue(String.valueOf(setup.getRequestConfigTime()));
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.ROOTFS_VERSION.toString());
            info.setValue(setup.getRootfsVersion());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.SOFTWARE_VERSION.toString());
            info.setValue(setup.getSoftwareVersion());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.SYNC_TIME.toString());
            info.setValue(String.valueOf(setup.getSyncTime()));
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.UP_TO_DATE.toString());
            info.setValue(String.valueOf(setup.getConfigurationUpToDate()));
            metaInfo.add(info);
        }
        return metaInfo;
    }

    /**
     * Shows an input dialog whose title includes this device's name. It returns the entered text
     * only when the user confirms with OK; any other choice, such as cancelling, yields an empty
     * string rather than null.
     */
    public String getCallbackAddress() {
        String text = NbBundle.getMessage(RemoteInfomanImpl.class, "RemoteInfomanImpl.callback.text");
        String title = NbBundle.getMessage(RemoteInfomanImpl.class, "RemoteInfomanImpl.callback.title", name);
        DialogUtil.InputLine input = new DialogUtil.InputLine(text, title);
        Object option = DialogUtil.showDialogDescriptor(input);
        if(DialogUtil.OK_OPTION.equals(option)){
            return input.getInputText();
        }else{
            return "";
        }
    }
}
