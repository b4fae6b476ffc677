/*
 * Session bean class: it inherits all behaviour from AdminFacadeBean and adds only the SessionBean
 * declaration.
 */
package de.seldelia.wwt.logic.web.admin;

import javax.ejb.SessionBean;

public class AdminFacadeSession extends AdminFacadeBean implements SessionBean {
}
