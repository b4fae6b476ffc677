-- The modules (module_defn) the program names in its ModuleType enum (WEB 1 ... INTERFACE 6). Audit
-- rows (auditdata.MODULE_ID) refer to them, so no audited master data change (e.g. a unit created
-- by UnitFacade) can be stored while the table is empty. The program has no way to create them.
-- A row is added only where its id is missing.
INSERT INTO module_defn (id, name)
	SELECT m.id, m.name
	FROM (SELECT 1 AS id, 'WEB' AS name
		UNION ALL SELECT 2, 'MAP'
		UNION ALL SELECT 3, 'UNKNOWN'
		UNION ALL SELECT 4, 'STATE_MODEL'
		UNION ALL SELECT 5, 'DOWNLOAD_CENTER'
		UNION ALL SELECT 6, 'INTERFACE') m
	WHERE NOT EXISTS (SELECT 1 FROM module_defn d WHERE d.id = m.id);
