/*
 * Stores each tag event as its own row in tag_events_history, identified by a generated id, and
 * produces the matching cache entry through generateCache. The link to TagEventsCache is
 * two-sided: the cache row holds the HISTORY_ID column, this side only maps it, and removing a
 * history row cascades the removal to its cache. The begin time required by the history interface
 * is the inherited create time.
 */
package de.seldelia.wwt.datamodel.nomo.tag;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.base.HistoryHelperBase;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "tag_events_history")
@NamedQueries({ //
        @NamedQuery(name = "tagEventsHistory.findByPK", query = "SELECT c FROM TagEventsHistory c WHERE c.id=?1"), //
        @NamedQuery(name = "tagEventsHistory.findCurrentTagEventsHistoryAll", query = "SELECT c FROM TagEventsHistory c") //
})
public class TagEventsHistory extends TagEventsBase implements IHistoryEntity<TagEventsHistory, TagEventsCache> {

    private static final long serialVersionUID = -1079769363065146784L;

    // Hibernate's increment strategy assigns ids by adding one to the highest id known to the
    // running process, which it first reads from the table.
    @Id
    @Column(name = "ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    private long id;

    @Column(name = "UNIT_ID")
    private Long unitId;

    @Column(name = "TAG_DEFN_ID", nullable = false)
    private int tagDefnId;

    // mappedBy makes the cache's history field the owner of the link, so setCache alone writes
    // nothing to the database.
    @OneToOne(targetEntity = TagEventsCache.class, fetch = FetchType.LAZY, cascade = { CascadeType.REMOVE }, mappedBy = "history")
    private TagEventsCache cache;

    public TagEventsHistory() {
    }

    // Copies only the base-class fields; id, unitId and tagDefnId are not taken from the cache and
    // keep their defaults here.
    public TagEventsHistory(TagEventsCache tagEventsCache) {
        super(tagEventsCache);
    }

    // The new cache copies this row's readings, unit id, tag definition id and groupHistoryId, but
    // that constructor leaves its historyId at 0.
    @Override
    public TagEventsCache generateCache() {
        return new TagEventsCache(this);
    }

    // No helper class is supplied; callers of this interface method receive null.
    @Override
    public Class<? extends HistoryHelperBase> getHelperClass() {
        return null;
    }

    @Override
    public void finishHistory(TagEventsHistory oldHistory) {
        // Nothing to finish
    }

    @Override
    public long getHistoryId() {
        return id;
    }

    // History id and primary key are the same field, so this setter overwrites the generated id.
    @Override
    public void setHistoryId(long historyId) {
        this.id = historyId;
    }

    @Override
    public long getBeginTime() {
        return getCreateTime();
    }

    @Override
    public void setBeginTime(long timestamp) {
        setCreateTime(timestamp);
    }

    @Override
    public Object getPrimaryKey() {
        return id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public TagEventsCache getCache() {
        return cache;
    }

    public void setCache(TagEventsCache cache) {
        this.cache = cache;
    }

    @Override
    public long getUnitId() {
        if (unitId == null) {
            return 0L;
        }
        return unitId;
    }

    @Override
    public void setTagDefnId(int tagDefnId) {
        this.tagDefnId = tagDefnId;
    }

    @Override
    public int getTagDefnId() {
        return tagDefnId;
    }

    // Identity rests on unit id, tag definition id and generated id only; readings and timestamps
    // are ignored.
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
        TagEventsHistory other = (TagEventsHistory) obj;
        return Objects.equal(unitId, other.unitId) //
                && Objects.equal(tagDefnId, other.tagDefnId) //
                && Objects.equal(id, other.id) //
        ;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this) //
                .addValue(id) //
                .addValue(tagDefnId) //
                .addValue(unitId) //
                .toString();
    }

}
