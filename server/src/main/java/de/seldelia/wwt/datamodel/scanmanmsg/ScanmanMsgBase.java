/*
 * Holds the columns shared by message entities: create and receive times, message text, and
 * optional links to a group history and a gdata history. Each link is stored as an id column plus
 * a lazy association that is not insertable or updatable on the same column. Subclasses supply the
 * unit id, unit model and type; ScanmanMsgCache keeps unit id and type in its composite key.
 * Equality and hashing here cover the times, the message and the two link ids, and a subclass may
 * replace them.
 */
package de.seldelia.wwt.datamodel.scanmanmsg;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IGdataHistory;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * The Scanman message.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class ScanmanMsgBase extends EntityBase implements IGdataHistory {

    private static final long serialVersionUID = -2192079281719210473L;

    @Column(name = "CREATE_TIME")
    private long createTime;

    @Column(name = "RECEIVE_TIME")
    private long receiveTime;

    @Column(name = "MESSAGE")
    private String message;

    /**
     * Writable column for the group history link; the association below only reads it, so a link
     * is saved by setting this id.
     */
    @Column(name = "GROUP_HISTORY_ID")
    private Long groupHistoryId;

    @ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
    private Grouphistory groupHistory;

    /**
     * Writable column for the gdata history link; as with the group history, the association only
     * reads it.
     */
    @Column(name = "GDATA_HISTORY_ID")
    private Long gdataHistoryId;

    @ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
    private GdataHistory gdataHistory;

    /**
     * These six abstract accessors hold the per-subclass state that the copy constructors read
     * through getUnitId and getType.
     */
    public abstract long getUnitId();

    public abstract void setUnitId(long unitId);

    public abstract UnitModel getUnitModel();

    protected abstract void setUnitModel(UnitModel unitModel);

    public abstract int getType();

    public abstract void setType(int type);


    public ScanmanMsgBase() {
    }

    /**
     * Copies only the fields of this class and shares the two association references; unit id,
     * unit model and type are left for the subclass constructor to fill.
     */
    public ScanmanMsgBase(ScanmanMsgBase scanmanMsgBase) {
        this.createTime = scanmanMsgBase.createTime;
        this.receiveTime = scanmanMsgBase.receiveTime;
        this.message = scanmanMsgBase.message;
        this.groupHistoryId = scanmanMsgBase.groupHistoryId;
        this.groupHistory = scanmanMsgBase.groupHistory;
        this.gdataHistoryId = scanmanMsgBase.gdataHistoryId;
        this.gdataHistory = scanmanMsgBase.gdataHistory;
    }

    /**
     * Relies on the subclass returning a non-null key; for ScanmanMsgCache this gives the key's
     * text, such as PK{12, 3}.
     */
    public String getName() {
        return getPrimaryKey().toString();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The stored value is the escaped result, so getMessage returns that rather than the raw
     * argument.
     */
    public void setMessage(String message) {
        this.message = StringUtil.escapeNonLatin1Characters(message);
    }

    public Long getGroupHistoryId() {
        return groupHistoryId;
    }

    public void setGroupHistoryId(Long groupHistoryId) {
        this.groupHistoryId = groupHistoryId;
    }

    public Grouphistory getGroupHistory() {
        return groupHistory;
    }

    @Override
    public Long getGdataHistoryId() {
        return gdataHistoryId;
    }

    @Override
    public void setGdataHistoryId(Long gdataHistoryId) {
        this.gdataHistoryId = gdataHistoryId;
    }

    @Override
    public GdataHistory getGdataHistory() {
        return gdataHistory;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(createTime, receiveTime, message, groupHistoryId, gdataHistoryId);
    }

    /**
     * An exact-class check, so instances of different subclasses with equal fields never compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ScanmanMsgBase other = (ScanmanMsgBase) obj;
        return Objects.equal(createTime, other.createTime) && Objects.equal(receiveTime, other.receiveTime) && Objects.equal(message,
                other.message) && Objects.equal(groupHistoryId, other.groupHistoryId) && Objects.equal(gdataHistoryId, other.gdataHistoryId);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).addValue(createTime).addValue(receiveTime).addValue(message).addValue(groupHistoryId).addValue(
                gdataHistoryId).toString();
    }
}
