/*
 * Shared string constants: a separator and an audit label for system access.
 */
package de.seldelia.wwt.constants;

public class General {

	public static final String SEPARATOR = "; ";

	public static final String AUDIT_SYSTEM_ACCESS = "SystemAccess";

}
