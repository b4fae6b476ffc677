package de.seldelia.idm.core.gui.navigation.api;

/**
 * decorate returns the same type T it is given and may throw any Exception.
 */
public interface InfomanDBEFMServerDecoratorFactory {
    /**
     * Decorate an object with additional capabilities.
     * 
     * @param serverInstance server implementation to decorate with new capabilities
     * @return decorated object implementing the capabilities that the infomandb2 offers
     */
    <T> T decorate(T serverInstance) throws Exception;
}
