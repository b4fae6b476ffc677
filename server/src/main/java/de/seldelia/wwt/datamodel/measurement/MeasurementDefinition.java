/*
 * Persists one measurement definition row in measurement_defn together with its unit and its
 * dependent ranges, conversions, cached values, history entries and interval definitions. The unit
 * is written through measurementUnitId and only read back through the measurementUnit association,
 * so callers change the unit by id and see the new object after a reload. Equality, hashing and
 * toString use the scalar columns only, and the copy constructor duplicates exactly those columns.
 * The cache and history lists carry no @AuditRelevant mark, unlike every other mapped field.
 */
package de.seldelia.wwt.datamodel.measurement;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;
import de.seldelia.wwt.logic.ejb.entityListener.MeasurementListener;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;

@Entity
@Table(name = "measurement_defn")
@NamedQueries({
               // The three queries return every row, only rows with enabled set, or the rows whose
               // unit's measurementTypeId equals the first positional parameter; the last one
               // walks the measurementUnit association inside the query.
               @NamedQuery(name = "measurementDefinition.findAll", query = "SELECT m FROM MeasurementDefinition m"),
               @NamedQuery(name = "measurementDefinition.findEnabled", query = "SELECT m FROM MeasurementDefinition m WHERE m.enabled=true"),
               @NamedQuery(name = "measurementDefinition.findByMeasurementType", query = "SELECT m FROM MeasurementDefinition m WHERE m.measurementUnit.measurementTypeId=?1") })
@EntityListeners(MeasurementListener.class)
public class MeasurementDefinition extends MasterDataAuditEntityBase {
   private static final long      serialVersionUID        = -7559727001960808348L;

   // No generator is declared, so the id is assigned by the caller through setId before the row is
   // persisted.
   @Id
   @Column(name = "id")
   @AuditRelevant
   private int                    id;
   
   @Column(name = "name", length = 255, nullable = false)
   @AuditRelevant
   private String                 name;
   
   @Column(name = "description", length = 255)
   @AuditRelevant
   private String                 description;
   
   // Min and max are nullable Doubles, so a missing bound stays null and is kept distinct from
   // 0.0.
   @Column(name = "min_value")
   @AuditRelevant
   private Double                 minValue;
   
   @Column(name = "max_value")
   @AuditRelevant
   private Double                 maxValue;
   
   @Column(name = "custom_format_pattern", length = 50)
   @AuditRelevant
   private String                 customFormatPattern;
   
   @Lob
   @Column(name = "conversion_script", length = 65535)
   @AuditRelevant
   private String                 conversionScript;
   
   // This writable column and the read-only measurementUnit association map the same
   // measurement_unit_id column; only this int is inserted or updated.
   @Column(name = "measurement_unit_id", nullable = false)
   @AuditRelevant
   private int                    measurementUnitId;

   @Column(name = "cache_only")
   @AuditRelevant
   private boolean                cacheOnly;
   
   
   public MeasurementDefinition() {
   }


   // Copies the ten scalar columns, id and enabled included, from master; the unit association and
   // all five lists are not copied, so the copy starts with a null unit and the empty lists from
   // the field initializers.
   public MeasurementDefinition(MeasurementDefinition master) {
      this();
      id = master.id;
      name = master.name;
      description = master.description;
      minValue = master.minValue;
      maxValue = master.maxValue;
      customFormatPattern = master.customFormatPattern;
      conversionScript = master.conversionScript;
      measurementUnitId = master.measurementUnitId;
      cacheOnly = master.cacheOnly;
      // The enabled field is declared further down, but its initializer to true runs before this
      // constructor body, so this assignment decides the final value.
      enabled = master.enabled;
   }
   

   @Column(name = "enabled")
   @AuditRelevant
   private boolean                enabled                 = true;
   
   // Not insertable and not updatable, so this object never changes the stored unit; it is loaded
   // eagerly with every definition and has no setter here.
   @ManyToOne(targetEntity = MeasurementUnit.class, fetch = FetchType.EAGER)
   @JoinColumn(name = "measurement_unit_id", updatable = false, insertable = false)
   @AuditRelevant
   private MeasurementUnit        measurementUnit;
   
   // Removing the definition through the entity manager also removes its ranges, conversions,
   // cache rows and history rows; of these lists only the ranges are loaded eagerly.
   @OneToMany(targetEntity = MeasurementRange.class, mappedBy = "measurementDefinition", cascade = { CascadeType.REMOVE }, fetch = FetchType.EAGER)
   @AuditRelevant
   private List<MeasurementRange> measurementRanges = new ArrayList<MeasurementRange>();
   
   @OneToMany(targetEntity = MeasurementConversion.class, mappedBy = "measurementDefinition", cascade = { CascadeType.REMOVE }, fetch = FetchType.LAZY)
   @AuditRelevant
   private List<MeasurementConversion> measurementConversions = new ArrayList<MeasurementConversion>();

   @OneToMany(targetEntity = MeasurementCache.class, mappedBy = "measurementDefinition", cascade = { CascadeType.REMOVE }, fetch = FetchType.LAZY)
   private List<MeasurementCache> measurementCache = new ArrayList<MeasurementCache>();

   @OneToMany(targetEntity = de.seldelia.wwt.datamodel.measurement.MeasurementHistory.class, mappedBy = "measurementDefinition", cascade = { CascadeType.REMOVE }, fetch = FetchType.LAZY)
   private List<MeasurementHistory> measurementHistory = new ArrayList<MeasurementHistory>();
   
