package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the FileStorageBean class for the EntityBean.
 *
 */
public abstract class FileStorageBean extends BaseEntityBean implements EntityBean {

  /** the instance of SequenceProxy to get the PK */  
  private SequenceProxy pkGenerator;

  /** logger instance to use for logging */
  private static final Log logger = LogFactory.getLog( FileStorageBean.class );

  /**
   * This method is called when a create was called.
   * <p>
   * It applies the values of the Value Object and sets a unique key
   * taken from the getNext method of the SequenceProxy.
   * </p>
   *
   * @param vo this is a the Value Object which holds the values to be stored.
   * @return null
   * @throws CreateException will be thrown if the key generation fails
   * */
  public de.seldelia.wwt.logic.ejb.general.fileStorage.FileStoragePK ejbCreate( de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue vo ) throws CreateException {
    // The value object is applied first. In FileStorageCMP it copies every field except id, so the
    // key comes only from the sequence below. A null vo fails here, outside the try, and surfaces
    // as an EJBException, not a CreateException.
    setFileStorageValue(vo);
    try {
      // The proxy is created lazily, so the first create on a bean instance builds it. Any failure
      // there or in getNext becomes a CreateException that keeps only the message text.
      initSequenceProxy();
      setId( pkGenerator.getNext() );
      // For container-managed persistence ejbCreate returns null. The container builds the
      // FileStoragePK from the id set above.
      return null;
    } catch (Exception ex) {
      throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage() );
    } // try
  }
  
  /**
   * ReorganizeSequence gets called from Home interface.
   * <br />
   * It calls SequenceProxy.setNextId() with the maximum key currently stored.
   */
  public void ejbHomeReorganizeSequence() {
    logger.debug( "ejbHomeReorganizeSequence()" );
    // Aligns the sequence with the highest stored id by handing that value to setNextId.
    try {
      initSequenceProxy();
      long maxId = ejbSelectMaxId( );
      pkGenerator.setNextId( maxId );
    } catch ( Exception ex ) {
      logger.error( "ejbHomeReorganizeSequence() runs into", ex );
      // EJBException is a system exception, so the container rolls back the calling transaction.
      // The error is logged first because the cause is only wrapped.
      throw new EJBException( ex );
    }
    logger.debug( "ejbHomeReorganizeSequence() - end" );
  }

  /**
   * This method initializes the SequenceProxy which is used to get a new Primary Key
   * @throws Exception
   */
  private void initSequenceProxy() throws Exception {
    // One proxy per bean instance, reused by later creates and reorganizations. The constructor
    // arguments are passed as they stand.
    if ( pkGenerator == null ) { 
      pkGenerator = new SequenceProxy( SequenceConstants.FILE_STORAGE, 1 );
    }
  }

  /**
   * The container implements this from its query. Select methods are not visible to clients, which
   * is why the home methods below wrap it.
   */
  public abstract long ejbSelectMaxId( ) throws FinderException;

  /**
   * ejbHomeGetMaxId
   * <br />
   * This method calls {@link #ejbSelectMaxId()} to get the maximum
   * key that is currently stored in the persistence layer.
   * @return long complete over all entries the maximum key, or -1 on error
   */
  public long ejbHomeGetMaxId() {
    // -1 is the error signal, and callers must not treat it as a stored id. Only FinderException
    // is mapped to it; runtime exceptions propagate.
    try {
      return ejbSelectMaxId( );
    } catch ( FinderException ex ) {
      logger.error( "runs into", ex );
      return -1;
    }
  }

  /**
   * This method is called after ejbCreate was called.
   * <p>
   * Currently it is empty.
   * </p>
   *
   * @param vo this is a the Value Object which holds the values to be stored.
   * @throws CreateException will be thrown if an internal Application Exception occurres
   * */
  public void ejbPostCreate( de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageValue vo ) throws CreateException {
  }

  /**
   * Method for getting the FileStorageValue object
   * 
   * @return the current FileStorageValue object
   */
  public abstract FileStorageValue getFileStorageValue();

  /**
   * Method for setting the FileStorageValue object
   * 
   * @param vo   new Value Object for FileStorageValue
   */
  public abstract void setFileStorageValue( FileStorageValue vo );

  public abstract long getId();
  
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
