/*
 * Local business view of the version bean, with its two string lookups and a JNDI name constant
 * for callers.
 */
package de.seldelia.wwt.logic.ejb.general.version;

import javax.ejb.Local;

@Local
public interface WwtVersionLocal {
	public static final String JNDI_NAME = "rts/WwtVersion/local";
	public String getVersionInfo(final String name);
	public String getRepositoryInfo(final String name);
}
