/*
 * Holds the metadata of one software entry (id, version name, description, checksum type and
 * value, content type, file name) as a serializable, cloneable value with no software bytes. Each
 * setter stores its field and raises a matching HasBeenSet flag, so callers can tell a field set
 * to null from one never touched. The id is mirrored into an InfomanSoftwarePK held in primaryKey:
 * setId writes the new id into that key, and setPrimaryKey takes the id from a given key. equals
 * and hashCode use the id and all six strings, while isIdentical leaves the id out.
 * getReadOnlyInfomanSoftwareDescriptionValue returns a getter-only view bound to this instance.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.software;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for a software description, without the software content itself.
 */
public class InfomanSoftwareDescriptionValue implements Serializable, Cloneable {

    /**
     * Every flag starts false and becomes true in its setter or in the copy constructor; nothing
     * here clears one, and clone copies them as they are.
     */
    private boolean idHasBeenSet = false;

    private boolean versionNameHasBeenSet = false;

    private boolean descriptionHasBeenSet = false;

    private boolean checksumTypeHasBeenSet = false;

    private boolean checksumHasBeenSet = false;

    private boolean contentTypeHasBeenSet = false;

    private boolean filenameHasBeenSet = false;

    /** 
     * @uml.property  name="primaryKey"
     */
    private InfomanSoftwarePK primaryKey;

    /**
     * @uml.property  name="id"
     */
    private long id;

    /**
     * @uml.property  name="versionName"
     */
    private String versionName;

    /**
     * @uml.property  name="description"
     */
    private String description;

    /**
     * @uml.property  name="checksumType"
     */
    private String checksumType;

    /**
     * @uml.property  name="checksum"
     */
    private String checksum;

    /**
     * @uml.property  name="contentType"
     */
    private String contentType;

    /**
     * @uml.property  name="filename"
     */
    private String filename;

    /** Creates an empty <code>InfomanSoftwareDescriptionValue</code> with a new primary key.
     */
    public InfomanSoftwareDescriptionValue() {
        // The key starts with id 0 and idHasBeenSet stays false, so hasIdentity reports false
        // until setId or setPrimaryKey runs.
        this.primaryKey = new InfomanSoftwarePK();
    }

    /**
     * Fills every field through its setter, so all seven HasBeenSet flags end up true and
     * hasIdentity returns true.
     */
    public InfomanSoftwareDescriptionValue( long id, String versionName, String description, String checksumType, String checksum, String contentType, String filename ) {
        // getId still returns 0 here, so the key starts at 0; setId on the next line then rewrites
        // it because primaryKey is already non-null. With these two lines swapped, setId would
        // skip the null key and the key created afterwards would keep id 0.
        this.primaryKey = new InfomanSoftwarePK( getId() );
        setId( id );
        setVersionName( versionName );
        setDescription( description );
        setChecksumType( checksumType );
        setChecksum( checksum );
        setContentType( contentType );
        setFilename( filename );
    }

    /**
     * Set the fields of this <code>InfomanSoftwareDescriptionValue</code> from another <code>InfomanSoftwareDescriptionValue</code>
     * and mark all of them as set.
     */
    public InfomanSoftwareDescriptionValue( InfomanSoftwareDescriptionValue otherValue ) {
        // Reads otherValue's fields directly and marks every flag true, whatever otherValue's own
        // flags were; a null otherValue throws NullPointerException here.
        this.id = otherValue.id;
        this.idHasBeenSet = true;
        this.versionName = otherValue.versionName;
        this.versionNameHasBeenSet = true;
        this.description = otherValue.description;
        this.descriptionHasBeenSet = true;
        this.checksumType = otherValue.checksumType;
        this.checksumTypeHasBeenSet = true;
        this.checksum = otherValue.checksum;
        this.checksumHasBeenSet = true;
        this.contentType = otherValue.contentType;
        this.contentTypeHasBeenSet = true;
        this.filename = otherValue.filename;
        this.filenameHasBeenSet = true;
        // Built after id is copied, so the new key holds the copied id and is a separate object
        // from otherValue's key; setId on one value leaves the other's key alone.
        this.primaryKey = new InfomanSoftwarePK( getId() );
    }

