package de.seldelia.wwt.logic.ejb.dataOut.use;

/**
 * Session bean implementation of UseOutFacade, based on UseOutFacadeBean.
 */
public class UseOutFacadeSession extends UseOutFacadeBean implements javax.ejb.SessionBean {
}
