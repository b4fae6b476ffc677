/*
 * Concrete session bean class that completes the abstract UnitUserBean and adds no members.
 */
package de.seldelia.wwt.logic.ejb.general.use.unituser;

import javax.ejb.SessionBean;

public class UnitUserSession extends UnitUserBean implements SessionBean {
}
