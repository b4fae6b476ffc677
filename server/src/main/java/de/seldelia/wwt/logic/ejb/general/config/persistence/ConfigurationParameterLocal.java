/*
 * Local, same-JVM view of one stored configuration entry, offering the remote interface's
 * operations without RemoteException; as there, the key has no setter.
 */
package de.seldelia.wwt.logic.ejb.general.config.persistence;

import javax.ejb.EJBLocalObject;

/**
 * ConfigurationParameterLocal local interface definition.
 */
public interface ConfigurationParameterLocal extends EJBLocalObject {

    public ConfigurationParameterValue getConfigurationParameterValue();

    public void setConfigurationParameterValue(ConfigurationParameterValue ConfigurationParameterValue);

    public String getKey();

    public String getValue();

    public void setValue(String arg);
}
