package de.seldelia.wwt.logic.ejb.general.adminData;

import javax.ejb.SessionBean;

/**
 * Concrete bean class; all behaviour comes from AdminDataFacadeBean.
 */
public class AdminDataFacadeSession extends AdminDataFacadeBean implements SessionBean
{
}
