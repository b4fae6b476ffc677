/*
 * Local business view of the script cache initializer, bound under the local name below.
 */
package de.seldelia.wwt.logic.ejb.general.custom.cache.control;

import javax.ejb.Local;

/**
 * bean for initializing script cache
 * 
 */

@Local
public interface ScriptCacheInitLocal {

    public static final String JNDI_NAME = "rts/ScriptCacheInit/local";

    void initCache();
}
