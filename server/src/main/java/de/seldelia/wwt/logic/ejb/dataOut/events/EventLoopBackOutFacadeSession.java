/*
 * Concrete session class; all of its behaviour is inherited from EventLoopBackOutFacadeBean.
 */
package de.seldelia.wwt.logic.ejb.dataOut.events;

import javax.ejb.SessionBean;

public class EventLoopBackOutFacadeSession extends EventLoopBackOutFacadeBean implements SessionBean {
    
}
