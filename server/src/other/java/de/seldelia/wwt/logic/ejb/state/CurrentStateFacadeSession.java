package de.seldelia.wwt.logic.ejb.state;

import javax.ejb.SessionBean;

/**
 * Empty concrete subclass: all behaviour comes from CurrentStateFacadeBean.
 */
public class CurrentStateFacadeSession extends CurrentStateFacadeBean implements SessionBean {
}
