package de.seldelia.wwt.logic.ejb.dataOut.mapclient;

import javax.ejb.SessionBean;

/**
 * Declares no members. All behaviour comes from MapClientFacadeBean, and this class only adds the
 * SessionBean type.
 */
public class MapClientFacadeSession extends MapClientFacadeBean implements SessionBean {

}
