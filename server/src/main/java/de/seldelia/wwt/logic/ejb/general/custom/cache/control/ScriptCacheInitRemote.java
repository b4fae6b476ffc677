/*
 * Remote business view of the script cache initializer, bound under the remote name below.
 */
package de.seldelia.wwt.logic.ejb.general.custom.cache.control;

import javax.ejb.Remote;

/**
 * bean for initializing script cache
 * 
 */

@Remote
public interface ScriptCacheInitRemote {
    public static final String JNDI_NAME = "rts/ScriptCacheInit/remote";

    void initCache();
}
