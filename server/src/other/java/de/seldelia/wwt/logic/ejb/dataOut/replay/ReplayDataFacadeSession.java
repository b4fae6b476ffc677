package de.seldelia.wwt.logic.ejb.dataOut.replay;

/**
 * Session bean implementation of ReplayDataFacade, based on ReplayDataFacadeBean.
 */
public class ReplayDataFacadeSession extends ReplayDataFacadeBean implements javax.ejb.SessionBean {
}
