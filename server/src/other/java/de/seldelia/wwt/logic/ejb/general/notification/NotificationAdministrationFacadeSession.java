package de.seldelia.wwt.logic.ejb.general.notification;

import javax.ejb.SessionBean;

/**
 * Facade for basic notification related services
 *
 */
public class NotificationAdministrationFacadeSession extends NotificationAdministrationFacadeBean implements
        SessionBean {
}
