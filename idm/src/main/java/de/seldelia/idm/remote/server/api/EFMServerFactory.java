package de.seldelia.idm.remote.server.api;

/**
 * Creates the server adapter for one range of EFM versions. Implementations are registered as
 * services and chosen by {@link #canHandleVersion(String)}.
 */
public interface EFMServerFactory {

    /**
     * @return the version range this factory serves, for display, e.g. "3.x"
     */
    String getName();

    EFMServer createInstance();

    boolean canHandleVersion(String version);
}
