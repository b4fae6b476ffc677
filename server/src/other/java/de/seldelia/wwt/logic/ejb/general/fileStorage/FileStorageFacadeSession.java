package de.seldelia.wwt.logic.ejb.general.fileStorage;

/**
 * This class represents the Session EJB of the FileStorageFacade.
 *
 */
public class FileStorageFacadeSession extends FileStorageFacadeBean implements javax.ejb.SessionBean {
}
