/*
 * Checks one IDM client job per test, through services from the NetBeans default Lookup and
 * classes built directly. The navigation and server tests run LocalNavigationManager.init() first
 * and then work on the shared Favorites group. AddEFMServerAction.addServer picks the server
 * adapter from the version in EFMServerData. The two tests that need a running server go through
 * runningServer(), which skips them when the seldelia.url system property is absent and logs in
 * before any call. The ConfigUtil tests feed a config schema parsed by JAXB and Properties to
 * write, then check the validation errors or the written text.
 */
package de.seldelia.idm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.idm.core.SeldeliaKeyStoreProvider;
import de.seldelia.idm.core.util.VersionsCompareUtil;
import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.EFMServerData;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.NavigationItemManager;
import de.seldelia.idm.core.gui.navigation.api.impl.LocalNavigationManager;
import de.seldelia.idm.core.gui.navigation.api.impl.NavigationNodeFactoryManager;
import de.seldelia.idm.core.gui.navigation.filter.TextFilter;
import de.seldelia.idm.core.gui.util.ExternalURLDisplayer;
import de.seldelia.idm.licensing.api.PermissionHandler;
import de.seldelia.idm.licensing.api.PermissionHandlerFactory;
import de.seldelia.idm.licensing.api.RoleConstants;
import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.RemoteUpdateAdapter;
import de.seldelia.idm.remote.server.api.ZeroConfUnit;
import de.seldelia.idm.remote.server.api.impl.RemoteDeviceIdImpl;
import de.seldelia.idm.remote.server.efm4.impl.InfomanSoftwareDescriptionValueAdapter;
import de.seldelia.idm.remote.server.efm4_6.impl.EFMServer4_6;
import de.seldelia.idm.remote.server.efm4_6.impl.InfomanSoftwareValueAdapter;
import de.seldelia.idm.remote.server.navigation.AddEFMServerAction;
import de.seldelia.idm.remote.server.navigation.EFMServerNavigationItem;
import de.seldelia.infoman.config.ConfigUtil;
import de.seldelia.infoman.config.definition.InfomanConfig;
import de.seldelia.util.VersionUtil;
import de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

import javax.xml.bind.JAXB;

import org.junit.Assume;
import org.junit.Test;
import org.netbeans.spi.autoupdate.KeyStoreProvider;
import org.openide.awt.HtmlBrowser;
import org.openide.util.Lookup;

/**
 * One check per IDM client job, through the module's own classes and its service registrations.
 */
public class IdmClientJobsTest {

    /** The services the Installer uses are registered; init builds Local > Favorites, Callback. */
    @Test
    public void c1c2StartBuildsLocalNavigation() {
        // Only checks that the factory manager is registered; the navigation tree itself is built
        // by init() below.
        assertNotNull(Lookup.getDefault().lookup(NavigationNodeFactoryManager.class));
        LocalNavigationManager manager = Lookup.getDefault().lookup(LocalNavigationManager.class);
        // init() must run before the top-level items, Favorites or Callback are read; each test
        // calls it itself, as JUnit fixes no test order.
        manager.init();
        // Assumes the local tree is the first top-level item.
        NavigationItem local = Lookup.getDefault().lookup(NavigationItemManager.class).getTopLevelNavigationItems().get(0);
        assertEquals("Local", local.getName());
        assertEquals("Favorites", manager.getFavorites().getName());
        assertEquals("Callback", manager.getCallbackGroup().getName());
        // TextFilter matches a part of a name, so "avor" is found in "Favorites".
        assertTrue(new TextFilter("avor").filter(manager.getFavorites().getName()));
    }

    /** A server added to the favorites gets the 4.6 adapter for version 4.6 and the given URL. */
    @Test
    public void c3ServerVersionPicksAdapter() {
        Lookup.getDefault().lookup(LocalNavigationManager.class).init();
        EFMServerData data = new EFMServerData("local", "http://localhost:8080/datain");
        // The version decides the adapter: "4.6" must yield an EFMServer4_6 instance.
        data.setVersion("4.6");
        EFMServerNavigationItem item = AddEFMServerAction.addServer(data);
        assertNotNull(item);
        assertTrue(item.getServerInstance() instanceof EFMServer4_6);
        assertEquals("http://localhost:8080/datain", item.getServerInstance().getURL());
    }

    /** The server reports a version above 4.8.1, so the 4.6 adapter asks for zeroconf positions. */
    @Test
    public void c3ServerVersionAbove481() throws Exception {
        VersionUtil version = new VersionUtil();
        version.load(VersionUtil.class);
        // Passes only if implVersion, read from the properties loaded for VersionUtil, compares
        // greater than "4.8.1".
        assertTrue(VersionsCompareUtil.isVersionGreater(version.getProperty("implVersion"), "4.8.1"));
    }

