package de.seldelia.wwt.logic.ejb.dataIn.notify;

/**
 * Session Bean implementation class for Enterprise Bean: NotifyFacade
 */
public class NotifyFacadeSession extends NotifyFacadeBean implements javax.ejb.SessionBean {
}
