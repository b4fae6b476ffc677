/*
 * Concrete session class that inherits all its behaviour from the abstract GeoOutFacadeBean.
 */
package de.seldelia.wwt.logic.ejb.dataOut.geo;

import javax.ejb.SessionBean;

public class GeoOutFacadeSession extends GeoOutFacadeBean implements SessionBean
{
}
