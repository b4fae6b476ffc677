-- The state models whose ids the server code itself uses (AviationStateModelConstants): 2090 out of
-- service (OutOfServiceServlet's states 2091..2096) with the models a 2090 change drives
-- (StateEventHandler): 2050 operation (2051..2055) and 2120 GSE assignment (2121..2124); 2110
-- infoman state (2111 sleeping, 2112 online,
-- 2113 offline) and 2140 infoman online (2141 online, 2142 offline, 2143 failed), which the keep-alive handling
-- (KeepaliveEventHandler, StateEventHandler, KeepAliveTimeoutBean) switches; 6000 routing task with
-- 6002 new routing task, the event RoutingFacadeBean.createTaskEvent sends for a pick-me-up task and
-- TaskListenerBean pushes ("New RoutingTask Event"). State rows refer to
-- them (state_cache/state_history -> state_defn), so no keep-alive, out-of-service or task event can be
-- stored while they are missing. A row is added only where its id is missing; names and texts of
-- the models stay the master data administration's.
INSERT INTO state_model_defn (id, deleteable, sort_order, priority, active, filterable, peak_visible)
	SELECT m.id, 0, m.sort_order, 0, 1, 1, 0
	FROM (SELECT 2050 AS id, 2050 AS sort_order UNION ALL SELECT 2090, 2090 UNION ALL SELECT 2110, 2110
		UNION ALL SELECT 2120, 2120 UNION ALL SELECT 2140, 2140 UNION ALL SELECT 6000, 6000) m
	WHERE NOT EXISTS (SELECT 1 FROM state_model_defn d WHERE d.id = m.id);

INSERT INTO state_defn (id, state_model_id, deleteable, sort_order, priority, color, user_settable_flag)
	SELECT s.id, s.state_model_id, 0, s.id, 0, s.color, s.user_settable
	FROM (SELECT 2051 AS id, 2050 AS state_model_id, '#FF0000' AS color, 1 AS user_settable
		UNION ALL SELECT 2052, 2050, '#0000FF', 1
		UNION ALL SELECT 2053, 2050, '#0000FF', 1
		UNION ALL SELECT 2054, 2050, '#00FF00', 1
		UNION ALL SELECT 2055, 2050, '#FFFF00', 1
		UNION ALL SELECT 2091, 2090, '#00FF00', 1
		UNION ALL SELECT 2092, 2090, '#FFFF00', 1
		UNION ALL SELECT 2093, 2090, '#FF8000', 1
		UNION ALL SELECT 2094, 2090, '#FF8000', 1
		UNION ALL SELECT 2095, 2090, '#808080', 1
		UNION ALL SELECT 2096, 2090, '#FF0000', 1
		UNION ALL SELECT 2111, 2110, '#808080', 0
		UNION ALL SELECT 2112, 2110, '#00FF00', 0
		UNION ALL SELECT 2113, 2110, '#FF0000', 0
		UNION ALL SELECT 2121, 2120, '#0000FF', 0
		UNION ALL SELECT 2122, 2120, '#FFFF00', 0
		UNION ALL SELECT 2123, 2120, '#00FF00', 0
		UNION ALL SELECT 2124, 2120, '#FF0000', 0
		UNION ALL SELECT 2141, 2140, '#00FF00', 0
		UNION ALL SELECT 2142, 2140, '#FF0000', 0
		UNION ALL SELECT 2143, 2140, '#FF0000', 0
		UNION ALL SELECT 6002, 6000, '#0000FF', 0) s
	WHERE EXISTS (SELECT 1 FROM state_model_defn d WHERE d.id = s.state_model_id)
	AND NOT EXISTS (SELECT 1 FROM state_defn d WHERE d.id = s.id AND d.state_model_id = s.state_model_id);
