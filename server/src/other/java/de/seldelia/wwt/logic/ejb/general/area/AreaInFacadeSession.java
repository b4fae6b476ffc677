package de.seldelia.wwt.logic.ejb.general.area;

import javax.ejb.SessionBean;

/**
 * Concrete bean class; all behaviour comes from AreaInFacadeBean.
 */
public class AreaInFacadeSession extends AreaInFacadeBean implements SessionBean
{
}
