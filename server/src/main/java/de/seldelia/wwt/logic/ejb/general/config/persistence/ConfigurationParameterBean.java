package de.seldelia.wwt.logic.ejb.general.config.persistence;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

/**
 * Abstract ConfigurationParameter bean (BMP and CMP classes subclass this bean)
 */
public abstract class ConfigurationParameterBean extends BaseEntityBean implements EntityBean {

    // == === =============================================== =========================================
    // == === METHODS === METHODS === METHODS === METHODS === METHODS === METHODS === METHODS === METHODS =
    // == === =============================================== =========================================

    /**
     * Creates entry with specified parameters.
     */
    public ConfigurationParameterPK ejbCreate(String pKey, String pValue) throws CreateException {
        // Key and value are CMP fields and must be set in ejbCreate, before the container inserts
        // the row.
        setKey(pKey);
        setValue(pValue);

        setConfigurationParameterValue(new ConfigurationParameterValue(pKey, pValue));

        // For CMP the container builds the primary key from the key field, so the EJB spec
        // requires null here.
        return null; // CMP, should return void
    }

    /**
     * Must take the same parameters as ejbCreate; nothing is needed after creation.
     */
    public void ejbPostCreate(String key, String value) throws CreateException {
    }

    // == === =============================================== =========================================
    // == === ABSTRACT METHODS === ABSTRACT METHODS === ABSTRACT METHODS === ABSTRACT METHODS === ABST.  =
    // == === =============================================== =========================================

    public abstract ConfigurationParameterValue getConfigurationParameterValue();

    public abstract void setConfigurationParameterValue(ConfigurationParameterValue ConfigurationParameterValue);

    public abstract String getKey();

    public abstract String getValue();

    public abstract void setValue(String arg);

    public abstract void setKey(String arg);
}
