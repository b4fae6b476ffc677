/*
 * Owns the servers group under Favorites and maps its children to and from the module preferences
 * by index. load reads server.count entries, skips any index missing a name or URL, and builds
 * each item through createItem so it gets the server action path; it returns the items without
 * adding them to serversItem. store writes the current server children back with indices from 0,
 * writes the new count and flushes.
 */
package de.seldelia.idm.remote.server.navigation;

import de.seldelia.idm.core.gui.navigation.api.EFMServerData;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.favorites.FavoritesChildrenProviderFactory;
import de.seldelia.idm.core.gui.navigation.api.impl.LocalNavigationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

/**
 * The EFM servers under Favorites. Each server's name, URL and version are kept in the module
 * preferences ("server.N.name", "server.N.url", "server.N.version", "server.count").
 */
public class EFMServerFavoritesProvider implements FavoritesChildrenProviderFactory {

    private static final Logger log = Logger.getLogger(EFMServerFavoritesProvider.class.getName());

    /**
     * Action folder of the servers group (add server).
     */
    public static final String SERVERS_ACTION_PATH = "Actions/EFMServers";

    /**
     * Action folder of one server item (connect, remove).
     */
    public static final String SERVER_ACTION_PATH = "Actions/EFMServer";

    /**
     * The group node that AddEFMServerAction.addServer adds new servers to, and whose children
     * store writes out.
     */
    private final NavigationItem serversItem;

    public EFMServerFavoritesProvider() {
        serversItem = new LocalNavigationItem(NbBundle.getMessage(EFMServerFavoritesProvider.class, "EFMServerFavoritesProvider.servers.name"));
        serversItem.setActionPath(SERVERS_ACTION_PATH);
    }

    @Override
    public NavigationItem getNavigationItem() {
        return serversItem;
    }

    @Override
    public List<NavigationItem> load() {
        Preferences prefs = NbPreferences.forModule(EFMServerFavoritesProvider.class);
        List<NavigationItem> items = new ArrayList<NavigationItem>();
        // With nothing stored the count is 0 and load returns an empty list.
        int count = prefs.getInt("server.count", 0);
        for (int i = 0; i < count; i++) {
            String name = prefs.get("server." + i + ".name", null);
            String url = prefs.get("server." + i + ".url", null);
            // A skipped index leaves no gap in the result. With a count of 3 and index 1 lacking
            // its URL, two items come back.
            if (name == null || url == null) {
                continue;
            }
            EFMServerData data = new EFMServerData(name, url);
            // An absent version stays null, and the item then yields no server adapter.
            data.setVersion(prefs.get("server." + i + ".version", null));
            items.add(createItem(data));
        }
        return items;
    }

    @Override
    public void store() {
        Preferences prefs = NbPreferences.forModule(EFMServerFavoritesProvider.class);
        // i counts only server items, so other children in the group leave no holes in the
        // indices.
        int i = 0;
        for (NavigationItem child : serversItem.getChildren()) {
            if (child instanceof EFMServerNavigationItem) {
                EFMServerData data = ((EFMServerNavigationItem) child).getServerData();
                prefs.put("server." + i + ".name", data.getServername());
                prefs.put("server." + i + ".url", data.getUrl());
                if (data.getVersion() != null) {
                    prefs.put("server." + i + ".version", data.getVersion());
                } else {
                    // Removing the key keeps an older server's version at this index from being
                    // read back for this one.
                    prefs.remove("server." + i + ".version");
                }
                i++;
            }
        }
        // Entries at indices at or above the new count stay in the preferences, but load never
        // reads them. If three were stored and one was removed, index 2 remains but the count is
        // 2.
        prefs.putInt("server.count", i);
        try {
            prefs.flush();
        } catch (BackingStoreException ex) {
            // A failed flush is only logged; store still returns normally.
            log.log(Level.WARNING, "Could not store the EFM servers", ex);
        }
    }

    /**
     * @return a server item with the server actions
     */
    public static EFMServerNavigationItem createItem(EFMServerData data) {
        EFMServerNavigationItem item = new EFMServerNavigationItem(data);
        // load and addServer both build items here, so loaded and newly added servers carry the
        // same actions.
        item.setActionPath(SERVER_ACTION_PATH);
        return item;
    }
}
