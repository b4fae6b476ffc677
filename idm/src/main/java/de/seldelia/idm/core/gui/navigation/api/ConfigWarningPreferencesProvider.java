/*
 * Holds preference keys and defaults for a configuration warning check: whether it is active
 * (default true) and which AT commands it covers.
 */
package de.seldelia.idm.core.gui.navigation.api;

/**
 * Interface to extend by modules that provide corresponding preferences
 *
 *
 */
public interface ConfigWarningPreferencesProvider {

    String CONFIG_ACTIVATE_CONTROL = "ConfigWarningPreferencesProvider.check";

    Boolean CONFIG_DEFAULT_ACTIVATE_CONTROL = true;

    String CONFIG_AT_COMMANDS = "ConfigWarningPreferencesProvider.atCommands";

    /**
     * Comma-separated in one string; splitting on commas yields seven commands.
     */
    String CONFIG_DEFAULT_AT_COMMANDS = "AT+LOCASV,AT+LOCTSV,AT+LOCTAK,AT#TCPSERV,AT#TCPPORT,AT#DLEMODE,AT+PRVSTRCPIN";

}
