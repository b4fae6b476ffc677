package de.seldelia.domain.values.path;

/**
 * kind of an edge of a path graph: driven in one direction, in both, or the hidden way back of a
 * one-way edge
 */
public enum EdgeType {
	ONEWAY,
	TWOWAY,
	WAYBACK
}
