package de.seldelia.wwt.logic.ejb.general.fileStorage;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * FileStorageLocalHome Home Interface. This interface is managed by the Container
 * and is the
 * entry point of the Persistence Process of FileStorageLocal.
 * Methods defined here are implemented by the Container.
 *
 */
public interface FileStorageLocalHome extends EJBLocalHome {

  /**
   * Name that EJB uses to look up in java:comp/env context.
   */
  String COMP_NAME = "java:comp/env/ejb/FileStorageLocal";

  /**
   * JNDI name that is looked up for local references.
   */
  String JNDI_NAME = "FileStorageLocal";


  /**
   * This is method responsibility for creation of new object
   * instances of EJB.
   *
   * @param vo is the Value Object
   * @return instance  for the FileStorageLocal
   */
  public FileStorageLocal create( de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue vo ) throws CreateException;

  /**
   * Find method to search all Values
   *
   * @throws FinderException in case of a finder problem
   */
  public Collection findAll()
    throws FinderException;

  /**
   * Find method to search all Values with this filename
   *
   * @param filename tells which filename to search for
   * @throws FinderException in case of a finder problem
   */
  public Collection findByFileName( String filename )
    throws FinderException;

  /**
   * Find method to search all Values in category.
   *
   * @param category is the filter for the SQL where statement
   * @throws FinderException in case of a finder problem
   */
  public Collection findByCategory( String category )
    throws FinderException;

  /**
   * Find method to search one Values by the PK.
   *
   * @param primaryKey tells which PK to search for
   * @throws FinderException in case of a finder problem
   */
  public FileStorageLocal findByPrimaryKey( FileStoragePK primaryKey )
    throws FinderException;

  /**
   * ReorganizeSequence gets called from Home interface.
   * <br />
   * It sets the next key of the sequence based on the maximum key stored.
   */
  public void reorganizeSequence();

  /**
   * Gets the maximum key that is currently stored in the persistence layer.
   * @return long complete over all entries the maximum key
   */
  public long getMaxId();

}
