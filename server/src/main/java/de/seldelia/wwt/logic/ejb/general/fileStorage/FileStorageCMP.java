package de.seldelia.wwt.logic.ejb.general.fileStorage;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * This is the FileStorage CMP Entity class.
 *
 */
public abstract class FileStorageCMP extends FileStorageBean implements EntityBean {

   /** the local instance holding the copy of values delivered by the getFileStorageValue method */
  private FileStorageValue FileStorageValue = null;

  /**
   *   Getter for the value object.
   *   It builds up a Value Object using the internal variables of the Bean.
   *   <p>
   *   The built ValueObject is returned to the caller.
   *   </p>
   *   @return  instance of FileStorageValue
   */
  public de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue getFileStorageValue() {
    // build the Object
    FileStorageValue = new de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue();

    // A new value object is built on every call and also kept in the field, which each call
    // overwrites. The id is included, unlike in the setter.
    try {
      FileStorageValue.setId( getId() );
      // Every call reads the data field too, even when a caller needs only the metadata.
      FileStorageValue.setData( getData() );
      FileStorageValue.setName( getName() );
      FileStorageValue.setDescription( getDescription() );
      FileStorageValue.setFilename( getFilename() );
      FileStorageValue.setContentType( getContentType() );
      FileStorageValue.setSize( getSize() );
      FileStorageValue.setUploadedBy( getUploadedBy() );
      FileStorageValue.setCreateTime( getCreateTime() );
      FileStorageValue.setSuperAdminOnly( getSuperAdminOnly() );
      FileStorageValue.setCategory( getCategory() );
    } catch (Exception e) {
      // Any accessor failure becomes an EJBException, a system exception, which makes the
      // container roll back the transaction.
      throw new EJBException(e);
    }
    
    return FileStorageValue;
   
  }

  /**
   *   Setter for the value object.
   *   It accepts a Value Object and applies the data to the internal variables of the Bean.
   *   @param valueHolder instance to delivered by the user to be applied to the internal variables.
   */
  public void setFileStorageValue( de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue valueHolder ) {
   
    // Id is not copied, so a value object cannot move the bean to another primary key; it is set
    // only in ejbCreate. A null valueHolder raises a NullPointerException that is wrapped below.
    try {
      setData( valueHolder.getData() );
      setName( valueHolder.getName() );
      setDescription( valueHolder.getDescription() );
      setFilename( valueHolder.getFilename() );
      setContentType( valueHolder.getContentType() );
      // Size is taken as given and not checked against the length of data.
      setSize( valueHolder.getSize() );
      setUploadedBy( valueHolder.getUploadedBy() );
      // The create time also comes from the caller; nothing here stamps the current time.
      setCreateTime( valueHolder.getCreateTime() );
      setSuperAdminOnly( valueHolder.getSuperAdminOnly() );
      setCategory( valueHolder.getCategory() );
    } catch (Exception e) {
      // Wrapped as a system exception, so the container rolls back and fields already set in this
      // call are undone with the transaction.
      throw new EJBException(e);
    }
    
  }

  /**
   * Abstract accessor for getting primary key for FileStorage entity
   *
   * @return    id generated and set for the current fileStorage object
   */
  public abstract long getId( );

  /**
   * Abstract accessor for setting primary key for FileStorage entity
   *
   * @param id   new id to set
   */
  public abstract void setId( long id );

  /**
   * Abstract accessor for getting binary data for storage as LOB in database
   * 
   * @return the current binary data for storage as LOB in database
   */
  public abstract byte[] getData();

  /**
   * Abstract accessor for setting binary data for storage as LOB in database
   * 
   * @param data   new binary data for storage as LOB in database
   */
  public abstract void setData( byte[] data );

  /**
   * Abstract accessor for getting name for stored resource/file
   * 
   * @return the current name for stored resource/file
   */
  public abstract String getName();

  /**
   * Abstract accessor for setting name for stored resource/file
   * 
   * @param name   new name for stored resource/file
   */
  public abstract void setName( String name );

  /**
   * Abstract accessor for getting description for stored resource/file
   * 
   * @return the current description for stored resource/file
   */
  public abstract String getDescription();

  /**
   * Abstract accessor for setting description for stored resource/file
   * 
   * @param descr   new description for stored resource/file
   */
  public abstract void setDescription( String descr );

  /**
   * Abstract accessor for getting filename
   * 
   * @return the current filename
   */
  public abstract String getFilename();

  /**
   * Abstract accessor for setting filename
   * 
   * @param filename   new filename
   */
  public abstract void setFilename( String filename );

  /**
   * Abstract accessor for getting Content Type of stored file
   * 
   * @return the current Content Type of stored file
   */
  public abstract String getContentType();

  /**
   * Abstract accessor for setting Content Type of stored file
   * 
   * @param contentType   new Content Type of stored file
   */
  public abstract void setContentType( String contentType );

  /**
   * Abstract accessor for getting total number of bytes of LOB data
   * 
   * @return the current total number of bytes of LOB data
   */
  public abstract int getSize();

  /**
   * Abstract accessor for setting total number of bytes of LOB data
   * 
   * @param size   new total number of bytes of LOB data
   */
  public abstract void setSize( int size );

  /**
   * Abstract accessor for getting user uploading the file
   * 
   * @return the current user uploading the file
   */
  public abstract String getUploadedBy();

  /**
   * Abstract accessor for setting user uploading the file
   * 
   * @param uploadedBy   new user uploading the file
   */
  public abstract void setUploadedBy( String uploadedBy );

  /**
   * Abstract accessor for getting creation date/time
   * 
   * @return the current creation date/time
   */
  public abstract long getCreateTime();

  /**
   * Abstract accessor for setting creation date/time
   * 
   * @param createTime   new creation date/time
   */
  public abstract void setCreateTime( long createTime );

  /**
   * Abstract accessor for getting flag for this file only to show and download from Super-Admin
   * 
   * @return the current flag for this file only to show and download from Super-Admin
   */
  public abstract boolean getSuperAdminOnly();

  /**
   * Abstract accessor for setting flag for this file only to show and download from Super-Admin
   * 
   * @param superAdminOnly   new flag for this file only to show and download from Super-Admin
   */
  public abstract void setSuperAdminOnly( boolean superAdminOnly );

  /**
   * Abstract accessor for getting logical categorization of stored file
   * 
   * @return the current logical categorization of stored file
   */
  public abstract String getCategory();

  /**
   * Abstract accessor for setting logical categorization of stored file
   * 
   * @param category   new logical categorization of stored file
   */
  public abstract void setCategory( String category );

}