    public InfomanSoftwarePK getPrimaryKey() {
        return primaryKey;
    }

    /**
     * pk must not be null, since pk.id is read. The value keeps the caller's key object itself, so
     * a later setId here changes that object too: setPrimaryKey(k) followed by setId(9) leaves
     * k.id at 9.
     */
    public void setPrimaryKey(InfomanSoftwarePK pk) {
        this.primaryKey = pk;
        setId(pk.id);
    }

    public long getId() {
        return id;
    }

    /**
     * Copies the new id into the current key object when there is one, so getPrimaryKey().getId()
     * matches getId() afterwards.
     */
    public void setId(long v) {
        this.id = v;
        this.idHasBeenSet = true;
        if ( this.primaryKey != null ) {
            this.primaryKey.setId(v);
        }
    }

    public boolean idHasBeenSet() {
        return idHasBeenSet;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * A null argument is stored as given and still marks the field as set; the other string
     * setters work the same way.
     */
    public void setVersionName(String v) {
        this.versionName = v;
        this.versionNameHasBeenSet = true;
    }

    public boolean versionNameHasBeenSet() {
        return versionNameHasBeenSet;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String v) {
        this.description = v;
        this.descriptionHasBeenSet = true;
    }

    public boolean descriptionHasBeenSet() {
        return descriptionHasBeenSet;
    }

    public String getChecksumType() {
        return checksumType;
    }

    public void setChecksumType(String v) {
        this.checksumType = v;
        this.checksumTypeHasBeenSet = true;
    }

    public boolean checksumTypeHasBeenSet() {
        return checksumTypeHasBeenSet;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String v) {
        this.checksum = v;
        this.checksumHasBeenSet = true;
    }

    public boolean checksumHasBeenSet() {
        return checksumHasBeenSet;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String v) {
        this.contentType = v;
        this.contentTypeHasBeenSet = true;
    }

    public boolean contentTypeHasBeenSet() {
        return contentTypeHasBeenSet;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String v) {
        this.filename = v;
        this.filenameHasBeenSet = true;
    }

    public boolean filenameHasBeenSet() {
        return filenameHasBeenSet;
    }

    /**
     * Return a string representation of the object.
     */
    public String toString() {
        // For id 5 and only a version name set to v2, this yields {id=5 versionName=v2
        // description=null checksumType=null checksum=null contentType=null filename=null}; null
        // fields print as the text null.
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuilder("id=").append(getId()).append(" ").append("versionName=").append(getVersionName()).append(" ").append("description=").append(getDescription()).append(" ").append("checksumType=").append(getChecksumType()).append(" ").append("checksum=").append(getChecksum()).append(" ").append("contentType=").append(getContentType()).append(" ").append("filename=").append(getFilename()).toString() );
        str.append('}');
        return str.toString();
    }

    /**
     * True only once idHasBeenSet is true; the default constructor leaves it false, while setId,
     * setPrimaryKey, the full constructor and the copy constructor make it true.
     */
    protected boolean hasIdentity() {
        boolean ret = true;
        ret = ret && this.idHasBeenSet;
        return ret;
    }

