package de.seldelia.wwt.logic.web.admin;

import javax.ejb.SessionBean;

/**
 * Has no body; all behavior is inherited from PermissionUpdateToolsBean.
 */
public class PermissionUpdateToolsSession
extends PermissionUpdateToolsBean 
implements SessionBean {}
