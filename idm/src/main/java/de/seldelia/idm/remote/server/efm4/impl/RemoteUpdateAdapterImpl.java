/*
 * Lets the client plan Infoman software and configuration updates on an EFM 4 server by turning
 * datasync tasks into named server calls. Each call goes through server.executeCall with a
 * parameter map that starts from prepareCall, which supplies the IDM username and hashed password.
 * createTask and createTasks feed executeRemoteUpdate, which sorts a task's one or two resources
 * into a configuration and a software part, creates a planned update, then attaches the software
 * to that update by its id. Listing available software is served by the server; the other resource
 * queries return empty lists and most task management methods throw UnsupportedOperationException.
 */
package de.seldelia.idm.remote.server.efm4.impl;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.domain.values.infoman.MetaInfoKey;
import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.remote.server.api.RemoteDeviceId;
import de.seldelia.idm.remote.server.api.RemoteInfoman;
import de.seldelia.idm.remote.server.api.RemoteUpdateAdapter;
import de.seldelia.idm.remote.server.api.impl.AbstractEFMServer;
import de.seldelia.util.security.LoginUtil;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

/**
 * Implementation of a RemoteUpdateAdapter for the communication with an EFM 4
 * server. It supports updates for Infomans. It is NOT supported to use this for
 * other devices.
 * 
 */
public class RemoteUpdateAdapterImpl implements RemoteUpdateAdapter {

    /**
     * Logger to use in this class.
     */
    private static final  Logger log = Logger.getLogger(RemoteUpdateAdapterImpl.class.getName());

    /**
     * Holds the listeners registered and removed through the two listener methods near the end of
     * the class.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * Final, so every call made by this adapter goes to the one server given at construction; it
     * also supplies the credentials for prepareCall and the unit list for getTasks.
     */
    private final AbstractEFMServer server;

    /**
     * Creates a new update adapter for the given server.
     * @param server The server to use
     */
    public RemoteUpdateAdapterImpl(AbstractEFMServer server) {

        this.server = server;
    }

    @Override
    public synchronized Collection<DatasyncResourceValue> getAvailableSoftware() throws Exception {

        Collection<DatasyncResourceValue> ret = new ArrayList<DatasyncResourceValue>();
        try {
            
            // The server's answer is cast unchecked to a list of software descriptions; each is
            // wrapped in InfomanSoftwareDescriptionValueAdapter so it travels as a
            // DatasyncResourceValue and can later be recognised by type in executeRemoteUpdate.
            List<InfomanSoftwareDescriptionValue> software = (List<InfomanSoftwareDescriptionValue>) server.executeCall("GetAvailableInfomanSoftware", prepareCall());
            for(InfomanSoftwareDescriptionValue value : software) {
                
                ret.add(new InfomanSoftwareDescriptionValueAdapter(value));
            }
        }
        catch(Exception ex) {

            // Failures are printed and swallowed instead of thrown, so callers get whatever
            // entries were collected before the failure, often an empty collection.
            Exceptions.printStackTrace(ex);
        }
        
        return ret;
    }

    @Override
    public Collection<DatasyncResourceValue> getAvailableSoftware(Device.DeviceType deviceType) throws Exception {

        // no support for other devices than Infomans
        
        return new ArrayList<DatasyncResourceValue>();
    }

    @Override
    public Collection<DatasyncResourceValue> getAvailableResources(String filter) throws Exception {

        // no support for other devices than Infomans

        return new ArrayList<DatasyncResourceValue>();
    }

    @Override
    public Collection<DatasyncResourceValue> getAvailableResources(Device.DeviceType deviceType, String resourceType) throws Exception {
        
        // no support for other devices than Infomans

        return new ArrayList<DatasyncResourceValue>();
    }

    @Override
    public Collection<DatasyncResourceValue> getAvailableDatasyncResources() throws Exception {
        
        // no support for other devices than Infomans
        
        return new ArrayList<DatasyncResourceValue>();
    }

    @Override
    public DatasyncTaskValue createTask(Device.DeviceType deviceType, DatasyncTaskValue task) throws Exception {

        // The device type is ignored; the task is always handled as an Infoman update.
        return executeRemoteUpdate(task);
    }

