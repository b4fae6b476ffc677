package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import javax.ejb.SessionBean;

/**
 * Implements the session interface methods for remote interface <code>AdminInfomanSetupFacade</code> and its local home
 * interface <code>AdminInfomanSetupFacadeLocalHome</code>.
 */
public class AdminInfomanSetupFacadeSession extends AdminInfomanSetupFacadeBean implements SessionBean {
}
