package de.seldelia.idm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.seldelia.idm.core.SeldeliaKeyStoreProvider;
import de.seldelia.idm.core.util.VersionsCompareUtil;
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
import de.seldelia.idm.remote.server.efm4_6.impl.EFMServer4_6;
import de.seldelia.idm.remote.server.navigation.AddEFMServerAction;
import de.seldelia.idm.remote.server.navigation.EFMServerNavigationItem;
import de.seldelia.infoman.config.ConfigUtil;
import de.seldelia.infoman.config.definition.InfomanConfig;
import de.seldelia.util.VersionUtil;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Properties;

import javax.xml.bind.JAXB;

import org.junit.Test;
import org.netbeans.spi.autoupdate.KeyStoreProvider;
import org.openide.awt.HtmlBrowser;
import org.openide.util.Lookup;

/**
 * One check per IDM client job, through the module's own classes and its service registrations.
 */
public class IdmClientJobsTest {

    /** C1/C2: the services the Installer uses are registered; init builds Local > Favorites, Callback. */
    @Test
    public void c1c2StartBuildsLocalNavigation() {
        assertNotNull(Lookup.getDefault().lookup(NavigationNodeFactoryManager.class));
        LocalNavigationManager manager = Lookup.getDefault().lookup(LocalNavigationManager.class);
        manager.init();
        NavigationItem local = Lookup.getDefault().lookup(NavigationItemManager.class).getTopLevelNavigationItems().get(0);
        assertEquals("Local", local.getName());
        assertEquals("Favorites", manager.getFavorites().getName());
        assertEquals("Callback", manager.getCallbackGroup().getName());
        assertTrue(new TextFilter("avor").filter(manager.getFavorites().getName()));
    }

    /** C3: a server added to the favorites gets the 4.6 adapter for version 4.6 and the given URL. */
    @Test
    public void c3ServerVersionPicksAdapter() {
        Lookup.getDefault().lookup(LocalNavigationManager.class).init();
        EFMServerData data = new EFMServerData("local", "http://localhost:8080/datain");
        data.setVersion("4.6");
        EFMServerNavigationItem item = AddEFMServerAction.addServer(data);
        assertNotNull(item);
        assertTrue(item.getServerInstance() instanceof EFMServer4_6);
        assertEquals("http://localhost:8080/datain", item.getServerInstance().getURL());
    }

    /** C3: the server reports a version above 4.8.1, so the 4.6 adapter asks for zeroconf positions. */
    @Test
    public void c3ServerVersionAbove481() throws Exception {
        VersionUtil version = new VersionUtil();
        version.load(VersionUtil.class);
        assertTrue(VersionsCompareUtil.isVersionGreater(version.getProperty("implVersion"), "4.8.1"));
    }

    /** C5: the URL displayer and the update-centre keystore are registered. */
    @Test
    public void c5UrlDisplayerAndKeyStore() {
        assertTrue(Lookup.getDefault().lookupAll(HtmlBrowser.URLDisplayer.class).iterator().next() instanceof ExternalURLDisplayer);
        KeyStoreProvider provider = Lookup.getDefault().lookup(KeyStoreProvider.class);
        assertTrue(provider instanceof SeldeliaKeyStoreProvider);
        assertNotNull(provider.getKeyStore());
    }

    /** C6: the permission handler is found and answers by role. */
    @Test
    public void c6Permissions() {
        PermissionHandler handler = PermissionHandlerFactory.getDefault();
        handler.setPermissions("server", Arrays.asList(RoleConstants.ROLE_IDM));
        assertTrue(handler.hasPermissionForRoles(RoleConstants.ROLE_IDM));
        assertFalse(handler.isSuperadmin());
    }

    /** C6: one value outside a property's enum gives one validation error. */
    @Test
    public void c6EnumErrorOnce() {
        InfomanConfig syntax = JAXB.unmarshal(new StringReader("<infoman-config><group name='g'><property key='k'>"
                + "<enum><value>a</value></enum></property></group></infoman-config>"), InfomanConfig.class);
        Properties config = new Properties();
        config.setProperty("k", "b");
        ConfigUtil util = new ConfigUtil();
        util.write(syntax, config, new PrintWriter(new StringWriter()));
        assertEquals(1, util.getValidationErrors().size());
    }
}
