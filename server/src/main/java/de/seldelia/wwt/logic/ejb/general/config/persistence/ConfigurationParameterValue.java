/*
 * Serializable, cloneable holder for one configuration entry's key and value, passed between the
 * entity bean and its callers. Each setter also records that its field was set, and setKey writes
 * through to the held ConfigurationParameterPK so key and primary key stay the same. Equality and
 * hashing use key and value together, while isIdentical looks at the value alone.
 * getReadOnlyConfigurationParameterValue hands out a view over this object's live fields.
 */
package de.seldelia.wwt.logic.ejb.general.config.persistence;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Transfer object for value <code>ConfigurationParameterCMP</code> class.
 */
public class ConfigurationParameterValue implements java.io.Serializable, Cloneable {

    private String key;

    /**
     * Stays false until setKey or the copy constructor runs; hasIdentity depends on it.
     */
    private boolean keyHasBeenSet = false;

    private String value;

    private boolean valueHasBeenSet = false;

    // primary key
    private ConfigurationParameterPK primaryKey;

    /**
     * No-arg constructor.
     */
    public ConfigurationParameterValue() {
        primaryKey = new ConfigurationParameterPK();
    }

    public ConfigurationParameterValue(String key, String value) {
        // The primary key is built before the key is set, so it starts empty and is then filled by
        // setKey below.
        primaryKey = new ConfigurationParameterPK(getKey());
        setKey(key);
        setValue(value);
    }

    public ConfigurationParameterValue(ConfigurationParameterValue otherValue) {
        this.key = otherValue.key;
        // Both flags are set true whatever the source's flags were.
        this.keyHasBeenSet = true;
        this.value = otherValue.value;
        this.valueHasBeenSet = true;

        // primary key
        primaryKey = new ConfigurationParameterPK(getKey());
    }

    /**
     * Getter for primary key field.
     */
    public ConfigurationParameterPK getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Setter for primary key field.
     */
    public void setPrimaryKey(ConfigurationParameterPK aPk) {
        // The passed object itself is kept, not copied, and setKey then writes its key back into
        // it; a null argument throws NullPointerException when its key is read.
        primaryKey = aPk;
        setKey(primaryKey.key);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
        keyHasBeenSet = true;
        // Keeps the primary key object's key equal to this key field.
        if (primaryKey != null)
            primaryKey.setKey(key);
    }

    public boolean keyHasBeenSet() {
        return keyHasBeenSet;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        valueHasBeenSet = true;
    }

    public boolean valueHasBeenSet() {
        return valueHasBeenSet;
    }

    /**
     * Return a String representation of the value object in the format
     * "{key=  key  value=  value  }".
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer("{");

        buffer.append("key=" + getKey() + " " + "value=" + getValue());
        buffer.append('}');

        return buffer.toString();
    }

    protected boolean hasIdentity() {
        boolean ret = true;
        // An object has identity only once its key has been set, even if set to null.
        ret = ret && keyHasBeenSet;
        return ret;
    }

    public boolean isIdentical(Object other) {
        if (other instanceof ConfigurationParameterValue) {
            ConfigurationParameterValue that = (ConfigurationParameterValue) other;

            boolean lEquals = true;

            // Only the value fields are compared; two entries with different keys but equal values
            // count as identical, and two null values match.
            if (this.value == null) {
                lEquals = lEquals && that.value == null;
            } else {
                lEquals = lEquals && this.value.equals(that.value);
            }

            return lEquals;
        } else {
            return false;
        }
    }

    public boolean equals(Object other) {
        if (!(other instanceof ConfigurationParameterValue))
            return false;
        // The cast selects the typed overload below instead of calling this method again.
        return this.equals((ConfigurationParameterValue) other);
    }

    public boolean equals(ConfigurationParameterValue that) {
        if (this == that)
            return true;
        if (null == that)
            return false;

        // The reference check first covers the same string and both-null cases; otherwise a null
        // on one side means not equal.
        if (this.key != that.key) {
            if (this.key == null || that.key == null)
                return false;
            if (!this.key.equals(that.key))
                return false;
        }
        if (this.value != that.value) {
            if (this.value == null || that.value == null)
                return false;
            if (!this.value.equals(that.value))
                return false;
        }

        return true;
    }

    /**
     * Returns a shallow copy of this value object.
     */
    public Object clone() throws CloneNotSupportedException {
        // The copy gets its own primaryKey object, so setKey on one copy does not change the
        // other's primary key.
        ConfigurationParameterValue other = (ConfigurationParameterValue) super.clone();
        other.primaryKey = new ConfigurationParameterPK(other.getKey());
        return other;
    }

    /**
     * Return a read-only view of this ConfigurationParameterValue.
     */
    public ReadOnlyConfigurationParameterValue getReadOnlyConfigurationParameterValue() {
        // Each call makes a new view; it reads this object's fields, so later setKey or setValue
        // calls show through.
        return new ReadOnlyConfigurationParameterValue();
    }

    public int hashCode() {
        int result = 17;
        // With key and value both null: 37*17 = 629, then 37*629 = 23273.
        result = 37 * result + (this.key != null ? this.key.hashCode() : 0);
        result = 37 * result + (this.value != null ? this.value.hashCode() : 0);
        return result;
    }

    // Some collection utility methods
    private static Collection wrapCollection(Collection input) {
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(Set input) {
        return Collections.synchronizedSet(input);
    }

    private static Collection wrapReadOnly(Collection input) {
        return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly(Set input) {
        return Collections.unmodifiableSet(input);
    }

    /**
     * A 'fully' readonly ConfigurationParameterValue
     */
    private final class ReadOnlyConfigurationParameterValue implements Cloneable, Serializable {
        /**
         * Returns the enclosing object, so the view stores no copy of key or value.
         */
        private ConfigurationParameterValue underlying() {
            return ConfigurationParameterValue.this;
        }

        public String getKey() {
            return underlying().key;
        }

        public String getValue() {
            return underlying().value;
        }

        public int hashCode() {
            // Scales the enclosing object's hash by 101; int multiplication wraps on overflow.
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o) {
            // Only another read-only view can be equal, never a ConfigurationParameterValue
            // itself.
            if (o instanceof ReadOnlyConfigurationParameterValue)
                return equals((ReadOnlyConfigurationParameterValue) o);
            else
                return false;
        }

        public boolean equals(ReadOnlyConfigurationParameterValue that) {
            if (null == that)
                return false;
            // Two views are equal when their enclosing objects have equal key and value.
            return underlying().equals(that.underlying());
        }
    }

}
