/*
 * Builds the local branch of the navigation tree and loads and saves favorites through every
 * FavoritesChildrenProviderFactory in the default Lookup. init must run first. It creates a root
 * with a favorites group and a callback group and fills favorites by load. It registers the root
 * only if favorites then has a child; otherwise getFavorites and getCallbackGroup return null.
 * store saves on a background thread, and isAllowedInfomanNode filters nodes by device type and
 * connection state.
 */
package de.seldelia.idm.core.gui.navigation.api.impl;

import de.seldelia.idm.core.gui.navigation.api.Device;
import de.seldelia.idm.core.gui.navigation.api.LocalDevice;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.NavigationItemManager;
import de.seldelia.idm.core.gui.navigation.api.NavigationManager;
import de.seldelia.idm.core.gui.navigation.api.favorites.Favorites;
import de.seldelia.idm.core.gui.navigation.api.favorites.FavoritesChildrenProviderFactory;
import de.seldelia.idm.core.gui.navigation.api.favorites.SelfSaveFavoritesItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class LocalNavigationManager implements NavigationManager {

    private final NavigationItemManager navigationItemManager;
    private NavigationItem favorites = null;
    private NavigationItem callback = null;

    public LocalNavigationManager() {
        navigationItemManager = Lookup.getDefault().lookup(NavigationItemManager.class);

    }

    @Override
    public boolean isAllowedInfomanNode(Node node, Device.DeviceType deviceType) {
        // Nodes without a SelfSaveFavoritesItem in their lookup always pass.
        SelfSaveFavoritesItem localItem = node.getLookup().lookup(SelfSaveFavoritesItem.class);
        if (localItem != null) {
            // ANY and UNKNOWN act as wildcards; any other requested type must equal the item's own
            // type.
            if (!deviceType.equals(Device.DeviceType.ANY) && !deviceType.equals(Device.DeviceType.UNKNOWN) && !deviceType.equals(localItem.getDeviceType())) {
                return false;
            }
            // A local device is also rejected while it is not connected.
            if (localItem instanceof LocalDevice) {
                LocalDevice infoman = (LocalDevice) localItem;
                if (!infoman.isConnected()) {
                    return false;
                }
            }

        }
        return true;

    }

    public NavigationItem getFavorites() {
        return favorites;
    }

    public NavigationItem getCallbackGroup() {
        return callback;
    }

    @Override
    public void init() {
        NavigationItem local = new LocalNavigationItem(NbBundle.getMessage(LocalNavigationManager.class, "LocalNavigationManager.rootNode.name"));
        NavigationItem favoritesItem = new Favorites(NbBundle.getMessage(LocalNavigationManager.class, "LocalNavigationManager.nodes.favorites.name"), local);
        NavigationItem callbackItem = new LocalNavigationItem(NbBundle.getMessage(LocalNavigationManager.class, "LocalNavigationManager.nodes.callback.name"), local);
        load(favoritesItem);
        // Each provider contributes one item (equal items only once), so this holds whenever at
        // least one provider is registered.
        if (!favoritesItem.getChildren().isEmpty()) {
            navigationItemManager.addTopLevel(local);
            favorites = favoritesItem;
            callback = callbackItem;
        }
    }

    private void load(NavigationItem favoritesItem) {
        // All providers are queried before the tree is touched; FavoriteChildItem keeps each
        // provider's item paired with its loaded children.
        List<FavoriteChildItem> favoriteItems = new ArrayList<FavoriteChildItem>();
        Collection<? extends FavoritesChildrenProviderFactory> favoritesChildrenProvider = Lookup.getDefault().lookupAll(FavoritesChildrenProviderFactory.class);
        for (FavoritesChildrenProviderFactory provider : favoritesChildrenProvider) {
            favoriteItems.add(new FavoriteChildItem(provider.getNavigationItem(), provider.load()));
        }
        for (FavoriteChildItem favItem : favoriteItems) {
            NavigationItem item = favItem.getItem();
            List<NavigationItem> children = favItem.getChildren();
            for (NavigationItem child : children) {
                item.addChild(child);
            }
            // favoritesItem is a Favorites, so this addChild leaves the item's parent link
            // unchanged, while item.addChild above follows the item's own class.
            favoritesItem.addChild(item);
        }
    }

    @Override
    public void store() {
        // Returns at once. The providers are stored one after another on the new thread, and an
        // exception from one ends the thread and skips the rest.
        new Thread("LocalNavigationManager.store()") {

            @Override
            public void run() {
                Collection<? extends FavoritesChildrenProviderFactory> favoritesChildrenProvider = Lookup.getDefault().lookupAll(FavoritesChildrenProviderFactory.class);
                for (FavoritesChildrenProviderFactory provider : favoritesChildrenProvider) {
                    provider.store();
                }
            }
        }.start();
    }

    private class FavoriteChildItem {

        private NavigationItem item;
        private List<NavigationItem> children;

        public FavoriteChildItem(NavigationItem item, List<NavigationItem> children) {
            this.item = item;
            this.children = children;
        }

        public NavigationItem getItem() {
            return item;
        }

        public List<NavigationItem> getChildren() {
            return children;
        }
    }
}
