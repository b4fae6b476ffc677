package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.SessionBean;

/**
 * This is a default facade class connecting the client with the Role
 * bussiness logic. It specifies all operations and methods that the client
 * can call.
 */

public class RoleAdminFacadeSession extends RoleAdminFacadeBean implements SessionBean {
}