    /** A name set on an EFM 3, 4 or 4.6 software resource is read back; it is the version its tree item shows. */
    @Test
    public void c3SoftwareResourceNameRoundTrip() {
        // The last argument is the file name; the second is the version that the resource name
        // starts from.
        InfomanSoftwareDescriptionValue software = new InfomanSoftwareDescriptionValue(1, "1.0", "d", "MD5", "c", "t", "sw.bin");
        InfomanSoftwareDescriptionValueAdapter resource = new InfomanSoftwareDescriptionValueAdapter(software);
        resource.setResourceName("1.1");
        assertEquals("1.1", resource.getResourceName());
        // Setting the resource name must not touch the file name.
        assertEquals("sw.bin", software.getFilename());
        // Fully qualified, as the EFM 3 adapter has the same simple name as the imported EFM 4
        // one.
        DatasyncResourceValue efm3 = new de.seldelia.idm.remote.server.efm3.impl.InfomanSoftwareDescriptionValueAdapter(software);
        efm3.setResourceName("1.2");
        assertEquals("1.2", efm3.getResourceName());
        DatasyncResourceValue efm46 = new InfomanSoftwareValueAdapter(new InfomanSoftwareValue());
        efm46.setResourceName("1.3");
        assertEquals("1.3", efm46.getResourceName());
    }

    /** With the running server (-Dseldelia.url): a datasync task through the 4.6 adapter, listed, read, cancelled. */
    @Test
    public void c3DatasyncTaskOfRunningServer() throws Exception {
        // Skips the test unless seldelia.url is set; otherwise the server is logged in.
        RemoteUpdateAdapter adapter = runningServer().getRemoteUpdateAdapter();
        DatasyncTaskValue task = new DatasyncTaskValue();
        task.setClientId(4711);
        DatasyncResourceValue resource = new DatasyncResourceValue();
        resource.setResourceName("example.conf");
        resource.setResource("a=1\n".getBytes("UTF-8"));
        task.addResources(resource);
        long taskId = adapter.createTask(Device.DeviceType.INFOMAN_EFM, task).getTaskId();
        // Tasks are grouped by device; the key is rebuilt from client id 4711 with no second part,
        // and a missing entry reads as no tasks.
        assertTrue(taskIds(adapter.getTasks().get(new RemoteDeviceIdImpl(4711, null))).contains(taskId));
        // A newly created task must be INITIAL; cancelling it must report ABORTED and drop it from
        // the listing.
        assertEquals(DataSyncTaskStatus.INITIAL.ID, adapter.getTaskStatus(taskId).getStatus());
        assertEquals(DataSyncTaskStatus.ABORTED.ID, adapter.cancelTask(task, "test").getStatus());
        assertFalse(taskIds(adapter.getTasks().get(new RemoteDeviceIdImpl(4711, null))).contains(taskId));
    }

    /** With the running server: the position of a device that sent one without a unit id. */
    @Test
    public void c3ZeroconfPositionOfRunningServer() throws Exception {
        EFMServer server = runningServer();
        // The timestamp makes the serial unique, so a device left by an earlier run is not
        // matched.
        String serial = "ZC" + System.currentTimeMillis();
        // g and r carry URL-encoded NMEA GGA and RMC sentences; the request has no unit id, so the
        // server should keep the device as a zeroconf unit.
        try (InputStream in = new URL(System.getProperty("seldelia.url") + "/e?hwsn=" + serial + "&hwType=INFOMAN_EFM&v=1&t="
                + System.currentTimeMillis() + "&g=%24GPGGA%2C120000.00%2C5020.1234%2CN%2C00834.5678%2CE%2C1%2C08%2C0.9%2C110.0%2CM%2C47.0%2CM%2C%2C%2A6D"
                + "&r=%24GPRMC%2C120000.00%2CA%2C5020.1234%2CN%2C00834.5678%2CE%2C5.0%2C90.0%2C171226%2C%2C%2CA%2A60").openStream()) {
            // Reading one byte waits for the server's answer before the units are listed.
            in.read();
        }
        // The new device is found among the not-installed units by its hardware serial number; its
        // zeroconfId then selects the position.
        for (ZeroConfUnit unit : server.getNotInstalledUnits()) {
            if (serial.equals(unit.getAttributes().get("hardwareSerialNumber"))) {
                assertNotNull(server.getZeroConfPositionById((Integer) unit.getAttributes().get("zeroconfId")));
                return;
            }
        }
        // Reached only when no unit carries the serial sent above.
        throw new AssertionError("no zeroconf device " + serial);
    }

