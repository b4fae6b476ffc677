/*
 * Serializable key/value holder whose fields carry the PropertyKey names "key" and "value" under
 * the class key "metainfo". Both fields start as null, and toString prints them as they are.
 */
package de.seldelia.domain.values.datasync;

import java.io.Serializable;

/**
 * one key/value pair of meta information attached to a datasync task or resource
 */
@PropertyKey(name = "metainfo")
public class DatasyncMetainfoValue implements Serializable {

    private static final long serialVersionUID = 6013420949553390012L;

    @PropertyKey(name = "key")
    private String key = null;

    @PropertyKey(name = "value")
    private String value = null;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * A null key or value appears as the text "null", e.g. "DatasyncMetainfoValue [key=null,
     * value=x]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DatasyncMetainfoValue [key=");
        builder.append(key);
        builder.append(", value=");
        builder.append(value);
        builder.append("]");
        return builder.toString();
    }
}
