/*
 * Walks the user through three input dialogs (URL, then name, then version) and turns the answers
 * into an EFMServerData, which addServer hangs under the servers group of the registered
 * EFMServerFavoritesProvider. Cancelling any dialog, or leaving its field blank, ends the action
 * without a change. The URL is parsed only to offer its host as the default name, and a URL that
 * cannot be parsed shows an error and stops. After adding, addServer asks LocalNavigationManager
 * to store the navigation.
 */
package de.seldelia.idm.remote.server.navigation;

import de.seldelia.idm.core.gui.navigation.api.EFMServerData;
import de.seldelia.idm.core.gui.navigation.api.favorites.FavoritesChildrenProviderFactory;
import de.seldelia.idm.core.gui.navigation.api.impl.LocalNavigationManager;
import de.seldelia.idm.core.gui.util.DialogUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Adds an EFM server to Favorites: asks for its URL, name and version. The version chooses the
 * server adapter (3, 4 or 4.6) when the server is connected.
 */
public final class AddEFMServerAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        String title = NbBundle.getMessage(AddEFMServerAction.class, "CTL_AddEFMServerAction");
        String url = ask(NbBundle.getMessage(AddEFMServerAction.class, "AddEFMServerAction.url"), title,
                NbBundle.getMessage(AddEFMServerAction.class, "AddEFMServerAction.url.default"));
        // Null means the dialog was cancelled or left blank (see ask), so nothing has been created
        // yet.
        if (url == null) {
            return;
        }
        String host;
        try {
            // Throws for text that java.net.URL cannot parse, such as a value without a protocol.
            // A URL with protocol, host "srv" and port 8080 yields "srv" as the suggested name.
            host = new URL(url).getHost();
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(NbBundle.getMessage(AddEFMServerAction.class, "AddEFMServerAction.url.invalid", url));
            return;
        }
        String name = ask(NbBundle.getMessage(AddEFMServerAction.class, "AddEFMServerAction.name"), title, host);
        if (name == null) {
            return;
        }
        String version = ask(NbBundle.getMessage(AddEFMServerAction.class, "AddEFMServerAction.version"), title,
                NbBundle.getMessage(AddEFMServerAction.class, "AddEFMServerAction.version.default"));
        if (version == null) {
            return;
        }
        // The version is set on its own because the adapter chosen on connect depends on it alone.
        EFMServerData data = new EFMServerData(name, url);
        data.setVersion(version);
        addServer(data);
    }

    /**
     * Puts the server under Favorites and stores the list.
     *
     * @return the new item, or null when no server favorites are registered
     */
    public static EFMServerNavigationItem addServer(EFMServerData data) {
        // Only the first EFMServerFavoritesProvider found is used; other favorites factories are
        // passed over.
        for (FavoritesChildrenProviderFactory provider : Lookup.getDefault().lookupAll(FavoritesChildrenProviderFactory.class)) {
            if (provider instanceof EFMServerFavoritesProvider) {
                EFMServerNavigationItem item = EFMServerFavoritesProvider.createItem(data);
                provider.getNavigationItem().addChild(item);
                // The store runs right after the child is added, so the new server is in what gets
                // written.
                Lookup.getDefault().lookup(LocalNavigationManager.class).store();
                return item;
            }
        }
        return null;
    }

    private static String ask(String text, String title, String value) {
        DialogUtil.InputLine line = new DialogUtil.InputLine(text, title);
        line.setInputText(value);
        // Any result other than OK, such as cancel or closing the dialog, counts as no answer.
        if (!DialogUtil.OK_OPTION.equals(DialogUtil.showDialogDescriptor(line))) {
            return null;
        }
        String input = line.getInputText();
        // Whitespace-only input counts as no answer, and surrounding spaces are dropped, so "  srv
        // " gives "srv".
        return input == null || input.trim().length() == 0 ? null : input.trim();
    }
}
