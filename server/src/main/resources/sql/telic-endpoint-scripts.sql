-- Custom scripts of the raw TCP endpoint "telic" (TCPEndpointInitServlet, event.endpoint.telic.*):
-- the parse script TelicLineParser (entry point infoman.event.telic.parse, over the Telic parser
-- de.seldelia.event.telic) and the event mapper TelicEventMapper (entry point
-- infoman.event.3rdparty.eventMapper) that turns its result into events. Their sources are
-- scripts/TelicLineParser.groovy and scripts/TelicEventMapper.groovy (put in for ?{...}). Both are for all units
-- (no unit assigned). A script is added only where its name is missing for its entry point.
SET @now = UNIX_TIMESTAMP() * 1000;

INSERT INTO custom_script (SCRIPT_ID, SCRIPT_NAME, CATEGORY_NAME, DESCRIPTION, ENTRY_POINT, SCRIPT_LANGUAGE, CLASS_NAME,
		ENABLED, CHILD_UNIT_ENABLED, SCRIPT_ORDER, SCRIPT_REVISION, SOURCE, CREATED, LAST_UPDATED)
	SELECT (SELECT COALESCE(MAX(c.SCRIPT_ID), 0) + 1 FROM custom_script c), 'TelicLineParser', 'endpoint telic', 'Telic line parser',
		'infoman.event.telic.parse', 'Groovy', 'TelicLineParser', 1, 0, 1, 1, ?{scripts/TelicLineParser.groovy}, @now, @now FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM custom_script c WHERE c.SCRIPT_NAME = 'TelicLineParser' AND c.ENTRY_POINT = 'infoman.event.telic.parse');

INSERT INTO custom_script (SCRIPT_ID, SCRIPT_NAME, CATEGORY_NAME, DESCRIPTION, ENTRY_POINT, SCRIPT_LANGUAGE, CLASS_NAME,
		ENABLED, CHILD_UNIT_ENABLED, SCRIPT_ORDER, SCRIPT_REVISION, SOURCE, CREATED, LAST_UPDATED)
	SELECT (SELECT COALESCE(MAX(c.SCRIPT_ID), 0) + 1 FROM custom_script c), 'TelicEventMapper', 'endpoint telic', 'Telic event mapper',
		'infoman.event.3rdparty.eventMapper', 'Groovy', 'TelicEventMapper', 1, 0, 100, 1, ?{scripts/TelicEventMapper.groovy}, @now, @now FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM custom_script c WHERE c.SCRIPT_NAME = 'TelicEventMapper' AND c.ENTRY_POINT = 'infoman.event.3rdparty.eventMapper');
