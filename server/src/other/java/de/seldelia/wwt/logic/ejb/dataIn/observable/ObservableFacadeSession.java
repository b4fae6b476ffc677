package de.seldelia.wwt.logic.ejb.dataIn.observable;

import javax.ejb.SessionBean;

/**
 * Concrete session class; all behavior comes from ObservableFacadeBean.
 */
public class ObservableFacadeSession extends ObservableFacadeBean implements SessionBean
{
}
