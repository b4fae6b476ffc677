/*
 * Declares no settings of its own and relies only on the inherited configuration access.
 */
package de.seldelia.rts.configuration.web;

import de.seldelia.rts.configuration.AbstractRTSConfiguration;

public class WebUI extends AbstractRTSConfiguration implements WebUIMBean {
}
