/*
 * Shared JPA mapping for position records. It holds the begin and receive times, the LAT_MSEC and
 * LONG_MSEC values, two raw record strings, a trusted flag with a reason, an optional area and an
 * optional group history. Concrete entities such as GdataCache add the unit key, the unit model
 * and the history id through the abstract methods, and the copy constructor lets one record type
 * be built from another. End times are not stored here: their getters return 0 and their setters
 * discard the value unless a subclass overrides them. The deprecated setStruct and getStruct
 * convert to and from GeoStruct.
 */
package de.seldelia.wwt.datamodel.geo;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class GdataBase extends AuditEntityBase {
	/**
	 * SUID.
	 */
	private static final long serialVersionUID = -1590501673567673760L;

	@Column(name = "BEGIN_TIME")
	private long beginTime;

	@Column(name = "BEGIN_RECEIVE_TIME")
	private long beginReceiveTime;

	@Column(name = "LAT_MSEC")
	private int latMsec;

	@Column(name = "LONG_MSEC")
	private int longMsec;

	@Column(name = "RMC_REC")
	private String rmcRec;

	@Column(name = "GGA_REC")
	private String ggaRec;

	@Column(name = "TRUSTED")
	private boolean trusted;

	@Column(name = "REASON")
	private String reason;

	/**
	 * AREA_ID is written from this field; the eager area association maps the same column
	 * read-only and is kept in step only by setArea.
	 */
	@Column(name = "AREA_ID")
	private Integer areaId;

	@ManyToOne(targetEntity = Area.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "AREA_ID", updatable = false, insertable = false)
	private Area area;

	@Column(name = "GROUP_HISTORY_ID")
	private Long groupHistoryId;

	/**
	 * Loaded lazily and read-only; the link is changed through groupHistoryId, which has the only
	 * setter.
	 */
	@ManyToOne(targetEntity = Grouphistory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "GROUP_HISTORY_ID", updatable = false, insertable = false)
	private Grouphistory groupHistory;

	public GdataBase() {

	}

	/**
	 * Copy Constructor.
	 *
	 * @param g
	 *            GdataBase
	 */
	public GdataBase(GdataBase g) {
		// Copies all base fields, sharing the same area, group history and string objects; the
		// unit id, unit model and history id belong to the subclass and must be copied by its
		// constructor.
		this.beginTime = g.beginTime;
		this.beginReceiveTime = g.beginReceiveTime;
		this.latMsec = g.latMsec;
		this.longMsec = g.longMsec;
		this.rmcRec = g.rmcRec;
		this.ggaRec = g.ggaRec;
		this.trusted = g.trusted;
		this.reason = g.reason;
		this.areaId = g.areaId;
		this.area = g.area;
		this.groupHistoryId = g.groupHistoryId;
		this.groupHistory = g.getGroupHistory();
	}

	public abstract long getUnitId();

	public abstract void setUnitId(long unitId);

	public abstract UnitModel getUnitModel();

	protected abstract void setUnitModel(UnitModel unitModel);

	protected abstract long getHistoryId();

	/**
	 * Delegates to the subclass's unit model, so it throws NullPointerException when that model is
	 * null.
	 */
	public String getName() {
		return getUnitModel().getName();
	}

	public Integer getAreaId() {
		return areaId;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}

	public void setBeginReceiveTime(long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
	}

	/**
	 * A constant 0 here, so getStruct reports no end time for any subclass that does not override
	 * this.
	 */
	public long getEndTime() {
		return 0;
	}

	public void setEndTime(long endTime) {
	}

	public long getEndReceiveTime() {
		return 0;
	}

	public void setEndReceiveTime(long endReceiveTime) {
	}

	public int getLatMsec() {
		return latMsec;
	}

	public void setLatMsec(int latMsec) {
		this.latMsec = latMsec;
	}

	public int getLongMsec() {
		return longMsec;
	}

	public void setLongMsec(int longMsec) {
		this.longMsec = longMsec;
	}

	public String getRmcRec() {
		return rmcRec;
	}

	public void setRmcRec(String rmcRec) {
		this.rmcRec = rmcRec;
	}

	public String getGgaRec() {
		return ggaRec;
	}

	public void setGgaRec(String ggaRec) {
		this.ggaRec = ggaRec;
	}

	public boolean getTrusted() {
		return trusted;
	}

	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
		// Only a non-null area updates areaId; setArea(null) clears the association field but
		// keeps the previous areaId, and that id is what gets written.
		if (area != null) {
			this.areaId = area.getAreaId();
		}
	}

	public Grouphistory getGroupHistory() {
		return groupHistory;
	}

	public Long getGroupHistoryId() {
		return groupHistoryId;
	}

	public void setGroupHistoryId(Long grouphistoryId) {
		this.groupHistoryId = grouphistoryId;
	}

	/**
	 * Set Struct at History.
	 *
	 * @param struct
	 *            GeoStruct
	 */
	@Deprecated
	public void setStruct(GeoStruct struct) {
		// The unit id goes through the abstract setter and the end times go to setters that may
		// discard them. areaId is set directly without touching the area association, so getArea
		// still returns the previously loaded Area.
		setUnitId(struct.getUnitId());
		setBeginTime(struct.getBeginTime());
		setBeginReceiveTime(struct.getBeginReceiveTime());
		setEndTime(struct.getEndTime());
		setEndReceiveTime(struct.getEndReceiveTime());
		setRmcRec(struct.getRmcRec());
		setGgaRec(struct.getGgaRec());
		this.areaId = struct.getAreaId();
		setTrusted(struct.isTrusted());
		setReason(struct.getReason());
		setLongMsec(struct.getLongMSEC());
		setLatMsec(struct.getLatMSEC());
	}

	/**
	 * Get Struct.
	 *
	 * @return GeoStruct
	 */
	@Deprecated
	public GeoStruct getStruct() {
		// A missing area, name or description becomes an empty string; for example, an area with
		// its name set and a null description gives an areaDesc of "".
		String areaDesc = "";
		String areaName = "";
		Area area = getArea();
		if (area != null) {
			areaName = area.getArea() == null ? "" : area.getArea();
			areaDesc = area.getDescription() == null ? "" : area.getDescription();
		}
		return new GeoStruct(getUnitId(), getBeginTime(), getBeginReceiveTime(), getEndTime(), getEndReceiveTime(),
				getHistoryId(), getRmcRec(), getGgaRec(), areaName, areaDesc, getTrusted(), getReason(), getLongMsec(),
				getLatMsec(), area);
	}

	@Override
	public int hashCode() {
		// Covers base fields only; a subclass that overrides hashCode and equals, as GdataCache
		// does, replaces these entirely.
		return Objects.hashCode(beginTime, beginReceiveTime, latMsec, longMsec, rmcRec, ggaRec, trusted, reason, areaId,
				groupHistoryId, groupHistory);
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
		GdataBase other = (GdataBase) obj;
		return Objects.equal(this.beginTime, other.beginTime) && Objects.equal(this.beginReceiveTime, other.beginReceiveTime)
				&& Objects.equal(this.latMsec, other.latMsec) && Objects.equal(this.longMsec, other.longMsec)
				&& Objects.equal(this.rmcRec, other.rmcRec) && Objects.equal(this.ggaRec, other.ggaRec)
				&& Objects.equal(this.trusted, other.trusted) && Objects.equal(this.reason, other.reason)
				&& Objects.equal(this.areaId, other.areaId) && Objects.equal(this.groupHistoryId, other.groupHistoryId)
				&& Objects.equal(this.groupHistory, other.groupHistory);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(beginTime).addValue(beginReceiveTime).addValue(latMsec).addValue(longMsec)
				.addValue(rmcRec).addValue(ggaRec).addValue(trusted).addValue(reason).addValue(areaId).addValue(groupHistoryId)
				.addValue(groupHistory).toString();
	}
}
