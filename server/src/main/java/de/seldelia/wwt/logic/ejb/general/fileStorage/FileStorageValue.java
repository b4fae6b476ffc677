/*
 * Holds one stored file's record as a serializable value object: its bytes, name, description,
 * filename, content type, size, uploader, creation time, a super-admin flag and a category. Each
 * setter stores its value and also marks that field as assigned, so callers can tell a set field
 * from a default. setId also writes the id into the held FileStoragePK, which keeps the key and
 * the id in step. equals and hashCode cover the id and every other field, comparing the byte array
 * by content, while isIdentical covers every field except the id. A read-only inner view reads the
 * owning value's live fields.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import java.io.Serializable;
import java.util.Arrays;

public class FileStorageValue implements java.io.Serializable, Cloneable {

	private long id;
	/**
	 * Each HasBeenSet flag starts false and becomes true on the first setter call, even when the
	 * value passed is null, zero or false; the copy constructor sets them all true, and nothing in
	 * this class sets one back to false.
	 */
	private boolean idHasBeenSet = false;

	private byte[] data;
	private boolean dataHasBeenSet = false;

	private String name;
	private boolean nameHasBeenSet = false;

	private String description;
	private boolean descriptionHasBeenSet = false;

	private String filename;
	private boolean filenameHasBeenSet = false;

	private String contentType;
	private boolean contentTypeHasBeenSet = false;

	private int size;
	private boolean sizeHasBeenSet = false;

	private String uploadedBy;
	private boolean uploadedByHasBeenSet = false;

	private long createTime;
	private boolean createTimeHasBeenSet = false;

	private boolean superAdminOnly;
	private boolean superAdminOnlyHasBeenSet = false;

	private String category;
	private boolean categoryHasBeenSet = false;

	/**
	 * Key object that mirrors id: setId writes into it whenever it is non-null, and clone and the
	 * copy constructor each build a fresh instance so two values never share one.
	 */
	private FileStoragePK primaryKey;

	/**
	 * Leaves id at 0 with idHasBeenSet false, so hasIdentity() reports false until setId or
	 * setPrimaryKey runs.
	 */
	public FileStorageValue() {
		super();
		this.primaryKey = new FileStoragePK();
	}

	public FileStorageValue(long id, byte[] _data, String _name, String _description, String _filename, String _contentType, int _size, String _uploadedBy, long _createTime, boolean _superAdminOnly, String _category) {
		super();

		// getId() still returns the default 0 here, so the key starts with id 0; setId on the next
		// line then writes the real id into this key, because primaryKey is already non-null by
		// then.
		this.primaryKey = new FileStoragePK(getId());
		setId(id);
		setData(_data);
		setName(_name);
		setDescription(_description);
		setFilename(_filename);
		setContentType(_contentType);
		setSize(_size);
		setUploadedBy(_uploadedBy);
		setCreateTime(_createTime);
		setSuperAdminOnly(_superAdminOnly);
		setCategory(_category);
	}

	/**
	 * Marks every field as set whatever the source's flags say, and takes the source's data array
	 * reference rather than a copy, so later changes to those bytes show in both values.
	 */
	public FileStorageValue(FileStorageValue otherValue) {
		super();

		this.id = otherValue.id;
		this.idHasBeenSet = true;
		this.data = otherValue.data;
		this.dataHasBeenSet = true;
		this.name = otherValue.name;
		this.nameHasBeenSet = true;
		this.description = otherValue.description;
		this.descriptionHasBeenSet = true;
		this.filename = otherValue.filename;
		this.filenameHasBeenSet = true;
		this.contentType = otherValue.contentType;
		this.contentTypeHasBeenSet = true;
		this.size = otherValue.size;
		this.sizeHasBeenSet = true;
		this.uploadedBy = otherValue.uploadedBy;
		this.uploadedByHasBeenSet = true;
		this.createTime = otherValue.createTime;
		this.createTimeHasBeenSet = true;
		this.superAdminOnly = otherValue.superAdminOnly;
		this.superAdminOnlyHasBeenSet = true;
		this.category = otherValue.category;
		this.categoryHasBeenSet = true;

		// Built from the already copied id, so the new value has its own key and later setId calls
		// do not touch the source's key.
		this.primaryKey = new FileStoragePK(getId());
	}

	public FileStoragePK getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Adopts the passed key object itself, then setId writes the same id back into it and marks id
	 * as set; a null argument throws NullPointerException when primaryKey.id is read.
	 */
	public void setPrimaryKey(FileStoragePK primaryKey) {
		this.primaryKey = primaryKey;
		this.setId(primaryKey.id);
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
		this.idHasBeenSet = true;
		// The null check covers a key that has not been assigned yet; the constructors all assign
		// primaryKey before they call setId.
		if (primaryKey != null) primaryKey.setId(id);
	}
	public boolean idHasBeenSet() {
		return idHasBeenSet;
	}

	public byte[] getData() {
		return this.data;
	}

	/**
	 * Stores the caller's array reference, so changing its bytes afterwards also changes this
	 * value's equals and hashCode results.
	 */
	public void setData(byte[] data) {
		this.data = data;
		this.dataHasBeenSet = true;
	}
	public boolean dataHasBeenSet() {
		return dataHasBeenSet;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
		this.nameHasBeenSet = true;
	}
	public boolean nameHasBeenSet() {
		return nameHasBeenSet;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
		this.descriptionHasBeenSet = true;
	}
	public boolean descriptionHasBeenSet() {
		return descriptionHasBeenSet;
	}

	public String getFilename() {
		return this.filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
		this.filenameHasBeenSet = true;
	}
	public boolean filenameHasBeenSet() {
		return filenameHasBeenSet;
	}

	public String getContentType() {
		return this.contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
		this.contentTypeHasBeenSet = true;
	}
	public boolean contentTypeHasBeenSet() {
		return contentTypeHasBeenSet;
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(int size) {
		this.size = size;
		this.sizeHasBeenSet = true;
	}
	public boolean sizeHasBeenSet() {
		return sizeHasBeenSet;
	}

	public String getUploadedBy() {
		return this.uploadedBy;
	}

	public void setUploadedBy(String uploadedBy) {
		this.uploadedBy = uploadedBy;
		this.uploadedByHasBeenSet = true;
	}
	public boolean uploadedByHasBeenSet() {
		return uploadedByHasBeenSet;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
		this.createTimeHasBeenSet = true;
	}
	public boolean createTimeHasBeenSet() {
		return createTimeHasBeenSet;
	}

	public boolean getSuperAdminOnly() {
		return this.superAdminOnly;
	}

	public void setSuperAdminOnly(boolean superAdminOnly) {
		this.superAdminOnly = superAdminOnly;
		this.superAdminOnlyHasBeenSet = true;
	}
	public boolean superAdminOnlyHasBeenSet() {
		return superAdminOnlyHasBeenSet;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
		this.categoryHasBeenSet = true;
	}
	public boolean categoryHasBeenSet() {
		return categoryHasBeenSet;
	}

	public String toString() {
		// The data array is appended as an object, which prints its type and identity hash instead
		// of its bytes, so two equal values can print differently.
		StringBuffer buffer = new StringBuffer("{");
		buffer.append(new StringBuilder().append("id=").append(getId()).append(" ")
									.append("data=").append(getData()).append(" ")
									.append("name=").append(getName()).append(" ")
									.append("description=").append(getDescription()).append(" ")
									.append("filename=").append(getFilename()).append(" ")
									.append("contentType=").append(getContentType()).append(" ")
									.append("size=").append(getSize()).append(" ")
									.append("uploadedBy=").append(getUploadedBy()).append(" ")
									.append("createTime=").append(getCreateTime()).append(" ")
									.append("superAdminOnly=").append(getSuperAdminOnly()).append(" ")
									.append("category=").append(getCategory()).toString());
		buffer.append('}');
		return buffer.toString();
	}

	/**
	 * True once any setId call has run, including the one inside setPrimaryKey and the full
	 * constructor, or after the copy constructor.
	 */
	protected boolean hasIdentity() {
		boolean ret = true;
		ret = ret && idHasBeenSet;
		return ret;
	}
	/**
	 * Compares every field except id, with byte contents through Arrays.equals and strings
	 * null-safe. For example, two values that differ only in id (1 and 2) are identical here but
	 * not equal under equals. The assigned flags are not compared.
	 */
	public boolean isIdentical(Object other) {
		if (other instanceof FileStorageValue) {
			FileStorageValue that = (FileStorageValue) other;
			boolean lEquals = true;

			lEquals = lEquals && Arrays.equals( this.data, that.data );
			if( this.name==null ) {
				lEquals = lEquals && that.name==null;
			} else {
				lEquals = lEquals && this.name.equals( that.name );
			}
			if( this.description==null ) {
				lEquals = lEquals && that.description==null;
			} else {
				lEquals = lEquals && this.description.equals( that.description );
			}
			if( this.filename==null ) {
				lEquals = lEquals && that.filename==null;
			} else {
				lEquals = lEquals && this.filename.equals( that.filename );
			}
			if( this.contentType==null ) {
				lEquals = lEquals && that.contentType==null;
			} else {
				lEquals = lEquals && this.contentType.equals( that.contentType );
			}
			lEquals = lEquals && this.size == that.size;
			if( this.uploadedBy==null ) {
				lEquals = lEquals && that.uploadedBy==null;
			} else {
				lEquals = lEquals && this.uploadedBy.equals( that.uploadedBy );
			}
			lEquals = lEquals && this.createTime == that.createTime;
			lEquals = lEquals && this.superAdminOnly == that.superAdminOnly;
			if( this.category==null ) {
				lEquals = lEquals && that.category==null;
			} else {
				lEquals = lEquals && this.category.equals( that.category );
			}
			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * Passes to the typed overload, so callers holding either static type get the same
	 * field-by-field comparison.
	 */
	public boolean equals(Object other) { 
		if( !(other instanceof FileStorageValue) ) return false;
		return this.equals( (FileStorageValue) other );
	}

	public boolean equals(FileStorageValue that) {
		if( this == that ) return true;
		if( null == that ) return false;

		// The cheap primitive id check runs before the array scan, so values with different ids
		// fail without comparing their bytes.
		if( this.id != that.id ) return false;

		if( !Arrays.equals( this.data, that.data ) ) return false;

		// The same reference, or null on both sides, passes without a call; if only one side is
		// null the values differ; otherwise String.equals decides. The four string checks below
		// follow this pattern.
		if( this.name != that.name ) { 
			if( null == this.name || null == that.name ) return false;
			if( !this.name.equals( that.name ) ) return false;
		}

		if( this.description != that.description ) { 
			if( null == this.description || null == that.description ) return false;
			if( !this.description.equals( that.description ) ) return false;
		}

		if( this.filename != that.filename ) { 
			if( null == this.filename || null == that.filename ) return false;
			if( !this.filename.equals( that.filename ) ) return false;
		}

		if( this.contentType != that.contentType ) { 
			if( null == this.contentType || null == that.contentType ) return false;
			if( !this.contentType.equals( that.contentType ) ) return false;
		}

		if( this.size != that.size ) return false;

		if( this.uploadedBy != that.uploadedBy ) { 
			if( null == this.uploadedBy || null == that.uploadedBy ) return false;
			if( !this.uploadedBy.equals( that.uploadedBy ) ) return false;
		}

		if( this.createTime != that.createTime ) return false;

		if( this.superAdminOnly != that.superAdminOnly ) return false;

		if( this.category != that.category ) { 
			if( null == this.category || null == that.category ) return false;
			if( !this.category.equals( that.category ) ) return false;
		}

		return true;
	}

	/**
	 * This is a shallow copy: the clone shares the data array, but gets its own primaryKey object,
	 * so setId on one value does not change the other's key.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field, including all assigned flags and the data reference,
		// and only the key is replaced below.
		FileStorageValue other = (FileStorageValue) super.clone();
		other.primaryKey = new FileStoragePK(other.getId());
		return other;
	}

	/**
	 * Returns a new view on each call; the view holds no copies, so setter calls made later on
	 * this value show through it.
	 */
	public ReadOnlyFileStorageValue getReadOnlyFileStorageValue() {
		return new ReadOnlyFileStorageValue();
	}

	/**
	 * Mixes the same fields that equals compares, using the 17/37 scheme, so equal values get
	 * equal hashes.
	 */
	public int hashCode() {
		int result = 17;

		result = 37*result + ((int) (this.id ^ (this.id >>> 32)));

		if( null != this.data ) {
			for( int i=0; i<this.data.length; i++ ) {
				// Each byte is widened to long with its sign, then folded: 5 gives 5 ^ 0 = 5,
				// while a negative byte b gives -b-1, so -1 adds 0 and -2 adds 1.
				long longValue = (long) this.data[i];
				result = 37*result + ((int) (longValue ^ (longValue >>> 32)));
			}
		}

		result = 37*result + ((this.name != null) ? this.name.hashCode() : 0);

		result = 37*result + ((this.description != null) ? this.description.hashCode() : 0);

		result = 37*result + ((this.filename != null) ? this.filename.hashCode() : 0);

		result = 37*result + ((this.contentType != null) ? this.contentType.hashCode() : 0);

		result = 37*result + this.size;

		result = 37*result + ((this.uploadedBy != null) ? this.uploadedBy.hashCode() : 0);

		result = 37*result + ((int) (this.createTime ^ (this.createTime >>> 32)));

		// true contributes 0 and false contributes 1 to the sum.
		result = 37*result + (this.superAdminOnly ? 0 : 1);

		result = 37*result + ((this.category != null) ? this.category.hashCode() : 0);

		return result;
	}

	/**
	 * Overloads are chosen by the argument's static type, so a Set argument gets the Set wrapper
	 * and any other Collection gets the general one.
	 */
	private static java.util.Collection wrapCollection(java.util.Collection input) {
		return java.util.Collections.synchronizedCollection(input);
	}

	private static java.util.Set wrapCollection(java.util.Set input) {
		return java.util.Collections.synchronizedSet(input);
	}

	private static java.util.Collection wrapReadOnly(java.util.Collection input) {
		return java.util.Collections.unmodifiableCollection(input);
	}

	private static java.util.Set wrapReadOnly(java.util.Set input) {
		return java.util.Collections.unmodifiableSet(input);
	}

	/**
	 * Getter-only view bound to its owning FileStorageValue; getData still hands out the live
	 * array, so a caller can change the bytes through it.
	 */
	private final class ReadOnlyFileStorageValue implements Cloneable, Serializable {

		private FileStorageValue underlying() { return FileStorageValue.this; }

		public long getId() {
			return underlying().id;
		}

		public byte[] getData() {
			return underlying().data;
		}

		public String getName() {
			return underlying().name;
		}

		public String getDescription() {
			return underlying().description;
		}

		public String getFilename() {
			return underlying().filename;
		}

		public String getContentType() {
			return underlying().contentType;
		}

		public int getSize() {
			return underlying().size;
		}

		public String getUploadedBy() {
			return underlying().uploadedBy;
		}

		public long getCreateTime() {
			return underlying().createTime;
		}

		public boolean getSuperAdminOnly() {
			return underlying().superAdminOnly;
		}

		public String getCategory() {
			return underlying().category;
		}

		/**
		 * Scales the owner's hash by 101, so equal owners give equal view hashes, matching equals
		 * below.
		 */
		public int hashCode() {
			final int multiplier = 101;
			return multiplier * underlying().hashCode();
		}

		public boolean equals(Object o) { 
			if( o instanceof ReadOnlyFileStorageValue )
				return equals((ReadOnlyFileStorageValue) o);
			return false;
		}

		/**
		 * Two views are equal when their owners are equal by value, even if the views belong to
		 * different FileStorageValue objects.
		 */
		public boolean equals(ReadOnlyFileStorageValue that) {
			if( null == that ) return false;

			return underlying().equals(that.underlying());
		}

	}// ReadOnlyFileStorageValue

}
