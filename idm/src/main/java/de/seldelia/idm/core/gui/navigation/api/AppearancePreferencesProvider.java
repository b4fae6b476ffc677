/*
 * Pairs each appearance setting's configuration key with its default value: whether the frame is
 * undecorated (default false), the time zone, a date-time pattern, a duration pattern and the
 * language (default "US-en"). The interface declares no methods, so implementers only inherit
 * these constants and must read and store the values themselves.
 */
package de.seldelia.idm.core.gui.navigation.api;

/**
 * Interface to be implemented by objects that provide appearance preferences
 * 
 * 
 */
public interface AppearancePreferencesProvider {

    public static final String CONFIG_PROP_FRAME_UNDECORATED = "AppearancePreferencesProvider.frameUndecorated";

    public static final boolean CONFIG_DEFAULT_FRAME_UNDECORATED = false;
    
    public static final String CONFIG_PROP_TIMEZONE = "AppearancePreferencesProvider.timezone";

    public static final String CONFIG_DEFAULT_TIMEZONE = "";
    
    public static final String CONFIG_PROP_DATE_TIME_PATTERN = "AppearancePreferencesProvider.dateTimePattern";

    public static final String CONFIG_DEFAULT_DATE_TIME_PATTERN = "dd MMM yy HH:mm:ss";
    
    public static final String CONFIG_PROP_DURATION_PATTERN = "AppearancePreferencesProvider.durationPattern";

    public static final String CONFIG_DEFAULT_DURATION_PATTERN = "D 0H:0m:0s";
    
    
    public static final String CONFIG_PROP_LANGUAGE = "AppearancePreferencesProvider.language";
    
    public static final String CONFIG_DEFAULT_LANGUAGE = "US-en";
	
}
