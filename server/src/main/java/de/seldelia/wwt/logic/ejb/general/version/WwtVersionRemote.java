/*
 * Remote business view of the version bean, with its two string lookups and a JNDI name constant
 * for callers.
 */
package de.seldelia.wwt.logic.ejb.general.version;

import javax.ejb.Remote;

@Remote
public interface WwtVersionRemote {
	public static final String JNDI_NAME = "rts/WwtVersion/remote";
	public String getVersionInfo(final String name);
	public String getRepositoryInfo(final String name);
}
