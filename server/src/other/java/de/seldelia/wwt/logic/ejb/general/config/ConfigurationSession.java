package de.seldelia.wwt.logic.ejb.general.config;

import javax.ejb.SessionBean;

/**
 * Main state less session bean.
 */
public class ConfigurationSession extends ConfigurationBean implements SessionBean {
}
