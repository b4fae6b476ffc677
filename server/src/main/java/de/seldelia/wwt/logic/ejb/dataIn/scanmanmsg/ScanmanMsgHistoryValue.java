package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This is an Value Object for ScanmanMsgHistory
 *
 * <p>This bean represents a scanmanMsg</p>.
 * <p>This Bean does either represent an telegram sent to gateway for a unit or scanmanmessages from gateway.</p>
 * <p>It can be distinguished by the type from msgtype enum.</p>
 * @see AbstractScanmanMsgHistoryValue
 */
public class ScanmanMsgHistoryValue
extends AbstractScanmanMsgHistoryValue
implements Serializable, Cloneable
{
    /**
     * Each field has a HasBeenSet flag that its setter raises. equals, isIdentical and hashCode
     * ignore the flags.
     */
    private long scanmanMsgHistoryId;
    private boolean scanmanMsgHistoryIdHasBeenSet = false;
    private long unitId;
    private boolean unitIdHasBeenSet = false;
    private long createTime;
    private boolean createTimeHasBeenSet = false;
    private String msgToString;
    private boolean msgToStringHasBeenSet = false;
    private int type;
    private boolean typeHasBeenSet = false;
    /**My primary key*/
    private ScanmanMsgHistoryPK primaryKey;
    /**
     * Starts with a key of id 0 and every flag false.
     */
    public ScanmanMsgHistoryValue() {
        super();
        this.primaryKey = new ScanmanMsgHistoryPK();
    }

    public ScanmanMsgHistoryValue(long _scanmanMsgHistoryId, long _unitId, long _createTime, String _msgToString, int _type) {
        super();
        // The key is built before the id is set, so here it holds the default 0.
        // setScanmanMsgHistoryId below then writes the real id into it, because primaryKey is no
        // longer null.
        this.primaryKey = new ScanmanMsgHistoryPK(this.getScanmanMsgHistoryId());

        this.setScanmanMsgHistoryId(_scanmanMsgHistoryId);
        this.setUnitId(_unitId);
        this.setCreateTime(_createTime);
        this.setMsgToString(_msgToString);
        this.setType(_type);
    }

    /**
    * Thats the Copy Constructor
    * @param otherValue The other scanmanMsgHistoryValue to be copied.
    */
    public ScanmanMsgHistoryValue(ScanmanMsgHistoryValue otherValue) {
        // Copies field by field and marks every field as set, even those never set in otherValue.
        // A null otherValue throws NullPointerException.
        super();

        this.scanmanMsgHistoryId = otherValue.scanmanMsgHistoryId;
        this.scanmanMsgHistoryIdHasBeenSet = true;

        this.unitId = otherValue.unitId;
        this.unitIdHasBeenSet = true;

        this.createTime = otherValue.createTime;
        this.createTimeHasBeenSet = true;

        this.msgToString = otherValue.msgToString;
        this.msgToStringHasBeenSet = true;

        this.type = otherValue.type;
        this.typeHasBeenSet = true;

        // Built after the id is copied, so the copy gets its own key with the same id instead of
        // sharing otherValue's key.
        this.primaryKey = new ScanmanMsgHistoryPK(this.getScanmanMsgHistoryId());
    }

    public ScanmanMsgHistoryPK getPrimaryKey()
    {
        return this.primaryKey;
    }

    /**
     * The id is read from the given key, so a null key throws NullPointerException after
     * primaryKey has already been replaced.
     */
    public void setPrimaryKey(ScanmanMsgHistoryPK primaryKey)
    {
        this.primaryKey = primaryKey;
        this.setScanmanMsgHistoryId(primaryKey.scanmanMsgHistoryId);
    }

    /**
     * Get the scanmanMsgHistoryId=scanmanmsg identifier
     *
     * @return long
     *
     */
    public long getScanmanMsgHistoryId()
    {
    return this.scanmanMsgHistoryId;
    }
    /**
     * Set the scanmanMsgHistoryId=scanmanmsg identifier
     *
     * @param _scanmanMsgHistoryId the new scanmanMsgHistoryId
     *
     */
    public void setScanmanMsgHistoryId(long _scanmanMsgHistoryId)
    {
    this.scanmanMsgHistoryId = _scanmanMsgHistoryId;
    this.scanmanMsgHistoryIdHasBeenSet = true;
        // Keeps the key's id in step with this field. A value whose key is null keeps only the
        // field.
        if (this.primaryKey != null) {
            this.primaryKey.setScanmanMsgHistoryId(_scanmanMsgHistoryId);
        }

    }
    /**
     * returns <code>true</code>, if scanmanMsgHistoryId has already been set - <code>false</code> otherwise
     *
     * @see setScanmanMsgHistoryId
     *
     * @return boolean
     *
     */
    public boolean scanmanMsgHistoryIdHasBeenSet()
    {
    return this.scanmanMsgHistoryIdHasBeenSet;
    }
    /**
     * Get the unitId=unitIdentifier.
     *
     * @return long
     *
     */
    public long getUnitId()
    {
    return this.unitId;
    }
    /**
     * Set the unitId=unitIdentifier.
     *
     * @param _unitId the new unitId
     *
     */
    public void setUnitId(long _unitId)
    {
    this.unitId = _unitId;
    this.unitIdHasBeenSet = true;
    }
    /**
     * returns <code>true</code>, if unitId has already been set - <code>false</code> otherwise
     *
     * @see setUnitId
     *
     * @return boolean
     *
     */
    public boolean unitIdHasBeenSet()
    {
    return this.unitIdHasBeenSet;
    }
    /**
     * Get the createTime=creationTimestamp
     *
     * @return long
     *
     */
    public long getCreateTime()
    {
    return this.createTime;
    }
    /**
     * Set the createTime=creationTimestamp
     *
     * @param _createTime the new createTime
     *
     */
    public void setCreateTime(long _createTime)
    {
    this.createTime = _createTime;
    this.createTimeHasBeenSet = true;
    }
    /**
     * returns <code>true</code>, if createTime has already been set - <code>false</code> otherwise
     *
     * @see setCreateTime
     *
     * @return boolean
     *
     */
    public boolean createTimeHasBeenSet()
    {
    return this.createTimeHasBeenSet;
    }
    /**
     * Get the msgToString=toStringOfTelegramObject
     *
     * @return String
     *
     */
    public String getMsgToString()
    {
    return this.msgToString;
    }
    /**
     * Set the msgToString=toStringOfTelegramObject
     *
     * @param _msgToString the new msgToString
     *
     */
    public void setMsgToString(String _msgToString)
    {
    this.msgToString = _msgToString;
    this.msgToStringHasBeenSet = true;
    }
    /**
     * returns <code>true</code>, if msgToString has already been set - <code>false</code> otherwise
     *
     * @see setMsgToString
     *
     * @return boolean
     *
     */
    public boolean msgToStringHasBeenSet()
    {
    return this.msgToStringHasBeenSet;
    }
    /**
     * Get the type=type of message
     *
     * @return int
     *
     */
    public int getType()
    {
    return this.type;
    }
    /**
     * Set the type=type of message
     *
     * @param _type the new type
     *
     */
    public void setType(int _type)
    {
    this.type = _type;
    this.typeHasBeenSet = true;
    }
    /**
     * returns <code>true</code>, if type has already been set - <code>false</code> otherwise
     *
     * @see setType
     *
     * @return boolean
     *
     */
    public boolean typeHasBeenSet()
    {
    return this.typeHasBeenSet;
    }
    /**
     * Return the string that represents this bean in a human readable way.
     *
     * @return java.lang.String
     *
     */
    public String toString()
    {
    StringBuffer str = new StringBuffer("{");
    str.append(
    new StringBuilder()

        .append("scanmanMsgHistoryId=").append(this.getScanmanMsgHistoryId()).append(" ")
        .append("unitId=").append(this.getUnitId()).append(" ")
        .append("createTime=").append(this.getCreateTime()).append(" ")
        .append("msgToString=").append(this.getMsgToString()).append(" ")
        .append("type=").append(this.getType())

                .toString()
    );
    str.append('}');
    return str.toString();
    }
    /**
     * Determines if this ScanmanMsgHistoryValue has its identity set (true) or not (false).
     *
     * @return <code>true</code> if has identity
     */
    protected boolean hasIdentity()
    {
    // Identity means only that an id was set, even to 0.
    boolean ret = true;

        ret = ret && scanmanMsgHistoryIdHasBeenSet;

    return ret;
    }
    /**
     * Checks for the equality of this ScanmanMsgHistoryValue and the other ScanmanMsgHistoryValue. The primary keys of both the other ScanmanMsgHistoryValue are ignored. <p> Two ScanmanMsgHistoryValue are identical if and only if they have equal attributes, except for the primary keys.
     * @param other The target ScanmanMsgHistoryValue.
     * @return true if the ScanmanMsgHistoryValue and the other ScanmanMsgHistoryValue are identical - false otherwise.
     *
     * @see equals - in contrast to equals identical ignores the primary key (identity)
     */
    public boolean isIdentical(Object other) {
        if (other instanceof ScanmanMsgHistoryValue) {

            ScanmanMsgHistoryValue that = (ScanmanMsgHistoryValue) other;

            boolean lEquals = true;

            lEquals = lEquals && this.unitId == that.unitId;

            lEquals = lEquals && this.createTime == that.createTime;

            if( this.msgToString==null ) {
                lEquals = lEquals && that.msgToString==null;
            } else {
                lEquals = lEquals && this.msgToString.equals( that.msgToString);
            }

            lEquals = lEquals && this.type == that.type;

    return lEquals;
        } else {
        return false;
        }
    }
    /**
     * Overrides Object.equals by forwarding to the typed overload. Without this, calls through an
     * Object reference would not compare fields.
     */
    public boolean equals( Object other ) {
        if(!(other instanceof ScanmanMsgHistoryValue)) {
            return false;
        }
        return this.equals((ScanmanMsgHistoryValue)other);
    }
    /**
     * Checks for the equality of this ScanmanMsgHistoryValue and the other ScanmanMsgHistoryValue. The primary keys of both the other ScanmanMsgHistoryValue are observed.
     * @param that The target ScanmanMsgHistoryValue.
     * @return true if the ScanmanMsgHistoryValue and the other ScanmanMsgHistoryValue are equal - false otherwise.
     */
    public boolean equals( ScanmanMsgHistoryValue that ) {
        if( this == that ) {
            return true;
        }
        if( null == that ) {
            return false;
        }
        if( this.scanmanMsgHistoryId != that.scanmanMsgHistoryId ) {
            return false;
        }
        if( this.unitId != that.unitId ) {
            return false;
        }
        if( this.createTime != that.createTime ) {
            return false;
        }
        // The reference check passes the same string or two nulls. Exactly one null fails;
        // otherwise the contents are compared.
        if( this.msgToString != that. msgToString ) {
            if( this.msgToString == null || that.msgToString == null ) {
                return false;
            }
            if( !this.msgToString.equals( that.msgToString )) {
                return false;
            }
        }
        if( this.type != that.type ) {
            return false;
        }
        return true;
    }
    public Object clone() throws CloneNotSupportedException
    {
    // The clone gets its own key with the same id instead of sharing this value's key.
    ScanmanMsgHistoryValue other = (ScanmanMsgHistoryValue)super.clone();
    if (this.primaryKey != null) {
        other.primaryKey = new ScanmanMsgHistoryPK(this.primaryKey.scanmanMsgHistoryId);
    }
    return other;
    }
    /**
     * Returns a ScanmanMsgHistoryValue as a ReadOnly object
     *
     * @return the ReadOnlyScanmanMsgHistoryValue
     */
    public ReadOnlyScanmanMsgHistoryValue getReadOnlyScanmanMsgHistoryValue() {
        // Each call makes a new view over this value. Views read fields live, so later setter
        // calls show through, and views of equal values are equal.
        return new ReadOnlyScanmanMsgHistoryValue();
    }

    public int hashCode() {
        // Long fields are folded as high 32 bits XOR low 32 bits. For example, id 1L<<32 gives 1
        // and id 5 gives 5. It covers the same fields as equals, so equal values hash alike.
        int result=17;
        result = 37*result + (int)(this.scanmanMsgHistoryId^(this.scanmanMsgHistoryId>>>32));
        result = 37*result + (int)(this.unitId^(this.unitId>>>32));
        result = 37*result + (int)(this.createTime^(this.createTime>>>32));
        result = 37*result + (this.msgToString!=null?this.msgToString.hashCode():0);
        result = 37*result + this.type;
        return result;
    }

    private static Collection wrapCollection(Collection input) {
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(Set input) {
        return Collections.synchronizedSet(input);
    }

    private static Collection wrapReadOnly(Collection input) {
        return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly(Set input) {
        return Collections.unmodifiableSet(input);
    }


    /**
     * Read only VO for ScanmanMsgHistoryValue.
     *
     */
    private final class ReadOnlyScanmanMsgHistoryValue
    implements Cloneable, Serializable {

        /**
         * Returns the enclosing value. Every getter reads it directly, so this view copies
         * nothing.
         */
        private ScanmanMsgHistoryValue underlying() {
            return ScanmanMsgHistoryValue.this;
        }
        public long getScanmanMsgHistoryId() {
            return underlying().scanmanMsgHistoryId;
        }
        public long getUnitId() {
            return underlying().unitId;
        }
        public long getCreateTime() {
            return underlying().createTime;
        }
        public String getMsgToString() {
            return underlying().msgToString;
        }
        public int getType() {
            return underlying().type;
        }
        public int hashCode() {
            // Scaled by 101 so a view and its value hash differently. Views of equal values still
            // hash alike.
            return 101*(underlying().hashCode());
        }
        public boolean equals(Object o) {
            if(o instanceof ReadOnlyScanmanMsgHistoryValue) {
                return equals((ReadOnlyScanmanMsgHistoryValue)o);
            }
            else {
                return false;
            }
        }
        public boolean equals(ReadOnlyScanmanMsgHistoryValue that) {
            if( null == that ) {
                return false;
            }
            return this.underlying().equals(that.underlying());
        }
    }

}
