package de.seldelia.wwt.logic.web.admin;

import javax.ejb.SessionBean;

/**
 * Has no body; all behavior is inherited from PermissionUpdateNotifyBean.
 */
public class PermissionUpdateNotifySession
    extends PermissionUpdateNotifyBean
    implements SessionBean {}
