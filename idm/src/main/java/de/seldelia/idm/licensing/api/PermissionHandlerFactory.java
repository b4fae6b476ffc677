package de.seldelia.idm.licensing.api;

import org.openide.util.Lookup;

/**
 *	Liefert eine {@link PermissionHandler}-Service-Instanz, die für das Verwalten von Rechten zuständig ist.
 */
public final class PermissionHandlerFactory {

	/**
	 * Caches the service once Lookup finds one. While none is registered, this returns null and
	 * every call looks it up again.
	 */
	private static PermissionHandler permissionHandler = null;

	/**
	 *	Liefert eine {@link PermissionHandler}-Service-Instanz, die für das Verwalten von Rechten zuständig ist.
	 * @return {@link PermissionHandler}-Service-Instanz, die für das Verwalten von Rechten zuständig ist, sonst null.
	 */
	public static PermissionHandler getDefault() {
		if (permissionHandler == null) {
			permissionHandler = (PermissionHandler) Lookup.getDefault().lookup(PermissionHandler.class);
		}
		return permissionHandler;
	}

}
