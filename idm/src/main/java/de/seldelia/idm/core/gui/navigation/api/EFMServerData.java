/*
 * Holds the settings of one EFM server (name, URL, version, two tunnel collections and free-form
 * extra string properties) as a serializable, cloneable bean. Each setter stores its value and
 * then reports it through a PropertyChangeSupport under the matching PROP_ constant, so a
 * registered listener can refresh its view. Equality and hash code cover all six data fields and
 * ignore the listeners, and clone builds an independent copy that starts with no listeners.
 */
package de.seldelia.idm.core.gui.navigation.api;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Data specific to an EFM server
 *
 *
 */
public class EFMServerData implements Serializable, Cloneable {

    public static final long serialVersionUID = 4L;

    public static final String PROP_NAME = "EFMServerData.name";

    public static final String PROP_URL = "EFMServerData.url";

    public static final String PROP_VERSION = "EFMServerData.version";

    public static final String PROP_TUNNEL = "EFMServerData.tunnel";
    
    public static final String PROP_INFOMAN_TUNNEL = "EFMServerData.tunnel.infoman";

    public static final String PROP_EXTRA_PROPERTIES = "EFMServerData.extraProperties";

    /**
     * Created empty by the constructor; the extra-property accessors also create an empty one
     * whenever the field is null, so they do not throw on a null table.
     */
    private Properties extraProperties;

    private String servername;

    private String url;

    private String version;

    /**
     * Bound to this object as event source; every PROP_ event of this class is fired through it.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    private Collection<String> tunnel;
    
    private Collection<String> infomanTunnel;
    
    public EFMServerData(String name, String url) {
        this.servername = name;
        this.url = url;
        this.extraProperties = new Properties();
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        String old = this.servername;
        this.servername = servername;
        // PropertyChangeSupport drops the event when old and new are equal and non-null, so
        // setting the same name twice notifies listeners only once.
        pcs.firePropertyChange(PROP_NAME, old, this.servername);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        String old = this.url;
        this.url = url;
        pcs.firePropertyChange(PROP_URL, old, this.url);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        String old = this.version;
        this.version = version;
        pcs.firePropertyChange(PROP_VERSION, old, this.version);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    public void setTunnel(Collection<String> tunnel) {
        this.tunnel = tunnel;
        // Passing null as the old value makes the event fire on every call, even for the same
        // collection or a null one, so listeners cannot see the previous tunnel.
        pcs.firePropertyChange(PROP_TUNNEL, null, this.tunnel);
    }

    public Collection<String> getTunnel() {
        return tunnel;
    }
    
    public Collection<String> getInfomanTunnel() {
    	return infomanTunnel;
    }
    
    public void setInfomanTunnel(Collection<String> infomanTunnel) {
    	this.infomanTunnel = infomanTunnel;
    	pcs.firePropertyChange(PROP_INFOMAN_TUNNEL, null, this.infomanTunnel);
    }

    public void setExtraProperty(String key, String value) {
        if (null == extraProperties) {
            extraProperties = new Properties();
        }
        extraProperties.setProperty(key, value);
        // The new value is the live Properties table itself, so a listener holding it sees later
        // changes; with a null old value the event fires on every call.
        pcs.firePropertyChange(PROP_EXTRA_PROPERTIES, null, extraProperties);
    }

    public void removeExtraProperty(String key) {
        if (null == extraProperties) {
            extraProperties = new Properties();
        }
        extraProperties.remove(key);
        pcs.firePropertyChange(PROP_EXTRA_PROPERTIES, null, extraProperties);
    }

    public String getExtraProperty(String key) {
        // Returns null when the key is absent.
        return getExtraProperty(key, null);
    }

    public String getExtraProperty(String key, String defaultValue) {
        if (null == extraProperties) {
            extraProperties = new Properties();
        }
        return extraProperties.getProperty(key, defaultValue);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Built through the constructor rather than super.clone, so the copy gets its own
        // PropertyChangeSupport with no listeners and the setter events below reach no one.
        EFMServerData clone = new EFMServerData(servername, url);
        if (tunnel != null) {
            // Copied into a new ArrayList so that changing the clone's tunnel list leaves the
            // original's untouched.
            ArrayList<String> cloneTunnel = new ArrayList<String>(tunnel);
            clone.setTunnel(cloneTunnel);
        }
        if (infomanTunnel != null) {
        	ArrayList<String> cloneTunnel = new ArrayList<String>(infomanTunnel);
        	clone.setInfomanTunnel(cloneTunnel);
        }
        clone.setVersion(version);
        // Properties.clone gives a separate table, so setting or removing extra properties on one
        // object does not affect the other.
        clone.extraProperties = extraProperties == null ? null : (Properties) extraProperties.clone();
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof EFMServerData) {
            EFMServerData data = (EFMServerData) obj;
            EqualsBuilder eb = new EqualsBuilder();
            eb.append(servername, data.servername);
            eb.append(url, data.url);
            eb.append(version, data.version);
            eb.append(tunnel, data.tunnel);
            eb.append(infomanTunnel, data.infomanTunnel);
            eb.append(extraProperties, data.extraProperties);

            return eb.isEquals();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hash codes.
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(servername);
        hcb.append(url);
        hcb.append(version);
        hcb.append(tunnel);
        hcb.append(infomanTunnel);
        hcb.append(extraProperties);

        return hcb.toHashCode();
    }

}
