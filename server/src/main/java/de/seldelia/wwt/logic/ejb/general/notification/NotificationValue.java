/*
 * Serializable data carrier for one notification: id, default name and RGB colour, plus a
 * NotificationPK that setId keeps in step with the id. Each setter also records that its field was
 * set, which the HasBeenSet queries and hasIdentity report. equals and hashCode use the id, name
 * and colour, while isIdentical compares only the name and colour. A private inner class gives a
 * read-only view that reads the enclosing object's fields live.
 */
package de.seldelia.wwt.logic.ejb.general.notification;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for Notification.
 */

public class NotificationValue implements Serializable, Cloneable {
    private long id;
    private boolean idHasBeenSet = false;
    private String defaultName;
    private boolean defaultNameHasBeenSet = false;
    private String rgbColor;
    private boolean rgbColorHasBeenSet = false;
    private NotificationPK primaryKey;

    /**
     * The key starts with id 0, and idHasBeenSet stays false until setId runs.
     */
    public NotificationValue() {
        this.primaryKey = new NotificationPK();
    }

    public NotificationValue(long id, String defaultName, String rgbColor) {
        // getId() is still 0 here, but setId on the next line writes the real id into this same
        // key.
        this.primaryKey = new NotificationPK(getId());

        setId(id);
        setDefaultName(defaultName);
        setRgbColor(rgbColor);
    }

    /**
     * Copies field by field and marks all three fields as set, whatever their flags were on
     * otherValue; the new object gets its own key rather than sharing otherValue's.
     */
    public NotificationValue(NotificationValue otherValue) {
        this.id = otherValue.id;
        this.idHasBeenSet = true;
        this.defaultName = otherValue.defaultName;
        this.defaultNameHasBeenSet = true;
        this.rgbColor = otherValue.rgbColor;
        this.rgbColorHasBeenSet = true;
        this.primaryKey = new NotificationPK(getId());
    }

    public NotificationPK getPrimaryKey() {
        return primaryKey;
    }

    /**
     * The given object becomes the live key, so later setId calls change it in place; a null key
     * throws NullPointerException when its id is read.
     */
    public void setPrimaryKey(NotificationPK primaryKey) {
        this.primaryKey = primaryKey;
        setId(primaryKey.id);
    }
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
        this.idHasBeenSet = true;
        // The key object is shared with anyone who called getPrimaryKey, so they see the new id
        // too.
        if (primaryKey != null) {
            primaryKey.setId(id);
        }
    }

    public boolean idHasBeenSet() {
        return idHasBeenSet;
    }
    public String getDefaultName() {
        return this.defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
        this.defaultNameHasBeenSet = true;
    }

    public boolean defaultNameHasBeenSet() {
        return defaultNameHasBeenSet;
    }
    public String getRgbColor() {
        return this.rgbColor;
    }

    public void setRgbColor(String rgbColor) {
        this.rgbColor = rgbColor;
        this.rgbColorHasBeenSet = true;
    }

    public boolean rgbColorHasBeenSet() {
        return rgbColorHasBeenSet;
    }

    @Override
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append("id=" + getId() + " "
                + "defaultName=" + getDefaultName() + " "
                + "rgbColor=" + getRgbColor());
        str.append('}');
        return (str.toString());
    }

    /**
     * True once setId has run, directly or through a constructor or setPrimaryKey, or after the
     * copy constructor.
     */
    protected boolean hasIdentity() {
        boolean ret = true;
        ret = ret && this.idHasBeenSet;
        return ret;
    }

    /**
     * Checks if this object is semantically identical to that object. Two
     * objects are semantically identical if their attributes have the same
     * values.
     */
    public boolean isIdentical(Object other) {

        // The id is not compared, so two values with different ids but equal names and colours
        // count as identical.
        if (other instanceof NotificationValue) {
            NotificationValue that = (NotificationValue) other;
            boolean lEquals = true;
            if (this.defaultName == null) {
                lEquals = lEquals && (that.defaultName == null);
            } else {
                lEquals = lEquals && this.defaultName.equals(that.defaultName);
            }
            if (this.rgbColor == null) {
                lEquals = lEquals && (that.rgbColor == null);
            } else {
                lEquals = lEquals && this.rgbColor.equals(that.rgbColor);
            }

            return lEquals;
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof NotificationValue)) {
            return false;
        }
        // The cast picks the typed overload below, so both paths share one comparison.
        return this.equals((NotificationValue) other);
    }

    public boolean equals(NotificationValue that) {
        if (this == that) {
            return true;
        }

        if (null == that) {
            return false;
        }

        if (this.id != that.id) {
            return false;
        }

        // The reference check lets two nulls or the same string pass quickly; otherwise a single
        // null means unequal and two strings compare by content.
        if (this.defaultName != that.defaultName) {
            if (this.defaultName == null || that.defaultName == null) {
                return false;
            }
            if (!this.defaultName.equals(that.defaultName)) {
                return false;
            }
        }

        if (this.rgbColor != that.rgbColor) {
            if (this.rgbColor == null || that.rgbColor == null) {
                return false;
            }
            if (!this.rgbColor.equals(that.rgbColor)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy, except that the clone gets its own primaryKey object, so
        // calling setId on the clone leaves the original's key alone.
        NotificationValue other = (NotificationValue) super.clone();
        other.primaryKey = new NotificationPK(getId());

        return other;
    }

    /**
     * Returns a read-only version of this value object.
     */
    public ReadOnlyNotificationValue getReadOnlyNotificationValue() {
        return new ReadOnlyNotificationValue();
    }

    /**
     * Read-only view on the enclosing value object.
     */
    private final class ReadOnlyNotificationValue implements Cloneable, Serializable {

        /**
         * Returns the enclosing object, so every getter reads its current fields rather than a
         * copy.
         */
        private NotificationValue underlying() {
            return NotificationValue.this;
        }

        private ReadOnlyNotificationValue() {
            super();
        }

        public long getId() {
            return underlying().id;
        }

        public String getDefaultName() {
            return underlying().defaultName;
        }

        public String getRgbColor() {
            return underlying().rgbColor;
        }

        @Override
        public int hashCode() {
            // Derived from the underlying hash, so views over equal values hash alike, matching
            // equals below.
            return 101 * underlying().hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ReadOnlyNotificationValue) {
                return this.equals((ReadOnlyNotificationValue) o);
            }
            return false;
        }

        public boolean equals(ReadOnlyNotificationValue that) {
            if (null == that) {
                return false;
            }
            // Two views are equal when the objects they wrap are equal by id, name and colour.
            return this.underlying().equals(that.underlying());
        }

    }

    @Override
    public int hashCode() {
        int result = 17;
        // XOR of the upper and lower halves folds the long into an int; with id 1 and both strings
        // null the result is 17*37+1 = 630, then 630*37 = 23310, then 23310*37 = 862470.
        result = 37 * result + ((int) (id ^ (id >>> 32)));
        result = 37 * result + (null != defaultName ? defaultName.hashCode() : 0);
        result = 37 * result + (null != rgbColor ? rgbColor.hashCode() : 0);
        return result;
    }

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

}