    /**
     * Compares the six descriptive strings and ignores the id, the primary key and the flags, so
     * two entries with different ids but equal metadata return true; null or any other type
     * returns false.
     */
    public boolean isIdentical(Object other) {
        if ( other instanceof InfomanSoftwareDescriptionValue ) {
            InfomanSoftwareDescriptionValue that = (InfomanSoftwareDescriptionValue) other;
            boolean lEquals = true;
            // A null field here matches only a null field there; otherwise String.equals decides,
            // which also returns false when that side is null.
            if( this.versionName == null ) {
                lEquals = lEquals && that.versionName == null;
            }
            else {
                lEquals = lEquals && this.versionName.equals( that.versionName );
            }
            if( this.description == null ) {
                lEquals = lEquals && that.description == null;
            }
            else {
                lEquals = lEquals && this.description.equals( that.description );
            }
            if( this.checksumType == null ) {
                lEquals = lEquals && that.checksumType == null;
            }
            else {
                lEquals = lEquals && this.checksumType.equals( that.checksumType );
            }
            if( this.checksum == null ) {
                lEquals = lEquals && that.checksum == null;
            }
            else {
                lEquals = lEquals && this.checksum.equals( that.checksum );
            }
            if( this.contentType == null ) {
                lEquals = lEquals && that.contentType == null;
            }
            else {
                lEquals = lEquals && this.contentType.equals( that.contentType );
            }
            if( this.filename == null ) {
                lEquals = lEquals && that.filename == null;
            }
            else {
                lEquals = lEquals && this.filename.equals( that.filename );
            }

            return lEquals;
        }
        else {
            return false;
        }
    }

    /**
     * Compares this instance with another InfomanSoftwareDescriptionValue.
     * @return true if the input object is an instance of InfomanSoftwareDescriptionValue and all
     * fields, including the id, match.
     */
    public boolean equals(Object other) {
        // null fails the instanceof test, so equals(null) returns false before the typed overload
        // runs.
        if ( !( other instanceof InfomanSoftwareDescriptionValue ) ) return false;
        return this.equals( (InfomanSoftwareDescriptionValue) other );
    }
    /**
     * Compares this instance with another InfomanSoftwareDescriptionValue.
     * @return true if and only if all fields, including the id, match.
     */
    public boolean equals(InfomanSoftwareDescriptionValue that) {
        // The same instance is equal to itself without checking fields.
        if (this == that) return true;
        if (null == that) return false;
        // Unlike isIdentical, the id takes part, and a mismatch ends the comparison before any
        // string is checked.
        if(  this.id != that.id  ) { return false; }

        // Each string block follows one rule: the same reference, including both null, passes;
        // exactly one null fails; otherwise String.equals must hold.
        if(  this.versionName != that.versionName  ) {
            if(  this.versionName == null || that.versionName == null  ) {
                return false;
            }

            if(  !(  this.versionName.equals( that.versionName )  )  ) {
                return false;
            }

        }

        if(  this.description != that.description  ) {
            if(  this.description == null || that.description == null  ) {
                return false;
            }

            if(  !(  this.description.equals( that.description )  )  ) {
                return false;
            }

        }

        if(  this.checksumType != that.checksumType  ) {
            if(  this.checksumType == null || that.checksumType == null  ) {
                return false;
            }

            if(  !(  this.checksumType.equals( that.checksumType )  )  ) {
                return false;
            }

        }

        if(  this.checksum != that.checksum  ) {
            if(  this.checksum == null || that.checksum == null  ) {
                return false;
            }

            if(  !(  this.checksum.equals( that.checksum )  )  ) {
                return false;
            }

        }

        if(  this.contentType != that.contentType  ) {
            if(  this.contentType == null || that.contentType == null  ) {
                return false;
            }

            if(  !(  this.contentType.equals( that.contentType )  )  ) {
                return false;
            }

        }

        if(  this.filename != that.filename  ) {
            if(  this.filename == null || that.filename == null  ) {
                return false;
            }

            if(  !(  this.filename.equals( that.filename )  )  ) {
                return false;
            }

        }

        // Reached only when the id and all six strings matched; primaryKey and the HasBeenSet
        // flags are not compared, so values with different flags can still be equal.
        return true;
    }

    /**
     * Shallow copy from Object.clone, except that the clone gets its own primary key object, so
     * setId on one does not change the key of the other; flags are copied as they are.
     */
    public Object clone() throws CloneNotSupportedException {
        InfomanSoftwareDescriptionValue other = (InfomanSoftwareDescriptionValue) super.clone();
        // Built from the clone's id, which super.clone already copied, so the new key carries the
        // same id as the original's.
        other.primaryKey = new InfomanSoftwarePK( other.getId() );
        return other;
    }

