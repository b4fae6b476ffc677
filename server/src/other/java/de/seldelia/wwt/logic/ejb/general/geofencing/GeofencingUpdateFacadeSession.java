package de.seldelia.wwt.logic.ejb.general.geofencing;

import javax.ejb.SessionBean;

/**
 * Concrete class the container instantiates. All behaviour comes from GeofencingUpdateFacadeBean.
 */
public class GeofencingUpdateFacadeSession extends GeofencingUpdateFacadeBean implements SessionBean
{
}
