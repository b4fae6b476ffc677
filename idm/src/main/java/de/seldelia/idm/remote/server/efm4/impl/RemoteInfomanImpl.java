/*
 * Represents one Infoman unit reached through an EFM 4 server and answers device queries by asking
 * that server for the unit's current setup. Every call to getEnv, getConfiguration or
 * getSoftwareVersion goes through getSetup, which fetches a fresh setup by unit id, so nothing is
 * cached between calls. The setup is then reshaped either into a key-sorted environment map or
 * into a configuration resource carrying a list of meta-info entries, both keyed by MetaInfoKey
 * names. getCallbackAddress is answered by the user through a dialog rather than by the server.
 */
package de.seldelia.idm.remote.server.efm4.impl;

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
    
    private EFMServer4 server;
    
    /**
     * The unit id becomes the device id and is what getSetup later passes to the server, so it
     * must be the id the server knows this Infoman by.
     */
    public RemoteInfomanImpl(EFMServer4 server, long unitId, String name) {
        super(name);
        this.server = server;
        this.id = new RemoteDeviceIdImpl(unitId);
        this.deviceType = Device.DeviceType.INFOMAN;
    }
    
    @Override
    public AbstractRemoteInfoman clone() throws CloneNotSupportedException {
        
        // A new instance is built instead of calling super.clone, so only the server, unit id and
        // name pass through the constructor and just the three display fields below are copied;
        // other inherited state starts at its constructor value.
        RemoteInfomanImpl clone = new RemoteInfomanImpl(server, getUnitId(), name);
        clone.actionPath = actionPath;
        clone.description = description;
        clone.iconBase = iconBase;
        
        return clone;
    }
    
    @Override
    public void forceACLUpdate() throws Exception {
        // not supported by Infoman
    }

    @Override
    public synchronized SortedMap<String, Object> getEnv() throws Exception {
        
        // Synchronized, so concurrent callers on this instance wait for each other's server round
        // trip instead of overlapping.
        CurrentInfomanSetupValue currentSetup = getSetup();
        return getEnvironmentFromSetup(currentSetup);
    }

    @Override
    public DatasyncResourceValue getConfiguration() throws Exception {
        
        CurrentInfomanSetupValue currentSetup = getSetup();
        // A null setup yields null here, whereas getEnv returns an empty map for the same case.
        if(currentSetup != null) {
            DatasyncResourceValue resource = new DatasyncResourceValue();
            resource.setResource(currentSetup.getConfiguration());
            resource.setResourceName(currentSetup.getConfigurationName());
            // The resource carries the configuration and its name from the setup, plus the
            // fourteen meta-info entries built by getConfigurationMetaInfo.
            resource.setMetainfos(getConfigurationMetaInfo(currentSetup));
            
            return resource;
        } else {
            return null;
        }
    }

    @Override
    public String getSoftwareVersion() throws NotConnectedException, VersionNotPresentException {
        
        // Any failure, including a server error or a null setup, is rethrown as
        // VersionNotPresentException with the original exception attached as cause.
        try {
            return getSetup().getSoftwareVersion();
        }
        catch(Exception ex) {
            throw new VersionNotPresentException("Could not fetch version of Infoman", ex);
        }
    }
    
    /**
     * Executes a call on the server to fetch the current setup for this device. The
     * setup will contain all informations of the current configuration like software 
     * and configuration versions. 
     * 
     * @return   The current setup for this device
     * @throws Exception 
     */
    private CurrentInfomanSetupValue getSetup() throws Exception {
        return server.getSetupForInfoman(getUnitId());
    }
    
    @Override
    public EFMServer getServer() {
       return server;
    }

    /**
     * A TreeMap keeps entries sorted by key text and accepts null values, so a setup field that is
     * null still appears under its key. Ten keys are written; FILE_NAME takes the configuration
     * name and ID the unit id as text, e.g. unit 42 gives "42". A null setup gives an empty map.
     */
    private SortedMap<String, Object> getEnvironmentFromSetup(CurrentInfomanSetupValue setup) {
        
        SortedMap<String, Object> map = new TreeMap<String, Object>();
        if(setup != null) {
            map.put(MetaInfoKey.FILE_NAME.toString(), setup.getConfigurationName());
            map.put(MetaInfoKey.HARDWARE_SERIAL.toString(), setup.getHardwareSN());
            map.put(MetaInfoKey.INFOMAN_SERIAL.toString(), setup.getInfomanSN());
            map.put(MetaInfoKey.JAVA_VM_VERSION.toString(), setup.getJavaVMVersion());
            map.put(MetaInfoKey.KERNEL_VERSION.toString(), setup.getKernelVersion());
            map.put(MetaInfoKey.PM_VERSION.toString(), setup.getPowerManagementVersion());
            map.put(MetaInfoKey.ROOTFS_VERSION.toString(), setup.getRootfsVersion());
            map.put(MetaInfoKey.SOFTWARE_REVISION.toString(), setup.getSoftwareRevision());
            map.put(MetaInfoKey.SOFTWARE_VERSION.toString(), setup.getSoftwareVersion());
            map.put(MetaInfoKey.ID.toString(), String.valueOf(setup.getUnitId()));
        }
        return map;
    }
    
    /**
     * Builds fourteen entries in a fixed order, each keyed by a MetaInfoKey name; unlike
     * getEnvironmentFromSetup it adds content type, checksum type, hardware, the request and sync
     * times and the up-to-date flag, and leaves out file name and id. A null setup gives an empty
     * list.
     */
    private ArrayList<DatasyncMetainfoValue> getConfigurationMetaInfo(CurrentInfomanSetupValue setup) {
        
        ArrayList<DatasyncMetainfoValue> metaInfo = new ArrayList<DatasyncMetainfoValue>();
        if(setup != null) {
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

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.REQUEST_CONFIG_TIME.toString());
            // Values that are not already text, such as the two times and the up-to-date flag, are
            // turned into strings with String.valueOf before storing.
            info.setValue(String.valueOf(setup.getRequestConfigTime()));
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.ROOTFS_VERSION.toString());
            info.setValue(setup.getRootfsVersion());
            metaInfo.add(info);

            info = new DatasyncMetainfoValue();
            info.setKey(MetaInfoKey.SOFTWARE_REVISION.toString());
            info.setValue(setup.getSoftwareRevision());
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

    @Override
    public String getCallbackAddress() {
        
        String text = NbBundle.getMessage(RemoteInfomanImpl.class, "RemoteInfomanImpl.callback.text");
        String title = NbBundle.getMessage(RemoteInfomanImpl.class, "RemoteInfomanImpl.callback.title", name);
        DialogUtil.InputLine input = new DialogUtil.InputLine(text, title);
        // The dialog result decides the answer: only the OK option returns the typed text, and any
        // other outcome such as cancelling gives an empty string. The title is filled in with this
        // device's name.
        Object option = DialogUtil.showDialogDescriptor(input);
        
        if(DialogUtil.OK_OPTION.equals(option)) {
            
            return input.getInputText();
        } else {
            
            return "";
        }
    }
}
