package de.seldelia.wwt.logic.ejb.state;

import javax.ejb.SessionBean;

/**
 * Empty concrete subclass: all behaviour comes from StateOutFacadeBean.
 */
public class StateOutFacadeSession extends StateOutFacadeBean implements SessionBean {
}
