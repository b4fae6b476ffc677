package de.seldelia.idm.remote.server.navigation;

import de.seldelia.idm.core.gui.navigation.api.EFMServerData;
import de.seldelia.idm.core.gui.navigation.api.ServerNavigationItem;
import de.seldelia.idm.core.gui.navigation.api.impl.AbstractNavigationItem;
import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.EFMServerFactory;

import org.openide.util.Lookup;

/**
 * An EFM server in the navigation tree. Its children are the server's overviews (units, tasks,
 * resources ...). The server adapter is made on first use by the registered
 * {@link EFMServerFactory} that handles the server's version.
 */
public class EFMServerNavigationItem extends AbstractNavigationItem implements ServerNavigationItem<EFMServer> {

    private static final long serialVersionUID = 1L;

    private final EFMServerData serverData;

    /**
     * Not stored with the item; made again from the server data.
     */
    private transient EFMServer serverInstance;

    public EFMServerNavigationItem(EFMServerData serverData) {
        super(serverData.getServername());
        this.serverData = serverData;
    }

    @Override
    public EFMServerData getServerData() {
        return serverData;
    }

    /**
     * @return the adapter for the server's version, or null while no factory handles it
     */
    @Override
    public synchronized EFMServer getServerInstance() {
        if (serverInstance == null && serverData.getVersion() != null) {
            for (EFMServerFactory factory : Lookup.getDefault().lookupAll(EFMServerFactory.class)) {
                if (factory.canHandleVersion(serverData.getVersion())) {
                    EFMServer server = factory.createInstance();
                    server.setName(serverData.getServername());
                    server.setURL(serverData.getUrl());
                    server.setTunnel(serverData.getTunnel());
                    server.setInfomanTunnel(serverData.getInfomanTunnel());
                    serverInstance = server;
                    break;
                }
            }
        }
        return serverInstance;
    }

    @Override
    public String getIconBaseWithExtension() {
        return "de/seldelia/idm/remote/server/navigation/server.png";
    }
}
