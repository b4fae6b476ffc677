package de.seldelia.idm.remote.server.api;

import de.seldelia.domain.values.datasync.DatasyncResourceValue;

import java.util.Collection;
import java.util.Map;

/**
 * Service that adds resources of its own to a server's resource overview. Implementations are
 * found through the default lookup.
 */
public interface ResourceServerFeatureExtension {

    /**
     * @return resources by device type name and resource type, or null/empty for none
     */
    Map<String, Map<String, Collection<DatasyncResourceValue>>> createServerNavigationTreeMap(EFMServer server) throws Exception;
}
