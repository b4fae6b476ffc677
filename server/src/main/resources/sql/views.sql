-- Tables and views that raw SQL of the FastLane readers names and that no entity creates.
-- Run after the persistence unit "rts" has created the entity tables (hibernate.hbm2ddl.auto update);
-- every statement can be run again.

-- ReplayFastLaneReader: current rows of the cache tables, under the column names the replay reads.
CREATE OR REPLACE VIEW current_gdata_cache AS
	SELECT UNIT_ID, BEGIN_TIME AS CREATE_TIME, BEGIN_RECEIVE_TIME, RMC_REC, GGA_REC, AREA_ID, TRUSTED, LONG_MSEC, LAT_MSEC
	FROM gdata_cache;

CREATE OR REPLACE VIEW current_notify_cache AS
	SELECT UNIT_ID, CREATE_TIME, RECEIVE_TIME, MESSAGE_ID, ENTRY, REMARK
	FROM notify_cache;

CREATE OR REPLACE VIEW current_state_cache AS
	SELECT UNIT_ID, STATE_ID, STATE_MODEL_ID, BEGIN_TIME, BEGIN_RECEIVE_TIME, REMARK
	FROM state_cache;

-- ReplayFastLaneReader: flights (current and history) of the FIS flight interface.
CREATE TABLE IF NOT EXISTS ffcvv_view (
	ARRIVAL_UAFT VARCHAR(64),
	DEPARTURE_UAFT VARCHAR(64),
	FLIGHT_NUMBER_SEMANTICS VARCHAR(64),
	ROTATION_KEY VARCHAR(64),
	REGISTRATION VARCHAR(32),
	DESTINATION_3_LETTER_CODE VARCHAR(3),
	ORIGIN_3_LETTER_CODE VARCHAR(3),
	FLIGHT_STATUS VARCHAR(32),
	FLIGHT_NATURE VARCHAR(32),
	AIRCRAFT_TYPE_3_LETTER_CODE VARCHAR(3),
	AIRCRAFT_TYPE_5_LETTER_CODE VARCHAR(5),
	PARKING_STAND VARCHAR(32),
	STA BIGINT,
	STD BIGINT,
	ETA BIGINT,
	ETD BIGINT,
	ONBL BIGINT,
	OFBL BIGINT,
	START_TIME BIGINT NOT NULL DEFAULT 0,
	END_TIME BIGINT NOT NULL DEFAULT 0
) ENGINE = InnoDB;

CREATE TABLE IF NOT EXISTS ffhvv_view LIKE ffcvv_view;

-- ReplayFastLaneReader: ground equipment and staff assigned to flights (current and history).
CREATE TABLE IF NOT EXISTS fis_gse_cache (
	UNIQUE_FLIGHT_NUMBER VARCHAR(64) NOT NULL,
	CUSTOMER_GSE_CODE VARCHAR(64),
	CUSTOMER_CREATE_TIME BIGINT NOT NULL DEFAULT 0
) ENGINE = InnoDB;

CREATE TABLE IF NOT EXISTS fis_gse_history LIKE fis_gse_cache;

CREATE TABLE IF NOT EXISTS fis_staff_cache (
	UNIQUE_FLIGHT_NUMBER VARCHAR(64) NOT NULL,
	PERSONAL_NUMBER VARCHAR(64),
	CUSTOMER_CREATE_TIME BIGINT NOT NULL DEFAULT 0,
	FIRST_NAME VARCHAR(255),
	LAST_NAME VARCHAR(255),
	SHORT_NAME VARCHAR(64),
	TEAM_ID VARCHAR(64),
	STAFF_FUNCTION_CODE VARCHAR(64)
) ENGINE = InnoDB;

CREATE TABLE IF NOT EXISTS fis_staff_history LIKE fis_staff_cache;

-- UnitTreeFastLaneReader: unit groups as a nested set (group 1 is the root) and the units in them.
CREATE TABLE IF NOT EXISTS unit_group (
	id INT NOT NULL,
	name VARCHAR(255),
	lft INT NOT NULL,
	rgt INT NOT NULL,
	PRIMARY KEY (id)
) ENGINE = InnoDB;

CREATE TABLE IF NOT EXISTS unit_model_x_unit_group (
	unit_id BIGINT NOT NULL,
	unit_group_id INT NOT NULL,
	PRIMARY KEY (unit_id, unit_group_id)
) ENGINE = InnoDB;
