/*
 * Declares no members; implementing it only tags a type.
 */
package de.seldelia.wwt.datamodel;

public interface NotifyRequisite {

}
