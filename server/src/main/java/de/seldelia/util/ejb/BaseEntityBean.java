package de.seldelia.util.ejb;

import java.security.Principal;

import javax.ejb.EntityContext;

/**
 * BaseEntityBean 
 * Abstract base class for entity beans.
 */
public abstract class BaseEntityBean {
	protected EntityContext entityContext;

	/**
	 * These lifecycle callbacks are empty, so subclasses override only the ones they need.
	 */
	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbRemove() throws javax.ejb.RemoveException {
	}

	/**
	 * Returns the name of the user who created the current call, or null if there is no caller principal
	 * or no entity context.
	 * 
	 * @return String caller name
	 */
	public String getCallerName() {
		String name = null;

		if (entityContext != null) {
			Principal principal = entityContext.getCallerPrincipal();
			if (principal != null) {
				name = principal.getName();
			}
		}

		return name;
	}

	public void setEntityContext(EntityContext ctx) {
		entityContext = ctx;
	}

	public void unsetEntityContext() {
		entityContext = null;
	}
}
