/*
 * Adds nothing to UseUserAdminFacadeBean, whose methods it inherits unchanged.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.SessionBean;

public class UseUserAdminFacadeSession extends UseUserAdminFacadeBean implements SessionBean {
}
