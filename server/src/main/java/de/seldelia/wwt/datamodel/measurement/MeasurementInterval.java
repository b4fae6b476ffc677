/*
 * Stores one interval of a unit: the measured values at its start and end, its begin and end
 * times, the interval definition it belongs to and the two MeasurementHistory rows it refers to.
 * Group history, area, use user, gdata history and unit model each have a writable id column plus
 * a lazy read-only association on that same column, so links are set through the ids and the
 * objects appear only after loading. Equality and hashing compare scalar values and the interval
 * definition but not the history links or unitId.
 */
package de.seldelia.wwt.datamodel.measurement;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IGdataHistory;
import de.seldelia.wwt.logic.ejb.entityListener.MeasurementListener;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "measurement_interval")
@EntityListeners(MeasurementListener.class)
public class MeasurementInterval extends EntityBase implements IGdataHistory {
   private static final long serialVersionUID = -4453289692961950802L;

   /**
    * The Hibernate increment generator supplies the id at insert; before that it is 0, which
    * getName then shows as "0".
    */
   @Id
   @Column(name = "ID")
   @GenericGenerator(name = "incrementer", strategy = "increment")
   @GeneratedValue(generator = "incrementer")
   private int id;

   @Column(name = "MEASUREMENT_FROM")
   private double measurementFrom;

   @Column(name = "MEASUREMENT_TO")
   private double measurementTo;

   @Column(name = "BEGIN_TIME")
   private long beginTime;
   
   @Column(name = "END_TIME")
   private long endTime;

   /**
    * This link and the two MeasurementHistory links below use the JPA default eager fetch and are
    * written through their own join columns, unlike the read-only associations further down.
    */
   @ManyToOne
   @JoinColumn(name = "MEASUREMENT_INTERVAL_DEFN_ID")
   private MeasurementIntervalDefn measurementIntervalDefn;

   @ManyToOne
   @JoinColumn(name = "MEASUREMENT_FROM_ID")
   private MeasurementHistory mesurementFrom;

   @ManyToOne
   @JoinColumn(name = "MEASUREMENT_TO_ID")
   private MeasurementHistory measuremrentTo;

   /**
    * A nullable wrapper type, so an interval can be stored without a group history; the same holds
    * for areaId, useUserId and gdataHistoryId.
    */
   @Column(name = "GROUP_HISTORY_ID")
   private Long groupHistoryId;

   /**
    * Read-only view of GROUP_HISTORY_ID, loaded lazily; there is no setter, and the stored link
    * changes only through groupHistoryId.
    */
   @ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
   @JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
   private Grouphistory groupHistory;

   @Column(name = "AREA_ID")
   private Integer areaId;

   @ManyToOne(targetEntity = Area.class, fetch = FetchType.LAZY)
   @JoinColumn(name = "AREA_ID", updatable = false, insertable = false)
   private Area area;

   @Column(name = "USE_USER_ID")
   private Long useUserId;

   @ManyToOne(targetEntity = UseUser.class, fetch = FetchType.LAZY)
   @JoinColumn(name = "USE_USER_ID", updatable = false, insertable = false)
   private UseUser useUser;

   @Column(name = "GDATA_HISTORY_ID")
   private Long gdataHistoryId;

   @ManyToOne(targetEntity = GdataHistory.class, fetch = FetchType.LAZY)
   @JoinColumn(name = "GDATA_HISTORY_ID", updatable = false, insertable = false)
   private GdataHistory gdataHistory;
   
   @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
   @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
   private UnitModel unitModel;
   
   /**
    * Primitive and declared not nullable, so every stored interval has a unit id; a value never
    * set is written as 0.
    */
   @Column(name = "UNIT_ID", nullable = false)
   private long                    unitId;

   @Override
   public Object getPrimaryKey() {
      return this.id;
   }

   public void setMeasurementFrom(double measurementFrom) {
      this.measurementFrom = measurementFrom;
   }

   public double getMeasurementFrom() {
      return measurementFrom;
   }

   public void setMeasurementTo(double measurementTo) {
      this.measurementTo = measurementTo;
   }

