/*
 * Connects the navigation GUI to one remote server's web services for software, resources and
 * update tasks. Resource queries turn the datasync client's XML values into domain values. Task
 * creation goes either to the datasync client or, for older units, to a legacy scheduled update on
 * the unit client. Created and reloaded tasks are cached per device in taskMap, which backs
 * getTasks(RemoteDeviceId) and hasTasks and from which the tasks branch of the navigation tree is
 * rebuilt. Changes made through the datasync client refresh that tree on the Swing event thread,
 * inline when already on it and queued otherwise.
 */
package de.seldelia.idm.remote.server.efm4_6.impl;

import de.seldelia.domain.values.datasync.DatasyncConverter;
import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLConverter;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLResourceValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLStatusValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLTaskValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLTasksResourceValue;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.LegacyScheduledUpdateValue;
import de.seldelia.domain.values.infoman.MetaInfoKey;
import de.seldelia.idm.core.gui.navigation.NavigationTopComponent;
import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.RemoteNavigationItem;
import de.seldelia.idm.core.gui.util.DialogUtil;
import de.seldelia.idm.core.util.VersionsCompareUtil;
import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.IDMLoginResponse;
import de.seldelia.idm.remote.server.api.RemoteDeviceId;
import de.seldelia.idm.remote.server.api.RemoteUpdateAdapter;
import de.seldelia.idm.remote.server.api.ResourceServerFeatureExtension;
import de.seldelia.idm.remote.server.api.impl.LoginDataProviderImpl;
import de.seldelia.idm.remote.server.api.impl.RemoteDeviceIdImpl;
import de.seldelia.idm.remote.server.navigation.EFMServerNavigationItem;
import de.seldelia.idm.remote.server.util.TreeUtil;
import de.seldelia.util.security.LoginUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class RemoteUpdateAdapterImpl implements RemoteUpdateAdapter
{
    private final static Logger log = Logger.getLogger(RemoteUpdateAdapterImpl.class.getName());
    /**
     * Listeners get events named RemoteUpdateAdapter.task.create, .cancel and .edit, each with
     * null as the old value and the task as the new value.
     */
    private PropertyChangeSupport pcs;
    private EFMServer4_6 server;
    /**
     * Cache of tasks grouped per device key. addTasksToUnit fills it, getTasks() clears and
     * refills it, and the task tree is built from it while this object's lock is held.
     */
    private final Map<RemoteDeviceId, Collection<DatasyncTaskValue>> taskMap = new HashMap<RemoteDeviceId, Collection<DatasyncTaskValue>>();
    /**
     * Replaced in createEFMSTask when the user enters new login data after a failed login, so
     * later legacy calls log in with the latest credentials.
     */
    private Credentials credentials;

    public RemoteUpdateAdapterImpl(EFMServer4_6 server, Credentials credentials)
    {
        pcs = new PropertyChangeSupport(this);
        this.server = server;
        this.credentials = credentials;
    }

    /**
     * Lists software from the unit client and wraps each entry in an InfomanSoftwareValueAdapter.
     * createEFMSTask and createDatasyncTask later recognise that wrapper type as a software
     * resource.
     */
    @Override
    public synchronized Collection<DatasyncResourceValue> getAvailableSoftware() throws Exception
    {
        Collection<InfomanSoftwareValue> serverSoftware = server.getUnitWebServiceClient().getAvailableSoftware();

        ArrayList<DatasyncResourceValue> softwareList = new ArrayList<DatasyncResourceValue>();

        for (InfomanSoftwareValue value : serverSoftware)
            softwareList.add(new InfomanSoftwareValueAdapter(value));

        return softwareList;
    }

    /**
     * A null device type falls back to the unit client's software list. Otherwise the datasync
     * query is built from the device type and the literal resource type Software.
     */
    @Override
    public synchronized Collection<DatasyncResourceValue> getAvailableSoftware(Device.DeviceType deviceType) throws Exception
    {
        if (deviceType == null)
            return getAvailableSoftware();

        return getAvailableResources(deviceType, "Software");
    }
    
    /**
     * A null filter becomes an empty string before the datasync client is queried. Entries without
     * a usable name are dropped during conversion.
     */
    @Override
    public Collection<DatasyncResourceValue> getAvailableResources(String filter) throws Exception
    {
        if (filter == null)
            filter = "";
        
        return convertXMLResourceListToResourceList(server.getDatasyncWebServiceClient().getAllResourceInfos(filter));
    }
    
    /**
     * Builds the filter by appending the resource type, with all spaces removed, to the device
     * type's string form. For example, resource type "A B" gives deviceType + "AB", and a null
     * resource type gives just the device type. A null device type ignores resourceType and
     * returns the unit client's software list instead.
     */
    @Override
    public Collection<DatasyncResourceValue> getAvailableResources(Device.DeviceType deviceType, String resourceType) throws Exception
    {
        if (deviceType == null)
            return getAvailableSoftware();
        else
        {
            if (resourceType == null)
                resourceType = "";
            
            return convertXMLResourceListToResourceList(server.getDatasyncWebServiceClient().getAllResourceInfos(deviceType.toString() + StringUtils.remove(resourceType, " ")));
        }
    }
    
    /**
     * Uses the same conversion and name filtering as the filtered queries, but with the client's
     * unfiltered resource listing.
     */
    public Collection<DatasyncResourceValue> getAvailableDatasyncResources() throws Exception
    {
        return convertXMLResourceListToResourceList(server.getDatasyncWebServiceClient().getAllResourceInfos());
    }
    
    /**
     * Converts each XML resource and keeps only those whose name is non-null and not blank. A null
     * input list gives an empty list, so callers never receive null from here.
     */
    private Collection<DatasyncResourceValue> convertXMLResourceListToResourceList(List<DatasyncXMLResourceValue> xmlResourceList)
    {
        ArrayList<DatasyncResourceValue> resourceList = new ArrayList<DatasyncResourceValue>();
        
        if (xmlResourceList != null)
        {
            for (DatasyncXMLResourceValue xmlRes : xmlResourceList)
            {
                DatasyncResourceValue res = DatasyncConverter.convertXMLDatasyncResourceValue(xmlRes);
                
                String resName = res.getResourceName();
                if (resName != null && resName.trim().length() != 0)
                    resourceList.add(res);
            }
        }
        
        return resourceList;
    }



    /**
     * Chooses the backend for each task. A client id of 0 means no unit is set, and the task goes
     * to the datasync client; an INFOMAN_EFM device goes there too. Any other non-null type except
     * INFOMAN is rejected. For INFOMAN or a null type, the unit's configuration decides. Either
     * path may return null when nothing was created.
     */
    @Override
    public DatasyncTaskValue createTask(Device.DeviceType deviceType, DatasyncTaskValue task) throws Exception
    {
        long clientId = task.getClientId();

        if (clientId != 0L)
        {
            if (deviceType != null && deviceType.equals(Device.DeviceType.INFOMAN_EFM))
                task = createDatasyncTask(task);
            else
            {
                // Only null and INFOMAN get past this check; both are decided by the unit's
                // reported software version.
                if (deviceType != null && !deviceType.equals(Device.DeviceType.INFOMAN))
                    throw new UnsupportedOperationException("Device type '" + deviceType + "' not supported yet.");

                String version = null;
                InfomanSetupValue setup = server.getUnitWebServiceClient().getConfiguration(clientId);
                if (setup != null)
                    version = setup.getSoftwareVersion();

                // A missing configuration or software version leaves this false, so such units
                // take the legacy path. When VersionsCompareUtil reports the version as greater
                // than or equal to 1.12.0, the task goes to the datasync client.
                boolean versionGreaterOrEqualToDatasyncVersion = false;
                if (version != null)
                    versionGreaterOrEqualToDatasyncVersion = VersionsCompareUtil.isVersionGreaterOrEqual(version, "1.12.0");

                if (versionGreaterOrEqualToDatasyncVersion)
                {
                    //----new DataServer-----
                    task = createDatasyncTask(task);
                }
                else
                {
                    //----legacy EFM server-----
                    task = createEFMSTask(task);
                }
            }
        }
        else //----Unit not defined; use new DataServer-----
        {
            task = createDatasyncTask(task);
        }

        return task;
    }
    
    /**
     * Sends all tasks plus an optional shared resource in one batch call. Each task the server
     * returns is converted, cached in taskMap and announced as a create event, and the returned
     * list replaces the input one. If the server returns null or an empty list, the method returns
     * null and leaves both the cache and the tree as they were.
     */
    @Override
    public List<DatasyncTaskValue> createTasks(Device.DeviceType deviceType, List<DatasyncTaskValue> tasks, DatasyncResourceValue resource) throws Exception
    {
        DatasyncXMLResourceValue xmlResource = null;
        if (resource != null)
        {
            xmlResource = DatasyncXMLConverter.convertDatasyncResourceValue(resource);
        }
        
        List<DatasyncXMLTaskValue> xmlTasks = new ArrayList<DatasyncXMLTaskValue>();
        for (DatasyncTaskValue task : tasks)
        {
            xmlTasks.add(DatasyncXMLConverter.convertDatasyncTaskValue(task));
        }
        
        DatasyncXMLTasksResourceValue xmlTasksAndResource = new DatasyncXMLTasksResourceValue(xmlTasks, xmlResource);
        
        List<DatasyncXMLTaskValue> createdTasks = server.getDatasyncWebServiceClient().createBatchDatasyncTask(xmlTasksAndResource);
        
        if (createdTasks != null && !createdTasks.isEmpty())
        {
            tasks = new ArrayList<DatasyncTaskValue>();
            DatasyncTaskValue task;
            
            for (DatasyncXMLTaskValue xmlTask : createdTasks)
            {
                task = DatasyncConverter.convertXMLDatasyncTaskValue(xmlTask);
                addTasksToUnit(task);
                pcs.firePropertyChange("RemoteUpdateAdapter.task.create", null, task);
                tasks.add(task);
            }
            
            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    try
                    {
                        updateTaskNavigationOverview();
                    } catch (Exception ex)
                    {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };

            // The tree refresh touches Swing components, so it runs inline on the event thread or
            // is queued there otherwise. Failures inside it are only printed and never reach the
            // caller.
            if (SwingUtilities.isEventDispatchThread())
            {
                run.run();
            } else
            {
                SwingUtilities.invokeLater(run);
            }
            return tasks;
        }
        
        
        return null;
    }

    /**
     * The cancel event fires right after the server call and before any reload. The returned
     * status is the server's XML reply converted to a domain value.
     */
    @Override
    public DatasyncStatusValue cancelTask(DatasyncTaskValue task, String remark) throws Exception
    {
        DatasyncXMLStatusValue xmlStatus = server.getDatasyncWebServiceClient().cancelTask(task.getTaskId(), remark);
        
        pcs.firePropertyChange("RemoteUpdateAdapter.task.cancel", null, task);
        
        // The refresh first reloads all open tasks through getTasks(). That fires cancel events
        // for every cached task and then create events for every reloaded one, so listeners see
        // the whole set rebuilt.
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    getTasks();
                    updateTaskNavigationOverview();
                } catch (Exception ex)
                {
                    Exceptions.printStackTrace(ex);
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            run.run();
        } else
        {
            SwingUtilities.invokeLater(run);
        }
        
        return DatasyncConverter.convertXMLDatasyncStatusValue(xmlStatus);
    }

    /**
     * Pushes the converted task to the server. The edit event fires last, when the refresh has
     * either already run on the event thread or only been queued, so listeners cannot rely on the
     * tree already showing the change.
     */
    @Override
    public void editTask(DatasyncTaskValue task) throws Exception
    {
        DatasyncXMLTaskValue xmlTask = DatasyncXMLConverter.convertDatasyncTaskValue(task);
        
        server.getDatasyncWebServiceClient().updateTask(xmlTask);
        
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    getTasks();
                    updateTaskNavigationOverview();
                } catch (Exception ex)
                {
                    Exceptions.printStackTrace(ex);
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            run.run();
        } else
        {
            SwingUtilities.invokeLater(run);
        }
        
        pcs.firePropertyChange("RemoteUpdateAdapter.task.edit", null, task);
    }

    /**
     * Reloads the whole cache from the server's open tasks. The old collections are copied and the
     * map is cleared under the lock, while the cancel events fire outside it, so listener code
     * does not run while this object's monitor is held.
     */
    @Override
    public Map<RemoteDeviceId, Collection<DatasyncTaskValue>> getTasks() throws Exception
    {
        // Drop the cached tasks and notify listeners before reloading them from the server
        if (!taskMap.isEmpty())
        {
            Collection<DatasyncTaskValue> tasks;
            Iterator<Collection<DatasyncTaskValue>> ite;
            synchronized (this)
            {
                // Copying the values into a HashSet lets the loop below go over the old
                // collections without iterating the map that is being cleared and refilled.
                ite = new HashSet<Collection<DatasyncTaskValue>>(taskMap.values()).iterator();
                taskMap.clear();
            }
            
            while (ite.hasNext())
            {
                tasks = ite.next();
                for (DatasyncTaskValue task : tasks)
                {
                    pcs.firePropertyChange("RemoteUpdateAdapter.task.cancel", null, task);
                }
            }
        }
        
        List<DatasyncXMLTaskValue> xmlTasks = server.getDatasyncWebServiceClient().getAllOpenTasks();
        
        // With no open tasks, an immutable empty map is returned and the cleared cache stays
        // empty. Otherwise the live taskMap itself is returned, not a copy.
        if (xmlTasks.isEmpty())
            return Collections.EMPTY_MAP;
        
        DatasyncTaskValue task;
        for (DatasyncXMLTaskValue xmlTask : xmlTasks)
        {
            task = DatasyncConverter.convertXMLDatasyncTaskValue(xmlTask);
            addTasksToUnit(task);
            
            pcs.firePropertyChange("RemoteUpdateAdapter.task.create", null, task);
        }
        
        return taskMap;
    }

    /**
     * Reads only the cache filled by the last reload or creation; an unknown id gives an immutable
     * empty list. The HashMap lookup depends on the equals and hashCode of the given id matching
     * those of the RemoteDeviceIdImpl keys built in addTasksToUnit.
     */
    @Override
    public Collection<DatasyncTaskValue> getTasks(RemoteDeviceId remoteInfomanId) throws Exception
    {
        Collection<DatasyncTaskValue> tasks = null;
        if (taskMap != null)
            tasks = taskMap.get(remoteInfomanId);

        return tasks != null ? tasks : Collections.EMPTY_LIST;
    }

    /**
     * This call and getTask go to the server directly and neither read nor update taskMap.
     */
    @Override
    public DatasyncStatusValue getTaskStatus(long taskId)
    {
        //fetched directly from the server:
        DatasyncXMLStatusValue xmlStatus = server.getDatasyncWebServiceClient().getTaskStatus(taskId);
        return DatasyncConverter.convertXMLDatasyncStatusValue(xmlStatus);
    }
    
    @Override
    public DatasyncTaskValue getTask(long taskId) throws Exception
    {
        //fetched directly from the server:
        return DatasyncConverter.convertXMLDatasyncTaskValue(server.getDatasyncWebServiceClient().getTask(taskId));
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        this.pcs.addPropertyChangeListener(listener);
    }

    @Override
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
        pcs.removePropertyChangeListener(listener);
    }

    @Override
    public synchronized boolean hasTasks()
    {
        return taskMap != null && !taskMap.isEmpty();
    }

    /**
     * The key is a RemoteDeviceIdImpl built from the task's client id and serial number. The first
     * task for a key creates a new bucket list, and later tasks are appended with no duplicate
     * check.
     */
    private synchronized void addTasksToUnit(DatasyncTaskValue task)
    {
        long unitId = task.getClientId();
        String serial = task.getClientSerialNumber();

        RemoteDeviceId infomanId = new RemoteDeviceIdImpl(unitId, serial);
        Collection<DatasyncTaskValue> tasksForUnit = taskMap.get(infomanId);
        if (null == tasksForUnit)
        {
            ArrayList<DatasyncTaskValue> taskValues = new ArrayList<DatasyncTaskValue>();
            taskValues.add(task);
            taskMap.put(infomanId, taskValues);
        }//taskForUnit
        else
        {
            tasksForUnit.add(task);
        }
    }

    /**
     * Legacy path. It logs in first and, while the login fails, shows an error dialog and asks the
     * user for new login data. If the user cancels that prompt (null credentials), the method
     * returns null and creates nothing. Credentials that succeed stay in the field for later
     * calls.
     */
    private DatasyncTaskValue createEFMSTask(DatasyncTaskValue task) throws Exception
    {
        LoginDataProviderImpl provider = new LoginDataProviderImpl();

        IDMLoginResponse response = server.login(credentials);
        while (null == response || !response.isAccessPermitted())
        {
            DialogUtil.showErrorDialog( NbBundle.getMessage(EFMServer.class, "EFMServer.login.failed.msg"),
                                        NbBundle.getMessage(EFMServer.class, "EFMServer.login.failed.title"));

            credentials = provider.getLoginData(server.getName(), server.getURL());
            if (credentials == null)
            {
                return null;
            }
            response = server.login(credentials);
        }

        LegacyScheduledUpdateValue update = new LegacyScheduledUpdateValue();
        // The digest is computed from a clone of the password array, so the digest call never
        // receives the array held by credentials.
        String password = LoginUtil.createMessageDigest(credentials.getPassword().clone());

        update.setUnitId(task.getClientId());
        // A task without resources returns null and sends nothing to the server. The unit id is
        // set on the update either way.
        List<DatasyncResourceValue> resources = task.getResources();
        if (null != resources && !resources.isEmpty())
        {
            update.setUsername(credentials.getUsername());
            update.setPassword(password);
            update.setScheduledTime(task.getValidFrom());

            boolean softwareAdded = false;
            boolean configurationAdded = false;
            // The legacy update holds one software id and one configuration. If a task carries
            // several of either, each later one overwrites the earlier one and a warning is
            // logged. Any resource that is not an InfomanSoftwareValueAdapter is treated as a
            // configuration.
            for (DatasyncResourceValue resource : resources)
            {
                if (resource instanceof InfomanSoftwareValueAdapter)
                {
                    if (softwareAdded)
                    {
                        log.warning("Software was already added to update, overwrite with another software resource!");
                    }
                    InfomanSoftwareValue value = ((InfomanSoftwareValueAdapter) resource).getInfomanSoftwareValue();
                    addSoftwareToEFMUpdate(update, value);
                    softwareAdded = true;
                } else
                {
                    if (configurationAdded)
                    {
                        log.warning("Configuration was already added to update, overwrite with another configuration resource!");
                    }
                    addConfigurationToEFMUpdate(update, resource);
                    configurationAdded = true;
                }
            }//resource

            //Create task on EFMServer.
            server.getUnitWebServiceClient().createLegacyInfomanUpdate(update);
        } //resources
        else
            return null;
        // Returns the input task unchanged: no result of the legacy call is read back, and this
        // task is not added to taskMap or announced to listeners.
        return task;
    }

    private void addSoftwareToEFMUpdate(LegacyScheduledUpdateValue update, InfomanSoftwareValue value) throws Exception
    {
        update.setSoftwareId(value.getSoftwareId());
    }

    /**
     * Name, bytes and checksum are always copied. Content type and checksum type are looked up in
     * the metainfo list only when bytes are present; if that list is null they stay unset and a
     * warning is logged. A key absent from the list yields null.
     */
    private void addConfigurationToEFMUpdate(LegacyScheduledUpdateValue update, DatasyncResourceValue resource) throws Exception
    {
        byte[] configuration = resource.getResource();

        update.setConfigurationName(resource.getResourceName());
        update.setConfiguration(configuration);
        update.setConfigurationChecksum(resource.getChecksum());

        if (null != configuration)
        {
            List<DatasyncMetainfoValue> metaInfos = resource.getMetainfos();
            if (null != metaInfos)
            {
                update.setConfigurationContentType(extractMetaInfo(MetaInfoKey.CONTENT_TYPE.toString(), metaInfos));
                update.setConfigurationChecksumType(extractMetaInfo(MetaInfoKey.CHECKSUM_TYPE.toString(), metaInfos));
            } else
                log.warning("Update contains configuration, but meta info is missing!");
        }
    }

    /**
     * Software resources refer to an archive on the unit server, so each one's bytes are
     * downloaded by software id and attached before the task is converted and sent. Other
     * resources are sent as they are.
     */
    private DatasyncTaskValue createDatasyncTask(DatasyncTaskValue task) throws Exception
    {
        //if software, get bytes:
        List<DatasyncResourceValue> resources = task.getResources();
        if (resources != null)
        {
            InfomanSoftwareValueAdapter adapter;
            InfomanSoftwareValue software;
            long id;
            byte[] payload;

            for (DatasyncResourceValue res : resources)
            {
                if (res instanceof InfomanSoftwareValueAdapter)
                {
                    adapter = (InfomanSoftwareValueAdapter) res;
                    software = adapter.getInfomanSoftwareValue();
                    id = software.getSoftwareId();
                    payload = server.getUnitWebServiceClient().getSoftwareArchive(id);
                    res.setResource(payload);
                }//software
            }//resources
            
            task.setResources(resources);
        }

        /* Add to Server and add to GUI-Navigation-tree: */
        DatasyncXMLStatusValue result = server.getDatasyncWebServiceClient().createDatasyncTask(DatasyncXMLConverter.convertDatasyncTaskValue(task));
        
        // On success the server's status is copied into the task, which is then cached, announced
        // and shown in the tree. A null status returns null and changes neither the cache nor the
        // tree.
        if (result != null)
        {
            task = updateTaskWithStatusValue(task, result);
            addTasksToUnit(task);
            pcs.firePropertyChange("RemoteUpdateAdapter.task.create", null, task);

            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    try
                    {
                        updateTaskNavigationOverview();
                    } catch (Exception ex)
                    {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };

            if (SwingUtilities.isEventDispatchThread())
            {
                run.run();
            } else
            {
                SwingUtilities.invokeLater(run);
            }
            return task;
        } else
        {
            return null;
        }
    }

    /**
     * Finds the navigation item whose server equals this adapter's server; if there are no items
     * or none matches, nothing happens. A fresh task tree is then merged into that item's TASKS
     * child, added as a new child, or, when there are no tasks, the old child is removed.
     */
    private void updateTaskNavigationOverview()
    {
        NavigationTopComponent nav = NavigationTopComponent.findInstance();

        Collection<EFMServerNavigationItem> navItems = nav.findNavigationItemsByType(EFMServerNavigationItem.class);

        if (navItems == null)
            return;

        EFMServerNavigationItem serverItem = null;
        for (Iterator<EFMServerNavigationItem> navIterator = navItems.iterator(); navIterator.hasNext();)
        {
            EFMServerNavigationItem sItem = navIterator.next();
            EFMServer itemServer = sItem.getServerInstance();

            if (itemServer != null && itemServer.equals(this.server))
            {
                serverItem = sItem;
                break;
            }
        }
        if (serverItem == null)
            return;

        // Stops at the first child of type TASKS. If none exists, root stays null and a non-empty
        // new tree is added as a fresh child below.
        Iterator<NavigationItem> children = serverItem.getChildren().iterator();
        NavigationItem root = null;

        //Get child with root:
        while (root == null && children.hasNext())
        {
            NavigationItem child = children.next();
            if (child instanceof RemoteNavigationItem)
            {
                RemoteNavigationItem.Type type = ((RemoteNavigationItem) child).getType();
                if (type != null && type.equals(RemoteNavigationItem.Type.TASKS))
                {
                    root = child;
                }
            }
        }

        NavigationItem navigation;
        // taskMap is read under the same lock that guards addTasksToUnit and the clearing in
        // getTasks.
        synchronized (this)
        {
            navigation = TreeUtil.createTaskNavigation(taskMap);
        }

        Node node = nav.findNodeByNavigationItem(serverItem);
        // findExpandedNodes and expandOriginalNodes bracket the change on the server's node, so
        // the tree edit happens between the two calls.
        nav.findExpandedNodes(node);

        if (navigation != null && !navigation.getChildren().isEmpty())
        {
            if (root != null)
            {
                root.merge(navigation);
            } else
            {
                serverItem.addChild(navigation);
            }
        } else
        {
            if (root != null)
                serverItem.removeChild(root);
        }

        nav.expandOriginalNodes(node);
    }

    /**
     * Uses the same locate, merge or remove steps as the task tree, but under the RESOURCES child
     * and built from live server queries. Every device type is combined with every entry of
     * RESOURCE_TYPES. Only non-empty results are kept, in a map from the device type's string to
     * the resource type (spaces removed) to its resources.
     */
    private void updateResourceOverview()
    {
        NavigationTopComponent nav = NavigationTopComponent.findInstance();

        Collection<EFMServerNavigationItem> navItems = nav.findNavigationItemsByType(EFMServerNavigationItem.class);

        if (navItems == null)
            return;

        EFMServerNavigationItem serverItem = null;
        for (Iterator<EFMServerNavigationItem> navIterator = navItems.iterator(); navIterator.hasNext();)
        {
            EFMServerNavigationItem sItem = navIterator.next();
            EFMServer itemServer = sItem.getServerInstance();

            if (itemServer != null && itemServer.equals(this.server))
            {
                serverItem = sItem;
                break;
            }
        }
        if (serverItem == null)
            return;

        Iterator<NavigationItem> children = serverItem.getChildren().iterator();
        NavigationItem root = null;

        //Get child with root:
        while (root == null && children.hasNext())
        {
            NavigationItem child = children.next();
            if (child instanceof RemoteNavigationItem)
            {
                RemoteNavigationItem.Type type = ((RemoteNavigationItem) child).getType();
                if (type != null && type.equals(RemoteNavigationItem.Type.RESOURCES))
                {
                    root = child;
                }
            }
        }

        Map<String, Map<String, Collection<DatasyncResourceValue>>> resourcesTree = new HashMap<String, Map<String, Collection<DatasyncResourceValue>>>();
        Collection<DatasyncResourceValue> resources;
        Map<String, Collection<DatasyncResourceValue>> resourcesForDeviceType;
        for (Device.DeviceType deviceType : Device.DeviceType.values())
        {
            for (String resType : RESOURCE_TYPES)
            {
                // The stripped name becomes the inner map key; getAvailableResources strips spaces
                // again, which changes nothing.
                resType = StringUtils.remove(resType, " ");
                resources = null;
                // A failing query is logged and that combination is skipped, so one failing
                // resource type does not stop the rest of the tree from being built.
                try
                {
                    resources = getAvailableResources(deviceType, resType);
                } catch (Exception ex)
                {
                    log.log(Level.WARNING, "Get " + resType + " resources for "+deviceType.toString()+" runs into", ex);
                }
                
                if(resources != null && !resources.isEmpty())
                {
                    resourcesForDeviceType = resourcesTree.get(deviceType.toString());
                    if (resourcesForDeviceType == null)
                    {
                        resourcesForDeviceType = new HashMap<String, Collection<DatasyncResourceValue>>();
                    }
                    resourcesForDeviceType.put(resType, resources);
                    resourcesTree.put(deviceType.toString(), resourcesForDeviceType);
                }
            }
        }
        
        // Extensions found through Lookup add whole device type entries. putAll replaces any entry
        // built above for the same device type instead of merging its inner map. An extension that
        // throws is logged and skipped.
        Collection<? extends ResourceServerFeatureExtension> extensions = Lookup.getDefault().lookupAll(ResourceServerFeatureExtension.class);
        if (extensions != null)
        {
            Map<String, Map<String, Collection<DatasyncResourceValue>>> extResourcesTree;
            for (ResourceServerFeatureExtension extension : extensions)
            {
                try
                {
                    extResourcesTree = extension.createServerNavigationTreeMap(this.server);
                    if (extResourcesTree != null && !extResourcesTree.isEmpty())
                    {
                        resourcesTree.putAll(extResourcesTree);
                    }
                } catch (Exception ex)
                {
                    log.log(Level.WARNING, "Get resources for extension " + extension.getClass().getName()+" runs into", ex);
                }
            }
        }

        NavigationItem navigation = TreeUtil.createResourceNavigation(resourcesTree);

        Node node = nav.findNodeByNavigationItem(serverItem);
        nav.findExpandedNodes(node);

        if (navigation != null && !navigation.getChildren().isEmpty())
        {
            if (root != null)
            {
                root.merge(navigation);
            } else
            {
                serverItem.addChild(navigation);
            }
        } else
        {
            if (root != null)
                serverItem.removeChild(root);
        }

        nav.expandOriginalNodes(node);
    }

    /**
     * Copies the server-assigned fields onto the task in place and returns the same object. The
     * last retry time is stored as the last announce time, and the retry count as max retry. The
     * serial number is overwritten only when the status carries a non-blank one.
     */
    private DatasyncTaskValue updateTaskWithStatusValue(DatasyncTaskValue task, DatasyncXMLStatusValue status)
    {
        task.setClientId(status.getClientId());
        task.setIdentifier(status.getIdentifier());
        task.setLastAnnounceTime(status.getLastRetryTime());
        task.setMaxRetry(status.getRetryCount());
        task.setTaskId(status.getTaskId());
        task.setTaskInfo(status.getTaskInfo());
        task.setValidFrom(status.getValidFrom());
        task.setValidTill(status.getValidTill());
        
        String serialNumber = status.getSerialNumber();
        if (serialNumber != null && serialNumber.trim().length()!= 0)
            task.setClientSerialNumber(serialNumber);
        
        // Each resource id is resolved to its full resource on the server. If any lookup or
        // conversion throws, the list built so far is dropped and the fallback below runs instead.
        try
        {
            List<DatasyncResourceValue> resources = new ArrayList<DatasyncResourceValue>();
            DatasyncXMLResourceValue xmlResValue;
            DatasyncResourceValue resValue;

            List<Long> resIds = status.getResourceIds();
            for (int i = 0; i < resIds.size(); i++)
            {
                xmlResValue = server.getDatasyncWebServiceClient().getResourceById(resIds.get(i));
                resValue = DatasyncConverter.convertXMLDatasyncResourceValue(xmlResValue);
                resources.add(resValue);
            }
            task.setResources(resources);
        } catch (Exception ex)
        {
            // Fall back to only setting the ids on the task's existing resources
            List<Long> resIds = status.getResourceIds();
            // Ids are paired with the task's existing resources by index, so the i-th id is set on
            // the i-th resource the task already holds.
            for (int i = 0; i < resIds.size(); i++)
            {
                task.getResources().get(i).setResourceId(resIds.get(i));
            }
        }
        
        return task;
    }

    /**
     * Returns the value of the first entry whose key exactly equals the given key (String.equals),
     * or null when no entry matches.
     */
    private static String extractMetaInfo(String key, List<DatasyncMetainfoValue> values) throws Exception
    {
        for (DatasyncMetainfoValue value : values)
        {
            if (key.equals(value.getKey()))
                return value.getValue();
        }
        return null;
    }

    /**
     * Returns the raw bytes straight from the datasync client without touching the cache or the
     * tree.
     */
    public byte[] getResourceContent(long resourceId) throws Exception
    {
        return server.getDatasyncWebServiceClient().getResourceContent(resourceId);
    }

    /**
     * Creates the resource under the given identifier. When the converted reply is non-null, the
     * resource tree is rebuilt on the event thread; a null reply is returned as is with no
     * refresh.
     */
    @Override
    public DatasyncResourceValue uploadResource(String identifier, DatasyncResourceValue value) throws Exception
    {
        DatasyncResourceValue ret = DatasyncConverter.convertXMLDatasyncResourceValue(server.getDatasyncWebServiceClient().createResource(identifier, DatasyncXMLConverter.convertDatasyncResourceValue(value)));
        
        if(ret != null)
        {
            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    try
                    {
                        updateResourceOverview();
                    } catch (Exception ex)
                    {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };

            if (SwingUtilities.isEventDispatchThread())
            {
                run.run();
            } else
            {
                SwingUtilities.invokeLater(run);
            }
        }
        return ret;
    }

    /**
     * After a successful update, the refresh rebuilds the resource tree, reloads all open tasks
     * and rebuilds the task tree, because cached tasks carry resource values that the update may
     * have changed.
     */
    @Override
    public DatasyncResourceValue updateResource(DatasyncResourceValue value) throws Exception
    {
        DatasyncResourceValue ret = DatasyncConverter.convertXMLDatasyncResourceValue(server.getDatasyncWebServiceClient().updateResource(DatasyncXMLConverter.convertDatasyncResourceValue(value)));
        
        if(ret != null)
        {
            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    try
                    {
                        updateResourceOverview();
                        getTasks();
                        updateTaskNavigationOverview();
                    } catch (Exception ex)
                    {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };

            if (SwingUtilities.isEventDispatchThread())
            {
                run.run();
            } else
            {
                SwingUtilities.invokeLater(run);
            }
        }
        return ret;
    }

}
