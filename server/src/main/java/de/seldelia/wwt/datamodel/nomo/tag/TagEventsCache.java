/*
 * Keeps a current-state row per tag definition in tag_events_cache, carrying the shared event
 * fields from TagEventsBase plus a mandatory link to the history row it belongs to. The tag
 * definition id is the primary key, so there is at most one row per tag definition. An instance
 * can be built from any TagEventsBase, copying its ids and rebuilding the associations from them.
 */
package de.seldelia.wwt.datamodel.nomo.tag;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.ICacheEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "tag_events_cache")
@NamedQueries({ //
        @NamedQuery(name = "tagEventsCache.findCurrentTagEventsCacheAll", query = "SELECT c FROM TagEventsCache c"),
        @NamedQuery(name = "tagEventsCache.findByPK", query = "SELECT c FROM TagEventsCache c WHERE c.tagDefnId=?1")
//
})
public class TagEventsCache extends TagEventsBase implements ICacheEntity<TagEventsHistory> {

    private static final long serialVersionUID = -7886546438424705719L;

    // This field writes HISTORY_ID; the history association below maps the same column read-only,
    // so only this field decides which history row is referenced.
    @Column(name = "HISTORY_ID", nullable = false)
    private long historyId;

    @OneToOne(targetEntity = TagEventsHistory.class, fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "HISTORY_ID", updatable = false, insertable = false)
    private TagEventsHistory history;

    // Boxed so a NULL column loads as null, which getUnitId reports as 0.
    @Column(name = "UNIT_ID")
    private Long unitId;

    @Id
    @Column(name = "TAG_DEFN_ID", nullable = false)
    private int tagDefnId;

    public TagEventsCache() {
    }

    // The source's getUnitId already reports a missing unit as 0, so 0 means no unit: a source
    // with unit 42 gets a UnitModel built from 42, while one with 0 keeps the unitModel reference
    // the base constructor copied. The tag definition is always rebuilt from its id, and historyId
    // is not copied and stays 0.
    public TagEventsCache(TagEventsBase tagEventsBase) {
        super(tagEventsBase);
        this.unitId = tagEventsBase.getUnitId();
        this.tagDefnId = tagEventsBase.getTagDefnId();
        if (unitId != 0) {
            this.setUnitModel(new UnitModel(tagEventsBase.getUnitId()));
        }
        this.setTagDefn(new TagDefn(tagEventsBase.getTagDefnId()));
    }

    @Override
    public TagEventsHistory getHistory() {
        return history;
    }

    @Override
    public long getHistoryId() {
        return historyId;
    }

    @Override
    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    @Override
    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    @Override
    public void setTagDefnId(int tagDefnId) {
        this.tagDefnId = tagDefnId;
    }

    @Override
    public int getTagDefnId() {
        return tagDefnId;
    }

    @Override
    public long getUnitId() {
        if (unitId == null) {
            return 0L;
        }
        return unitId;
    }

    // The key is the boxed tag definition id, which getName in the base class turns into text.
    @Override
    public Object getPrimaryKey() {
        return getTagDefnId();
    }

    @Override
    public long getBeginTime() {
        return getCreateTime();
    }

    @Override
    public void setBeginTime(long timestamp) {
        setCreateTime(timestamp);
    }

    // Replaces the base-class identity: only unit, tag definition and history ids count, so two
    // caches with the same ids but different readings are equal.
    @Override
    public int hashCode() {
        return Objects.hashCode(unitId, tagDefnId, historyId);
    }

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
        TagEventsCache other = (TagEventsCache) obj;
        return Objects.equal(unitId, other.unitId) //
                && Objects.equal(tagDefnId, other.tagDefnId) //
                && Objects.equal(historyId, other.historyId) //
        ;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this) //
                .addValue(tagDefnId) //
                .addValue(unitId) //
                .addValue(historyId) //
                .toString();
    }

}
