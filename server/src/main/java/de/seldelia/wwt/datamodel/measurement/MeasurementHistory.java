/*
 * Records one measurement value for a unit and a definition as a history row, and can produce a
 * matching MeasurementCache row from itself. The begin time of the history interface is stored in
 * createTime, so both names read and write one value, and the history id is the generated primary
 * key. Identity rests on id alone, while sorting follows createTime.
 */
package de.seldelia.wwt.datamodel.measurement;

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

/**
 * The first query matches unit ids against the first list parameter and definition ids against the
 * second, keeping createTime between the third and fourth values with both ends included.
 */
@Entity
@Table(name = "measurement_history")
@NamedQueries( { @NamedQuery(name = "measurementHistory.findByUnitIdAndMeasurementDefinition", query = "SELECT m FROM MeasurementHistory m WHERE m.unitId IN (?1) and m.measurementDefinitionId IN (?2) and m.createTime >= ?3 and m.createTime <= ?4"),
                 @NamedQuery(name = "measurementHistory.findAll", query = "SELECT m FROM MeasurementHistory m") })
public class MeasurementHistory extends MeasurementBase implements IHistoryEntity<MeasurementHistory, MeasurementCache>, Comparable<MeasurementHistory> {
   private static final long       serialVersionUID = 5827839515214546683L;
   
   // Hibernate's increment strategy assigns the next id after the highest one it has seen in the
   // table; until then the field holds 0.
   @Id
   @Column(name = "id")
   @GenericGenerator(name = "incrementer", strategy = "increment")
   @GeneratedValue(generator = "incrementer")
   private long                    id;
   
   @Column(name = "unit_id", nullable = false)
   private long                    unitId;
   
   @Column(name = "measurement_defn_id", nullable = false)
   private int                     measurementDefinitionId;
   
   // The cache row owns this link through its history field; removing a history row also removes
   // its cache row.
   @OneToOne(targetEntity = MeasurementCache.class, fetch = FetchType.LAZY, cascade = { CascadeType.REMOVE }, mappedBy = "history")
   private MeasurementCache        cache;

   @Override
   public void setBeginTime(long beginTime) {
      setCreateTime(beginTime);
   }

   @Override
   public long getBeginTime() {
      return getCreateTime();
   }

   // Left empty, so finishing this history changes nothing, and getHelperClass below reports no
   // helper class.
   @Override
   public void finishHistory(MeasurementHistory finishUse) {
   }

   @Override
   public Class<? extends HistoryHelperBase> getHelperClass() {
      return null;
   }

   // The cache copies getHistoryId, so this should run after the id is generated; on an unsaved
   // entry it passes 0.
   @Override
   public MeasurementCache generateCache() {
      MeasurementCache measurementCache = new MeasurementCache(this);
      measurementCache.setHistoryId(getHistoryId());
      return measurementCache;
   }

   @Override
   public long getHistoryId() {
      return id;
   }

   @Override
   public void setHistoryId(long historyId) {
      this.id = historyId;
   }

   public long getId() {
      return id;
   }

   @Override
   public long getUnitId() {
      return unitId;
   }

   @Override
   public void setUnitId(long unitId) {
      this.unitId = unitId;
   }

   @Override
   public int getMeasurementDefinitionId() {
      return measurementDefinitionId;
   }

   @Override
   public void setMeasurementDefinitionId(int measurementDefinitionId) {
      this.measurementDefinitionId = measurementDefinitionId;
   }

   @Override
   public Object getPrimaryKey() {
      return id;
   }

   /*
    * Object members
    */

   @Override
   public int hashCode() {
      // Hash and equality use id only, so two unsaved entries, both with id 0, count as equal.
      return Objects.hashCode(id);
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

      MeasurementHistory other = (MeasurementHistory) obj;

      return Objects.equal(id, other.id);
   }

   @Override
   public String toString() {
      return Objects.toStringHelper(this).addValue(id).toString();
   }


   // Orders by createTime ascending; for example times 100 and 200 give -1. Entries with equal
   // times compare as 0 even when their ids differ, which equals would not treat as equal.
   @Override
   public int compareTo(MeasurementHistory o) {
      return new Long(this.getCreateTime()).compareTo(o.getCreateTime());
   }
   
}
