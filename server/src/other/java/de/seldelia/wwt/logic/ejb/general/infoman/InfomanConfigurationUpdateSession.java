package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.SessionBean;

/**
 *         Derived session bean class; it contains no business logic itself.
 */
public class InfomanConfigurationUpdateSession extends InfomanConfigurationUpdateBean implements SessionBean {

}
