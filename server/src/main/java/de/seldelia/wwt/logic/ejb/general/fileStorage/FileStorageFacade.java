package de.seldelia.wwt.logic.ejb.general.fileStorage;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * FileStorage Facade
 */
public interface FileStorageFacade extends EJBObject {

  /**
   * Save a file storage
   * @param fsValue to store
   * @return true if stored ok
   * @throws RemoteException if technical error
   */
  public boolean saveFileStorage (FileStorageValue fsValue) throws RemoteException;
 
  /**
   * Deletes the stored file with this ID
   * @param id unique key of the DB entry
   * @return true if deleted
   * @throws RemoteException if technical error
   */
  public boolean deleteFileStorage (long id) throws RemoteException;
 
  /**
   * Get the stored files for a category
   * @param category category to filter by
   * @return list of stored files
   * @throws RemoteException if technical error
   */
  public List<FileStorageValue> getAllStoredFiles (String category) throws RemoteException;
  
}
