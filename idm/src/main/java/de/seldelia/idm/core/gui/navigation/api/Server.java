package de.seldelia.idm.core.gui.navigation.api;

import java.util.Collection;
import java.util.SortedMap;

/**
 * interface which is implemented by
 * classes offering features such as RemoteRoot does in IDM but are not
 * just logical objects in navigation but represent a functional server as e.g.
 * the EFM role in IDM.
 * 
 *
 */
public interface Server {

    Collection<Capability> getCapabilities();
    
    String getName();

    void setName(String name);
    
    String getURL();

    void setURL(String url);

	Collection<String> getTunnel();

	/**
     * @return id of the assigned timezone. null if no timezone is found.
     */
    public String getTimeZoneID();

	void setTunnel(Collection<String> tunnel);
	
	Collection<String> getInfomanTunnel();
	
	void setInfomanTunnel(Collection<String> infomanTunnel);

    /**
     * May throw any checked exception, so callers must handle Exception.
     */
    public SortedMap<String, String> getEnv() throws Exception;
    
    public Credentials getIDMCredentials();

}
