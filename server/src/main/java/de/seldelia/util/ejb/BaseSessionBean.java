package de.seldelia.util.ejb;

import java.security.Principal;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

/**
 * BaseSessionBean 
 * Abstract base class for session beans.
 */
public abstract class BaseSessionBean {
	protected SessionContext sessionContext;

	/**
	 * These lifecycle callbacks are empty, so subclasses override only the ones they need.
	 */
	public void ejbActivate() {
	}

	public void ejbCreate() throws CreateException {
	}

	public void ejbPassivate() {
	}

	public void ejbRemove() {
	}

	/**
	 * Returns the name of the user who created the current call, or null if there is no caller principal.
	 * 
	 * @return String caller name
	 */
	public String getCallerName() {
		String name = null;

		// Requires setSessionContext to have been called; after unsetSessionContext the context is
		// null.
		Principal principal = sessionContext.getCallerPrincipal();
		if (principal != null) {
			name = principal.getName();
		}

		return name;
	}

	public void setSessionContext(SessionContext ctx) {
		sessionContext = ctx;
	}

	public void unsetSessionContext() {
		sessionContext = null;
	}
}
