/*
 * Maps one row of the unit_model table to a JPA entity and holds the named JPQL queries that load
 * it. A row is either a basic unit or, with basic false, a group whose members sit in childModel
 * through the unitmodel_x_unitmodel join table, with parentModel as the inverse side. Every
 * relation except the type identity, the two group links and the maintenance types cascades
 * removal, so removing a unit through the entity manager also removes its cache, history and
 * helper rows. Day-to-day deletion is a soft delete through setDeleted, which also switches the
 * audit behaviour held by the base class. Fields marked AuditRelevant are the ones the audit code
 * looks at. equals, hashCode, compareTo and toString are built from the scalar columns only, never
 * from relations.
 */
package de.seldelia.wwt.datamodel.unit.model;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.util.jpa.entity.Trim;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.geo.GdataHistoryHelper;
import de.seldelia.wwt.datamodel.geofencing.GeofUnitModel;
import de.seldelia.wwt.datamodel.grouphistory.Grouphistory;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveHistory;
import de.seldelia.wwt.datamodel.keepalive.KeepaliveHistoryHelper;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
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
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.UseHistoryHelper;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.ColumnResult;
import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.FetchType;
import javax.persistence.FieldResult;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Most entity queries LEFT JOIN FETCH the five lazily mapped single links (useCache,
 * keepAliveCache, infomanSetup, gdataCache, geofUnitModel), so the returned units carry them
 * without further selects. The primary key, customer id, findByIsBasic, findMaxUnitId and most
 * parent or child lookups have no deleted filter and also return soft-deleted rows. ORDER BY
 * u.unitIdentity.name is path navigation, which JPQL treats as an inner join, so units without an
 * identity row drop out. In the type, position and trusted query, passing null for a parameter
 * switches that filter off. findUnitModelByUnitIdWithGroupId has no WHERE clause and matches every
 * unit that sits in some group.
 */
