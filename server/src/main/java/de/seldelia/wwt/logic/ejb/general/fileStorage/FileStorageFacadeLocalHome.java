package de.seldelia.wwt.logic.ejb.general.fileStorage;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * FileStorageFacadeLocal Home Interface. This interface is managed by the Container
 * and is the
 * entry point of FileStorageFacadeLocal.
 * Methods defined here are implemented by the Container.
 *
 */
public interface FileStorageFacadeLocalHome extends EJBLocalHome {

  /**
   * Name that EJB uses to look up in java:comp/env context.
   */
  String COMP_NAME = "java:comp/env/ejb/FileStorageFacadeLocal";

  /**
   * JNDI name that is looked up for local references.
   */
  String JNDI_NAME = "FileStorageFacadeLocal";


  /**
   * This is method's responsibility for creation of new object
   * instances of EJB.
   *
   * @return instance the FileStorageFacadeLocal
   */
  FileStorageFacadeLocal create( ) throws CreateException;

}
