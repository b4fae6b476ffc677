-- First data of an empty database: one tenant and one administrator account with its roles, so that
-- a person can log in (JAAS domain "rts"), and the default locale. Run after the persistence unit "rts" has created the
-- tables; a row is added only where it is missing, so the script can be run again.
-- The values are set once here; the password is stored as its SHA-1 hash in hex (LoginUtil).
SET @tenant_name = 'Default', @tenant_iata = NULL, @tenant_timezone = 'UTC';
SET @admin_username = 'admin', @admin_password = 'admin', @admin_firstname = 'Administrator', @admin_lastname = 'Administrator';
SET @now = UNIX_TIMESTAMP() * 1000;

INSERT INTO tenant (ID, NAME, IATA, TIMEZONE, CREATED, LAST_UPDATED)
	SELECT 1, @tenant_name, @tenant_iata, @tenant_timezone, @now, @now FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM tenant);

-- roles of the administrator: superadmin (all rights, LoginContextUtil.ROLE_SUPERADMIN) and the airport map sections
INSERT INTO role (ID, ROLE_NAME, IS_ADMIN_ROLE, NOT_EDITABLE, SYSTEM, TENANT_ID, CREATED, LAST_UPDATED)
	SELECT (SELECT COALESCE(MAX(r.ID), 0) + 1 FROM role r), names.ROLE_NAME, names.IS_ADMIN_ROLE, 1, 1, 1, @now, @now
	FROM (SELECT 'superadmin' AS ROLE_NAME, 1 AS IS_ADMIN_ROLE) names
	WHERE NOT EXISTS (SELECT 1 FROM role r WHERE r.ROLE_NAME = names.ROLE_NAME);
INSERT INTO role (ID, ROLE_NAME, IS_ADMIN_ROLE, NOT_EDITABLE, SYSTEM, TENANT_ID, CREATED, LAST_UPDATED)
	SELECT (SELECT COALESCE(MAX(r.ID), 0) + 1 FROM role r), names.ROLE_NAME, names.IS_ADMIN_ROLE, 1, 1, 1, @now, @now
	FROM (SELECT 'section.airportmap' AS ROLE_NAME, 0 AS IS_ADMIN_ROLE) names
	WHERE NOT EXISTS (SELECT 1 FROM role r WHERE r.ROLE_NAME = names.ROLE_NAME);
INSERT INTO role (ID, ROLE_NAME, IS_ADMIN_ROLE, NOT_EDITABLE, SYSTEM, TENANT_ID, CREATED, LAST_UPDATED)
	SELECT (SELECT COALESCE(MAX(r.ID), 0) + 1 FROM role r), names.ROLE_NAME, names.IS_ADMIN_ROLE, 1, 1, 1, @now, @now
	FROM (SELECT 'section.airportmap_admin' AS ROLE_NAME, 1 AS IS_ADMIN_ROLE) names
	WHERE NOT EXISTS (SELECT 1 FROM role r WHERE r.ROLE_NAME = names.ROLE_NAME);

INSERT INTO account (ID, USERNAME, PASSWORD, FIRSTNAME, LASTNAME, AUTH_TYPE, BLOCK_OUT, DELETED, PASSWORD_RESET,
		SUPERADMIN, FAILED_LOGINS, LOGINS, OVERALL_FAILED_LOGINS, TENANT_ID, TIMEZONE, CREATED, LAST_UPDATED)
	SELECT (SELECT COALESCE(MAX(a.ID), 0) + 1 FROM account a), @admin_username, UPPER(SHA1(@admin_password)),
		@admin_firstname, @admin_lastname, 'LOCAL', 0, 0, 0, 1, 0, 0, 0, 1, @tenant_timezone, @now, @now FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM account);

INSERT INTO account_x_role (ID_ACCOUNT, ID_ROLE)
	SELECT a.ID, r.ID FROM account a, role r
	WHERE a.USERNAME = @admin_username AND r.ROLE_NAME IN ('superadmin', 'section.airportmap', 'section.airportmap_admin')
	AND NOT EXISTS (SELECT 1 FROM account_x_role x WHERE x.ID_ACCOUNT = a.ID AND x.ID_ROLE = r.ID);

-- the default locale (ResourceFacadeBean.getDefaultLocale: en_US), which resource bundles fall back to
INSERT INTO locale_defn (id, LANG, country)
	SELECT (SELECT COALESCE(MAX(l.id), 0) + 1 FROM locale_defn l), 'en', 'US' FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM locale_defn l WHERE l.LANG = 'en' AND l.country = 'US');
