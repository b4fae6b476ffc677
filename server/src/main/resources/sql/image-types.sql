-- Image types (img_type_defn) of an empty database. The program reads image types (ImageTypeFacade)
-- but has no way to create them; a unit type needs one, and the lazy creation of master data by
-- events (infoman.event.lazyCreateOfMasterdata, UnitValidationEventHandler) takes the third one for
-- the unit type it creates when there is none. Rows are added only while the table is empty.
SET @now = UNIX_TIMESTAMP() * 1000;

INSERT INTO img_type_defn (id, name, description, CREATED, LAST_UPDATED)
	SELECT t.id, t.name, t.description, @now, @now
	FROM (SELECT 1 AS id, 'default' AS name, 'default image type' AS description
		UNION ALL SELECT 2, 'vehicle', 'vehicle'
		UNION ALL SELECT 3, 'equipment', 'equipment') t
	WHERE NOT EXISTS (SELECT 1 FROM img_type_defn);
