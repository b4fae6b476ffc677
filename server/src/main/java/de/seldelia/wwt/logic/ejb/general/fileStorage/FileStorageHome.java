package de.seldelia.wwt.logic.ejb.general.fileStorage;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * FileStorageHome Home Interface.
 * <p>
 * This interface is managed by the Container and is the
 * entry point of the Persistence Process of FileStorage.
 * Methods defined here are implemented by the Container.
 * </p>
 * It offers following methods:
 * <br><ul><li>{@link #create(de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue)} create the data <li>{@link #findAll()} find all <li>{@link #findByPrimaryKey(FileStoragePK)} find via PK <li>{@link #findByFileName(String)} find via Filename <li>{@link #findByCategory(String)} find via Category</ul>
 *
 */
public interface FileStorageHome
       extends EJBHome {

  /** name that EJB uses to look up in java:comp/env context */
  public static final String COMP_NAME = "java:comp/env/ejb/FileStorage";

  /** JNDI name that is looked up for remote references */
  public static final String JNDI_NAME = "FileStorage";


  /**
   * Create method to create a FileStorage and persist it.
   * @param vo the Value Object.
   * @return the instance of FileStorage
   * @throws CreateException if there is a failure creating the instance
   * @throws RemoteException if there is a failure creating the instance
   */
  public FileStorage create( de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue vo )
    throws CreateException, RemoteException;

  /**
   * Find method to search all Values
   *
   * @throws FinderException in case of a finder problem
   * @throws RemoteException in case of a remote problem
   */
  public Collection findAll()
    throws FinderException, RemoteException;

  /**
   * Find method to search all Values with the given fileName
   *
   * @param fileName the filter which is used in the WHERE Statement
   * @throws FinderException in case of a finder problem
   * @throws RemoteException in case of a remote problem
   */
  public Collection findByFileName( String fileName )
    throws FinderException, RemoteException;

  /**
   * Find method to search all Values with this category
   *
   * @param category filter category
   * @throws FinderException in case of a finder problem
   * @throws RemoteException in case of a remote problem
   */
  public Collection findByCategory( String category )
    throws FinderException, RemoteException;

  /**
   * Find method to search one Values by the PK.
   *
   * @param primaryKey tells which PK to search for
   * @throws FinderException in case of a finder problem
   * @throws RemoteException in case of a remote problem
   */
  public FileStorage findByPrimaryKey( FileStoragePK primaryKey )
    throws FinderException, RemoteException;

  /**
   * ReorganizeSequence gets called from Home interface.
   * <br />
   * It sets the next key of the sequence based on the maximum key stored.
   */
  public void reorganizeSequence()
    throws RemoteException;

  /**
   * Gets the maximum key that is currently stored in the persistence layer.
   * @return long complete over all entries the maximum key
   */
  public long getMaxId()
    throws RemoteException;

}
