package de.seldelia.wwt.logic.ejb.dataIn.use;

import javax.ejb.SessionBean;

/**
 * The session bean class for the UseFacade EJB.
 */
public class UseFacadeSession extends UseFacadeBean implements SessionBean {
}
