/*
 * Concrete session class deployed for the user-lookup facade; it adds nothing to the bean.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser;

import javax.ejb.SessionBean;

public class UseUserFacadeSession extends UseUserFacadeBean implements SessionBean
{
}
