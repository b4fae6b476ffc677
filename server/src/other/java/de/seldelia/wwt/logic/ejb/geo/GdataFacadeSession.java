package de.seldelia.wwt.logic.ejb.geo;

/**
 * Session Bean Implementation class for Enterprise Bean: <B>GdataFacade</B>
 *
  */
public class GdataFacadeSession extends de.seldelia.wwt.logic.ejb.geo.GdataFacadeBean implements javax.ejb.SessionBean {

}
