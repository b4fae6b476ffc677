-- Custom script of the FIS interface (FISManagement MBean, FISMessageService): the FIS message processor
-- FISFlightMessageProcessor (entry point interfaces.fis.FISMessageService) that stores the flights of FIS flight
-- messages (fis_flight), sets the stand states and sends the StandEvent. Its source is
-- scripts/FISFlightMessageProcessor.groovy, which the launcher puts in for ?{...}. For all units (no unit assigned). Added only where its name is
-- missing for its entry point.
SET @now = UNIX_TIMESTAMP() * 1000;

INSERT INTO custom_script (SCRIPT_ID, SCRIPT_NAME, CATEGORY_NAME, DESCRIPTION, ENTRY_POINT, SCRIPT_LANGUAGE, CLASS_NAME,
		ENABLED, CHILD_UNIT_ENABLED, SCRIPT_ORDER, SCRIPT_REVISION, SOURCE, CREATED, LAST_UPDATED)
	SELECT (SELECT COALESCE(MAX(c.SCRIPT_ID), 0) + 1 FROM custom_script c), 'FISFlightMessageProcessor', 'interface fis', 'FIS flight message processor',
		'interfaces.fis.FISMessageService', 'Groovy', 'FISFlightMessageProcessor', 1, 0, 1, 1, ?{scripts/FISFlightMessageProcessor.groovy}, @now, @now FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM custom_script c WHERE c.SCRIPT_NAME = 'FISFlightMessageProcessor' AND c.ENTRY_POINT = 'interfaces.fis.FISMessageService');