    /**
     * Adds the server given by seldelia.url with version 4.6 to the favorites and logs in as
     * admin; callers get a server ready for remote calls.
     */
    private static EFMServer runningServer() throws Exception {
        String url = System.getProperty("seldelia.url");
        // Assume makes a missing property skip the test instead of failing it.
        Assume.assumeNotNull(url);
        Lookup.getDefault().lookup(LocalNavigationManager.class).init();
        EFMServerData data = new EFMServerData("running", url);
        data.setVersion("4.6");
        EFMServer server = AddEFMServerAction.addServer(data).getServerInstance();
        assertTrue(server.login(new Credentials() {
            public String getUsername() { return "admin"; }
            public char[] getPassword() { return "admin".toCharArray(); }
        }).isAccessPermitted());
        return server;
    }

    /**
     * Takes only the task ids, so lists can be compared by containment; a null collection gives an
     * empty list.
     */
    private static Collection<Long> taskIds(Collection<DatasyncTaskValue> tasks) {
        Collection<Long> ids = new ArrayList<Long>();
        for (DatasyncTaskValue task : tasks == null ? Collections.<DatasyncTaskValue>emptyList() : tasks) {
            ids.add(task.getTaskId());
        }
        return ids;
    }

    /** The URL displayer and the update-centre keystore are registered. */
    @Test
    public void c5UrlDisplayerAndKeyStore() {
        // The first registered URLDisplayer must be the module's own; next() throws if none is
        // registered.
        assertTrue(Lookup.getDefault().lookupAll(HtmlBrowser.URLDisplayer.class).iterator().next() instanceof ExternalURLDisplayer);
        KeyStoreProvider provider = Lookup.getDefault().lookup(KeyStoreProvider.class);
        assertTrue(provider instanceof SeldeliaKeyStoreProvider);
        // The keystore must load, not just the provider be registered.
        assertNotNull(provider.getKeyStore());
    }

    /** The permission handler is found and answers by role. */
    @Test
    public void c6Permissions() {
        PermissionHandler handler = PermissionHandlerFactory.getDefault();
        // Gives the "server" entry only ROLE_IDM; that role must then be granted while superadmin
        // stays false.
        handler.setPermissions("server", Arrays.asList(RoleConstants.ROLE_IDM));
        assertTrue(handler.hasPermissionForRoles(RoleConstants.ROLE_IDM));
        assertFalse(handler.isSuperadmin());
    }

    /** One value outside a property's enum gives one validation error. */
    @Test
    public void c6EnumErrorOnce() {
        // Property k allows only the enum value a, and the config sets it to b.
        InfomanConfig syntax = JAXB.unmarshal(new StringReader("<infoman-config><group name='g'><property key='k'>"
                + "<enum><value>a</value></enum></property></group></infoman-config>"), InfomanConfig.class);
        Properties config = new Properties();
        config.setProperty("k", "b");
        ConfigUtil util = new ConfigUtil();
        util.write(syntax, config, new PrintWriter(new StringWriter()));
        // Exactly one error: the single bad value must not be reported twice.
        assertEquals(1, util.getValidationErrors().size());
    }

    /** Two indexed groups that use the same index both write their entries. */
    @Test(timeout = 10000)
    public void c6SiblingIndexedGroups() {
        // Both child groups use index 0 and name their count key by index; the 10-second timeout
        // turns a write that never ends into a failure.
        InfomanConfig syntax = JAXB.unmarshal(new StringReader("<infoman-config><group name='g'>"
                + "<group name='a' multipleIndex='true' index='0' count='a.{0}.x'><property key='a.{0}.x'/></group>"
                + "<group name='b' multipleIndex='true' index='0' count='b.{0}.x'><property key='b.{0}.x'/></group>"
                + "</group></infoman-config>"), InfomanConfig.class);
        Properties config = new Properties();
        config.setProperty("a.0.x", "1");
        config.setProperty("b.0.x", "2");
        // b has two entries (indexes 0 and 1) against one for a, so the second entry of b is
        // written only if b keeps its own index.
        config.setProperty("b.1.x", "3");
        StringWriter out = new StringWriter();
        new ConfigUtil().write(syntax, config, new PrintWriter(out));
        // The output is checked only for b's second entry, as "b.1.x=3".
        assertTrue(out.toString().contains("b.1.x=3"));
    }
}
