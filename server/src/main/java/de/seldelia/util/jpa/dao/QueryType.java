/*
 * Kinds of Finder query; only Select returns rows, while the others run executeUpdate.
 */
package de.seldelia.util.jpa.dao;

public enum QueryType {
    Select,
    Update,
    Delete
}
