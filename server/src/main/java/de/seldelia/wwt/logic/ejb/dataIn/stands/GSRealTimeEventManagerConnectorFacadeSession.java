/*
 * Concrete bean class that adds nothing to GSRealTimeEventManagerConnectorFacadeBean.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import javax.ejb.SessionBean;

public class GSRealTimeEventManagerConnectorFacadeSession extends GSRealTimeEventManagerConnectorFacadeBean
		implements SessionBean
{

}
