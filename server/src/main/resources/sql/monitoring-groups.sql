-- The monitoring groups (monitoring_group_defn) whose ids the program's code names: 13 script
-- failure, a system signal (CustomScriptFacadeBean.SYSTEM_MONITORING_GROUP_ID,
-- AbstractTCPConnectionHandler.SCRIPT_FAILURE_GROUP_ID), and 12 unit script failure, a unit signal
-- (SYSTEM_UNIT_MONITORING_GROUP_ID, UNIT_SCRIPT_FAILURE_GROUP_ID). Signal rows refer to them
-- (system_signals_value/unit_signals_value -> monitoring_group_defn), so a failing script can't be
-- reported while they are missing, and a scheduled job whose script fails gets no next timer.
-- A row is added only where its id is missing.
SET @now = UNIX_TIMESTAMP() * 1000;

INSERT INTO monitoring_group_defn (ID, name, description, type, CREATED, LAST_UPDATED)
	SELECT g.id, g.name, g.description, g.type, @now, @now
	FROM (SELECT 12 AS id, 'UNIT_SCRIPT_FAILURE' AS name, 'unit script failure' AS description, 'unit_signal' AS type
		UNION ALL SELECT 13, 'SCRIPT_FAILURE', 'script failure', 'system_signal') g
	WHERE NOT EXISTS (SELECT 1 FROM monitoring_group_defn d WHERE d.ID = g.id);
