/*
 * Supplies the server implementation for remote servers that report a 4.x version. It names the
 * supported range, decides by version prefix whether it applies, and creates a new EFMServer4 on
 * each request.
 */
package de.seldelia.idm.remote.server.efm4;

import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.EFMServerFactory;
import de.seldelia.idm.remote.server.efm4.impl.EFMServer4;

public class EFMServerFactory4 implements EFMServerFactory
{

    @Override
    public String getName()
    {
        return "4.0-4.4";
    }

    @Override
    public EFMServer createInstance()
    {
        return new EFMServer4();
    }

    @Override
    public boolean canHandleVersion(String version)
    {
        // This is a plain prefix test: "4.1.3" and "4.12" both match "4.1", while "4.3.0" matches
        // none of the prefixes.
        return version.startsWith("4.0") || version.startsWith("4.1") ||
                version.startsWith("4.2.") || version.startsWith("4.4.") ||
                version.startsWith("4.5.");
    }
}
