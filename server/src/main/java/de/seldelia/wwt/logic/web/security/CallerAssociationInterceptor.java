package de.seldelia.wwt.logic.web.security;

import java.security.Principal;

import javax.ejb.EJBContext;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.naming.InitialContext;

import org.jboss.security.SecurityAssociation;

/**
 * The JBoss security association of an EJB call: JBoss put the authenticated caller of each call
 * into {@link SecurityAssociation}, where {@link PermissionCheckerBean} reads it. This default
 * interceptor (META-INF/ejb-jar.xml) puts the container's caller there for the call. A caller that
 * did not log in (the container's "guest") gets none, as under JBoss.
 */
public class CallerAssociationInterceptor {

	private static final String UNAUTHENTICATED = "guest";

	static {
		SecurityAssociation.setServer();
	}

	@AroundInvoke
	public Object associateCaller(InvocationContext invocation) throws Exception {
		Principal caller = null;
		try {
			EJBContext context = (EJBContext) new InitialContext().lookup("java:comp/EJBContext");
			caller = context.getCallerPrincipal();
		} catch (Exception ex) {
			// no caller in this call (e.g. a timer): no association
		}
		if (caller == null || caller.getName() == null || UNAUTHENTICATED.equals(caller.getName())) {
			return invocation.proceed();
		}
		SecurityAssociation.pushSubjectContext(null, caller, null);
		try {
			return invocation.proceed();
		} finally {
			SecurityAssociation.popSubjectContext();
		}
	}
}
