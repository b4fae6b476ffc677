/*
 * Runs the login for a server item on a RequestProcessor thread, then shows the server's unit tree
 * below the item. actionPerformed fetches credentials for the server's name and URL from
 * LoginDataProviderImpl and hands them to connect. connect gets the adapter from the item, logs
 * in, loads the units and replaces any earlier units child, so reconnecting does not stack trees.
 * Apart from null credentials, which end silently, each failure shows an error dialog and connect
 * returns null rather than throwing.
 */
package de.seldelia.idm.remote.server.navigation;

import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.core.gui.navigation.api.NavigationItem;
import de.seldelia.idm.core.gui.navigation.api.RemoteNavigationItem;
import de.seldelia.idm.core.gui.util.DialogUtil;
import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.IDMLoginResponse;
import de.seldelia.idm.remote.server.api.UnitTreeElement;
import de.seldelia.idm.remote.server.api.impl.LoginDataProviderImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * Connects a server of the navigation: asks for the login, logs in through the adapter its version
 * chooses and shows the server's unit tree below it.
 */
public final class ConnectEFMServerAction implements ActionListener {

    private static final Logger log = Logger.getLogger(ConnectEFMServerAction.class.getName());

    /**
     * Keeps the login and the unit fetch off the thread that delivered the action event.
     */
    private static final RequestProcessor RP = new RequestProcessor(ConnectEFMServerAction.class);

    /**
     * Action folder of a unit (details).
     */
    public static final String UNIT_ACTION_PATH = "Actions/RemoteInfoman";

    private final EFMServerNavigationItem context;

    public ConnectEFMServerAction(EFMServerNavigationItem context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RP.post(new Runnable() {

            @Override
            public void run() {
                // The credentials are fetched on the background thread as well, just before
                // connect uses them.
                connect(context, new LoginDataProviderImpl().getLoginData(context.getServerData().getServername(), context.getServerData().getUrl()));
            }
        });
    }

    /**
     * Logs in and puts the unit tree below the server item.
     *
     * @return the units item, or null when the login did not succeed
     */
    public static NavigationItem connect(EFMServerNavigationItem item, Credentials credentials) {
        // No credentials end the call silently, without an error dialog.
        if (credentials == null) {
            return null;
        }
        EFMServer server = item.getServerInstance();
        // The item returns null while the server data has no version or no registered factory
        // handles that version.
        if (server == null) {
            DialogUtil.showErrorDialog(NbBundle.getMessage(ConnectEFMServerAction.class, "ConnectEFMServerAction.noAdapter",
                    item.getServerData().getVersion()));
            return null;
        }
        try {
            IDMLoginResponse response = server.login(credentials);
            // A null response counts the same as a denied login.
            if (response == null || !response.isAccessPermitted()) {
                DialogUtil.showErrorDialog(NbBundle.getMessage(EFMServer.class, "EFMServer.login.failed.msg"),
                        NbBundle.getMessage(EFMServer.class, "EFMServer.login.failed.title"));
                return null;
            }
            UnitTreeElement units = server.getUnits();
            RemoteNavigationItem unitsItem = new RemoteNavigationItem(NbBundle.getMessage(ConnectEFMServerAction.class,
                    "ConnectEFMServerAction.units.name"), null, RemoteNavigationItem.Type.INSTALLED_DEVICES);
            // A null tree still adds the units item, only without children.
            if (units != null) {
                addUnits(unitsItem, units);
            }
            // The first existing child equal to the new units item is removed, so a reconnect
            // replaces the tree. The break also stops the loop before it iterates further after
            // the change.
            for (NavigationItem child : item.getChildren()) {
                if (unitsItem.equals(child)) {
                    item.removeChild(child);
                    break;
                }
            }
            item.addChild(unitsItem);
            return unitsItem;
        } catch (Exception ex) {
            log.log(Level.WARNING, "Connecting " + item.getServerData().getUrl() + " failed", ex);
            DialogUtil.showErrorDialog(NbBundle.getMessage(ConnectEFMServerAction.class, "ConnectEFMServerAction.failed",
                    item.getServerData().getUrl(), ex.getMessage()));
            return null;
        }
    }

    /**
     * Recursively copies the unit tree into navigation items. An element carrying a unit becomes
     * that unit as a leaf with the unit action path, and its own children are not visited. An
     * element without a unit becomes a group named after the element, filled before it is
     * attached.
     */
    private static void addUnits(NavigationItem parent, UnitTreeElement element) {
        for (UnitTreeElement child : element.getChildren()) {
            if (child.getUnit() != null) {
                child.getUnit().setActionPath(UNIT_ACTION_PATH);
                parent.addChild(child.getUnit());
            } else {
                RemoteNavigationItem group = new RemoteNavigationItem(child.getName());
                addUnits(group, child);
                parent.addChild(group);
            }
        }
    }
}
