package de.seldelia.idm.remote.server.api;

import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.idm.core.gui.navigation.api.Credentials;
import de.seldelia.idm.core.gui.navigation.api.Server;
import de.seldelia.util.geo.GPSPosition;

import java.util.List;

/**
 * Client of one EFM server. An instance comes from the {@link EFMServerFactory} that handles the
 * server's version; most calls need a {@link #login(Credentials)} first.
 */
public interface EFMServer extends Server {

    /**
     * Stores the credentials and logs in; null credentials log nobody in and return null.
     */
    IDMLoginResponse login(Credentials credentials) throws Exception;

    void logoff();

    /**
     * @return the tree of installed units: groups and units
     */
    UnitTreeElement getUnits() throws Exception;

    List<ZeroConfUnit> getNotInstalledUnits() throws Exception;

    /**
     * @return the reported position of a not installed unit, or null
     */
    GPSPosition getZeroConfPositionById(int id) throws Exception;

    RemoteUpdateAdapter getRemoteUpdateAdapter();

    RemoteOperatorAdapter getRemoteOperatorAdapter();

    RemotePathAdapter getRemotePathAdapter();

    /**
     * @return null where the server version offers no unit administration
     */
    EFMServerUnitAdministration getUnitAdministration();

    String getUnitPosition(long unitId) throws Exception;

    boolean isUnitVisibleOnMap(long unitId) throws Exception;

    InfomanSetupValue getConfiguration(long unitId) throws Exception;

    String getIpAddress(long unitId);

    void forceAclUpdate(long unitId) throws Exception;
}
