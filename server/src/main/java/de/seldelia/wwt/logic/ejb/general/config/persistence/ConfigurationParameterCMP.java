package de.seldelia.wwt.logic.ejb.general.config.persistence;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * ConfigurationParameter CMP (Container managed persistence) bean implementation.
 */
public abstract class ConfigurationParameterCMP extends ConfigurationParameterBean implements EntityBean {

    // instance member variables
    private ConfigurationParameterValue ConfigurationParameterValue = null;

    /**
     * Get CMP ConfigurationParameterCMP
     */
    public ConfigurationParameterValue getConfigurationParameterValue() {
        // A new object on every call, so changes made by callers never reach the CMP fields.
        ConfigurationParameterValue = new ConfigurationParameterValue();

        try {
            this.ConfigurationParameterValue.setKey(getKey());
            this.ConfigurationParameterValue.setValue(getValue());
        } catch (Exception e) {
            // EJBException is a system exception, so any failure here makes the container roll
            // back the transaction.
            throw new EJBException(e);
        }

        return ConfigurationParameterValue;
    }

    /**
     * Set CMP ConfigurationParameterCMP
     */
    public void setConfigurationParameterValue(ConfigurationParameterValue valueHolder) {
        try {
            // Only the value is written; the key is the primary key and keeps its value from
            // creation.
            setValue(valueHolder.getValue());
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * CMP field getter
     */
    public abstract String getKey();

    /**
     * CMP field setter
     */
    public abstract void setKey(String key);

    /**
     * CMP field getter
     */
    public abstract String getValue();

    /**
     * CMP field setter
     */
    public abstract void setValue(String value);
}
