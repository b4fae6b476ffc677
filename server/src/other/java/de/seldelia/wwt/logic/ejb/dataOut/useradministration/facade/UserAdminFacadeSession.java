package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.SessionBean;

/**
 * Adds nothing; all behaviour comes from UserAdminFacadeBean.
 */
public class
UserAdminFacadeSession
    extends UserAdminFacadeBean
    implements SessionBean {
}
