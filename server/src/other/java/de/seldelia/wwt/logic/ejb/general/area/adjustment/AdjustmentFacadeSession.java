package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import javax.ejb.SessionBean;

/**
 * Concrete class of {@link AdjustmentFacadeBean} for a session bean.
 */
public class AdjustmentFacadeSession extends AdjustmentFacadeBean implements SessionBean {

}
