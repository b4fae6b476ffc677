package de.seldelia.wwt.datamodel.file;

import com.google.common.base.Objects;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.sql.rowset.serial.SerialBlob;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.io.IOUtils;

/**
 * Stores document files in physical database relations as {@link Blob}s.
 * <p>
 * A <code>File</code> is handled in the application as a {@link Blob}. This entity class stores the blob in binary format in the database together with filename, description and
 * content-type.
 * <p>
 * Directory information is managed in a separate directory structure
 * 
 */
@Entity
@Table(name = "file_storage")
@NamedQueries({
	// findModuleIdWithoutDataBlob returns Object[] rows in the listed order (id, filename, name,
	// description, contentType, size, createTime, updateTime), so listings do not read the blob.
	// Ordering by parentId groups files per directory. findByName matches filename, not name.
	@NamedQuery(name = "FileStorage.findByModuleId",
				query = "SELECT a FROM FileStorage a WHERE a.moduleId = ?1 ORDER BY a.parentId, a.name"),
	
	@NamedQuery(name = "FileStorage.findModuleIdWithoutDataBlob",
				query = "SELECT a.id, a.filename, a.name, a.description, a.contentType, a.size, a.createTime, a.updateTime " + 
	                    "FROM FileStorage a WHERE a.moduleId = ?1 ORDER BY a.parentId, a.name"),
	
	@NamedQuery(name = "FileStorage.findByName",
				query = "SELECT a FROM FileStorage a WHERE a.filename = ?1"),

	@NamedQuery(name = "FileStorage.findByParentId",
				query = "SELECT a FROM FileStorage a WHERE a.parentId = ?1 ORDER BY a.name") })

public class FileStorage extends FileBase
{

	/** Class serial id. */
	private static final long serialVersionUID = 5675859047746091728L;

	/** Logging. */
	private static final Log log = LogFactory.getLog(FileStorage.class);

    /** Maximum BLOB size.*/
    @Transient
    private static final int BLOB_SIZE = (Integer.MAX_VALUE);

    /** File contents. */
	@Column(name = "data", length = BLOB_SIZE, nullable = false)
    @Lob()
    @Basic(fetch = FetchType.LAZY)
	private Blob data;

	/** File name. */
    @Column (name = "filename", length = 255, nullable = false)
	private String filename;

	/** Mime-type of the file. */
    @Column(name = "content_type", length = 64, nullable = false)
    private String contentType;

    /** Size of data. */
    @Column(name = "filesize", nullable = false)
    private int size;

    /** ORC Metadata from file */
    @Column(name = "METAINFO", nullable = true)
    private String metaInfo;

    /**
     * Get the contents of the file as byte array.
     * 
     * @return Binary contents.
     */
	public byte[] getData()
	{
		try
		{
			if (data != null)
			{
				// JDBC blob positions start at 1. The long length is cast to int, which matches
				// the Integer.MAX_VALUE limit declared on the column.
				return data.getBytes(1, (int) data.length());			
			}
		}
		catch (SQLException e)
		{
			log.error("Runs into",e);
		}

		// Never returns null. Missing data and a SQLException both yield an empty array, so
		// callers cannot tell them apart.
		return new byte[0];
	}
	
	/**
	 * Convenience method for setting the content from a byte array.
	 * 
	 * @param data Contents as zero-based byte array.
	 */
	public void setData(byte[] data)
	{
	    // Set data using byte stream and set size; a SerialBlob travels to and from remote callers
		try
		{
			this.data = (data != null) ? new SerialBlob(data) : null;
		}
		catch (SQLException e)
		{
			log.error("Runs into",e);
		}
		// size mirrors the array length here and is 0 for null. setSize changes only the counter
		// and never touches data.
		this.size = (data != null) ? data.length : 0;
	}

	/**
	 * Convenience method returning the contents of the file as binary InputStream.
	 * 
	 * @return InputStream with binary contents.
	 */
	public InputStream getStream()
	{
        try
        {
            if (data == null)
            {
                // Unlike getData, this returns null both when there is no data and when opening
                // the stream fails.
                return null;
            }
            else
            {
                return data.getBinaryStream();
            }
        }
        catch (SQLException e)
        {
            log.error("Runs into",e);
        }

        return null;
	}

	/**
	 * Sets the file contents from an InputStream. It stores the data in the document instance until it is
	 * stored persistently.
	 * 
	 * @param inputStream Stream containing the document contents.
	 */
	public void setStream(InputStream inputStream)
	{
	    try
	    {
            // size is read from the created blob. On any exception, data is cleared and size reset
            // to 0, and the non-null data column will then reject the row when it is saved.
            this.data = new SerialBlob(IOUtils.toByteArray(inputStream));
            this.size = (int) data.length();
	    }
	    catch(Exception e)
	    {
	        log.error("Runs into",e);
	        this.data = null;
	        this.size = 0;
	    }
    }

	/**
	 * Returns the filename.
	 * 
	 * @return Filename.
	 */
    public String getFilename()
	{
		return this.filename;
	}

    /**
     * Sets the file name.
     * 
     * @param filename File name.
     */
    public void setFilename(String filename)
	{
	    this.filename = filename;
	}

	/**
	 * Returns the mime content type of this file.
	 * 
	 * @return Mime type.
	 */
    public String getContentType()
	{
		return this.contentType;
	}

	/**
	 * Sets the mime content type of this file.
	 * 
	 * @param contentType Mime type.
	 */
	public void setContentType(String contentType)
	{
	    this.contentType = contentType;
	}

	/**
     * Returns the size of the file.
     * 
     * @return File size.
	 */
    public int getSize()
    {
        return this.size;
    }

    /**
     * Sets the file size.
     * 
     * @param size File size.
     */
    public void setSize(int size)
    {
        this.size = size;
    }

    public String getMetaInfo()
    {
        return metaInfo;
    }

    public void setMetaInfo(String info)
    {
        this.metaInfo = info;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // data takes part in equals and hashCode, but toString leaves it out, so logging an
        // instance does not read the file contents.
        return Objects.hashCode(this.data, this.filename, this.contentType, this.size, this.metaInfo);
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final FileStorage other = (FileStorage) obj;
        return Objects.equal(this.data, other.data)
            && Objects.equal(this.filename, other.filename)
            && Objects.equal(this.contentType, other.contentType)
            && Objects.equal(this.size, other.size)
            && Objects.equal(this.metaInfo, other.metaInfo);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return Objects.toStringHelper(this)
                        .addValue(this.filename)
                        .addValue(this.contentType)
                        .addValue(this.size)
                        .addValue(this.metaInfo)
                        .toString();
    }

}
