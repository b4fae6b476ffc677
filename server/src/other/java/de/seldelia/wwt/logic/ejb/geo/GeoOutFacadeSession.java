package de.seldelia.wwt.logic.ejb.geo;

/**
 * Session Bean Implementation class for Enterprise Bean: GeoOutFacade
 *
  */
public class GeoOutFacadeSession extends de.seldelia.wwt.logic.ejb.geo.GeoOutFacadeBean implements javax.ejb.SessionBean {

}
