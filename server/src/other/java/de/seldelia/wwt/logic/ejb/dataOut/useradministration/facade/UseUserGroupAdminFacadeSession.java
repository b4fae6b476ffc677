/*
 * Concrete session class that takes all behaviour from UseUserGroupAdminFacadeBean unchanged.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.SessionBean;

public class UseUserGroupAdminFacadeSession extends UseUserGroupAdminFacadeBean implements SessionBean {

}
