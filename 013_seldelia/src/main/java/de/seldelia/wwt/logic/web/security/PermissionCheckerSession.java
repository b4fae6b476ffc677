package de.seldelia.wwt.logic.web.security;

import javax.ejb.SessionBean;

/**
 * Declares nothing of its own; all behaviour comes from PermissionCheckerBean.
 */
public class PermissionCheckerSession extends PermissionCheckerBean implements SessionBean {
}
