/*
 * Concrete session bean class that adds nothing to the abstract StateOutFacadeBean and inherits
 * all its behavior.
 */
package de.seldelia.wwt.logic.ejb.dataOut.state;

import javax.ejb.SessionBean;

public class StateOutFacadeSession extends StateOutFacadeBean implements SessionBean {

}
