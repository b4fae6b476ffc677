package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import javax.ejb.SessionBean;

/**
 * Concrete session class; all behavior comes from TagEventFacadeBean.
 */
public class TagEventFacadeSession extends TagEventFacadeBean implements SessionBean
{
}
