package de.seldelia.wwt.datamodel.grouphistory;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.geo.GdataHistoryHelper;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveHistory;
import de.seldelia.wwt.datamodel.keepalive.KeepaliveHistoryHelper;
import de.seldelia.wwt.datamodel.measurement.MeasurementCache;
import de.seldelia.wwt.datamodel.measurement.MeasurementHistory;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.notify.NotifyHistoryHelper;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistoryHelper;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.state.StateHistoryHelper;
import de.seldelia.wwt.datamodel.statesum.StateSummary;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.UseHistoryHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * Entity for one time span of a unit's group assignment. Every one-to-many list below is mapped by
 * the child's groupHistory field, so the child side holds the foreign key. Adding an element to a
 * list here does not set that column by itself. Because of CascadeType.ALL, persisting, merging or
 * removing this entity carries on to every element in those lists. unitGroups is written by this
 * side through the grouphistory_x_unitmodel join table and has no cascade.
 */
@Entity
@Table(name = "grouphistory")
@NamedQueries({
		// Finds the record valid at time ?2 for unit ?1. The span is half-open: beginTime is
		// included, endTime is excluded, and an endTime of 0 means the span is still open. With
		// begin 100 and end 200, timestamp 100 matches and 200 does not. With begin 100 and end 0,
		// every timestamp from 100 upward matches. The next query uses endTime = 0 alone to find
		// the open records.
		@NamedQuery(name = "grouphistory_findIdByUnitIdAndTimestamp", query = "SELECT u.groupHistoryId FROM Grouphistory u WHERE u.unit.unitId = ?1 AND "
				+ "((u.beginTime <= ?2 AND (u.endTime > ?2 OR u.endTime = 0)))"),
		@NamedQuery(name = "findGrouphistoryByBasicUnitId", query = "SELECT h FROM Grouphistory h WHERE h.unit.unitId = ?1 AND h.endTime = 0"),
		@NamedQuery(name = "findAllGrouphistoryByBasicUnitId", query = "SELECT h FROM Grouphistory h WHERE h.unit.unitId = ?1") })
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Grouphistory extends EntityBase implements Serializable {

    // The id comes from Hibernate's "increment" strategy. It counts up in memory from the largest
    // id in the table. A value set through setGroupHistoryId does not go through that counter.
    @Id
    @GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "GROUP_HISTORY_ID")
	private long groupHistoryId;

	// This field is the one that writes BASIC_UNIT_ID. The unit relation below maps the same
	// column read-only.
	@Column(name = "BASIC_UNIT_ID")
	private long unitId;

	// insertable and updatable are false, so this relation never writes BASIC_UNIT_ID. Only unitId
	// does. Two writable mappings of one column would clash.
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "BASIC_UNIT_ID", insertable = false, updatable = false)
	@Relation(targetName = "groupHistoryBasicUnit")
	private UnitModel unit;

	/**
	 * Beginn der Zuordnung
	 */
	@Column(name = "BEGIN_TIME")
	private long beginTime;

	/**
	 * Ende der Zuordnung
	 */
	@Column(name = "END_TIME")
	private long endTime;

    /**
     * Messwerte
     */
    @OneToMany(targetEntity = MeasurementCache.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<MeasurementCache> MeasurementCache = new ArrayList<MeasurementCache>();

    /**
     * Vergang. Messwerte
     */
    @OneToMany(targetEntity = MeasurementHistory.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<MeasurementHistory> MeasurementHistory = new ArrayList<MeasurementHistory>();

    /**
     * Vergangene Aufbauten
     */
    @OneToMany(targetEntity = UseHistory.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<UseHistory> useHistories = new ArrayList<UseHistory>();

    /**
     * Vergangene 'Helper' Aufbauten
     */
    @OneToMany(targetEntity = UseHistoryHelper.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<UseHistoryHelper> useHistoryHelpers = new ArrayList<UseHistoryHelper>();

    /**
     * Aktuelle Aufbauten
     */
    @OneToMany(targetEntity = UseCache.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<UseCache> useCaches = new ArrayList<UseCache>();

    /**
     * Zuordnung zu ScanMan Meldungen
     */
    @OneToMany(targetEntity = ScanmanMsgCache.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<ScanmanMsgCache> scanmanMsgCaches = new ArrayList<ScanmanMsgCache>();


    /**
     * Vergangene ScanMan Meldungen
     */
    @OneToMany(targetEntity = ScanmanMsgHistory.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<ScanmanMsgHistory> scanmanMsgHistories = new ArrayList<ScanmanMsgHistory>();


    /**
     * Vergangene 'Helper' ScanMan Meldungen
     */
    @OneToMany(targetEntity = ScanmanMsgHistoryHelper.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<ScanmanMsgHistoryHelper> scanmanMsgHistoryHelpers = new ArrayList<ScanmanMsgHistoryHelper>();


	/**
	 * Aktuelle Sensorgeisler
	 */
	@OneToMany(targetEntity = StateCache.class, mappedBy = "groupHistory", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<StateCache> currentStateCaches = new ArrayList<StateCache>();

	/**
	 * Vergangene Sensorgeisler
	 */
	@OneToMany(targetEntity = StateHistory.class, mappedBy = "groupHistory", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<StateHistory> stateHistories = new ArrayList<StateHistory>();


	/**
	 * Vergangene 'Helper' Sensorgeisler
	 */
	@OneToMany(targetEntity = StateHistoryHelper.class, mappedBy = "groupHistory", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<StateHistoryHelper> stateHistoryHelpers = new ArrayList<StateHistoryHelper>();


	/**
	 * Aktuelle Meldungen von Sensorgeistern
	 */
	@OneToMany(targetEntity = NotifyCache.class, mappedBy = "groupHistory", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<NotifyCache> currentNotifyCaches = new ArrayList<NotifyCache>();

	/**
	 * Vergangene Meldungen zu Sensorgeistern
	 */
	@OneToMany(targetEntity = NotifyHistory.class, mappedBy = "groupHistory", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<NotifyHistory> notifyHistories = new ArrayList<NotifyHistory>();


	/**
	 * Vergangene 'Helfer' Meldungen von Sensorgeistern
	 */
	@OneToMany(targetEntity = NotifyHistoryHelper.class, mappedBy = "groupHistory", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<NotifyHistoryHelper> notifyHistoryHelpers = new ArrayList<NotifyHistoryHelper>();


	/**
	 * Aktuelle Geododaten von Sensorgeistern
	 */
	@OneToMany(targetEntity = GdataCache.class, mappedBy = "groupHistory", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<GdataCache> currentGdadaCaches = new ArrayList<GdataCache>();

	/**
	 * Vergangene Geododaten von Sensorgeisten
	 */
	@OneToMany(targetEntity = GdataHistory.class, mappedBy = "groupHistory", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<GdataHistory> gdataHistories = new ArrayList<GdataHistory>();


	/**
	 * Vergangene 'Helfer' Geododaten von Sensorgeisten
	 */
	@OneToMany(targetEntity = GdataHistoryHelper.class, mappedBy = "groupHistory", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<GdataHistoryHelper> gdataHistoryHelpers = new ArrayList<GdataHistoryHelper>();


    /**
     * Aktuelle Erreichbarkeit
     */
    @OneToMany(targetEntity = KeepAliveCache.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<KeepAliveCache> keepAliveCaches = new ArrayList<KeepAliveCache>();

    /**
     * Vergangene Erreichbarkeit
     */
    @OneToMany(targetEntity = KeepAliveHistory.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    private List<KeepAliveHistory> keepAliveHistories = new ArrayList<KeepAliveHistory>();


	/**
	 * Vergangene :Helfer' Erreichbarkeit
	 */
	@OneToMany(targetEntity = KeepaliveHistoryHelper.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	private List<KeepaliveHistoryHelper> keepAliveHistoryHelpers = new ArrayList<KeepaliveHistoryHelper>();


	/**
	 * State Summerys 
	 */
	@OneToMany(targetEntity = StateSummary.class, mappedBy = "groupHistory", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	private List<StateSummary> stateSummeries = new ArrayList<StateSummary>();

	/**
	 * Zugeordnete UnitGroup
	 */
	@ManyToMany(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinTable(name = "grouphistory_x_unitmodel", joinColumns = @JoinColumn(name = "GROUP_HISTORY_ID"), inverseJoinColumns = @JoinColumn(name = "UNITGROUP_ID"))
	@Relation(targetName = "groupHistories")
	private List<UnitModel> unitGroups = new ArrayList<UnitModel>();

	// The value is fixed at 1. Changing it makes instances serialized under the old value
	// unreadable.
	private static final long serialVersionUID = 1L;

	// Copies the scalar fields and takes over the same List instances from the source. No new
	// lists are made, so changes through either object show in both. Lists not named here keep the
	// empty default lists of this new object.
	public Grouphistory(Grouphistory grouphistory) {
		this.groupHistoryId = grouphistory.groupHistoryId;
		this.unitId = grouphistory.unitId;
		this.unit = grouphistory.unit;
		this.beginTime = grouphistory.beginTime;
		this.endTime = grouphistory.endTime;

		// Reference assignment: after this the source and the copy share one list.
		this.useHistories = grouphistory.useHistories;
		this.useCaches = grouphistory.useCaches;
		this.scanmanMsgCaches = grouphistory.scanmanMsgCaches;
		this.scanmanMsgHistories = grouphistory.scanmanMsgHistories;
		this.currentStateCaches = grouphistory.currentStateCaches;
		this.stateHistories = grouphistory.stateHistories;
		this.currentNotifyCaches = grouphistory.currentNotifyCaches;
		this.notifyHistories = grouphistory.notifyHistories;
		this.currentGdadaCaches = grouphistory.currentGdadaCaches;
		this.gdataHistories = grouphistory.gdataHistories;
		this.keepAliveCaches = grouphistory.keepAliveCaches;
		this.keepAliveHistories = grouphistory.keepAliveHistories;

		this.stateSummeries = grouphistory.stateSummeries;
		this.unitGroups = grouphistory.unitGroups;
	}

	/**
	 * Standardkonstruktor.
	 */
	public Grouphistory() {
	}

	/**
	 * Getter für die ID.
	 * 
	 * @return die ID
	 */
	public long getGroupHistoryId() {
		return groupHistoryId;
	}

	/**
	 * Setter für die ID.
	 * 
	 * @param groupHistoryId
	 *            die ID
	 */
	public void setGroupHistoryId(long groupHistoryId) {
		// The id is part of equals and hashCode, and getName builds its text from it.
		this.groupHistoryId = groupHistoryId;
	}

	// This is the read-only view of BASIC_UNIT_ID as loaded. setUnitId does not change the object
	// returned here. The new value is only reflected after the entity is loaded again.
	public UnitModel getUnit(){
		return this.unit;
	}

	public String getName() {
		// This is the id as decimal text, for example 42 gives "42". Before the first persist it
		// is "0", the default of the long field.
		return String.valueOf(this.groupHistoryId);
	}

	@Override
	public Object getPrimaryKey() {
		// The long is boxed to a Long to fit the Object return type.
		return getGroupHistoryId();
	}

	/**
	 * Getter für den unit
	 *
	 * @return den unit
	 */
	public long getUnitId() {
		return unitId;
	}

	/**
	 * Setter für den unit
	 *
	 * @param unitId
	 *            der unit
	 */
	public void setUnitId(long unitId) {
		// The value is written to BASIC_UNIT_ID on the next flush. It is also part of equals and
		// hashCode.
		this.unitId = unitId;
	}

	/**
	 * Getter für den beginTime
	 * 
	 * @return den beginTime
	 */
	public long getBeginTime() {
		return beginTime;
	}

	/**
	 * Setter für den beginTime
	 * 
	 * @param beginTime
	 *            der beginTime
	 */
	public void setBeginTime(long beginTime) {
		// The start is inclusive in grouphistory_findIdByUnitIdAndTimestamp. The value is part of
		// equals and hashCode.
		this.beginTime = beginTime;
	}

	/**
	 * Getter für den endTime
	 * 
	 * @return den endTime
	 */
	public long getEndTime() {
		return endTime;
	}

	/**
	 * Setter für den endTime
	 * 
	 * @param endTime
	 *            der endTime
	 */
	public void setEndTime(long endTime) {
		// 0 marks the assignment as still open. Any other value closes it at that time, so
		// findGrouphistoryByBasicUnitId no longer returns the record. The value is part of equals
		// and hashCode.
		this.endTime = endTime;
	}

    /**
     * Getter für den MeasurementCache
     *
     * @return den MeasurementCache
     */
    public List<MeasurementCache> getMeasurementCache() {
        // Returns the live, lazily loaded list, not a copy. The getters for the other collections
        // below work the same way.
        return MeasurementCache;
    }

    /**
     * Setter für den MeasurementCache
     *
     * @param MeasurementCache
     *            der MeasurementCache
     */
    public void setMeasurementCache(List<MeasurementCache> MeasurementCache) {
        // Replaces the whole list reference. The cascade then applies to the new list's elements.
        // Each element's groupHistory field still decides which record it belongs to in the
        // database.
        this.MeasurementCache = MeasurementCache;
    }

    /**
     * Getter für den MeasurementHistory
     *
     * @return den MeasurementHistory
     */
    public List<MeasurementHistory> getMeasurementHistory() {
        return MeasurementHistory;
    }

    /**
     * Setter für den MeasurementHistory
     *
     * @param MeasurementHistory
     *            der MeasurementHistory
     */
    public void setMeasurementHistory(List<MeasurementHistory> MeasurementHistory) {
        this.MeasurementHistory = MeasurementHistory;
    }

    /**
     * Getter für die UseHistories.
     * 
     * @return die UseHistories
     */
    public List<UseHistory> getUseHistories() {
        return useHistories;
    }

    /**
     * Setter für die UseHistories.
     * 
     * @param useHistories
     *            die UseHistories
     */
    public void setUseHistories(List<UseHistory> useHistories) {
        this.useHistories = useHistories;
    }

    /**
     * Getter für die ScanmanMsgCaches.
     * 
     * @return die ScanmanMsgCaches
     */
    public List<ScanmanMsgCache> getScanmanMsgCaches() {
        return scanmanMsgCaches;
    }

    /**
     * Setter für die ScanmanMsgCaches
     * 
     * @param scanmanMsgCaches
     *            die ScanmanMsgCaches
     */
    public void setScanmanMsgCaches(List<ScanmanMsgCache> scanmanMsgCaches) {
        this.scanmanMsgCaches = scanmanMsgCaches;
    }

    /**
     * Getter für die ScanmanMsgHistories
     * 
     * @return die ScanmanMsgHistories
     */
    public List<ScanmanMsgHistory> getScanmanMsgHistories() {
        return scanmanMsgHistories;
    }

    /**
     * Setter fpr die ScanmanMsgHistories.
     * 
     * @param scanmanMsgHistories
     *            die ScanmanMsgHistories
     */
    public void setScanmanMsgHistories(List<ScanmanMsgHistory> scanmanMsgHistories) {
        this.scanmanMsgHistories = scanmanMsgHistories;
    }

    /**
     * Getter für die UseCaches.
     * 
     * @return die UseCaches
     */
    public List<UseCache> getUseCaches() {
        return useCaches;
    }

    /**
     * Setter für die UseCaches.
     * 
     * @param useCaches
     *            die UseCaches
     */
    public void setUseCaches(List<UseCache> useCaches) {
        this.useCaches = useCaches;
    }


	/**
	 * Getter für den currentStateCache
	 *
	 * @return den currentStateCache
	 */
	public List<StateCache> getCurrentStateCaches() {
		return currentStateCaches;
	}

	/**
	 * Setter für den currentStateCache
	 *
	 * @param currentStateCaches
	 *            der currentStateCache
	 */
	public void setCurrentStateCaches(List<StateCache> currentStateCaches) {
		this.currentStateCaches = currentStateCaches;
	}

	/**
	 * Getter für die stateHistories
	 *
	 * @return die stateHistories
	 */
	public List<StateHistory> getStateHistories() {
		return stateHistories;
	}

	/**
	 * Setter für die stateHistories
	 *
	 * @param stateHistories
	 *            die stateHistories
	 */
	public void setStateHistories(List<StateHistory> stateHistories) {
		this.stateHistories = stateHistories;
	}

	/**
	 * Getter für den currentNotifyCache
	 *
	 * @return den currentNotifyCache
	 */
	public List<NotifyCache> getCurrentNotifyCaches() {
		return currentNotifyCaches;
	}

	/**
	 * Setter für den currentNotifyCache
	 *
	 * @param currentNotifyCaches
	 *            der currentNotifyCache
	 */
	public void setCurrentNotifyCaches(List<NotifyCache> currentNotifyCaches) {
		this.currentNotifyCaches = currentNotifyCaches;
	}

	/**
	 * Getter für die notifyHistories
	 *
	 * @return die notifyHistories
	 */
	public List<NotifyHistory> getNotifyHistories() {
		return notifyHistories;
	}

	/**
	 * Setter für die notifyHistories
	 *
	 * @param notifyHistories
	 *            die notifyHistories
	 */
	public void setNotifyHistories(List<NotifyHistory> notifyHistories) {
		this.notifyHistories = notifyHistories;
	}

	/**
	 * Getter für den currentGdadaCache
	 *
	 * @return den currentGdadaCache
	 */
	public List<GdataCache> getCurrentGdadaCaches() {
		return currentGdadaCaches;
	}

	/**
	 * Setter für den currentGdadaCache
	 *
	 * @param currentGdadaCaches
	 *            der currentGdadaCache
	 */
	public void setCurrentGdadaCaches(List<GdataCache> currentGdadaCaches) {
		this.currentGdadaCaches = currentGdadaCaches;
	}

	/**
	 * Getter für die gdataHistories
	 *
	 * @return die gdataHistories
	 */
	public List<GdataHistory> getGdataHistories() {
		return gdataHistories;
	}

	/**
	 * Setter für die gdataHistories
	 *
	 * @param gdataHistories
	 *            die gdataHistories
	 */
	public void setGdataHistories(List<GdataHistory> gdataHistories) {
		this.gdataHistories = gdataHistories;
	}


    /**
     * Getter für die KeepAliveCaches.
     * 
     * @return die KeepAliveCaches
     */
    public List<KeepAliveCache> getKeepAliveCaches() {
        return keepAliveCaches;
    }

    /**
     * Setter für die KeepAliveCaches.
     * 
     * @param keepAliveCaches
     *            die KeepAliveCaches
     */
    public void setKeepAliveCaches(List<KeepAliveCache> keepAliveCaches) {
        this.keepAliveCaches = keepAliveCaches;
    }

    /**
     * Getter für die KeepAliveHistories.
     * 
     * @return die KeepAliveHistories
     */
    public List<KeepAliveHistory> getKeepAliveHistories() {
        return keepAliveHistories;
    }

    /**
     * Setter für die KeepAliveHistories.
     * 
     * @param keepAliveHistories
     *            die KeepAliveHistories
     */
    public void setKeepAliveHistories(List<KeepAliveHistory> keepAliveHistories) {
        this.keepAliveHistories = keepAliveHistories;
    }

    public List<StateSummary> getStateSummeries() {
        return stateSummeries;
    }

    public void setStateSummeries(List<StateSummary> stateSummeries) {
        this.stateSummeries = stateSummeries;
    }

    /**
     * Getter für die Gruppe
     * 
     * @return die Gruppe
     */
    public List<UnitModel> getUnitGroups() {
        return unitGroups;
    }

    /**
     * Setter für die Gruppe.
     * 
     * @param unitGroups
     *            die Gruppe
     */
    public void setUnitGroups(List<UnitModel> unitGroups) {
        this.unitGroups = unitGroups;
    }

    /**
     * Getter für die UseHistoryHelpers.
     * 
     * @return die UseHistoryHelpers
     */
    public List<UseHistoryHelper> getUseHistoryHelpers() {
        return useHistoryHelpers;
    }

    /**
     * Setter für die UseHistoryHelpers.
     * 
     * @param useHistoryHelpers
     *            die UseHistoryHelpers
     */
    public void setUseHistoryHelpers(List<UseHistoryHelper> useHistoryHelpers) {
        this.useHistoryHelpers = useHistoryHelpers;
    }

    /**
     * Getter für die ScanmanMsgHistoryHelpers
     * 
     * @return die ScanmanMsgHistoryHelpers
     */
    public List<ScanmanMsgHistoryHelper> getScanmanMsgHistoryHelpers() {
        return scanmanMsgHistoryHelpers;
    }

    /**
     * Setter für die ScanmanMsgHistoryHelpers
     * 
     * @param scanmanMsgHistoryHelpers
     *            die ScanmanMsgHistoryHelpers
     */
    public void setScanmanMsgHistoryHelpers(List<ScanmanMsgHistoryHelper> scanmanMsgHistoryHelpers) {
        this.scanmanMsgHistoryHelpers = scanmanMsgHistoryHelpers;
    }

	/**
	 * Getter für die stateHistoryHelpers
	 * 
	 * @return die stateHistoryHelpers
	 */
	public List<StateHistoryHelper> getStateHistoryHelpers() {
		return stateHistoryHelpers;
	}

	/**
	 * Setter für die stateHistoryHelpers
	 * 
	 * @param stateHistoryHelpers
	 *            die stateHistoryHelpers
	 */
	public void setStateHistoryHelpers(List<StateHistoryHelper> stateHistoryHelpers) {
		this.stateHistoryHelpers = stateHistoryHelpers;
	}

	/**
	 * Getter für die notifyHistoryHelpers
	 *
	 * @return die notifyHistoryHelpers
	 */
	public List<NotifyHistoryHelper> getNotifyHistoryHelpers() {
		return notifyHistoryHelpers;
	}

	/**
	 * Setter für die notifyHistoryHelpers
	 *
	 * @param notifyHistoryHelpers
	 *            die notifyHistoryHelpers
	 */
	public void setNotifyHistoryHelpers(List<NotifyHistoryHelper> notifyHistoryHelpers) {
		this.notifyHistoryHelpers = notifyHistoryHelpers;
	}

	/**
	 * Getter für die gdataHistoryHelpers.
	 * 
	 * @return die gdataHistoryHelpers
	 */
	public List<GdataHistoryHelper> getGdataHistoryHelpers() {
		return gdataHistoryHelpers;
	}

	/**
	 * Setter für die gdataHistoryHelpers.
	 * 
	 * @param gdataHistoryHelpers
	 *            die gdataHistoryHelpers
	 */
	public void setGdataHistoryHelpers(List<GdataHistoryHelper> gdataHistoryHelpers) {
		this.gdataHistoryHelpers = gdataHistoryHelpers;
	}

	/**
	 * Getter für die keepAliveHistoryHelpers
	 * 
	 * @return die keepAliveHistoryHelpers
	 */
	public List<KeepaliveHistoryHelper> getKeepAliveHistoryHelpers() {
		return keepAliveHistoryHelpers;
	}

	/**
	 * Setter für die keepAliveHistoryHelpers
	 * 
	 * @param keepAliveHistoryHelpers
	 *            die KeepAliveHistoryHelpers
	 */
	public void setKeepAliveHistoryHelpers(List<KeepaliveHistoryHelper> keepAliveHistoryHelpers) {
		this.keepAliveHistoryHelpers = keepAliveHistoryHelpers;
	}

	// The label basicUnitId is followed by the string form of the unit object, not by unitId. unit
	// is fetched lazily. With an uninitialized Hibernate proxy, the call to its toString goes
	// through the proxy and needs an open session.
	@Override
	public String toString() {
		String TAB = "    ";
		final StringBuilder retValue = new StringBuilder();
		retValue.append("Grouphistory ( ")
				.append(super.toString()).append(TAB)
				.append("basicUnitId = ").append(this.unit).append(TAB)
				.append("beginTime = ").append(this.beginTime).append(TAB)
				.append("endTime = ").append(this.endTime).append(TAB)
				.append("groupHistoryId = ").append(this.groupHistoryId).append(TAB)
				.append(" )");
		return retValue.toString();
	}

	// Uses the same four fields as equals. All of them have setters, and groupHistoryId changes
	// when the entity is first persisted. An instance placed in a hash-based collection before one
	// of those changes can no longer be found there.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded into an int by XOR-ing its high and low 32 bits. For example,
		// 0x1_0000_0001 gives 0x1_0000_0000 after the XOR, and the cast to int turns that into 0.
		result = prime * result + (int) (this.beginTime ^ (this.beginTime >>> 32));
		result = prime * result + (int) (this.endTime ^ (this.endTime >>> 32));
		result = prime * result + (int) (this.groupHistoryId ^ (this.groupHistoryId >>> 32));
		result = prime * result + (int) (this.unitId ^ (this.unitId >>> 32));
		return result;
	}

	// Equality uses the four scalar columns: beginTime, endTime, groupHistoryId and unitId. The
	// relations and lists play no part. The runtime classes must match exactly, so an instance of
	// a subclass never equals a Grouphistory. Keep this field set the same as in hashCode.
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Grouphistory other = (Grouphistory) obj;
		if (this.beginTime != other.beginTime) {
			return false;
		}
		if (this.endTime != other.endTime) {
			return false;
		}
		if (this.groupHistoryId != other.groupHistoryId) {
			return false;
		}
		if (this.unitId != other.unitId) {
			return false;
		}
		return true;
	}


}
