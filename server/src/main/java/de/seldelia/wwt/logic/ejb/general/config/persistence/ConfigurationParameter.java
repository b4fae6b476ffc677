/*
 * Remote view of one stored configuration entry: read its key and value, change the value, or
 * exchange them as a ConfigurationParameterValue.
 */
package de.seldelia.wwt.logic.ejb.general.config.persistence;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * ConfigurationParameter remote interface definition.
 */
public interface ConfigurationParameter extends EJBObject {

    public ConfigurationParameterValue getConfigurationParameterValue() throws RemoteException;

    /**
     * In the CMP bean only the holder's value is stored; its key is not applied.
     */
    public void setConfigurationParameterValue(ConfigurationParameterValue ConfigurationParameterValue)
            throws RemoteException;

    public String getKey() throws RemoteException;

    public String getValue() throws RemoteException;

    public void setValue(String arg) throws RemoteException;
}
