/*
 * Concrete session bean class; all its behaviour, including ejbCreate, is inherited from
 * InitStateModelBean.
 */
package de.seldelia.wwt.logic.ejb.state;

import javax.ejb.SessionBean;

public class InitStateModelSession extends InitStateModelBean implements SessionBean {
}
