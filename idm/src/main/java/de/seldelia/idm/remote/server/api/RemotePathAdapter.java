package de.seldelia.idm.remote.server.api;

import de.seldelia.domain.values.path.PathGraphValue;

import java.util.Collection;

/**
 * The way-path graphs kept on the server.
 */
public interface RemotePathAdapter {

    /**
     * @return the server's answer for the stored graph
     */
    String updateOrCreateGraph(PathGraphValue graph);

    Collection<PathGraphValue> getGraphs();

    PathGraphValue getGraph(int id);
}
