package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import javax.ejb.SessionBean;

/**
 * Session bean class for the UserGroupAdminFacade enterprise bean.
 */
public class UserGroupAdminFacadeSession extends UserGroupAdminFacadeBean implements SessionBean
{
  
}
