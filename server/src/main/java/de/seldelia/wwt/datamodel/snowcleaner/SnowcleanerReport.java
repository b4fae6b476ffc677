/*
 * Persists a snow cleaner report: a snow record string with create and receive times, tied to a
 * unit and to an area id that may be null. Each link is mapped twice, as a writable id column and
 * as a lazy, read-only association on the same column. The id fields therefore decide what is
 * stored, while the association objects are only loaded. Equality and hashing use the id, the area
 * pair, both times and the record, but not the unit.
 */
package de.seldelia.wwt.datamodel.snowcleaner;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name="snow_cleaner_report")
@NamedQuery(name="findSnowCleanerReportAll",  query="SELECT snowcleanerreport FROM SnowcleanerReport snowcleanerreport")
public class SnowcleanerReport extends EntityBase {

    private static final long serialVersionUID = 4924063346035127523L;

	@Id
	@Column(name="ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator="incrementer")
	private long id;

	/**
	 * Writes UNIT_ID; unitModel shares the column but is excluded from inserts and updates, so
	 * changing only unitModel is not saved.
	 */
	@Column(name="UNIT_ID")
	private long unitId;
	
	@ManyToOne(targetEntity= UnitModel.class,
            fetch= FetchType.LAZY)
    @JoinColumn(name="UNIT_ID",
            updatable=false,
            insertable=false)
	private UnitModel unitModel;
	
	@Column(name="CREATE_TIME")
	private long createTime;
	
	@Column(name="RECEIVE_TIME")
	private long receiveTime;
	
	/**
	 * An Integer, so that a report without an area stores NULL; like unitId, this field writes the
	 * column, while area does not.
	 */
	@Column(name="AREA_ID")
	private Integer areaId;
	
	@ManyToOne(targetEntity= Area.class,
            fetch= FetchType.LAZY)
    @JoinColumn(name="AREA_ID",
            updatable=false,
            insertable=false)
	private Area area;


	@Column(name="SNOW_RECORD")
	private String snowRecord;
	
	
	 
	/**
	 * Copies every field except id, which stays 0; the Area and UnitModel references are shared
	 * with the source rather than copied.
	 */
	public SnowcleanerReport(SnowcleanerReport snowcleanerReport) {

    	super();
        
    	this.area = snowcleanerReport.area;
    	this.areaId = snowcleanerReport.areaId;
    	this.createTime = snowcleanerReport.createTime;
    	this.receiveTime = snowcleanerReport.receiveTime;
    	this.snowRecord = snowcleanerReport.snowRecord;
    	this.unitModel = snowcleanerReport.unitModel;
    	this.unitId = snowcleanerReport.unitId;

    }
	
	public SnowcleanerReport() {}
	
	@Override
	public Object getPrimaryKey() {
		// Returns the id boxed as a Long.
		return id;
	}


	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}


	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	@Override
    public int hashCode() {
 
        // Hashing goes through the lazy area association, so it may load it from
        // the database. id is included, so the hash changes once an id is assigned.
        return Objects.hashCode(id, getArea(), getAreaId(), getCreateTime(), getReceiveTime(), getSnowRecord());
    }
 
    @Override
    public boolean equals(Object obj) {
 
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
 
        final SnowcleanerReport other = (SnowcleanerReport) obj;
       
        // Compares the area objects as well as areaId, so this can also load the lazy association;
        // unitId and unitModel take no part in the comparison.
        return Objects.equal(id, other.id)
        	&& Objects.equal(getArea(), other.getArea())
        	&& Objects.equal(getAreaId(), other.getAreaId())
        	&& Objects.equal(getCreateTime(), other.getCreateTime())
        	&& Objects.equal(getReceiveTime(), other.getReceiveTime())
        	&& Objects.equal(getSnowRecord(), other.getSnowRecord());
    }
 
    @Override
    public String toString() {
        // Includes unitId, which equals and hashCode ignore, and the area object, which may be
        // loaded on access.
        return Objects.toStringHelper(this)
        		.addValue(id)
        		.addValue(unitId)
        		.addValue(getSnowRecord())
        		.addValue(getCreateTime())
        		.addValue(getReceiveTime())
        		.addValue(getArea())
        		.addValue(getAreaId())
                .toString();
    }

	public String getName() {
		// The snow record serves as the name and may be null.
		return getSnowRecord();
	}

	public UnitModel getUnitModel() {
		return unitModel;
	}

	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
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

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}
	
	public String getSnowRecord() {
		return snowRecord;
	}

	public void setSnowRecord(String snowRecord) {
		this.snowRecord = snowRecord;
	}

	/**
	 * Set this rather than unitModel to change which unit is stored.
	 */
	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

}