    @Override
    public List<DatasyncTaskValue> createTasks(Device.DeviceType deviceType, List<DatasyncTaskValue> tasks, DatasyncResourceValue resource) throws Exception {
        
        // The same resource is appended to every task's resource list, changing the caller's
        // tasks, so each task may carry at most one resource beforehand to stay within the
        // one-or-two limit. Tasks run one by one; if one throws, the loop stops and updates
        // already planned for earlier tasks remain on the server.
        List<DatasyncTaskValue> ret = new ArrayList<DatasyncTaskValue>();
        for(DatasyncTaskValue task : tasks) {
            
            task.addResources(resource);
            ret.add(executeRemoteUpdate(task));
        }
        
        return ret;
    }

    @Override
    public void editTask(DatasyncTaskValue task) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DatasyncStatusValue cancelTask(DatasyncTaskValue task, String remark) throws Exception {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DatasyncResourceValue uploadResource(String identifier, DatasyncResourceValue value) throws Exception {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DatasyncResourceValue updateResource(DatasyncResourceValue value) throws Exception {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public byte[] getResourceContent(long resourceId) throws Exception {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Map<RemoteDeviceId, Collection<DatasyncTaskValue>> getTasks() throws Exception {
        
        // iterate over all infomans and fetch their tasks
     
        Map<RemoteDeviceId, Collection<DatasyncTaskValue>> map = new HashMap<RemoteDeviceId, Collection<DatasyncTaskValue>>();
        // Collects tasks per device id over all server units; devices with a null or empty task
        // collection are left out, so with getTasks(RemoteDeviceId) as defined here, which returns
        // null, the map comes back empty.
        Collection<RemoteInfoman> infomans = server.getServerUnits();
        for(RemoteInfoman infoman : infomans) {
            
            RemoteDeviceId id = infoman.getId();
            Collection<DatasyncTaskValue> tasks = getTasks(id);
            if(tasks != null && !tasks.isEmpty()) {
                
                map.put(id, tasks);
            }
        }
        
        return map;
    }

    @Override
    public Collection<DatasyncTaskValue> getTasks(RemoteDeviceId remoteInfomanId) throws Exception {
        
        // not supported via the remote adapter
        
        return null;
    }

    @Override
    public DatasyncTaskValue getTask(long taskId) throws Exception {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DatasyncStatusValue getTaskStatus(long taskId) {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    private DatasyncTaskValue executeRemoteUpdate(DatasyncTaskValue task) throws Exception {
        
        // The task's client id is taken as the Infoman unit id sent to the server.
        long unitId = task.getClientId();
        List<DatasyncResourceValue> resources = task.getResources();
        // Starts as an empty resource so the configuration getters below can be called even when
        // the task carries only a software update; the placeholder's values are then copied into
        // the update, and the meta-info block is skipped when its resource is null.
        DatasyncResourceValue configurationUpdateValue = new DatasyncResourceValue();
        InfomanSoftwareDescriptionValueAdapter softwareUpdateValue = null;

        // extract configuration and software update from the task's resources
        
        if(resources.size() == 1) {
            
            // With one resource its runtime type decides its role: an
            // InfomanSoftwareDescriptionValueAdapter is the software part, anything else is the
            // configuration.
            DatasyncResourceValue resource = resources.get(0);
            if(resource instanceof InfomanSoftwareDescriptionValueAdapter) {
                
                softwareUpdateValue = (InfomanSoftwareDescriptionValueAdapter) resource;
            } else {
                
                configurationUpdateValue = resource;
            }            
        } else if(resources.size() == 2) {
            
            // With two resources each must fill a different role; e.g. [software, config] and
            // [config, software] are both accepted, while two software adapters or two
            // configurations are rejected below.
            DatasyncResourceValue resource1 = resources.get(0);
            DatasyncResourceValue resource2 = resources.get(1);
            
            if(resource1 instanceof InfomanSoftwareDescriptionValueAdapter) {
                
                softwareUpdateValue = (InfomanSoftwareDescriptionValueAdapter) resource1;
            } else {
                
                configurationUpdateValue = resource1;
            }
            
            if(resource2 instanceof InfomanSoftwareDescriptionValueAdapter) {
                
                if(softwareUpdateValue != null) {
                    
                    throw new IllegalArgumentException("Got two software updates and no configuration!");
                } else {
                    
                    softwareUpdateValue = (InfomanSoftwareDescriptionValueAdapter) resource2;
                }
            } else {
        
                // The configuration slot still equal to resource1 means the first resource already
                // took it; this test relies on DatasyncResourceValue.equals to tell resource1
                // apart from the empty placeholder.
                if(configurationUpdateValue.equals(resource1)) {

                    throw new IllegalArgumentException("Got two configuration updates and no software!");
                } else {

                    configurationUpdateValue = resource2;
                }
            }
        } else {
            
            // error, unexpected number of resources
            
            throw new IllegalArgumentException("Unexpected amount of resources: " + resources.size());
        }
        
        // Configuration data, checksum and name are copied even for a software-only update, and
        // the scheduled time comes from the task's validFrom.
        ScheduledInfomanUpdateValue updateValue = new ScheduledInfomanUpdateValue();
        updateValue.setConfiguration(configurationUpdateValue.getResource());
        updateValue.setConfigurationChecksum(configurationUpdateValue.getChecksum());
        updateValue.setConfigurationName(configurationUpdateValue.getResourceName());
        updateValue.setScheduledTime(task.getValidFrom());
        
        // Checksum type and content type are looked up by key in the configuration's meta info; a
        // missing key leaves null, and a missing meta-info list only logs a warning, so the update
        // is still sent.
        if(configurationUpdateValue.getResource() != null) {
        
            List<DatasyncMetainfoValue> metaInfos = configurationUpdateValue.getMetainfos();
            if(metaInfos != null) {
                
                updateValue.setConfigurationChecksumType(extractMetaInfo(MetaInfoKey.CHECKSUM_TYPE.toString(), metaInfos));
                updateValue.setConfigurationContentType(extractMetaInfo(MetaInfoKey.CONTENT_TYPE.toString(), metaInfos));
            } else {
                
                // error, no meta info for configuration in update
                
                log.warning("Update contains configuration, but meta info is missing!");
            }
        }
        
        // A fresh map for this call: the credentials come first, then unitId and updateValue are
        // added under the names the server call expects.
        Map<String, Object> callValues = new HashMap<String, Object>();
        callValues.putAll(prepareCall());
        callValues.put("unitId", unitId);
        callValues.put("updateValue", updateValue);
        // This call must come before the software step because the planned update it returns
        // supplies the id that the software is attached to.
        ScheduledInfomanUpdateValue value = (ScheduledInfomanUpdateValue) server.executeCall("CreatePlanedInfomanUpdate", callValues);
        
        if(softwareUpdateValue != null) {
        
            InfomanSoftwareDescriptionValue isdv = softwareUpdateValue.getResourceInstance();
            long softwareId = isdv.getId();

            callValues = new HashMap<String, Object>();
            callValues.putAll(prepareCall());
            // Links the chosen software id to the planned update just created; if this call fails,
            // the planned update already exists on the server without its software.
            callValues.put("planedUpdateId", value.getId());
            callValues.put("infomanSoftwareId", softwareId);
            
            server.executeCall("SetInfomanSoftwareForPlanedUpdate", callValues);
        }
        
        // The task passed in is returned as is; nothing from the server's planned update is copied
        // back into it.
        return task;
    }
    
    private static String extractMetaInfo(String key, List<DatasyncMetainfoValue> values) throws Exception {
        
        for(DatasyncMetainfoValue value : values) {
        
            // Linear scan returning the first entry whose key matches; with duplicate keys the
            // earliest wins, and no match gives null.
            if(key.equals(value.getKey())) {
                
                return value.getValue();
            }
        }
        
        // meta info does not contain the expected key
        
        return null;
    }
    
    /**
     * Each call gets a new map, so callers can add call-specific keys. The password is sent as the
     * string from LoginUtil.createMessageDigest, as a char array, never as the plain text.
     */
    protected Map<String, Object> prepareCall() throws Exception {
        
        // The credentials are requested from the server object on each call rather than stored in
        // this adapter.
        Credentials credentials = server.getIDMCredentials();
        Map<String, Object> map = new HashMap<String, Object>();
        String password = new String(credentials.getPassword());
        String hash = LoginUtil.createMessageDigest(password.toCharArray());
        map.put("username", credentials.getUsername());
        map.put("password", hash.toCharArray());
        return map;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        
        pcs.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        
        pcs.removePropertyChangeListener(listener);
    }

    @Override
    public boolean hasTasks() {
        
        // Always reports no tasks, in line with getTasks(RemoteDeviceId) returning null.
        return false;
    }
}
