package de.seldelia.wwt.logic.ejb.general.unit.facade;

import javax.ejb.SessionBean;

/**
 * Adds nothing of its own. The container deploys this class with all behavior inherited from
 * UnitFacadeBean.
 */
public class UnitFacadeSession extends UnitFacadeBean implements SessionBean {
}
