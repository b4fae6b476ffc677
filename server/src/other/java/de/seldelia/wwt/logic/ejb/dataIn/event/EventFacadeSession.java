package de.seldelia.wwt.logic.ejb.dataIn.event;

import javax.ejb.SessionBean;

/**
 * Declares nothing of its own; all behaviour comes from EventFacadeBean.
 */
public class EventFacadeSession extends EventFacadeBean implements SessionBean {

}