@Entity
@Table(name = "unit_model")
@NamedQueries({
    // SECURITY CRITICAL: already constrained with AND u.deleted = FALSE
    // notice that the WHERE clause has no other additional criterias
    @NamedQuery(name = "unitModel.findAll",
                query = "SELECT u FROM UnitModel u "
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.deleted = FALSE"),
    @NamedQuery(name = "unitModel.findByPrimaryKeyFetchJoin",
                query = "SELECT u FROM UnitModel u "
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.unitId = ?1"),
    @NamedQuery(name = "unitModel.findNonDeletedByIsBasic",
                query = "SELECT u FROM UnitModel u "
                        + "LEFT JOIN FETCH u.unitIdentity ui "
                        + "LEFT JOIN FETCH u.useCache uc "
                        + "LEFT JOIN FETCH uc.useUser "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache gc "
                        + "LEFT JOIN FETCH gc.area "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.basic = ?1 AND u.deleted = FALSE ORDER BY ui.name"),
    @NamedQuery(name = "findUnitModelByIsBasicAndUnitUserRefreshTmp",
                query = "SELECT u FROM UnitModel u "
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.basic = true "
                        + "AND u.unitUserRefreshTmp = true AND u.deleted = FALSE"),
    @NamedQuery(name = "findUnitModelByCustomerUnitId",
                query = "SELECT u FROM UnitModel u "
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.customerUnitId = ?1"),
    @NamedQuery(name = "findUnitModelByParentUnitIdAndFilterStateId",
				query = "SELECT u FROM UnitModel u, IN (u.parentModel) up, IN(u.currentStateCaches) c "
						+ "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
						+ "WHERE up.unitId = ?1 "
                        + "AND c.stateId = ?2"),
    @NamedQuery(name = "findUnitModelByParentUnitIdWithUnitOnlyUnitIDAndBasic",
            query = "SELECT NEW de.seldelia.wwt.datamodel.unit.model.UnitModel "
                    + "(u.unitId, u.basic) "
                    + "FROM UnitModel u, IN (u.parentModel) up "
                    + "WHERE up.unitId = ?1"),
    @NamedQuery(name = "findUnitModelByParentUnitId",
			    query = "SELECT u FROM UnitModel u, IN (u.parentModel) up "
                         + "LEFT JOIN FETCH u.useCache "
                         + "LEFT JOIN FETCH u.keepAliveCache "
                         + "LEFT JOIN FETCH u.infomanSetup "
                         + "LEFT JOIN FETCH u.gdataCache "
                         + "LEFT JOIN FETCH u.geofUnitModel "
                         + "WHERE up.unitId = ?1"),
    @NamedQuery(name = "findChildrenByBasicUnitIdsByParentUnitId",
                query = "SELECT u.unitId FROM UnitModel u, IN (u.parentModel) up "
                        + " WHERE up.unitId = ?1 AND u.basic=?2"),
    @NamedQuery(name = "findChildrenUnitIdsByParentUnitId",
                query = "SELECT u.unitId FROM UnitModel u, IN (u.parentModel) up "
                        + " WHERE up.unitId = ?1"),
    @NamedQuery(name = "findUnitModelByParentUnitIdFilterByTypeAndPositionAndTrusted",
                query = "SELECT u FROM UnitModel u, IN (u.parentModel) up "
                + "LEFT JOIN FETCH u.useCache "
                + "LEFT JOIN FETCH u.keepAliveCache "
                + "LEFT JOIN FETCH u.infomanSetup "
                + "LEFT JOIN FETCH u.gdataCache "
                + "LEFT JOIN FETCH u.geofUnitModel "
                + "WHERE up.unitId = :unitId "
                + "AND u.basic = true "
                + "AND (:type IS NULL OR u.unitIdentity.unitKind = :type) "
                + "AND (:position IS NULL OR u.gdataCache.area = :position) "
                + "AND (:trusted IS NULL OR u.gdataCache.trusted = :trusted) "
                + "AND u.deleted = FALSE"),
    @NamedQuery(name = "findUnitModelByParentsFromChildId",
            query = "SELECT u FROM UnitModel u, IN (u.childModel) up "
                + "LEFT JOIN FETCH u.useCache "
                + "LEFT JOIN FETCH u.keepAliveCache "
                + "LEFT JOIN FETCH u.infomanSetup "
                + "LEFT JOIN FETCH u.gdataCache "
                + "LEFT JOIN FETCH u.geofUnitModel "
                + "WHERE up.unitId = ?1"),
    @NamedQuery(name = "findUnitModelByUnitIdWithGroupId",
                query = "SELECT u FROM UnitModel u, IN (u.parentModel) up "
			            + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel"),
    @NamedQuery(name = "unitModel.findDeletedBasic",
                query = "SELECT u FROM UnitModel u "
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.basic = true AND u.deleted = true ORDER BY u.unitIdentity.name"),
    @NamedQuery(name = "unitModel.findDeletedNonBasic",
            query = "SELECT u FROM UnitModel u WHERE u.deleted = true AND u.basic=false ORDER BY u.unitIdentity.name"),
    @NamedQuery(name = "unitModel.findNonDeletedUnitGroups",
            query = "SELECT u FROM UnitModel u WHERE u.deleted = false AND u.basic=false ORDER BY u.unitIdentity.name"),
    @NamedQuery(name = "unitModel.findByIsBasic",
                query = "SELECT u FROM UnitModel u "
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.basic = ?1 ORDER BY u.unitIdentity.name"),
    @NamedQuery(name = "unitModel.findByIMEI",
                query = "SELECT u.unitId FROM UnitModel u WHERE u.deleted = false AND u.basic = true AND u.imei = ?1"),
    @NamedQuery(name = "unitModel.findBySerialNumber",
                query = "SELECT u.unitId FROM UnitModel u WHERE u.deleted = false AND u.basic = true AND u.serialNumber = ?1"),
    @NamedQuery(name = "unitModel.findByIMEIandDeviceType",
            query = "SELECT u.unitId FROM UnitModel u WHERE u.deleted = false AND u.basic = true AND u.imei = ?1 AND u.deviceType = ?2"),
    @NamedQuery(name = "unitModel.findBySerialNumberAndDeviceType",
            query = "SELECT u.unitId FROM UnitModel u WHERE u.deleted = false AND u.basic = true AND u.serialNumber = ?1 AND u.deviceType = ?2"),
    @NamedQuery(name = "unitModel.findUndeletedUnitIdSerialNumbers",
    		    query = "SELECT u.unitId, u.serialNumber FROM UnitModel u WHERE u.deleted = false AND u.basic = true"),
    @NamedQuery(name = "unitModel.findMaxUnitId",
                query = "SELECT MAX(u.unitId) FROM UnitModel u WHERE u.basic = ?1")
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@SqlResultSetMappings({
    // unitModel_idName lets a native query return UnitModel entities, with the native column
    // unit_id mapped onto unitId. unitModel_idNameOnly returns plain rows of the UNIT_ID and NAME
    // columns instead of entities. The READ_WRITE second-level cache annotation above means
    // Hibernate keeps cached copies of this entity, so rows changed by SQL that bypasses Hibernate
    // can be served stale from that cache.
    @SqlResultSetMapping(
        name = "unitModel_idName",
        entities =
            @EntityResult(
                entityClass = UnitModel.class,
                fields = @FieldResult(name = "unitId", column = "unit_id")
            )
    ),
    @SqlResultSetMapping(
        name = "unitModel_idNameOnly",
        columns = {
            @ColumnResult(name = "UNIT_ID"),
            @ColumnResult(name = "NAME")
        }
    )
})
public class UnitModel extends MasterDataAuditEntityBase implements Comparable<UnitModel>, Serializable {

    /**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = -3482514674173468846L;

	// Primary key with no generator annotation. Callers must set it through a constructor or
	// setUnitId before persisting. idHasBeenSet treats 0 as not yet assigned, and findMaxUnitId
	// returns the highest id for one value of the basic flag.
	@AuditRelevant
    @Id
    @Column(name = "UNIT_ID")
    private long unitId;

    // Audited flag. When it is set to true, its setter also clears the ACL checksum and checksum
    // type of a non-null infomanSetup. setUnitUserRefreshWithoutDeletingChecksum raises it without
    // that side effect.
    @AuditRelevant
    @Column(name = "UNIT_USER_REFRESH")
    private boolean unitUserRefresh;

    // This sync bookkeeping column and the two below it (error text and end time) carry no logic
    // here and are not audited. Their defaults on a new instance are 0 and null.
    @Column(name = "UNIT_USER_SYNC_START_TIME")
    private long unitUserSyncStartTime;

    @Column(name = "UNIT_USER_SYNC_ERROR")
    private String unitUserSyncError;

    @Column(name = "UNIT_USER_SYNC_END_TIME")
    private long unitUserSyncEndTime;

    // The Scl columns parallel the user-sync fields: a refresh flag, start, valid and end times,
    // error text, a done flag and a refresh type. None of them are audited, but the copy
    // constructor copies all of them and equals and hashCode include all of them.
    @Column(name = "UNIT_SCL_REFRESH")
    private boolean unitSclRefresh;

    @Column(name = "UNIT_SCL_SYNC_START_TIME")
    private long unitSclSyncStartTime;

    @Column(name = "UNIT_SCL_VALID_TIME")
    private long unitSclValidTime;

    @Column(name = "UNIT_SCL_SYNC_ERROR")
    private String unitSclSyncError;

    // The field is spelled unitSclSynchEndTime, and its getter and setter follow that spelling.
    @Column(name = "UNIT_SCL_SYNC_END_TIME")
    private long unitSclSynchEndTime;

    @Column(name = "UNIT_SCL_SYNC_DONE")
    private boolean unitSclSyncDone;

    // The explicit null is the same as the Java default. The copy constructor carries this value
    // over.
    @Column(name = "UNIT_SCL_REFRESH_TYPE")
    private String unitSclRefreshType = null;

    @AuditRelevant
    @Column(name = "MODEL_TYPE")
    private String modelType;

    // Soft-delete flag read by many named queries. Change it only through setDeleted so the audit
    // behaviour follows the transition. Because the id is mapped on a field, JPA uses field access
    // and writes this field directly when loading, without calling the setter.
    @AuditRelevant
    @Column(name = "DELETED")
    private boolean deleted;

    // Unlike deleted and deletedByUsername, this is not audited. It stays 0 until a caller sets
    // it, and setDeleted does not touch it.
    @Column(name = "DELETED_TIME")
    private long deletedTime;

    @AuditRelevant
    @Column(name = "DELETED_BY_USERNAME")
    private String deletedByUsername;

    @AuditRelevant
    @Column(name = "BRAND")
    private String brand;

    // findUnitModelByCustomerUnitId matches on this column without a deleted filter, so it also
    // returns soft-deleted units that have the same value.
    @AuditRelevant
    @Column(name = "CUSTOMER_UNIT_ID")
    private String customerUnitId;

    // findBySerialNumber and findBySerialNumberAndDeviceType look this column up among non-deleted
    // basic units and return only unit ids. findUndeletedUnitIdSerialNumbers returns it paired
    // with the id.
    @AuditRelevant
    @Column(name = "SERIAL_NUMBER")
    private String serialNumber;

    @AuditRelevant
    @Column(name = "OPERATIVE_TIME_OFFSET")
    private long operativeTimeOffset;

    @AuditRelevant
    @Column(name = "NEXT_MAINTENANCE")
    private int nextMaintenance;

    // True marks a basic unit and false a group. The named queries branch on it: the IMEI and
    // serial lookups only match true, and findNonDeletedUnitGroups only matches false.
    @AuditRelevant
    @Column(name = "IS_BASIC")
    private boolean basic;

    @AuditRelevant
    @Column(name = "IP_ADDRESS")
    private String ipAddress;

    // findUnitModelByIsBasicAndUnitUserRefreshTmp combines this flag with basic = true and deleted
    // = false. It is not audited.
    @Column(name = "UNIT_USER_REFRESH_TMP")
    private boolean unitUserRefreshTmp;

    @AuditRelevant
    @Column(name = "REGISTRATION_NUMBER")
    private String registrationNumber;

    @Column(name = "UNIT_USER_SYNC_SUCCESSFUL")
    private boolean unitUserSyncSuccessful;

    @AuditRelevant
    @Column(name = "SEND_DATA")
    private boolean sendData;

    @AuditRelevant
    @Column(name = "BODY_NUMBER")
    private String bodyNumber;

    @AuditRelevant
    @Column(name = "SIM_NUMBER")
    private String simNumber;

    @Column(name = "UNIT_USER_SYNC_DONE")
    private boolean unitUserSyncDone;

    @AuditRelevant
    @Column(name = "AIRPORTMAP_VISIBLE")
    private boolean airportmapVisible;

    @AuditRelevant
    @Column(name = "CALLBACK")
    private boolean callback;

    @AuditRelevant
    @Column(name = "TELEPHONE_NUMBER")
    private String telephoneNumber;

    // The IMEI lookup queries compare this column for exact equality. Its accessors are getIMEI
    // and setIMEI, not the bean-style getImei.
    @AuditRelevant
    @Column(name= "IMEI")
    @Trim
    private String imei;

    // The device-type lookup queries pair this column with imei or serialNumber.
    @AuditRelevant
    @Column(name= "DEVICE_TYPE")
    private String deviceType;

    // The copy constructor skips this field, yet equals, hashCode and toString all use it.
    @AuditRelevant
    @Column(name= "REMARK")
    private String remark;

    // The copy constructor skips this field and toString does not print it, but equals and
    // hashCode use it.
    @AuditRelevant
    @Column(name= "ADDITIONAL_REMARK")
    private String additionalRemark;

    // Eager many-to-one, so loading a unit also loads its type row. There is no cascade, so the
    // referenced type must already exist. The copy constructor copies it by reference and toString
    // prints it, but equals and hashCode leave it out.
    @AuditRelevant
    /**
   * This unit type identity references the table which contains a single
   * unit_type.
   */
    @ManyToOne(fetch = FetchType.EAGER, targetEntity = UnitTypeIdentity.class)
    @JoinColumn(name = "UNIT_TYPE_ID")
    private UnitTypeIdentity unitTypeIdentity;

    // Shares the unit's primary key through PrimaryKeyJoinColumn and is loaded eagerly. Cascade
    // ALL means persist, merge and remove on the unit also reach the identity. getName and the
    // name ordering in several queries depend on it, and deep = true is passed to the audit
    // marker.
    @AuditRelevant(deep = true)
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER, targetEntity = UnitIdentity.class)
    @PrimaryKeyJoinColumn(name = "UNIT_ID")
    private UnitIdentity unitIdentity;

    /**
     * The permissions at unit level for this unit.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, targetEntity = UnitPermission.class, mappedBy = "unit", cascade = CascadeType.REMOVE)
    @Relation(targetName = "unit")
    private List<UnitPermission> unitPermissions = new ArrayList<UnitPermission>();

    // Inverse side of UnitPermission.group: the permission rows whose group is this unit, as
    // opposed to unitPermissions, where this unit is the unit. Removing this entity removes them.
    @OneToMany(fetch = FetchType.LAZY, targetEntity = UnitPermission.class, mappedBy = "group", cascade = CascadeType.REMOVE)
    @Relation(targetName = "group")
    private List<UnitPermission> groupPermissions = new ArrayList<UnitPermission>();

    /**
     * The history about which units belonged to which group when.
     * Lazily loaded; removed together with this unit.
     */
    @ManyToMany(fetch = FetchType.LAZY, targetEntity = Grouphistory.class,
   		        cascade = CascadeType.REMOVE, mappedBy="unitGroups")
    @Relation(targetName = "unitGroups")
    private List<Grouphistory> groupHistories = new ArrayList<Grouphistory>();
    
    // Inverse side of Grouphistory.unit. Unlike the other collections it has no initializer, so it
    // is null on an instance built with new until it is set or loaded.
    @OneToMany(fetch = FetchType.LAZY, targetEntity = Grouphistory.class,
            cascade = CascadeType.REMOVE, mappedBy="unit")
    @Relation(targetName = "unit")
    private List<Grouphistory> groupHistoryBasicUnit;

    /**
     * The use history about which person was logged in when.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
               targetEntity = UseHistory.class, cascade = CascadeType.REMOVE)
    private List<UseHistory> useHistories = new ArrayList<UseHistory>();

    /**
	 * The use history helper entries of this unit.
	 * Lazily loaded; removed together with this unit.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
			targetEntity = UseHistoryHelper.class, cascade = CascadeType.REMOVE)
	private List<UseHistoryHelper> useHistoryHelpers = new ArrayList<UseHistoryHelper>();

	/**
	 * The cached entry for the current user of this unit.
	 * Lazily loaded; removed together with this unit.
	 */
    @OneToOne(fetch = FetchType.LAZY, targetEntity = UseCache.class, cascade = CascadeType.REMOVE)
    @PrimaryKeyJoinColumn(name = "UNIT_ID")
    private UseCache useCache;

    /**
     * The cached entry for the last keep alive of a unit.
     * Lazily loaded; all operations are cascaded to the keep alive cache.
     */
    @OneToOne(fetch = FetchType.LAZY, targetEntity = KeepAliveCache.class, cascade = CascadeType.ALL)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private KeepAliveCache keepAliveCache;

    /**
     * The keep alive history entries of this unit.
     * Lazily loaded; all operations are cascaded to the keep alive history.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
               targetEntity = KeepAliveHistory.class, cascade = CascadeType.ALL)
    private List<KeepAliveHistory> keepAliveHistories = new ArrayList<KeepAliveHistory>();

    /**
     * The keep alive history helper entries of this unit.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = KeepaliveHistoryHelper.class, cascade = CascadeType.REMOVE)
    private List<KeepaliveHistoryHelper> keepAliveHistoryHelpers = new ArrayList<KeepaliveHistoryHelper>();

    /**
     * Current state caches of this unit.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = StateCache.class, cascade = CascadeType.REMOVE)
    private List<StateCache> currentStateCaches = new ArrayList<StateCache>();

    /**
     * State history entries belonging to the unit model.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = StateHistory.class, cascade = CascadeType.REMOVE)
    private List<StateHistory> stateHistories = new ArrayList<StateHistory>();
    
    /**
     * The state history helper entries of this unit.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel", 
    		   targetEntity = StateHistoryHelper.class, cascade = CascadeType.REMOVE)
    private List<StateHistoryHelper> stateHistoryHelpers = new ArrayList<StateHistoryHelper>();

    /**
     * Current notify caches belonging to the unit model.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = NotifyCache.class, cascade = CascadeType.REMOVE)
    private List<NotifyCache> currentNotifyCaches = new ArrayList<NotifyCache>();

    /**
     * Notify history entries belonging to the unit model.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = NotifyHistory.class, cascade = CascadeType.REMOVE)
    private List<NotifyHistory> notifyHistories = new ArrayList<NotifyHistory>();

    /**
     * Notify history helper entries belonging to the unit model.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = NotifyHistoryHelper.class, cascade = CascadeType.REMOVE)
    private List<NotifyHistoryHelper> notifyHistoryHelpers = new ArrayList<NotifyHistoryHelper>();
    
    /**
     * Scanman msg cache of this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = ScanmanMsgCache.class, cascade = CascadeType.REMOVE)
    private List<ScanmanMsgCache> scanmanMsgCache;
    
    /**
     * Scanman msg history of this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = ScanmanMsgHistory.class, cascade = CascadeType.REMOVE)
    private List<ScanmanMsgHistory> scanmanMsgHistories = new ArrayList<ScanmanMsgHistory>();
    
    /**
     * Scanman msg history helper entries of this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = ScanmanMsgHistoryHelper.class, cascade = CascadeType.REMOVE)
    private List<ScanmanMsgHistoryHelper> scanmanMsgHistoryHelpers = new ArrayList<ScanmanMsgHistoryHelper>();

    /**
     * All the groups this unit is member of.
     */
    @AuditRelevant
    @ManyToMany(fetch = FetchType.LAZY, targetEntity = UnitModel.class, mappedBy = "childModel")
    @Relation(targetName = "childModel")
    private List<UnitModel> parentModel = new ArrayList<UnitModel>();

    /**
     * All units which are members of this group. If this is not a group, then
     * this list will be empty.
     */
    @AuditRelevant
    @ManyToMany(fetch = FetchType.LAZY, targetEntity = UnitModel.class)
    @JoinTable(name = "unitmodel_x_unitmodel", joinColumns = @JoinColumn(name = "GROUP_ID", referencedColumnName = "UNIT_ID"), inverseJoinColumns = @JoinColumn(name = "UNIT_ID"))
    @Relation(targetName = "parentModel")
    private List<UnitModel> childModel = new ArrayList<UnitModel>();


    /**
     * Relation to the InfomanSetup in the database if infoman is used for this unit.
     * Lazily loaded; removed together with this unit.
     */
    @OneToOne(fetch = FetchType.LAZY, targetEntity = InfomanSetup.class, cascade = CascadeType.REMOVE)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private InfomanSetup infomanSetup;

    // Lazy inverse side of InfomanSetupHistory.unitModel, removed together with the unit.
    @OneToMany(fetch = FetchType.LAZY, targetEntity = InfomanSetupHistory.class,
             cascade = CascadeType.REMOVE, mappedBy="unitModel")
    private List<InfomanSetupHistory> infomanSetupHistory = new ArrayList<InfomanSetupHistory>();

    // Optional one-to-one on the shared primary key. Its accessors are named getCurrentGdataCache
    // and setCurrentGdataCache, while the queries use the field name, as in gdataCache.area and
    // gdataCache.trusted.
    @OneToOne(optional = true, fetch = FetchType.LAZY, targetEntity = GdataCache.class, cascade = CascadeType.REMOVE)
    @PrimaryKeyJoinColumn(name = "UNIT_ID")
    private GdataCache gdataCache;

    // Lazy inverse side mapped by unitModel and removed together with the unit, like the next
    // three collections.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = GdataHistory.class, cascade = CascadeType.REMOVE)
    private List<GdataHistory> gdataHistories = new ArrayList<GdataHistory>();

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = GdataHistoryHelper.class, cascade = CascadeType.REMOVE)
    private List<GdataHistoryHelper> gdataHistoryHelpers = new ArrayList<GdataHistoryHelper>();

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = InfomanUpdate.class, cascade = CascadeType.REMOVE)
    private List<InfomanUpdate> infomanUpdates = new ArrayList<InfomanUpdate>();

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
    		   targetEntity = StateSummary.class, cascade = CascadeType.REMOVE)
    private List<StateSummary> stateSummaries = new ArrayList<StateSummary>();

    // The join column UNIT_ID is neither insertable nor updatable, so this side never writes it.
    // The linked row is matched on the unit's own id, as with keepAliveCache and infomanSetup.
    @OneToOne(fetch = FetchType.LAZY, targetEntity = GeofUnitModel.class, cascade = CascadeType.REMOVE)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private GeofUnitModel geofUnitModel;

    /**
     * The areas which belong to this unit.
     * Lazily loaded; removed together with this unit.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy="unitModel",
    		   targetEntity = Area.class, cascade = CascadeType.REMOVE)
    private List<Area> areas = new ArrayList<Area>();
    
	/**
	 * The measurement cache of this unit.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
			   targetEntity = MeasurementCache.class, cascade = CascadeType.REMOVE)
	private List<MeasurementCache> measurementCache = new ArrayList<MeasurementCache>();

    /**
	 * The measurement history of this unit.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "unitModel",
			   targetEntity = MeasurementHistory.class, cascade = CascadeType.REMOVE)
	private List<MeasurementHistory> measurementHistory = new ArrayList<MeasurementHistory>();

    // Owning side of the maintenance_type_x_unit_model join table, so adding or removing entries
    // here changes the join rows on flush. There is no cascade, so the MaintenanceType rows must
    // already exist.
    @AuditRelevant
    @ManyToMany(fetch = FetchType.LAZY, targetEntity = MaintenanceType.class)
    @JoinTable(name = "maintenance_type_x_unit_model",
               joinColumns = @JoinColumn(name = "UNIT_MODEL_ID", referencedColumnName = "UNIT_ID"),
               inverseJoinColumns = @JoinColumn(name = "MAINTENANCE_TYPE_ID", referencedColumnName = "ID"))
    private List<MaintenanceType> maintenanceTypes = new ArrayList<MaintenanceType>();


    /**
     * Copies the unit id, the single-valued fields and the unit (type) identity
     * of the given unit model; collections are not copied.
     *
     * @param unitModel
     *            The existing unit model entry from which we should create the
     *            clone
     */
    public UnitModel(UnitModel unitModel) {
    	// Each assignment copies a primitive or a reference, so the strings, unitTypeIdentity and
    	// unitIdentity are shared with the source. remark and additionalRemark are skipped, so a
    	// copy of a unit that has remarks does not equal its source. Relation fields keep their
    	// initializers: new empty lists, and null for the one-to-one links. A null argument throws
    	// NullPointerException at the first read.
    	this.unitId = unitModel.unitId;
    	this.unitUserRefresh = unitModel.unitUserRefresh;
    	this.unitUserSyncStartTime = unitModel.unitUserSyncStartTime;
    	this.unitTypeIdentity = unitModel.unitTypeIdentity;
    	this.unitUserSyncError = unitModel.unitUserSyncError;
    	this.unitUserSyncEndTime = unitModel.unitUserSyncEndTime;
    	this.modelType = unitModel.modelType;
    	this.deleted = unitModel.deleted;
    	this.deletedTime = unitModel.deletedTime;
    	this.deletedByUsername = unitModel.deletedByUsername;
    	this.brand = unitModel.brand;
    	this.customerUnitId = unitModel.customerUnitId;
    	this.serialNumber = unitModel.serialNumber;
    	this.operativeTimeOffset = unitModel.operativeTimeOffset;
    	this.nextMaintenance = unitModel.nextMaintenance;
    	this.basic = unitModel.basic;
    	this.ipAddress = unitModel.ipAddress;
    	this.unitUserRefreshTmp = unitModel.unitUserRefreshTmp;
    	this.registrationNumber = unitModel.registrationNumber;
    	this.unitUserSyncSuccessful = unitModel.unitUserSyncSuccessful;
    	this.sendData = unitModel.sendData;
    	this.bodyNumber = unitModel.bodyNumber;
    	this.simNumber = unitModel.simNumber;
    	this.unitUserSyncDone = unitModel.unitUserSyncDone;
    	this.airportmapVisible = unitModel.airportmapVisible;
    	this.callback = unitModel.callback;
    	this.telephoneNumber = unitModel.telephoneNumber;
    	this.imei = unitModel.imei;
    	this.deviceType = unitModel.deviceType;

    	// The same UnitIdentity instance is shared with the source. Because that relation cascades
    	// ALL, persisting or merging the copy also acts on that shared identity object.
    	this.unitIdentity = unitModel.unitIdentity;
    	this.unitSclSyncStartTime = unitModel.unitSclSyncStartTime;
    	this.unitSclSynchEndTime = unitModel.unitSclSynchEndTime;
    	this.unitSclRefreshType = unitModel.unitSclRefreshType;
    	this.unitSclSyncDone = unitModel.unitSclSyncDone;
    	this.unitSclRefresh = unitModel.unitSclRefresh;
    	this.unitSclSyncError = unitModel.unitSclSyncError;
    	this.unitSclValidTime = unitModel.unitSclValidTime;

    }

    /**
     * Constructor for JPA.
     */
    public UnitModel() {

    }

    /**
     * Constructor for JPQL.
     */
    public UnitModel(long unit_id, boolean basic) {
        // Used by the constructor expression in
        // findUnitModelByParentUnitIdWithUnitOnlyUnitIDAndBasic, which yields objects that are not
        // managed entities. Only id and basic are filled. unitIdentity stays null, so getName
        // throws on such an object.
        this.unitId = unit_id;
        this.basic = basic;
    }

    /**
     * Constructor to initialize the <code>UnitModel</code> with UNIT_ID.
     *
     * @param unitId as primary key
     */
    public UnitModel(long unitId) {
        // Enough to carry an id. equals still compares every scalar column, so this object equals
        // a loaded unit only if all of that unit's columns are at their defaults as well.
        this.unitId = unitId;
    }

    /**
     * @return the name from the unit identity
     */
    public String getName() {
        // Delegates to the identity. It throws NullPointerException when unitIdentity is null, as
        // it is on objects from the id-only and the id/basic constructors.
        return unitIdentity.getName();
    }

    /**
     * Gets the primary key, which is unit_id
     *
     * @return unit_id, which is the primary key for the <code>UnitModel</code>
     */
    @Override
    public Object getPrimaryKey() {
        // Boxes the long id to a Long to fit the Object return type of the overridden base method.
        return getUnitId();
    }

    /**
     * Gets the unit id, which is the primary key for the <code>UnitModel</code>
     *
     * @return unit id of this <code>UnitModel</code>
     */
    public long getUnitId() {
        return unitId;
    }

    // Returns the mapped list itself. This is the inverse side, so adding an entry here neither
    // sets InfomanSetupHistory.unitModel nor writes a row.
    public List<InfomanSetupHistory> getInfomanSetupHistory() {
		return infomanSetupHistory;
	}

	public void setInfomanSetupHistory(
			List<InfomanSetupHistory> infomanSetupHistory) {
		this.infomanSetupHistory = infomanSetupHistory;
	}

	/**
     * Sets the primary key, which is the unit id, on creation for the
     * <code>UnitModel</code>
     *
     * @param unitId
     *            to set to this <code>UnitModel</code>
     */
    public void setUnitId(long unitId) {
        // Must be called before a new unit is persisted, because no id generator is mapped. JPA
        // does not allow changing the id of an entity that is already managed.
        this.unitId = unitId;
    }

    /**
     * Gets a list of all UnitPermissions defined for this UnitModel regarding
     * groups.
     *
     * @return all group permissions which are set for this unit model
     */
    public List<UnitPermission> getGroupPermissions() {
        // Returns the mapped list itself. It is lazily loaded, so the first access needs an open
        // persistence context.
        return groupPermissions;
    }

    /**
     * Sets a list of all UnitPermissions defined for this UnitModel regarding
     * groups.
     *
     * @param groupPermissions
     *            to set for this unit model
     */
    public void setGroupPermissions(List<UnitPermission> groupPermissions) {
        // Replacing the list of this inverse mapping changes nothing in the database, because the
        // owning side is UnitPermission.group.
        this.groupPermissions = groupPermissions;
    }

	public List<GdataHistoryHelper> getGdataHistoryHelpers() {
		return gdataHistoryHelpers;
	}

	public void setGdataHistoryHelpers(List<GdataHistoryHelper> gdataHistoryHelpers) {
		this.gdataHistoryHelpers = gdataHistoryHelpers;
	}

    public List<KeepaliveHistoryHelper> getKeepAliveHistoryHelpers() {
        return keepAliveHistoryHelpers;
    }

    public void setKeepAliveHistoryHelpers(List<KeepaliveHistoryHelper> keepAliveHistoryHelpers) {
        this.keepAliveHistoryHelpers = keepAliveHistoryHelpers;
    }

    public List<NotifyHistoryHelper> getNotifyHistoryHelpers() {
        return notifyHistoryHelpers;
    }

    public void setNotifyHistoryHelpers(List<NotifyHistoryHelper> notifyHistoryHelpers) {
        this.notifyHistoryHelpers = notifyHistoryHelpers;
    }

    // Inverse side of UnitPermission.unit. It is lazily loaded and removed together with the unit.
    public List<UnitPermission> getUnitPermissions() {
        return unitPermissions;
    }

    public void setUnitPermissions(List<UnitPermission> unitPermissions) {
        this.unitPermissions = unitPermissions;
    }

    /**
     * @return List of scanman msg history helpers
     */
    public List<ScanmanMsgHistoryHelper> getScanmanMsgHistoryHelpers() {
		return scanmanMsgHistoryHelpers;
	}

    /**
     * @param scanmanMsgHistoryHelpers Scanman msg history helpers
     */
	public void setScanmanMsgHistoryHelpers(
			List<ScanmanMsgHistoryHelper> scanmanMsgHistoryHelpers) {
		this.scanmanMsgHistoryHelpers = scanmanMsgHistoryHelpers;
	}

    public List<StateHistoryHelper> getStateHistoryHelpers() {
        return stateHistoryHelpers;
    }

    public void setStateHistoryHelpers(List<StateHistoryHelper> stateHistoryHelpers) {
        this.stateHistoryHelpers = stateHistoryHelpers;
    }

    public List<UseHistoryHelper> getUseHistoryHelpers() {
    	return useHistoryHelpers;
    }

    public void setUseHistoryHelpers(List<UseHistoryHelper> useHistoryHelpers) {
    	this.useHistoryHelpers = useHistoryHelpers;
    }

    // This boolean getter uses the get prefix, while the Scl flags use is.
    public boolean getUnitUserRefresh() {
        return unitUserRefresh;
    }

    // Setting true with a non-null infomanSetup also nulls its current ACL checksum and checksum
    // type; setting false changes only the flag. Example: for a unit whose setup holds a checksum,
    // setUnitUserRefresh(true) leaves the flag true and both checksum values null.
    public void setUnitUserRefresh(boolean unitUserRefresh) {
        this.unitUserRefresh = unitUserRefresh;
        // The null check skips the checksum reset when the infomanSetup field is null, for example
        // on a unit built with new.
        if (unitUserRefresh && infomanSetup != null) {
            infomanSetup.setCurrentACLChecksum(null);
            infomanSetup.setCurrentACLChecksumType(null);
        }
    }

    /**
     * Sets the refresh flag without resetting the ACL checksum of the infoman setup.
     */
    public void setUnitUserRefreshWithoutDeletingChecksum() {
        // This method can only raise the flag. Clearing it still goes through
        // setUnitUserRefresh(false), which has no side effect.
        this.unitUserRefresh = true;
    }

    public long getUnitUserSyncStartTime() {
        return unitUserSyncStartTime;
    }

    public void setUnitUserSyncStartTime(long unitUserSyncStartTime) {
        this.unitUserSyncStartTime = unitUserSyncStartTime;
    }

    public UnitTypeIdentity getUnitTypeIdentity() {
        return unitTypeIdentity;
    }

    public void setUnitTypeIdentity(UnitTypeIdentity unitTypeIdentity) {
        this.unitTypeIdentity = unitTypeIdentity;
    }

    public String getUnitUserSyncError() {
        return unitUserSyncError;
    }

    public void setUnitUserSyncError(String unitUserSyncError) {
        this.unitUserSyncError = unitUserSyncError;
    }

    public long getUnitUserSyncEndTime() {
        return unitUserSyncEndTime;
    }

    public void setUnitUserSyncEndTime(long unitUserSyncEndTime) {
        this.unitUserSyncEndTime = unitUserSyncEndTime;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public boolean getDeleted() {
        return deleted;
    }

    // The old value is compared with the new one before it is stored. False to true sets audit
    // behaviour REMOVE, true to false sets DEFAULT, and setting the same value leaves the
    // behaviour unchanged. deletedTime and deletedByUsername are not touched here.
    public void setDeleted(boolean deleted) {
        // we detect if state changed to notify audit log
        if (!this.deleted && deleted) {
            setAuditBehaviour(AuditEntityBase.AuditBehaviour.REMOVE);
        } else if (this.deleted && !deleted) {
            setAuditBehaviour(AuditEntityBase.AuditBehaviour.DEFAULT);
        }
        // The assignment comes last. Storing the value first would make the old and new values
        // equal, and no transition would be seen.
        this.deleted = deleted;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCustomerUnitId() {
        return customerUnitId;
    }

    public void setCustomerUnitId(String customerUnitId) {
        this.customerUnitId = customerUnitId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public long getOperativeTimeOffset() {
        return operativeTimeOffset;
    }

    public void setOperativeTimeOffset(long operativeTimeOffset) {
        this.operativeTimeOffset = operativeTimeOffset;
    }

    public int getNextMaintenance() {
        return nextMaintenance;
    }

    public void setNextMaintenance(int nextMaintenance) {
        this.nextMaintenance = nextMaintenance;
    }

    public boolean getBasic() {
        return basic;
    }

    // The parameter isBasic is stored in basic, the flag the named queries use to tell units from
    // groups.
    public void setBasic(boolean isBasic) {
        this.basic = isBasic;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public boolean getUnitUserRefreshTmp() {
        return unitUserRefreshTmp;
    }

    public void setUnitUserRefreshTmp(boolean unitUserRefreshTmp) {
        this.unitUserRefreshTmp = unitUserRefreshTmp;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public boolean getUnitUserSyncSuccessful() {
        return unitUserSyncSuccessful;
    }

    public void setUnitUserSyncSuccessful(boolean unitUserSyncSuccessful) {
        this.unitUserSyncSuccessful = unitUserSyncSuccessful;
    }

    public boolean getSendData() {
        return sendData;
    }

    public void setSendData(boolean sendData) {
        this.sendData = sendData;
    }

    public String getBodyNumber() {
        return bodyNumber;
    }

    public void setBodyNumber(String bodyNumber) {
        this.bodyNumber = bodyNumber;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public boolean getUnitUserSyncDone() {
        return unitUserSyncDone;
    }

    public void setUnitUserSyncDone(boolean unitUserSyncDone) {
        this.unitUserSyncDone = unitUserSyncDone;
    }

    public boolean getAirportmapVisible() {
        return airportmapVisible;
    }

    public void setAirportmapVisible(boolean airportmapVisible) {
        this.airportmapVisible = airportmapVisible;
    }

    public boolean getCallback() {
        return callback;
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public UnitIdentity getUnitIdentity() {
        return unitIdentity;
    }

    public void setUnitIdentity(UnitIdentity unitIdentity) {
        this.unitIdentity = unitIdentity;
    }

    /**
     * CARE: The property is lazy fetched, which means you must fetch it
     * yourself when you pass the entity, because otherwise you will trigger a
     * call triggered from the serializer afterwards outside of any session
     *
     * @return the groupHistories
     */
    public List<Grouphistory> getGroupHistories() {
        return groupHistories;
    }

    /**
     * @param groupHistories
     *            the groupHistories to set
     */
    public void setGroupHistories(List<Grouphistory> groupHistories) {
        this.groupHistories = groupHistories;
    }

    /**
     * CARE: The property is lazy fetched, which means you must fetch it
     * yourself when you pass the entity, because otherwise you will trigger a
     * call triggered from the serializer afterwards outside of any session
     *
     * @return the useHistories
     */
    public List<UseHistory> getUseHistories() {
        return useHistories;
    }

    /**
     * @param useHistories
     *            the useHistories to set
     */
    public void setUseHistories(List<UseHistory> useHistories) {
        this.useHistories = useHistories;
    }

    // Lazy one-to-one on the shared primary key. Several named queries fetch-join it, and
    // findNonDeletedByIsBasic also fetches its useUser.
    public UseCache getUseCache() {
        return useCache;
    }

    public void setUseCache(UseCache useCache) {
        this.useCache = useCache;
    }

    // This link cascades ALL, but its join column is read-only from this side, so the unit never
    // writes the foreign key.
    public KeepAliveCache getKeepAliveCache() {
        return keepAliveCache;
    }

    // The parameter is named keepAliveCaches but holds a single cache object.
    public void setKeepAliveCache(KeepAliveCache keepAliveCaches) {
        this.keepAliveCache = keepAliveCaches;
    }

    // This inverse collection cascades ALL, so persisting or merging the unit also persists or
    // merges the history entries held in the list.
    public List<KeepAliveHistory> getKeepAliveHistories() {
        return keepAliveHistories;
    }

    public void setKeepAliveHistories(List<KeepAliveHistory> keepAliveHistories) {
        this.keepAliveHistories = keepAliveHistories;
    }

    /**
     * @return the currentStatecaches
     */
    public List<StateCache> getCurrentStateCaches() {
        // findUnitModelByParentUnitIdAndFilterStateId joins this collection on stateId, so a unit
        // matches when any one of its state caches has the given state id.
        return currentStateCaches;
    }

    /**
     * @param currentStateCaches
     *            the currentStatecaches to set
     */
    public void setCurrentStateCaches(List<StateCache> currentStateCaches) {
        this.currentStateCaches = currentStateCaches;
    }

    /**
     * @return the stateHistories
     */
    public List<StateHistory> getStateHistories() {
        return stateHistories;
    }

    /**
     * @param stateHistories
     *            the stateHistories to set
     */
    public void setStateHistories(List<StateHistory> stateHistories) {
        this.stateHistories = stateHistories;
    }

    /**
     * @return the groups this unit is member of
     */
    public List<UnitModel> getParentModel() {
        // Inverse side (mappedBy childModel). Adding a group here writes no join row; to do that,
        // add this unit to the group's childModel.
        return parentModel;
    }

    /**
     * @param parentModel
     *            the groups this unit should be member of
     */
    public void setParentModel(List<UnitModel> parentModel) {
        // Replacing this list changes only the in-memory view, because the join table follows
        // childModel.
        this.parentModel = parentModel;
    }

    public List<NotifyCache> getCurrentNotifyCaches() {
        return currentNotifyCaches;
    }

    public void setCurrentNotifyCaches(List<NotifyCache> currentNotifyCaches) {
        this.currentNotifyCaches = currentNotifyCaches;
    }

    /**
     * @return the notifyHistories
     */
    public List<NotifyHistory> getNotifyHistories() {
        return notifyHistories;
    }

    /**
     * @param notifyHistories
     *            the notifyHistories to set
     */
    public void setNotifyHistories(List<NotifyHistory> notifyHistories) {
        this.notifyHistories = notifyHistories;
    }

    // Lazy one-to-one read through the unit's own id. setUnitUserRefresh(true) reaches into it to
    // clear the ACL checksum.
    public InfomanSetup getInfomanSetup() {
        return infomanSetup;
    }

    public void setInfomanSetup(InfomanSetup infomanSetup) {
        this.infomanSetup = infomanSetup;
    }

    // Getter for the gdataCache field, under the name getCurrentGdataCache.
    public GdataCache getCurrentGdataCache() {
        return gdataCache;
    }

    public void setCurrentGdataCache(GdataCache currentGdataCache) {
        this.gdataCache = currentGdataCache;
    }

    public List<InfomanUpdate> getInfomanUpdates() {
        return infomanUpdates;
    }

    public void setInfomanUpdates(List<InfomanUpdate> infomanUpdates) {
        this.infomanUpdates = infomanUpdates;
    }

    // Owning side of the unitmodel_x_unitmodel join table: GROUP_ID holds this unit's id and
    // UNIT_ID each member's id. Changes to this list are what get written on flush.
    public List<UnitModel> getChildModel() {
        return childModel;
    }

    // Calls logCollectionUpdate on the base class before swapping the list. Only replacement
    // through this setter reaches that call; adding to the list returned by getChildModel does
    // not.
    public void setChildModel(List<UnitModel> childModel) {
        /* add track of the new childModel added in group */
    	super.logCollectionUpdate();
        this.childModel = childModel;
    }

    // The accessor pair is spelled Summeries, while the field is stateSummaries.
    public List<StateSummary> getStateSummeries() {
        return stateSummaries;
    }

    public void setStateSummeries(List<StateSummary> stateSummeries) {
        this.stateSummaries = stateSummeries;
    }

    public List<GdataHistory> getGdataHistories() {
        return gdataHistories;
    }

    public long getDeletedTime() {
        return deletedTime;
    }


    // setDeleted does not set this value, so callers record the deletion time themselves.
    public void setDeletedTime(long deletedTime) {
        this.deletedTime = deletedTime;
    }

    public void setGdataHistories(List<GdataHistory> gdataHistories) {
        this.gdataHistories = gdataHistories;
    }

    // True for any non-zero id, including negative ones; 0, the default of new UnitModel(), counts
    // as unset. Example: new UnitModel(42L) gives true, and new UnitModel() gives false.
    public boolean idHasBeenSet() {
        if (this.unitId != 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getDeletedByUsername() {
        return deletedByUsername;
    }

    public void setDeletedByUsername(String deletedByUsername) {
        this.deletedByUsername = deletedByUsername;
    }

    public GeofUnitModel getGeofUnitModel() {
        return geofUnitModel;
    }

    public void setGeofUnitModel(GeofUnitModel geofUnitModel) {
        this.geofUnitModel = geofUnitModel;
    }

    // Inverse side of Area.unitModel. It is lazily loaded and removed together with the unit.
    public List<Area> getAreas() {
    	return areas;
    }
    
    public void setAreas(List<Area> areas) {
    	this.areas = areas;
    }

    /**
     * CARE: The property is lazy fetched, which means you must fetch it
     * yourself when you pass the entity, because otherwise you will trigger a
     * call triggered from the serializer afterwards outside of any session
     *
     * @return the groupHistoryBasicUnit
     */
    public List<Grouphistory> getGroupHistoryBasicUnit() {
      // Returns null on an instance created with new, because the field has no initializer.
      return groupHistoryBasicUnit;
    }


    /**
     * @param groupHistoryBasicUnit
     *            the groupHistoryBasicUnit to set
     */
    public void setGroupHistoryBasicUnit(List<Grouphistory> groupHistoryBasicUnit) {
      this.groupHistoryBasicUnit = groupHistoryBasicUnit;
    }

    // Returns null on an instance created with new, because this field, unlike the history lists,
    // has no initializer.
    public List<ScanmanMsgCache> getScanmanMsgCache() {
        return scanmanMsgCache;
    }

    public void setScanmanMsgCache(List<ScanmanMsgCache> scanmanMsgCache) {
        this.scanmanMsgCache = scanmanMsgCache;
    }

    public List<ScanmanMsgHistory> getScanmanMsgHistories() {
        return scanmanMsgHistories;
    }

    public void setScanmanMsgHistories(List<ScanmanMsgHistory> scanmanMsgHistory) {
        this.scanmanMsgHistories = scanmanMsgHistory;
    }

    // The Scl flags use the is prefix, unlike the get prefix of the other boolean getters.
    public boolean isUnitSclRefresh() {
        return unitSclRefresh;
    }

    public void setUnitSclRefresh(boolean unitSclRefresh) {
        this.unitSclRefresh = unitSclRefresh;
    }

    public long getUnitSclSyncStartTime() {
        return unitSclSyncStartTime;
    }

    public void setUnitSclSyncStartTime(long unitSclSyncStartTime) {
        this.unitSclSyncStartTime = unitSclSyncStartTime;
    }

    public long getUnitSclValidTime() {
        return unitSclValidTime;
    }

    public void setUnitSclValidTime(long unitSclValidTime) {
        this.unitSclValidTime = unitSclValidTime;
    }

    public String getUnitSclSyncError() {
        return unitSclSyncError;
    }

    public void setUnitSclSyncError(String unitSclSyncError) {
        this.unitSclSyncError = unitSclSyncError;
    }

    public long getUnitSclSynchEndTime() {
        return unitSclSynchEndTime;
    }

    public void setUnitSclSynchEndTime(long unitSclSynchEndTime) {
        this.unitSclSynchEndTime = unitSclSynchEndTime;
    }

    public boolean isUnitSclSyncDone() {
        return unitSclSyncDone;
    }

    public void setUnitSclSyncDone(boolean unitSclSyncDone) {
        this.unitSclSyncDone = unitSclSyncDone;
    }

    public String getUnitSclRefreshType() {
        return unitSclRefreshType;
    }

    public void setUnitSclRefreshType(String unitSclRefreshType) {
        this.unitSclRefreshType = unitSclRefreshType;
    }

    // Lazy list of cache rows mapped by unitModel, removed together with the unit.
    public List<MeasurementCache> getMeasurementCache() {
		return measurementCache;
	}

	public void setMeasurementCache(List<MeasurementCache> measurementCache) {
		this.measurementCache = measurementCache;
	}

	public List<MeasurementHistory> getMeasurementHistory() {
		return measurementHistory;
	}

	public void setMeasurementHistory(List<MeasurementHistory> measurementHistory) {
		this.measurementHistory = measurementHistory;
	}

    @Override
    public int compareTo(UnitModel o) {
        // Worked cases: ids 5 and 7 give -1, and 7 against 5 gives 1. Two units with id 5 that
        // differ only in brand fall through to Integer.compare of their hash codes. That returns 0
        // when the two hash codes happen to match, so a sorted set can then hold only one of them.
        int result = 0;
        if (!this.equals(o)) {
            // Returns 0 when equals holds, and equals compares every scalar column, not just
            // unitId. Otherwise the lower unitId comes first, and equal unitIds are ordered by
            // hashCode(). A null argument throws NullPointerException at o.getUnitId().
            result = getUnitId() != o.getUnitId() ? (getUnitId() < o.getUnitId() ? -1 : 1)
                    : Integer.compare(hashCode(), o.hashCode());
        }
        return result;
    }

    /**
     * Gets the IMEI used as gsm ID for the device/sensor.
     *
     * @return the gsm ID for the device .
     */
    public String getIMEI() {
      return imei;
    }

    /**
     * Sets the gsm ID for the device.
     *
     * @param imei
     *            to set to this <code>UnitModel</code>
     */
    public void setIMEI(String imei) {
      this.imei = imei;
    }

    public String getDeviceType() {
      return deviceType;
    }

    // The device-type queries compare this value for exact equality with their second parameter.
    public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
    }

    public String getRemark() {
      return remark;
    }

    public void setRemark(String remark) {
      this.remark = remark;
    }

    public String getAdditionalRemark() {
      return additionalRemark;
    }

    public void setAdditionalRemark(String additionalRemark) {
      this.additionalRemark = additionalRemark;
    }


    /**
     * CARE: The property is lazy fetched, which means you must fetch it
     * yourself when you pass the entity, because otherwise you will trigger a
     * call triggered from the serializer afterwards outside of any session
     *
     * @return the maintenanceTypes
     */
    public List<MaintenanceType> getMaintenanceTypes() {
      return maintenanceTypes;
    }

    /**
     * @param maintenanceTypes
     *            the maintenanceTypes to set
     */
    public void setMaintenanceTypes(List<MaintenanceType> maintenanceTypes) {
      this.maintenanceTypes = maintenanceTypes;
    }

    @Override
    public int hashCode() {
        // Guava Objects.hashCode boxes every @Column field into an array and hashes it with
        // Arrays.hashCode, in the same field order that equals uses. Relations are left out, so no
        // lazy loading is triggered. Sync times and flags are included, so the hash changes
        // whenever any of them changes. Do not change a unit while it is held in a HashSet or as a
        // HashMap key, or it can no longer be found there.
        return Objects.hashCode(this.unitId, this.unitUserRefresh,
                this.unitUserSyncStartTime, this.unitUserSyncError,
                this.unitUserSyncEndTime, this.unitSclRefresh,
                this.unitSclSyncStartTime, this.unitSclValidTime,
                this.unitSclSyncError, this.unitSclSynchEndTime,
                this.unitSclSyncDone, this.unitSclRefreshType,
                this.modelType, this.deleted, this.deletedTime,
                this.deletedByUsername, this.brand, this.customerUnitId,
                this.serialNumber, this.operativeTimeOffset,
                this.nextMaintenance, this.basic, this.ipAddress,
                this.unitUserRefreshTmp, this.registrationNumber,
                this.unitUserSyncSuccessful, this.sendData,
                this.bodyNumber, this.simNumber, this.unitUserSyncDone,
                this.airportmapVisible, this.callback, this.telephoneNumber,
                this.imei, this.deviceType, this.remark, this.additionalRemark
                );
    }

    @Override
    public boolean equals(Object obj) {
        // The same-instance shortcut runs before the field-by-field comparison.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The runtime classes must match exactly, so an instance of any subclass never equals a
        // plain UnitModel.
        if (getClass() != obj.getClass())
            return false;
        UnitModel other = (UnitModel) obj;

        // Compares every @Column field with Guava Objects.equal, which boxes primitives and treats
        // two nulls as equal. Two loads of the same row differ once one of them has newer sync
        // times, and units with the same id but different remarks are not equal.
        return Objects.equal(this.unitId, other.unitId) &&
                Objects.equal(this.unitUserRefresh, other.unitUserRefresh) &&
                Objects.equal(this.unitUserSyncStartTime, other.unitUserSyncStartTime) &&
                Objects.equal(this.unitUserSyncError, other.unitUserSyncError) &&
                Objects.equal(this.unitUserSyncEndTime, other.unitUserSyncEndTime) &&
                Objects.equal(this.unitSclRefresh, other.unitSclRefresh) &&
                Objects.equal(this.unitSclSyncStartTime, other.unitSclSyncStartTime) &&
                Objects.equal(this.unitSclValidTime, other.unitSclValidTime) &&
                Objects.equal(this.unitSclSyncError, other.unitSclSyncError) &&
                Objects.equal(this.unitSclSynchEndTime, other.unitSclSynchEndTime) &&
                Objects.equal(this.unitSclSyncDone, other.unitSclSyncDone) &&
                Objects.equal(this.unitSclRefreshType, other.unitSclRefreshType) &&
                Objects.equal(this.modelType, other.modelType) &&
                Objects.equal(this.deleted, other.deleted) &&
                Objects.equal(this.deletedTime, other.deletedTime) &&
                Objects.equal(this.deletedByUsername, other.deletedByUsername) &&
                Objects.equal(this.brand, other.brand) &&
                Objects.equal(this.customerUnitId, other.customerUnitId) &&
                Objects.equal(this.serialNumber, other.serialNumber) &&
                Objects.equal(this.operativeTimeOffset, other.operativeTimeOffset) &&
                Objects.equal(this.nextMaintenance, other.nextMaintenance) &&
                Objects.equal(this.basic, other.basic) &&
                Objects.equal(this.ipAddress, other.ipAddress) &&
                Objects.equal(this.unitUserRefreshTmp, other.unitUserRefreshTmp) &&
                Objects.equal(this.registrationNumber, other.registrationNumber) &&
                Objects.equal(this.unitUserSyncSuccessful, other.unitUserSyncSuccessful) &&
                Objects.equal(this.sendData, other.sendData) &&
                Objects.equal(this.bodyNumber, other.bodyNumber) &&
                Objects.equal(this.simNumber, other.simNumber) &&
                Objects.equal(this.unitUserSyncDone, other.unitUserSyncDone) &&
                Objects.equal(this.airportmapVisible, other.airportmapVisible) &&
                Objects.equal(this.callback, other.callback) &&
                Objects.equal(this.telephoneNumber, other.telephoneNumber) &&
                Objects.equal(this.imei, other.imei) &&
                Objects.equal(this.deviceType, other.deviceType) &&
                Objects.equal(this.remark, other.remark) &&
                Objects.equal(this.additionalRemark, other.additionalRemark);
    }

    @Override
	public String toString() {
		// Guava toStringHelper prints the simple class name followed by unlabeled values in
		// braces, for example UnitModel{5, false, 0, null, ...}. The values follow the field order
		// of equals, with unitTypeIdentity printed through its own toString. additionalRemark is
		// left out, and no lazy relation is touched.
		return Objects.toStringHelper(this)
						 .addValue(this.unitId)
						 .addValue(this.unitUserRefresh)
						 .addValue(this.unitUserSyncStartTime)
						 .addValue(this.unitUserSyncError)
						 .addValue(this.unitUserSyncEndTime)
						 .addValue(this.unitSclRefresh)
						 .addValue(this.unitSclSyncStartTime)
						 .addValue(this.unitSclValidTime)
						 .addValue(this.unitSclSyncError)
						 .addValue(this.unitSclSynchEndTime)
						 .addValue(this.unitSclSyncDone)
						 .addValue(this.unitSclRefreshType)
						 .addValue(this.modelType)
						 .addValue(this.deleted)
						 .addValue(this.deletedTime)
						 .addValue(this.deletedByUsername)
						 .addValue(this.brand)
						 .addValue(this.customerUnitId)
						 .addValue(this.serialNumber)
						 .addValue(this.operativeTimeOffset)
						 .addValue(this.nextMaintenance)
						 .addValue(this.basic)
						 .addValue(this.ipAddress)
						 .addValue(this.unitUserRefreshTmp)
						 .addValue(this.registrationNumber)
						 .addValue(this.unitUserSyncSuccessful)
						 .addValue(this.sendData)
						 .addValue(this.bodyNumber)
						 .addValue(this.simNumber)
						 .addValue(this.unitUserSyncDone)
						 .addValue(this.airportmapVisible)
						 .addValue(this.callback)
						 .addValue(this.telephoneNumber)
						 .addValue(this.imei)
						 .addValue(this.deviceType)
						 .addValue(this.unitTypeIdentity)
						 .addValue(this.remark)
						 .toString();
	}
}
