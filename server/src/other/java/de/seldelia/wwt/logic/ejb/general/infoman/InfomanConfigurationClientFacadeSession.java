package de.seldelia.wwt.logic.ejb.general.infoman;

import javax.ejb.SessionBean;

/**
 * Adds nothing to InfomanConfigurationClientFacadeBean, so all behaviour comes from there.
 */
public class InfomanConfigurationClientFacadeSession
      extends InfomanConfigurationClientFacadeBean 
      implements SessionBean
{
}
