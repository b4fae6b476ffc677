package de.seldelia.wwt.logic.ejb.general.fileStorage;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the FileStorage Entity Bean.
 *
 */
public interface FileStorageLocal
       extends EJBLocalObject {

  /**
   * Get value object for FileStorage.
   * @return de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue attached value object.
   */
  public FileStorageValue getFileStorageValue();


  /**
   * Set value object for FileStorage.
   * @param FileStorageValue value object.
   */
  public void setFileStorageValue( FileStorageValue FileStorageValue );

  /**
   * Method for getting primary key for FileStorage entity
   *
   * @return    id generated and set for the current fileStorage object
   */
  public long getId();
  
  /**
   * Method for getting binary data for storage as LOB in database
   * 
   * @return the current binary data for storage as LOB in database
   */
  public byte[] getData();
  
  /**
   * Method for setting binary data for storage as LOB in database
   * 
   * @param data   new binary data for storage as LOB in database
   */
  public void setData( byte[] data );
  
}
