package de.seldelia.wwt.logic.web.hierarchicalData.unitTree;

import javax.ejb.SessionBean;

/**
 * Declares nothing itself; all behaviour comes from UnitTreeFacadeBean.
 */
public class UnitTreeFacadeSession extends UnitTreeFacadeBean implements SessionBean {

}
