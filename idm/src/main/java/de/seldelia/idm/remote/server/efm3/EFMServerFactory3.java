package de.seldelia.idm.remote.server.efm3;

import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.EFMServerFactory;
import de.seldelia.idm.remote.server.efm3.impl.EFMServer3;

/**
 * Factory for creating instances of <code>EFMServer</code>s.
 * This factory can create <code>EFMServer</code>s for a 3.x version of the EFM.
 */
public class EFMServerFactory3 implements EFMServerFactory {

    public String getName() {
        return "3.x";
    }

    public EFMServer createInstance() {
        return new EFMServer3();
    }

    /**
     * Accepts any version starting with "3.", such as "3.0" or "3.12.1". A bare "3" does not
     * match.
     */
    public boolean canHandleVersion(String version) {
        return version.startsWith("3.");
    }

}
