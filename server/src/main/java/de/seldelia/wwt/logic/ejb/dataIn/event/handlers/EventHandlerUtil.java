/*
 * Treats an event as a test event whenever it has a "test" key, whatever that key's value.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import java.util.Properties;

public class EventHandlerUtil {

    public static boolean isTestEvent(Properties event) {
        return event.containsKey("test");
    }
}
