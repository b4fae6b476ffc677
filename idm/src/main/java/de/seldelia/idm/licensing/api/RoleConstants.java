package de.seldelia.idm.licensing.api;

/**
 *	Diese Klasse deiniert ROLE Konstante.
 */
public interface RoleConstants {

	/**
	 *	Superadmin.
	 */
	public static final String ROLE_SUPERADMIN = "superadmin";

	// Rechte für IDM-Benutzung
	public static final String ROLE_IDM = "section.idm";

	// Rechte für den Zugang zu Infoman Local
	public static final String ROLE_IDM_INFOMAN_LOCAL_ADMIN = "section.idm.infoman.local.admin";
	/**
	 * Checks compare these strings with equals, so stored permissions must match them exactly,
	 * including case.
	 */
	public static final String ROLE_IDM_INFOMAN_LOCAL_DIAGNOSTIC = "section.idm.infoman.local.diagnostic";

}