   public double getMeasurementTo() {
      return measurementTo;
   }

   public void setMeasurementIntervalDefn(MeasurementIntervalDefn intrDefn) {
      this.measurementIntervalDefn = intrDefn;
   }

   public MeasurementIntervalDefn getMeasurementIntervalDefn() {
      return measurementIntervalDefn;
   }

   /**
    * Returns the id to show
    */
   public String getName() {
      // Builds the name from the boxed primary key, for example id 42 gives "42".
      return getPrimaryKey().toString();
   }

   public void setMesurementFrom(MeasurementHistory mesurementFrom) {
      this.mesurementFrom = mesurementFrom;
   }

   public MeasurementHistory getMesurementFrom() {
      return mesurementFrom;
   }

   public void setMeasuremrentTo(MeasurementHistory measuremrentTo) {
      this.measuremrentTo = measuremrentTo;
   }

   public MeasurementHistory getMeasuremrentTo() {
      return measuremrentTo;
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

   public Integer getAreaId() {
      return areaId;
   }

   public void setAreaId(Integer areaId) {
      this.areaId = areaId;
   }

   public Long getUseUserId() {
      return useUserId;
   }

   public void setUseUserId(Long useUserId) {
      this.useUserId = useUserId;
   }

   @Override
   public Long getGdataHistoryId() {
      return gdataHistoryId;
   }

   @Override
   public void setGdataHistoryId(Long gdataHistoryId) {
      this.gdataHistoryId = gdataHistoryId;
   }

   public Area getArea() {
      return area;
   }

   @Override
   public GdataHistory getGdataHistory() {
      return gdataHistory;
   }

   public UseUser getUseUser() {
      return useUser;
   }

   public long getBeginTime() {
      return beginTime;
   }

   public void setBeginTime(long beginTime) {
      this.beginTime = beginTime;
   }
   
   public long getEndTime() {
      return endTime;
   }

   public void setEndTime(long endTime) {
      this.endTime = endTime;
   }
   
   public long getUnitId() {
      return unitId;
   }
   
   public void setUnitId(long unitId) {
      this.unitId = unitId;
   }
   
   public UnitModel getUnitModel() {
      return unitModel;
   }
   
   /**
    * The association is read-only, so this setter changes only the in-memory object; the stored
    * UNIT_ID follows setUnitId alone.
    */
   public void setUnitModel(UnitModel unitModel) {
      this.unitModel = unitModel;
   }

   @Override
   public int hashCode() {
      // Includes the interval definition, whose own hashCode runs here, but leaves out unitId, the
      // two history links and the read-only associations.
      return Objects.hashCode(id, measurementFrom, measurementTo, beginTime, endTime, measurementIntervalDefn, groupHistoryId, areaId, useUserId, gdataHistoryId);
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
      MeasurementInterval other = (MeasurementInterval) obj;
      // Doubles compare with Double.equals after boxing, so 0.0 and -0.0 differ and NaN matches
      // NaN; the nullable ids match when both are null.
      return Objects.equal(id, other.id) && Objects.equal(measurementFrom, other.measurementFrom) &&
      Objects.equal(measurementTo, other.measurementTo) && Objects.equal(beginTime, other.beginTime) &&
      Objects.equal(endTime, other.endTime) && Objects.equal(measurementIntervalDefn, other.measurementIntervalDefn) && Objects.equal(groupHistoryId, other.groupHistoryId) && Objects.equal(areaId, other.areaId) && Objects.equal(useUserId, other.useUserId) &&
      Objects.equal(gdataHistoryId, other.gdataHistoryId);
   }

   @Override
   public String toString() {
      // Appends the interval definition through its own toString, and the other values unnamed in
      // field order.
      return Objects.toStringHelper(this).addValue(id).addValue(measurementFrom).addValue(measurementTo).addValue(beginTime).addValue(endTime).addValue(measurementIntervalDefn).addValue(groupHistoryId)
            .addValue(areaId).addValue(useUserId).addValue(gdataHistoryId).toString();
   }

}
