package de.seldelia.wwt.logic.ejb.entityListener;

/**
 * placeholder for observing entity modifications, currently without function
 */
public class EntityModificationListenerBean {
}
