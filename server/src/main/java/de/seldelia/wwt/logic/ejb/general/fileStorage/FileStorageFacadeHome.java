package de.seldelia.wwt.logic.ejb.general.fileStorage;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * FileStorageFacade Home Interface. This interface is managed by the Container
 * and is the entry point of FileStorageFacade.
 * methods defined here are implemented by the Container.
 *
 */
public interface FileStorageFacadeHome extends EJBHome {

  /**
   * Name that EJB uses to look up in java:comp/env context.
   */
  String COMP_NAME = "java:comp/env/ejb/FileStorageFacade";

  /**
   * JNDI name that is looked up for remote references.
   */
  String JNDI_NAME = "FileStorageFacade";


  /**
   * This is method responsibility for creation of new object
   * instances of EJB.
   *
   * @return instance  for the FileStorageFacade
   */
  FileStorageFacade create( ) throws CreateException, RemoteException;

}
