package de.seldelia.wwt.logic.web.maintenance.facade;

import javax.ejb.SessionBean;

/**
 * The Class MaintenanceFacadeSession.
 */
public class MaintenanceFacadeSession extends MaintenanceFacadeBean implements SessionBean {
}
