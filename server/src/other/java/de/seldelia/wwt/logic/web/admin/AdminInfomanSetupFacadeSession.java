/*
 * Concrete subclass of the abstract bean that adds no members of its own.
 */
package de.seldelia.wwt.logic.web.admin;

import javax.ejb.SessionBean;

public class AdminInfomanSetupFacadeSession extends AdminInfomanSetupFacadeBean implements SessionBean {

}