    /**
     * Get a <code>ReadOnlyInfomanSoftwareDescriptionValue</code> version of this <code>InfomanSoftwareDescriptionValue</code>.
     */
    public ReadOnlyInfomanSoftwareDescriptionValue getReadOnlyInfomanSoftwareDescriptionValue() {
        // The view is an inner instance bound to this value, so its getters read the live fields
        // and later setter calls show through it.
        return new ReadOnlyInfomanSoftwareDescriptionValue();
    }

    /**
     * Mixes the id and each string in a fixed order with multiplier 37, a null string adding 0;
     * equals compares the same fields, so equal values get equal hashes. For id 5: 17*37+5 = 634,
     * and a null versionName then gives 634*37 = 23458.
     */
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for ids from 0 below
        // 2^32 the high half is zero and the id itself is added.
        result = 37 * result + (int) (this.id  ^ (this.id >>> 32));
        result = 37 * result + ( this.versionName != null ? this.versionName.hashCode() : 0 );
        result = 37 * result + ( this.description != null ? this.description.hashCode() : 0 );
        result = 37 * result + ( this.checksumType != null ? this.checksumType.hashCode() : 0 );
        result = 37 * result + ( this.checksum != null ? this.checksum.hashCode() : 0 );
        result = 37 * result + ( this.contentType != null ? this.contentType.hashCode() : 0 );
        result = 37 * result + ( this.filename != null ? this.filename.hashCode() : 0 );
        return result;
    }

    /**
     * Make a wrapper Collection synchronized.
     */
    private static Collection wrapCollection(Collection coll) {
        return Collections.synchronizedCollection(coll);
    }

    private static Set wrapCollection(Set set) {
        return Collections.synchronizedSet(set);
    }

    @SuppressWarnings("unchecked")
    private static Collection wrapReadOnly(Collection coll) {
        return Collections.unmodifiableCollection(coll);
    }

    @SuppressWarnings("unchecked")
    private static Set wrapReadOnly(Set set) {
        return Collections.unmodifiableSet(set);
    }

    /**
     * Getter-only view over the enclosing value: it has no fields of its own beyond the implicit
     * outer reference that underlying returns, and it offers no setters.
     */
    private final class ReadOnlyInfomanSoftwareDescriptionValue implements Cloneable, Serializable {

        private InfomanSoftwareDescriptionValue underlying() {
            return InfomanSoftwareDescriptionValue.this;
        }

        public long getId() {
            return underlying().id;
        }

        public String getVersionName() {
            return underlying().versionName;
        }

        public String getDescription() {
            return underlying().description;
        }

        public String getChecksumType() {
            return underlying().checksumType;
        }

        public String getChecksum() {
            return underlying().checksum;
        }

        public String getContentType() {
            return underlying().contentType;
        }

        public String getFilename() {
            return underlying().filename;
        }

        /**
         * Equal underlying values give equal view hashes, in line with equals below.
         */
        public int hashCode() {
            return 101 * underlying().hashCode();
        }

        /**
         * Compares the underlying values of two read-only views. @return true if the input object is a read-only view whose underlying value equals this one's.
         */
        public boolean equals(Object other) {
            // Only another view can match; a plain InfomanSoftwareDescriptionValue, even the one
            // underlying this view, returns false.
            if (other instanceof ReadOnlyInfomanSoftwareDescriptionValue) {
                return equals((ReadOnlyInfomanSoftwareDescriptionValue) other);
            }
            else {
                return false;
            }
        }

        /**
         * Compares the underlying values of two read-only views. @return true if and only if the underlying values are equal.
         */
        public boolean equals(ReadOnlyInfomanSoftwareDescriptionValue that) {
            if (null == that) return false;
            // Delegates to the outer equals, so two views over different objects are equal when
            // those values match on id and all six strings.
            return underlying().equals(that.underlying());
        }

    }

}