   // Unlike the other lists, this one uses Hibernate's ALL plus DELETE_ORPHAN cascade, so
   // persisting or merging the definition does the same to its interval definitions, and an entry
   // dropped from this list is deleted.
   @OneToMany(fetch = FetchType.LAZY, mappedBy = "measurementDefn", targetEntity = MeasurementIntervalDefn.class)
   @Cascade( { org.hibernate.annotations.CascadeType.ALL, org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
   @AuditRelevant
   private List<MeasurementIntervalDefn> measurementIntervalDefns = new ArrayList<MeasurementIntervalDefn>();


   @Override
   public Object getPrimaryKey() {
      return id;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public int getId() {
      return id;
   }

   public void setId(int id) {
      this.id = id;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public Double getMinValue() {
      return minValue;
   }

   public void setMinValue(Double minValue) {
      this.minValue = minValue;
   }

   public Double getMaxValue() {
      return maxValue;
   }

   public void setMaxValue(Double maxValue) {
      this.maxValue = maxValue;
   }

   // Returns the definition's own pattern when set, otherwise the unit's pattern, otherwise null;
   // for example a null customFormatPattern with a loaded unit yields the unit's getFormatPattern
   // value, so this getter can return a value the field does not hold.
   public String getCustomFormatPattern() {
      if (customFormatPattern != null) {
         return customFormatPattern;
      }
      if (measurementUnit != null) {
         return measurementUnit.getFormatPattern();
      }
      return null;
   }

   public void setCustomFormatPattern(String customFormatPattern) {
      this.customFormatPattern = customFormatPattern;
   }

   public String getConversionScript() {
      return conversionScript;
   }

   public void setConversionScript(String conversionScript) {
      this.conversionScript = conversionScript;
   }

   public int getMeasurementUnitId() {
      return measurementUnitId;
   }

   public void setMeasurementUnitId(int measurementUnitId) {
      this.measurementUnitId = measurementUnitId;
   }

   public boolean isCacheOnly() {
      return cacheOnly;
   }

   public void setCacheOnly(boolean cacheOnly) {
      this.cacheOnly = cacheOnly;
   }
   
   public MeasurementUnit getMeasurementUnit() {
      return measurementUnit;
   }
   
   public boolean isEnabled() {
      return enabled;
   }
   
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
   

   public List<MeasurementRange> getMeasurementRanges() {
      return measurementRanges;
   }


   public List<MeasurementConversion> getMeasurementConversions() {
      return measurementConversions;
   }

   
   // Goes through the unit association, so measurementUnit must be loaded; on a definition built
   // with the copy constructor the unit is null and this call throws NullPointerException.
   public MeasurementType getMeasurementType() {
      return measurementUnit.getMeasurementType();
   }


   public List<MeasurementCache> getMeasurementCache() {
      return measurementCache;
   }


   // Replaces the mapped list object itself rather than its contents.
   public void setMeasurementCache(List<MeasurementCache> itemMeasurementCache) {
      this.measurementCache = itemMeasurementCache;
   }


   public List<MeasurementHistory> getMeasurementHistory() {
      return measurementHistory;
   }


   public void setMeasurementHistory(List<MeasurementHistory> measurementHistory) {
      this.measurementHistory = measurementHistory;
   }
   

   public void setMeasurementIntervalDefns(List<MeasurementIntervalDefn> measurementIntervalDefns) {
      this.measurementIntervalDefns = measurementIntervalDefns;
   }


   public List<MeasurementIntervalDefn> getMeasurementIntervalDefns() {
      return measurementIntervalDefns;
   }

   /*
    * Object members
    */

   @Override
   public int hashCode() {
      // Hashes the same ten scalar columns that equals compares, leaving out the unit and all
      // lists; the hash changes whenever one of those columns is set, so an instance held in a
      // hash-based collection must keep them unchanged.
      return Objects.hashCode(id, name, description, minValue, maxValue, customFormatPattern, conversionScript, measurementUnitId, cacheOnly, enabled);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }

      if (obj == null) {
         return false;
      }

      // Exact class comparison means an instance is never equal to an instance of a subclass, even
      // with identical columns.
      if (getClass() != obj.getClass()) {
         return false;
      }

      MeasurementDefinition other = (MeasurementDefinition) obj;

      // Primitive fields are boxed before comparison and the Double bounds use Double.equals, so
      // two null bounds match, null never matches 5.0, and 0.0 does not match -0.0.
      return Objects.equal(id, other.id) && Objects.equal(name, other.name) && Objects.equal(description, other.description) && Objects.equal(minValue, other.minValue)
            && Objects.equal(maxValue, other.maxValue) && Objects.equal(customFormatPattern, other.customFormatPattern) && Objects.equal(conversionScript, other.conversionScript)
            && Objects.equal(measurementUnitId, other.measurementUnitId) && Objects.equal(cacheOnly, other.cacheOnly) && Objects.equal(enabled, other.enabled);
   }

   @Override
   public String toString() {
      // Values are appended without field names, in the order id through enabled.
      return Objects.toStringHelper(this).addValue(id).addValue(name).addValue(description).addValue(minValue).addValue(maxValue).addValue(customFormatPattern).addValue(conversionScript)
          .addValue(measurementUnitId).addValue(cacheOnly).addValue(enabled).toString();
   }

}
