/*
 * Database dialects that DatabaseUtil can recognize, with Unknown for anything else.
 */
package de.seldelia.util.database;

public enum DatabaseType {
	MySQL,
	Oracle,
	MSSQL,
	Unknown,
}
