/*
 * Holds one configuration table row as four strings: domain, group, name and value.
 */
package de.seldelia.wwt.logic.ejb.general.configuration;

/**
 * Represents an entry in the configuration table
 *
 */

public class ConfigurationEntry {

	/**
	 * The fields have no modifier and no accessors, so only code in this package can read or set
	 * them. The no-argument constructor leaves all four null.
	 */
	String domainName;
	String groupName;
	String name;
	String value;

	public ConfigurationEntry() {
	}

	public ConfigurationEntry(final String domainName, final String groupName, final String name, final String value) {
		this.domainName = domainName;
		this.groupName = groupName;
		this.name = name;
		this.value = value;
	}
}
