package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import javax.ejb.SessionBean;

/**
 * Empty subclass: all session-bean behaviour comes from AccessControlSessionBean.
 */
public class AccessControlSessionSession extends AccessControlSessionBean implements SessionBean
{
}
