/*
 * Primary key of a configuration entry, wrapping only its string key, which may be set through the
 * public field or setKey; hashCode and equals treat a null key alike, so instances work as keys in
 * hash-based collections.
 */
package de.seldelia.wwt.logic.ejb.general.config.persistence;

import java.io.Serializable;

/**
 * Java representation of entity bean's primary key.
 */
public class ConfigurationParameterPK implements Serializable {

    public ConfigurationParameterPK() {
    }

    public ConfigurationParameterPK(String key) {
        this.key = key;
    }

    /**
     * Getter for field key.
     */
    public String getKey() {
        return key;
    }

    /**
     * Setter for field key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String key;

    /**
     * Hash is the key's hash, or 0 for a null key, matching equals below.
     */
    public int hashCode() {
        int _hashCode = 0;

        if (null != key) {
            _hashCode += key.hashCode();
        }
        return _hashCode;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ConfigurationParameterPK)) {
            return false;
        }

        ConfigurationParameterPK pk = (ConfigurationParameterPK) obj;
        boolean eq = true;

        if (null == obj) {
            eq = false;
        } else {
            // Two keys are equal when their strings are equal, or when both are null.
            if (null != key) {
                eq = eq && key.equals(pk.getKey());
            } else {
                eq = eq && pk.getKey() == null;
            }
        }
        return eq;
    }

    public String toString() {
        // Wraps the key in brackets and dots: key "a.b" gives "[.a.b.]", a null key gives
        // "[.null.]".
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(key).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }
}
