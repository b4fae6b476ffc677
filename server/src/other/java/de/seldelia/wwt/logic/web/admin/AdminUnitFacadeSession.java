/*
 * Session bean class that takes all behaviour from AdminUnitFacadeBean and adds no members.
 */
package de.seldelia.wwt.logic.web.admin;

import javax.ejb.SessionBean;

public class AdminUnitFacadeSession extends AdminUnitFacadeBean implements SessionBean {

}
