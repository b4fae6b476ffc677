/*
 * Remote component interface that adds no business methods to EJBObject.
 */
package de.seldelia.wwt.logic.web.admin;

import javax.ejb.EJBObject;

public interface PermissionUpdateNotify
    extends EJBObject {
}
