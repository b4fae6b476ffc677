/*
 * Concrete session class that inherits all its behaviour from the abstract KeepAliveOutFacadeBean.
 */
package de.seldelia.wwt.logic.ejb.dataOut.keepalive;

import javax.ejb.SessionBean;

public class KeepAliveOutFacadeSession extends KeepAliveOutFacadeBean implements SessionBean {}
