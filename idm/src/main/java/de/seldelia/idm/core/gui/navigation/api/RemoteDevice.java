/*
 * Device that also sits in the navigation tree, adding a unit id, serial number, environment map
 * and map visibility.
 */
package de.seldelia.idm.core.gui.navigation.api;

import java.util.SortedMap;

public interface RemoteDevice extends Device, NavigationItem {

    String INFOMAN_SOFTWARE_VERSION_TO_START_USING_DATASYNC = "1.12.0";

    long getUnitId();

	String getSerialNumber();

    public SortedMap<String, Object> getEnv() throws Exception;

	boolean isVisibleOnMap();

}
