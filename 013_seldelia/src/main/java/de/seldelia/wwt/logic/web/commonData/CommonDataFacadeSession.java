package de.seldelia.wwt.logic.web.commonData;

import javax.ejb.SessionBean;

/**
 * Adds only the SessionBean interface to CommonDataFacadeBean and declares no members.
 */
public class CommonDataFacadeSession extends CommonDataFacadeBean implements SessionBean
{
}
