package de.seldelia.launcher;

import java.security.Principal;

import org.apache.tomee.catalina.TomcatSecurityService;

/**
 * The host's security service: TomEE's, except that a caller who has not logged in is given a
 * caller principal without a name instead of the default user ("guest"). JBoss gave such callers no
 * principal at all; the program (MultiTenantMasterDataEntityBaseDAO) then takes the default tenant
 * ("setup mode"), which it does again when the name is missing.
 */
public class HostSecurityService extends TomcatSecurityService {

	static final Principal UNAUTHENTICATED = new Principal() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public String toString() {
			return "unauthenticated";
		}
	};

	@Override
	public Principal getCallerPrincipal() {
		Principal principal = super.getCallerPrincipal();
		if (principal != null && defaultSubject != null && defaultSubject.getPrincipals().contains(principal)) {
			return UNAUTHENTICATED;
		}
		return principal;
	}
}
