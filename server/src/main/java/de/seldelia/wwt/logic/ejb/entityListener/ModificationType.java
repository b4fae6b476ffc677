package de.seldelia.wwt.logic.ejb.entityListener;

/**
 * modificationtype for modified entity
 */
public enum ModificationType {
	/**
	 * Code that relies on ordinal() depends on this order, so new constants belong at the end.
	 */
	Persist, Update, Remove
}
