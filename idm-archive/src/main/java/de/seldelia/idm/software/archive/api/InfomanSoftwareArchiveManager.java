package de.seldelia.idm.software.archive.api;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;

import java.util.Collection;

/**
 * This interface defines the behavior of a class which is used to
 * manage access to a collection of Infoman specific software bundles.
 */
 public interface InfomanSoftwareArchiveManager {

    /**
     * Tells the manager to search again for bundles.
     */
    void update();

    /**
     * Determines if the manager found at least one InfomanBundle or one InfomanEFMBundle
     *
     * @return true if one bundle of any type was found.
     */
    boolean hasBundles();

    /**
     * Determines if the manager found at least one InfomanBundle
     *
     * @return true if at least one InfomanBundle was found.
     */
    boolean hasInfomanBundles();

    /**
     * Determines if the manager found at least one InfomanEFMBundle
     *
     * @return true if at least one InfomanEFMBundle was found.
     */
    boolean hasInfomanEFMBundles();

    /**
     * Determines if the manager found at least one NoMoBundle
     *
     * @return true if at least one NoMoBundle was found.
     */
    boolean hasNoMoBundles();

    /**
     * Searches for a Infoman bundle with given (complete) name.
     *
     * @param name The name of the bundle {package-namespace}.{version}
     *
     * @return The InfomanBundle or <tt>null</tt> if there is no
     * bundle with this name.
     */
    AbstractInfomanSoftwareBundle getInfomanBundle(String name);

    /**
     * Provides access to all Infoman bundles this manager knows.
     *
     * @return A collection with all bundles this manager knows.
     */
    Collection<AbstractInfomanSoftwareBundle> getAllInfomanBundles();

    /**
     * Finds all Infoman bundles which match the given name.
     *
     * This can be a wildcard string, i.e. <tt>de.seldelia.*</tt>
     * or <tt>??.es.*</tt>
     *
     * @param name The name of the bundles to find, the name is
     * used as regular expression.
     * @return A collection with all found bundles
     */
    Collection<AbstractInfomanSoftwareBundle> findInfomanBundle(String name);

    /**
     * Determines all Infoman bundles which are of a given type.
     *
     * @param type The SoftwareBundle.Type to look for.
     * @return A collection with all found bundles.
     */
    public Collection<AbstractInfomanSoftwareBundle> getInfomanBundles(SoftwareBundle.Type type);

    /**
     * Searches for a InfomanEFM bundle with given (complete) name.
     *
     * @param name The name of the bundle {package-namespace}.{version}
     *
     * @return The InfomanEFMBundle or <tt>null</tt> if there is no
     * bundle with this name.
     */
    AbstractInfomanEFMSoftwareBundle getInfomanEFMBundle(String name);

    /**
     * Provides access to all InfomanEFM bundles this manager knows.
     *
     * @return A collection with all bundles this manager knows.
     */
    Collection<AbstractInfomanEFMSoftwareBundle> getAllInfomanEFMBundles();

    /**
     * Finds all InfomanEFM bundles which match the given name.
     *
     * This can be a wildcard string, i.e. <tt>de.seldelia.*</tt>
     * or <tt>??.es.*</tt>
     *
     * @param name The name of the bundles to find, the name is
     * used as regular expression.
     * @return A collection with all found bundles
     */
    Collection<AbstractInfomanEFMSoftwareBundle> findInfomanEFMBundle(String name);

    /**
     * Determines all InfomanEFM bundles which are of a given type.
     *
     * @param type The SoftwareBundle.Type to look for.
     * @return A collection with all found bundles.
     */
    public Collection<AbstractInfomanEFMSoftwareBundle> getInfomanEFMBundles(SoftwareBundle.Type type);

    /**
     * Searches for a NoMo bundle with given (complete) name.
     *
     * @param name The name of the bundle {package-namespace}.{version}
     *
     * @return The NoMoBundle or <tt>null</tt> if there is no
     * bundle with this name.
     */
    AbstractNoMoSoftwareBundle getNoMoBundle(String name);


    /**
     * Provides access to all NoMo bundles this manager knows.
     *
     * @return A collection with all bundles this manager knows.
     */
    Collection<AbstractNoMoSoftwareBundle> getAllNoMoBundles();

    /**
     * Finds all NoMoDev bundles which match the given name.
     *
     * This can be a wildcard string, i.e. <tt>de.seldelia.*</tt>
     * or <tt>??.es.*</tt>
     *
     * @param name The name of the bundles to find, the name is
     * used as regular expression.
     * @return A collection with all found bundles
     */
    Collection<AbstractNoMoSoftwareBundle> findNoMoBundle(String name);

    /**
     * Determines all NoMo bundles which are of a given type.
     *
     * @param type The SoftwareBundle.Type to look for.
     * @return A collection with all found bundles.
     */
    public Collection<AbstractNoMoSoftwareBundle> getNoMoBundles(SoftwareBundle.Type type);


}
