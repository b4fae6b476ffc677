/*
 * Maps one row of the unit_model table as a JPA entity and hangs the unit's caches, histories,
 * permissions and setup rows off it through lazy associations, most of which are removed with the
 * unit through CascadeType.REMOVE. The named JPQL queries load units with five single-valued
 * associations fetched in the same select. They filter on a soft-delete flag and walk a
 * parent/child relation that the entity keeps with itself through one join table. Fields and
 * relations carry @AuditRelevant marks, and setDeleted switches the inherited audit behaviour
 * between REMOVE and DEFAULT when the flag flips. equals, hashCode and compareTo work on the
 * scalar columns plus the unit identity, never on a collection.
 */
package de.seldelia.wwt.datamodel.unit.model;

import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.util.jpa.entity.Trim;
import de.seldelia.wwt.datamodel.AuditEntityBase;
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
 * Every query here that selects whole UnitModel entities adds the same five LEFT JOIN FETCH
 * clauses. So useCache, keepAliveCache, infomanSetup, gdataCache and geofUnitModel, which are
 * mapped LAZY, arrive initialized in the same select and can still be read after the session
 * closes. Being left joins, they keep units that lack any of those rows, and the field then holds
 * null. A new query that leaves them out returns those associations as uninitialized lazy
 * references instead.
 */
@NamedQueries({
        // The queries differ in their WHERE parts. findAll, findNonDeletedByIsBasic, the
        // refresh-tmp query and the type/position/trusted child query require u.deleted = FALSE,
        // and findDeletedBasic asks for true. findByPrimaryKeyFetchJoin, the customer-id lookup,
        // findByIsBasic and the other parent/child lookups do not test the flag, so they also
        // return soft-deleted units. The IMEI and serial-number lookups select only unitId values,
        // restricted to non-deleted units with basic = true, and return a list that can hold
        // several ids.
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
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.basic = ?1 "
                        + "AND u.deleted = FALSE "
                        + "ORDER BY u.unitIdentity.name"),
        @NamedQuery(name = "findUnitModelByIsBasicAndUnitUserRefreshTmp",
                query = "SELECT u FROM UnitModel u "
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.basic = true "
                        + "AND u.unitUserRefreshTmp = true "
                        + "AND u.deleted = FALSE"),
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
                query = "SELECT NEW de.seldelia.wwt.datamodel.unit.model.UnitModel (u.unitId, u.basic) "
                        + "FROM UnitModel u, IN (u.parentModel) up WHERE up.unitId = ?1"),
        @NamedQuery(name = "findUnitModelByParentUnitId",
                query = "SELECT u FROM UnitModel u, IN (u.parentModel) up "
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE up.unitId = ?1"),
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
                        + "WHERE u.basic = true "
                        + "AND u.deleted = true "
                        + "ORDER BY u.unitIdentity.name"),
        @NamedQuery(name = "unitModel.findByIsBasic",
                query = "SELECT u FROM UnitModel u "
                        + "LEFT JOIN FETCH u.useCache "
                        + "LEFT JOIN FETCH u.keepAliveCache "
                        + "LEFT JOIN FETCH u.infomanSetup "
                        + "LEFT JOIN FETCH u.gdataCache "
                        + "LEFT JOIN FETCH u.geofUnitModel "
                        + "WHERE u.basic = ?1 "
                        + "ORDER BY u.unitIdentity.name"),
        @NamedQuery(name = "unitModel.findByIMEI",
                query = "SELECT u.unitId FROM UnitModel u "
                        + "WHERE u.deleted = false "
                        + "AND u.basic = true "
                        + "AND u.imei = ?1"),
        @NamedQuery(name = "unitModel.findBySerialNumber",
                query = "SELECT u.unitId FROM UnitModel u "
                        + "WHERE u.deleted = false "
                        + "AND u.basic = true "
                        + "AND u.serialNumber = ?1")
})

@SqlResultSetMappings({
        // These mappings serve native SQL queries and are chosen by name in createNativeQuery.
        // unitModel_idName builds UnitModel entities and maps only the unitId field explicitly,
        // from column unit_id. unitModel_idNameOnly builds no entity and returns the UNIT_ID and
        // NAME columns as one Object[] per row.
        @SqlResultSetMapping(name = "unitModel_idName",
                entities = @EntityResult(entityClass = UnitModel.class,
                        fields = @FieldResult(name = "unitId", column = "unit_id"))),
        @SqlResultSetMapping(name = "unitModel_idNameOnly",
                columns = {
                        @ColumnResult(name = "UNIT_ID"),
                        @ColumnResult(name = "NAME")
                })

})

@Entity
@Table(name = "unit_model")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
// CHECKSTYLE:OFF
public class UnitModel extends AuditEntityBase implements Comparable<UnitModel> {
    // Instances live in Hibernate's second-level cache with READ_WRITE concurrency. Changes made
    // through Hibernate update the cached copy, but rows changed by plain SQL outside Hibernate
    // can be served from the cache until the entry is evicted.
    private static final long serialVersionUID = -3482514674173468846L;

    // The key is assigned, not generated: there is no @GeneratedValue, so the caller sets it
    // before persisting. 0, the primitive default, is what idHasBeenSet treats as unset.
    // unitIdentity, useCache and gdataCache share this value as their primary key through
    // @PrimaryKeyJoinColumn, and keepAliveCache, infomanSetup and geofUnitModel join on it.
    @AuditRelevant @Id @Column(name = "UNIT_ID")
    private long unitId;

    // This is the only user-sync column marked @AuditRelevant. The start and end times, error text
    // and done and successful flags beside it are stored but not audited. All of them still take
    // part in equals and hashCode.
    @AuditRelevant @Column(name = "UNIT_USER_REFRESH")
    private boolean unitUserRefresh;

    // The value is stored as a raw long, with no time unit declared in this class. It takes part
    // in equals and hashCode, so two copies of one unit that differ only in this time are unequal
    // and hash differently.
    @Column(name = "UNIT_USER_SYNC_START_TIME")
    private long unitUserSyncStartTime;

    // The type identity is loaded eagerly with every UnitModel, including by the named queries,
    // but equals and hashCode leave it out. The copy constructor shares the referenced object
    // rather than copying it.
    @AuditRelevant
    @ManyToOne(targetEntity = UnitTypeIdentity.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "UNIT_TYPE_ID")
    private UnitTypeIdentity unitTypeIdentity;

    @Column(name = "UNIT_USER_SYNC_ERROR")
    private String unitUserSyncError;

    @Column(name = "UNIT_USER_SYNC_END_TIME")
    private long unitUserSyncEndTime;

    // The copy constructor copies every SCL refresh and sync column from here through
    // unitSclRefreshType. toString prints them all except unitSclRefreshType. equals and hashCode
    // look only at unitSclRefreshType among them.
    @Column(name = "UNIT_SCL_REFRESH")
    private boolean unitSclRefresh;

    @Column(name = "UNIT_SCL_SYNC_START_TIME")
    private long unitSclSyncStartTime;

    @Column(name = "UNIT_SCL_VALID_TIME")
    private long unitSclValidTime;

    @Column(name = "UNIT_SCL_SYNC_ERROR")
    private String unitSclSyncError;

    @Column(name = "UNIT_SCL_SYNC_END_TIME")
    private long unitSclSynchEndTime;

    @Column(name = "UNIT_SCL_SYNC_DONE")
    private boolean unitSclSyncDone;

    // The field is set to null explicitly, the same as its default. It takes part in equals and
    // hashCode, so null and an empty string make two otherwise identical units unequal.
    @Column(name = "UNIT_SCL_REFRESH_TYPE")
    private String unitSclRefreshType = null;

    @AuditRelevant @Column(name = "MODEL_TYPE")
    private String modelType; // Modelltyp

    // This is the soft-delete flag: the row stays in the table, and several named queries add
    // u.deleted = FALSE to skip it. Change it through setDeleted so the audit behaviour follows
    // the change. deletedTime and deletedByUsername are separate columns that setDeleted does not
    // touch.
    @AuditRelevant @Column(name = "DELETED")
    private boolean deleted;

    @Column(name = "DELETED_TIME")
    private long deletedTime;

    // The name is written only through setDeletedByUsername. setDeleted leaves it as it was, so
    // restoring a unit keeps the old name unless the caller clears it.
    @AuditRelevant @Column(name = "DELETED_BY_USERNAME")
    private String deletedByUsername;

    @AuditRelevant @Column(name = "BRAND")
    private String brand; // Markenname der Einheit (z.B. Gerätemarke oder Einheitenausstattung)

    @AuditRelevant @Column(name = "CUSTOMER_UNIT_ID")
    private String customerUnitId; // Einheitennummer

    @AuditRelevant @Column(name = "SERIAL_NUMBER")
    private String serialNumber; // Seriennummer der Einheit

    @AuditRelevant @Column(name = "OPERATIVE_TIME_OFFSET")
    private long operativeTimeOffset; // Betriebszeitoffset

    @AuditRelevant @Column(name = "NEXT_MAINTENANCE")
    private int nextMaintenance; // nächste Wartung

    // The IMEI, serial-number, refresh-tmp, deleted-basic and type/position/trusted queries accept
    // only basic = true. findByIsBasic and findNonDeletedByIsBasic take the wanted flag as ?1.
    @AuditRelevant @Column(name = "IS_BASIC")
    private boolean basic; // BasicUnit Flag

    @AuditRelevant @Column(name = "IP_ADDRESS")
    private String ipAddress;

    // findUnitModelByIsBasicAndUnitUserRefreshTmp selects units with this flag true, together with
    // basic = true and not deleted. The flag is not audited but is part of equals and hashCode.
    @Column(name = "UNIT_USER_REFRESH_TMP")
    private boolean unitUserRefreshTmp;

    @AuditRelevant @Column(name = "REGISTRATION_NUMBER")
    private String registrationNumber; // Kennzeichen bei Fahrzeugen oder ähnliches

    @Column(name = "UNIT_USER_SYNC_SUCCESSFUL")
    private boolean unitUserSyncSuccessful;

    @AuditRelevant @Column(name = "SEND_DATA")
    private boolean sendData;

    @AuditRelevant @Column(name = "BODY_NUMBER")
    private String bodyNumber;

    @AuditRelevant @Column(name = "SIM_NUMBER")
    private String simNumber;

    @Column(name = "UNIT_USER_SYNC_DONE")
    private boolean unitUserSyncDone;

    @AuditRelevant @Column(name = "AIRPORTMAP_VISIBLE")
    private boolean airportmapVisible;

    @AuditRelevant @Column(name = "CALLBACK")
    private boolean callback;

    @AuditRelevant @Column(name = "TELEPHONE_NUMBER")
    private String telephoneNumber;

    // unitModel.findByIMEI matches this field by exact = comparison. Its accessors are getIMEI and
    // setIMEI, not getImei and setImei.
    @AuditRelevant @Column(name = "IMEI")
    @Trim
    private String imei;

    @AuditRelevant @Column(name = "DEVICE_TYPE")
    private String deviceType;

    // The identity shares the unit's primary key through @PrimaryKeyJoinColumn and is loaded
    // eagerly. CascadeType.ALL passes persist, merge, remove, refresh and detach on to it, so
    // persisting a new UnitModel also persists its identity. getName reads through it. The
    // name-ordered queries sort by u.unitIdentity.name, and the filtered child query compares
    // :type with u.unitIdentity.unitKind unless :type is null.
    @AuditRelevant(deep = true)
    @OneToOne(targetEntity = UnitIdentity.class, fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @PrimaryKeyJoinColumn(name = "UNIT_ID")
    private UnitIdentity unitIdentity;

    // This list is the inverse side of UnitPermission.unit: the permission rows own the link, so
    // adding to this list alone writes nothing. CascadeType.REMOVE deletes these permissions when
    // the unit is removed through the EntityManager. A soft delete through setDeleted does not
    // touch them.
    @OneToMany(targetEntity = UnitPermission.class, mappedBy = "unit", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    @JoinColumn(name = "UNIT_ID")
    @Relation(targetName = "unit")
    private List<UnitPermission> unitPermissions = new ArrayList<UnitPermission>();

    // The target entity is the same as for unitPermissions, but this list is the inverse of
    // UnitPermission.group. One UnitModel therefore holds the permissions naming it as unit and,
    // separately, those naming it as group. Removal cascades the same way.
    @OneToMany(targetEntity = UnitPermission.class, mappedBy = "group", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    @JoinColumn(name = "GROUP_ID")
    @Relation(targetName = "group")
    private List<UnitPermission> groupPermissions = new ArrayList<UnitPermission>();

    // The list is the inverse side of Grouphistory.unitGroups, so the grouphistory_x_unitmodel
    // rows are written from the Grouphistory side. CascadeType.REMOVE on a many-to-many deletes
    // the Grouphistory entities themselves, not only the join rows, when this unit is removed.
    @ManyToMany(targetEntity = Grouphistory.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE,
            mappedBy = "unitGroups")
    @JoinTable(name = "grouphistory_x_unitmodel",
            joinColumns = @JoinColumn(name = "UNITGROUP_ID", referencedColumnName = "UNIT_ID"),
            inverseJoinColumns = @JoinColumn(name = "GROUP_HISTORY_ID"))
    @Relation(targetName = "unitGroups")
    private List<Grouphistory> groupHistories = new ArrayList<Grouphistory>();

    // The list is the inverse of Grouphistory.unit. Unlike most lists here it has no initializer,
    // so on a new instance getGroupHistoryBasicUnit returns null until Hibernate sets the
    // collection on load.
    @OneToMany(targetEntity = Grouphistory.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE,
            mappedBy = "unit")
    @JoinColumn(name = "BASIC_UNIT_ID")
    @Relation(targetName = "unit")
    private List<Grouphistory> groupHistoryBasicUnit;

    // Like the other per-unit history, helper and cache lists below, this is an inverse
    // one-to-many mapped by a unitModel property and loaded lazily. Reading it on a detached
    // instance whose list was never initialized fails with Hibernate's lazy initialization error.
    // EntityManager.remove of the unit deletes these rows through the cascade.
    @OneToMany(targetEntity = UseHistory.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<UseHistory> useHistories = new ArrayList<UseHistory>();

    @OneToMany(targetEntity = UseHistoryHelper.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<UseHistoryHelper> useHistoryHelpers = new ArrayList<UseHistoryHelper>();

    // The cache shares the unit's primary key, so its row carries this unit's id. The association
    // is lazy, but every entity-returning named query fetch-joins it, so after those queries it is
    // initialized, or null where no row exists.
    @OneToOne(targetEntity = UseCache.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @PrimaryKeyJoinColumn(name = "UNIT_ID")
    private UseCache useCache;

    // The cache is joined over the unit's own UNIT_ID column with insertable and updatable false,
    // so this mapping never writes that column. CascadeType.ALL still carries persist and merge to
    // the cache object, unlike the REMOVE-only caches.
    @OneToOne(targetEntity = KeepAliveCache.class, fetch = FetchType.LAZY, cascade = {CascadeType.ALL})
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private KeepAliveCache keepAliveCache;

    // This list cascades ALL, where the sibling history lists cascade only REMOVE. Persisting or
    // merging the unit also persists or merges KeepAliveHistory objects added here. Each such
    // entry must still point back through its own unitModel, since that side owns the link.
    @OneToMany(targetEntity = KeepAliveHistory.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.ALL)
    private List<KeepAliveHistory> keepAliveHistories = new ArrayList<KeepAliveHistory>();

    @OneToMany(targetEntity = KeepaliveHistoryHelper.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<KeepaliveHistoryHelper> keepAliveHistoryHelpers = new ArrayList<KeepaliveHistoryHelper>();

    // findUnitModelByParentUnitIdAndFilterStateId joins this list as IN(u.currentStateCaches) c.
    // It therefore returns only members of group ?1 that have a state cache with stateId = ?2;
    // units without any state cache drop out.
    @OneToMany(targetEntity = StateCache.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<StateCache> currentStateCaches = new ArrayList<StateCache>();

    @OneToMany(targetEntity = StateHistory.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<StateHistory> stateHistories = new ArrayList<StateHistory>();

    @OneToMany(targetEntity = StateHistoryHelper.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<StateHistoryHelper> stateHistoryHelpers = new ArrayList<StateHistoryHelper>();

    @OneToMany(targetEntity = NotifyCache.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<NotifyCache> currentNotifyCaches = new ArrayList<NotifyCache>();

    @OneToMany(targetEntity = NotifyHistory.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<NotifyHistory> notifyHistories = new ArrayList<NotifyHistory>();

    @OneToMany(targetEntity = NotifyHistoryHelper.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<NotifyHistoryHelper> notifyHistoryHelpers = new ArrayList<NotifyHistoryHelper>();

    // The list has no initializer, unlike scanmanMsgHistories, so getScanmanMsgCache returns null
    // on a new instance until Hibernate fills the collection on load.
    @OneToMany(targetEntity = ScanmanMsgCache.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<ScanmanMsgCache> scanmanMsgCache;

    @OneToMany(targetEntity = ScanmanMsgHistory.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<ScanmanMsgHistory> scanmanMsgHistories = new ArrayList<ScanmanMsgHistory>();

    @OneToMany(targetEntity = ScanmanMsgHistoryHelper.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<ScanmanMsgHistoryHelper> scanmanMsgHistoryHelpers = new ArrayList<ScanmanMsgHistoryHelper>();

    // This list is the inverse side of childModel over unitmodel_x_unitmodel. A link is stored
    // only when the group's childModel list contains this unit, so adding a group here without
    // updating that list stores nothing. findUnitModelByParentUnitId and the other parent-id
    // queries join through this list, so their ?1 or :unitId is the group's id and the results are
    // its members.
    @AuditRelevant @ManyToMany(targetEntity = UnitModel.class, fetch = FetchType.LAZY, mappedBy = "childModel")
    @JoinTable(name = "unitmodel_x_unitmodel",
            joinColumns = @JoinColumn(name = "UNIT_ID"),
            inverseJoinColumns = @JoinColumn(name = "GROUP_ID", referencedColumnName = "UNIT_ID"))
    @Relation(targetName = "childModel")
    private List<UnitModel> parentModel = new ArrayList<UnitModel>();

    // This is the owning side of the self relation. Each row holds GROUP_ID = this unit's id and
    // UNIT_ID = a member's id; for example, group 10 with members 11 and 12 gives rows (10, 11)
    // and (10, 12). findUnitModelByParentsFromChildId joins through this list, so its ?1 is the
    // member and it returns the groups holding it.
    @AuditRelevant @ManyToMany(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
    @JoinTable(name = "unitmodel_x_unitmodel",
            joinColumns = @JoinColumn(name = "GROUP_ID", referencedColumnName = "UNIT_ID"),
            inverseJoinColumns = @JoinColumn(name = "UNIT_ID"))
    @Relation(targetName = "parentModel")
    private List<UnitModel> childModel = new ArrayList<UnitModel>();

    // Like keepAliveCache, this is a read-only join over UNIT_ID, but it cascades REMOVE only. A
    // new InfomanSetup is therefore not persisted along with the unit.
    @OneToOne(targetEntity = InfomanSetup.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private InfomanSetup infomanSetup;

    @OneToMany(targetEntity = InfomanSetupHistory.class,
            fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "unitModel")
    private List<InfomanSetupHistory> infomanSetupHistory = new ArrayList<InfomanSetupHistory>();

    // The cache is optional and lazy and shares the unit's primary key. Its accessors are
    // getCurrentGdataCache and setCurrentGdataCache, yet JPQL paths use the field name gdataCache
    // because the mapping annotations sit on fields. The filtered child query compares
    // u.gdataCache.area with :position and u.gdataCache.trusted with :trusted, and skips each test
    // when its parameter is null.
    @OneToOne(targetEntity = GdataCache.class, optional = true, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @PrimaryKeyJoinColumn(name = "UNIT_ID")
    private GdataCache gdataCache;

    @OneToMany(targetEntity = GdataHistory.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<GdataHistory> gdataHistories = new ArrayList<GdataHistory>();

    @OneToMany(targetEntity = GdataHistoryHelper.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<GdataHistoryHelper> gdataHistoryHelpers = new ArrayList<GdataHistoryHelper>();

    @OneToMany(targetEntity = InfomanUpdate.class, mappedBy = "unitModel", fetch = FetchType.LAZY,
            cascade = CascadeType.REMOVE)
    private List<InfomanUpdate> infomanUpdates = new ArrayList<InfomanUpdate>();
    
    // The accessor pair is spelled getStateSummeries and setStateSummeries, while JPQL would refer
    // to the field name stateSummaries.
    @OneToMany(targetEntity = StateSummary.class, mappedBy = "unitModel", fetch = FetchType.LAZY, cascade = { CascadeType.REMOVE } )
    private List<StateSummary> stateSummaries = new ArrayList<StateSummary>();

    // This is a read-only join on UNIT_ID with REMOVE-only cascade, fetch-joined by the entity
    // queries like infomanSetup.
    @OneToOne(targetEntity = GeofUnitModel.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private GeofUnitModel geofUnitModel;

    // EntityManager.remove of the unit deletes its Area rows through the cascade; a soft delete
    // leaves them in place.
    @OneToMany(targetEntity = Area.class, mappedBy = "unitModel", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
    private List<Area> areas = new ArrayList<Area>();
    
    @OneToMany(targetEntity = MeasurementCache.class, mappedBy = "unitModel", cascade = CascadeType.REMOVE,
            fetch = FetchType.LAZY)
    private List<MeasurementCache> measurementCache = new ArrayList<MeasurementCache>();

    @OneToMany(targetEntity = MeasurementHistory.class, mappedBy = "unitModel", cascade = CascadeType.REMOVE,
            fetch = FetchType.LAZY)
    private List<MeasurementHistory> measurementHistory = new ArrayList<MeasurementHistory>();

    /**
     * Copy Constructor
     *
     * @param unitModel the unit model to copy
     */
    public UnitModel(final UnitModel unitModel) {
        // Passing null throws NullPointerException at the first field read. Only state declared in
        // this class is copied; whatever AuditEntityBase holds comes from its own no-argument
        // constructor.
        super();
        this.unitId = unitModel.unitId;
        this.unitUserRefresh = unitModel.unitUserRefresh;
        this.unitUserSyncStartTime = unitModel.unitUserSyncStartTime;
        this.unitTypeIdentity = unitModel.unitTypeIdentity;
        this.unitUserSyncError = unitModel.unitUserSyncError;
        this.unitUserSyncEndTime = unitModel.unitUserSyncEndTime;
        this.modelType = unitModel.modelType;
        // The flag is assigned directly rather than through setDeleted, so a deleted source does
        // not switch the copy's audit behaviour.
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
        // The copy shares the referenced UnitIdentity and UnitTypeIdentity objects instead of
        // copying them. Its associations stay at the field initializers: empty lists, or null for
        // scanmanMsgCache and groupHistoryBasicUnit. Because unitId and every field that equals
        // compares are carried over, the copy equals the source and has the same hashCode until
        // one of them changes.
        this.unitIdentity = unitModel.unitIdentity;
        this.unitSclSyncStartTime = unitModel.unitSclSyncStartTime;
        this.unitSclSynchEndTime = unitModel.unitSclSynchEndTime;
        this.unitSclRefreshType = unitModel.unitSclRefreshType;
        this.unitSclSyncDone = unitModel.unitSclSyncDone;
        this.unitSclRefresh = unitModel.unitSclRefresh;
        this.unitSclSyncError = unitModel.unitSclSyncError;
        this.unitSclValidTime = unitModel.unitSclValidTime;
    }

    // JPA requires this constructor and uses it to instantiate the entity before filling the
    // fields from the row.
    public UnitModel() {
    }

    /**
     * Constructor with id and basic flag
     *
     * @param unit_id
     * @param basic
     */
    public UnitModel(final long unit_id, final boolean basic) {
        // This constructor is the target of the SELECT NEW expression in
        // findUnitModelByParentUnitIdWithUnitOnlyUnitIDAndBasic. Objects built that way are not
        // managed by the persistence context and carry only the id and the basic flag. Their
        // unitIdentity is null, so getName throws NullPointerException on them.
        super();
        this.unitId = unit_id;
        this.basic = basic;
    }

    /**
     * Constructor with id only
     *
     * @param unitId
     */
    public UnitModel(final long unitId) {
        super();
        // All other columns stay at their defaults (false, 0 or null), and unitIdentity is null,
        // so getName fails on such an instance.
        this.unitId = unitId;
    }

    /**
     * Returns the name (string) of UnitModel
     *
     * @return the name of unitModel
     */
    public String getName() {
        // Throws NullPointerException when unitIdentity is null, as after the id-only
        // constructors. On entities loaded by the provider the identity is fetched eagerly.
        return unitIdentity.getName();
    }

    @Override
    public Object getPrimaryKey() {
        // Returns the id boxed as a Long to fit the Object return type.
        return getUnitId();
    }

    public long getUnitId() {
        return unitId;
    }

    public List<InfomanSetupHistory> getInfomanSetupHistory() {
        return infomanSetupHistory;
    }

    public void setInfomanSetupHistory(List<InfomanSetupHistory> infomanSetupHistory) {
        // Replaces only the list reference. The owning InfomanSetupHistory rows decide the stored
        // link, so this changes the in-memory view and nothing in the database.
        this.infomanSetupHistory = infomanSetupHistory;
    }

    public void setUnitId(final long unitId) {
        this.unitId = unitId;
    }

    /**
     * @return the groupPermissions
     */
    public List<UnitPermission> getGroupPermissions() {
        return groupPermissions;
    }

    /**
     * @param groupPermissions the groupPermissions to set
     */
    public void setGroupPermissions(List<UnitPermission> groupPermissions) {
        this.groupPermissions = groupPermissions;
    }

    /**
     * @return the gdataHistoryHelpers
     */
    public List<GdataHistoryHelper> getGdataHistoryHelpers() {
        return gdataHistoryHelpers;
    }

    /**
     * @param gdataHistoryHelpers the gdataHistoryHelpers to set
     */
    public void setGdataHistoryHelpers(List<GdataHistoryHelper> gdataHistoryHelpers) {
        this.gdataHistoryHelpers = gdataHistoryHelpers;
    }

    /**
     * @return the keepAliveHistoryHelpers
     */
    public List<KeepaliveHistoryHelper> getKeepAliveHistoryHelpers() {
        return keepAliveHistoryHelpers;
    }

    /**
     * @param keepAliveHistoryHelpers the keepAliveHistoryHelpers to set
     */
    public void setKeepAliveHistoryHelpers(List<KeepaliveHistoryHelper> keepAliveHistoryHelpers) {
        this.keepAliveHistoryHelpers = keepAliveHistoryHelpers;
    }

    /**
     * @return the notifyHistoryHelpers
     */
    public List<NotifyHistoryHelper> getNotifyHistoryHelpers() {
        return notifyHistoryHelpers;
    }

    /**
     * @param notifyHistoryHelpers the notifyHistoryHelpers to set
     */
    public void setNotifyHistoryHelpers(List<NotifyHistoryHelper> notifyHistoryHelpers) {
        this.notifyHistoryHelpers = notifyHistoryHelpers;
    }

    /**
     * @return the unitPermissions
     */
    public List<UnitPermission> getUnitPermissions() {
        return unitPermissions;
    }

    /**
     * @param unitPermissions the unitPermissions to set
     */
    public void setUnitPermissions(List<UnitPermission> unitPermissions) {
        this.unitPermissions = unitPermissions;
    }

    /**
     * @return the scanmanMsgHistoryHelpers
     */
    public List<ScanmanMsgHistoryHelper> getScanmanMsgHistoryHelpers() {
        return scanmanMsgHistoryHelpers;
    }

    /**
     * @param scanmanMsgHistoryHelpers the scanmanMsgHistoryHelpers to set
     */
    public void setScanmanMsgHistoryHelpers(List<ScanmanMsgHistoryHelper> scanmanMsgHistoryHelpers) {
        this.scanmanMsgHistoryHelpers = scanmanMsgHistoryHelpers;
    }

    /**
     * @return the stateHistoryHelpers
     */
    public List<StateHistoryHelper> getStateHistoryHelpers() {
        return stateHistoryHelpers;
    }

    /**
     * @param stateHistoryHelpers the stateHistoryHelpers to set
     */
    public void setStateHistoryHelpers(List<StateHistoryHelper> stateHistoryHelpers) {
        this.stateHistoryHelpers = stateHistoryHelpers;
    }

    /**
     * @return the useHistoryHelpers
     */
    public List<UseHistoryHelper> getUseHistoryHelpers() {
        return useHistoryHelpers;
    }

    /**
     * @param useHistoryHelpers the useHistoryHelpers to set
     */
    public void setUseHistoryHelpers(List<UseHistoryHelper> useHistoryHelpers) {
        this.useHistoryHelpers = useHistoryHelpers;
    }

    /**
     * @return unitUserRefresh
     */
    public boolean getUnitUserRefresh() {
        return this.unitUserRefresh;
    }

    /**
     * @param unitUserRefresh
     */
    public void setUnitUserRefresh(boolean unitUserRefresh) {
        this.unitUserRefresh = unitUserRefresh;
    }

    /**
     * @return unitUserSyncStartTime
     */
    public long getUnitUserSyncStartTime() {
        return this.unitUserSyncStartTime;
    }

    /**
     * @param unitUserSyncStartTime
     */
    public void setUnitUserSyncStartTime(long unitUserSyncStartTime) {
        this.unitUserSyncStartTime = unitUserSyncStartTime;
    }

    /**
     * @return unitTypeIdentity
     */
    public UnitTypeIdentity getUnitTypeIdentity() {
        return this.unitTypeIdentity;
    }

    /**
     * @param unitTypeIdentity
     */
    public void setUnitTypeIdentity(final UnitTypeIdentity unitTypeIdentity) {
        this.unitTypeIdentity = unitTypeIdentity;
    }

    /**
     * @return unitUserSyncError
     */
    public String getUnitUserSyncError() {
        return this.unitUserSyncError;
    }

    /**
     * @param unitUserSyncError
     */
    public void setUnitUserSyncError(String unitUserSyncError) {
        this.unitUserSyncError = unitUserSyncError;
    }

    /**
     * @return unitUserSyncEndTime
     */
    public long getUnitUserSyncEndTime() {
        return this.unitUserSyncEndTime;
    }

    /**
     * @param unitUserSyncEndTime
     */
    public void setUnitUserSyncEndTime(long unitUserSyncEndTime) {
        this.unitUserSyncEndTime = unitUserSyncEndTime;
    }

    /**
     * @return modelType
     */
    public String getModelType() {
        return this.modelType;
    }

    /**
     * @param modelType
     */
    public void setModelType(final String modelType) {
        this.modelType = modelType;
    }

    /**
     * @return deleted
     */
    public boolean getDeleted() {
        return this.deleted;
    }

    /**
     * setzt deleted auf true/false und führt bei einem Wechsel
     * das jeweilige Löschen/Zurückholen per Audit-History durch
     *
     * @param deleted
     */
    public void setDeleted(final boolean deleted) {
        // The audit behaviour switches only on a change of value: false to true sets REMOVE, true
        // to false sets DEFAULT, and setting the same value again leaves the behaviour as it is.
        // The check must read the old value before the assignment below overwrites it.
        if (!this.deleted && deleted) {
            setAuditBehaviour(AuditBehaviour.REMOVE);
        } else if (this.deleted && !deleted) {
            setAuditBehaviour(AuditBehaviour.DEFAULT);
        }
        this.deleted = deleted;
    }

    /**
     * @return brand
     */
    public String getBrand() {
        return this.brand;
    }

    /**
     * @param brand
     */
    public void setBrand(final String brand) {
        this.brand = brand;
    }

    /**
     * @return customerUnitId
     */
    public String getCustomerUnitId() {
        return this.customerUnitId;
    }

    /**
     * @param customerUnitId
     */
    public void setCustomerUnitId(final String customerUnitId) {
        this.customerUnitId = customerUnitId;
    }

    /**
     * @return serialNumber
     */
    public String getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * @param serialNumber
     */
    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * @return operativeTimeOffset
     */
    public long getOperativeTimeOffset() {
        return this.operativeTimeOffset;
    }

    /**
     * @param operativeTimeOffset
     */
    public void setOperativeTimeOffset(final long operativeTimeOffset) {
        this.operativeTimeOffset = operativeTimeOffset;
    }

    /**
     * @return nextMaintenance
     */
    public int getNextMaintenance() {
        return this.nextMaintenance;
    }

    /**
     * @param nextMaintenance
     */
    public void setNextMaintenance(final int nextMaintenance) {
        this.nextMaintenance = nextMaintenance;
    }

    /**
     * @return basic
     */
    public boolean getBasic() {
        // The boolean getters here use the get prefix, while the SCL flags use is. JPA reads the
        // fields directly, so the prefix has no effect on the mapping.
        return basic;
    }

    /**
     * @param isBasic
     */
    public void setBasic(final boolean isBasic) {
        basic = isBasic;
    }

    /**
     * @return ipAddress
     */
    public String getIpAddress() {
        return this.ipAddress;
    }

    /**
     * @param ipAddress
     */
    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * @return unitUserRefreshTmp
     */
    public boolean getUnitUserRefreshTmp() {
        return this.unitUserRefreshTmp;
    }

    /**
     * @param unitUserRefreshTmp
     */
    public void setUnitUserRefreshTmp(boolean unitUserRefreshTmp) {
        this.unitUserRefreshTmp = unitUserRefreshTmp;
    }

    /**
     * @return registrationNumber
     */
    public String getRegistrationNumber() {
        return this.registrationNumber;
    }

    /**
     * @param registrationNumber
     */
    public void setRegistrationNumber(final String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    /**
     * @return unitUserSyncSuccessful
     */
    public boolean getUnitUserSyncSuccessful() {
        return this.unitUserSyncSuccessful;
    }

    /**
     * @param unitUserSyncSuccessful
     */
    public void setUnitUserSyncSuccessful(boolean unitUserSyncSuccessful) {
        this.unitUserSyncSuccessful = unitUserSyncSuccessful;
    }

    /**
     * @return sendData
     */
    public boolean getSendData() {
        return this.sendData;
    }

    /**
     * @param sendData
     */
    public void setSendData(boolean sendData) {
        this.sendData = sendData;
    }

    /**
     * @return bodyNumber
     */
    public String getBodyNumber() {
        return this.bodyNumber;
    }

    /**
     * @param bodyNumber
     */
    public void setBodyNumber(final String bodyNumber) {
        this.bodyNumber = bodyNumber;
    }

    /**
     * @return simNumber
     */
    public String getSimNumber() {
        return this.simNumber;
    }

    /**
     * @param simNumber
     */
    public void setSimNumber(final String simNumber) {
        this.simNumber = simNumber;
    }

    /**
     * @return unitUserSyncDone
     */
    public boolean getUnitUserSyncDone() {
        return this.unitUserSyncDone;
    }

    /**
     * @param unitUserSyncDone
     */
    public void setUnitUserSyncDone(boolean unitUserSyncDone) {
        this.unitUserSyncDone = unitUserSyncDone;
    }

    /**
     * @return airportmapVisible
     */
    public boolean getAirportmapVisible() {
        return this.airportmapVisible;
    }

    /**
     * @param airportmapVisible
     */
    public void setAirportmapVisible(boolean airportmapVisible) {
        this.airportmapVisible = airportmapVisible;
    }

    /**
     * @return callback
     */
    public boolean getCallback() {
        return this.callback;
    }

    /**
     * @param callback
     */
    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    /**
     * @return telephoneNumber
     */
    public String getTelephoneNumber() {
        return this.telephoneNumber;
    }

    /**
     * @param telephoneNumber
     */
    public void setTelephoneNumber(final String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    /**
     * @return unitIdentity
     */
    public UnitIdentity getUnitIdentity() {
        return this.unitIdentity;
    }

    /**
     * @param unitIdentity
     */
    public void setUnitIdentity(final UnitIdentity unitIdentity) {
        this.unitIdentity = unitIdentity;
    }

    /**
     * @return groupHistories
     */
    public List<Grouphistory> getGroupHistories() {
        return this.groupHistories;
    }

    /**
     * @param groupHistories
     */
    public void setGroupHistories(final List<Grouphistory> groupHistories) {
        this.groupHistories = groupHistories;
    }

    /**
     * @return useHistories
     */
    public List<UseHistory> getUseHistories() {
        return this.useHistories;
    }

    /**
     * @param useHistories
     */
    public void setUseHistories(final List<UseHistory> useHistories) {
        this.useHistories = useHistories;
    }

    /**
     * @return useCache
     */
    public UseCache getUseCache() {
        return this.useCache;
    }

    /**
     * @param useCache
     */
    public void setUseCache(final UseCache useCache) {
        // The cache object must carry this unit's id as its key. Only REMOVE cascades, so a new
        // UseCache is not persisted through the unit.
        this.useCache = useCache;
    }

    /**
     * @return KeepAliveCache
     */
    public KeepAliveCache getKeepAliveCache() {
        return this.keepAliveCache;
    }

    /**
     * @param keepAliveCaches
     */
    public void setKeepAliveCache(final KeepAliveCache keepAliveCaches) {
        // Sets only the object reference; the join column is read-only, so no UNIT_ID value is
        // written from this side. CascadeType.ALL lets a new cache object be persisted together
        // with the unit.
        this.keepAliveCache = keepAliveCaches;
    }

    /**
     * @return keepAliveHistories
     */
    public List<KeepAliveHistory> getKeepAliveHistories() {
        return this.keepAliveHistories;
    }

    /**
     * @param keepAliveHistories
     */
    public void setKeepAliveHistories(final List<KeepAliveHistory> keepAliveHistories) {
        this.keepAliveHistories = keepAliveHistories;
    }

    /**
     * @return currentStateCaches
     */
    public List<StateCache> getCurrentStateCaches() {
        return this.currentStateCaches;
    }

    /**
     * @param currentStateCaches
     */
    public void setCurrentStateCaches(final List<StateCache> currentStateCaches) {
        // Replacing this inverse list moves no StateCache rows. The state filter query reads them
        // through their own unitModel link.
        this.currentStateCaches = currentStateCaches;
    }

    /**
     * @return stateHistories
     */
    public List<StateHistory> getStateHistories() {
        return this.stateHistories;
    }

    /**
     * @param stateHistories
     */
    public void setStateHistories(final List<StateHistory> stateHistories) {
        this.stateHistories = stateHistories;
    }

    /**
     * @return parentModel
     */
    public List<UnitModel> getParentModel() {
        return this.parentModel;
    }

    /**
     * @param parentModel
     */
    public void setParentModel(final List<UnitModel> parentModel) {
        // Replacing the inverse list leaves the join table as it is; the groups' childModel lists
        // decide its rows.
        this.parentModel = parentModel;
    }

    /**
     * @return currentNotifyCaches
     */
    public List<NotifyCache> getCurrentNotifyCaches() {
        return this.currentNotifyCaches;
    }

    /**
     * @param currentNotifyCaches
     */
    public void setCurrentNotifyCaches(final List<NotifyCache> currentNotifyCaches) {
        this.currentNotifyCaches = currentNotifyCaches;
    }

    /**
     * @return notifyHistories
     */
    public List<NotifyHistory> getNotifyHistories() {
        return this.notifyHistories;
    }

    /**
     * @param notifyHistories
     */
    public void setNotifyHistories(final List<NotifyHistory> notifyHistories) {
        this.notifyHistories = notifyHistories;
    }

    /**
     * @return infomanSetup
     */
    public InfomanSetup getInfomanSetup() {
        return this.infomanSetup;
    }

    /**
     * @param infomanSetup
     */
    public void setInfomanSetup(final InfomanSetup infomanSetup) {
        // The read-only join means the reference set here is not written as a foreign key. Only
        // REMOVE cascades, so a new InfomanSetup is persisted on its own.
        this.infomanSetup = infomanSetup;
    }

    /**
     * @return currentGdataCache
     */
    public GdataCache getCurrentGdataCache() {
        // Exposes the gdataCache field under the name currentGdataCache. JPQL queries still use
        // gdataCache.
        return this.gdataCache;
    }

    /**
     * @param currentGdataCache
     */
    public void setCurrentGdataCache(final GdataCache currentGdataCache) {
        this.gdataCache = currentGdataCache;
    }

    /**
     * @return infomanUpdates
     */
    public List<InfomanUpdate> getInfomanUpdates() {
        return this.infomanUpdates;
    }

    /**
     * @param infomanUpdates
     */
    public void setInfomanUpdates(final List<InfomanUpdate> infomanUpdates) {
        this.infomanUpdates = infomanUpdates;
    }

    /**
     * @return childModel
     */
    public List<UnitModel> getChildModel() {
        return childModel;
    }

    /**
     * @param childModel
     */
    public void setChildModel(final List<UnitModel> childModel) {
        // This is the owning side, so on flush the join rows with GROUP_ID equal to this unit's id
        // follow the list set here.
        this.childModel = childModel;
    }

    /**
     * @return stateSummeries
     */
    public List<StateSummary> getStateSummeries() {
        return stateSummaries;
    }

    /**
     * @param stateSummeries
     */
    public void setStateSummeries(final List<StateSummary> stateSummeries) {
        this.stateSummaries = stateSummeries;
    }

    /**
     * @return gdataHistories
     */
    public List<GdataHistory> getGdataHistories() {
        return this.gdataHistories;
    }

    /**
     * @return deletedTime
     */
    public long getDeletedTime() {
        return deletedTime;
    }

    /**
     * @param deletedTime
     */
    public void setDeletedTime(long deletedTime) {
        // This setter is independent of setDeleted; a caller marking a unit deleted sets the time
        // here separately.
        this.deletedTime = deletedTime;
    }

    /**
     * @param gdataHistories
     */
    public void setGdataHistories(final List<GdataHistory> gdataHistories) {
        this.gdataHistories = gdataHistories;
    }

    /*
	 * Methode prueft ob die id gesetzt wurde (id ungleich 0)
	 */
    public boolean idHasBeenSet() {
        // A unit whose id is 0, the primitive default, counts as unassigned, and any other value,
        // negative ids included, counts as set. For example, new UnitModel() gives false and new
        // UnitModel(7L) gives true.
        if (unitId != 0) {
            return true;
        }
        return false;
    }

    /**
     * @return deletedByUsername
     */
    public String getDeletedByUsername() {
        return deletedByUsername;
    }

    /**
     * @param deletedByUsername
     */
    public void setDeletedByUsername(String deletedByUsername) {
        this.deletedByUsername = deletedByUsername;
    }

    /**
     * @return geofUnitModel
     */
    public GeofUnitModel getGeofUnitModel() {
        return geofUnitModel;
    }

    /**
     * @param geofUnitModel
     */

    public void setGeofUnitModel(GeofUnitModel geofUnitModel) {
        // The read-only join means this reference is not written as a foreign key. Only REMOVE
        // cascades, so a new GeofUnitModel is persisted on its own.
        this.geofUnitModel = geofUnitModel;
    }

    public List<Area> getAreas() {
        return this.areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    /**
     * @return groupHistoryBasicUnit
     */
    public List<Grouphistory> getGroupHistoryBasicUnit() {
        // Returns null on a new instance, since the field has no initializer.
        return groupHistoryBasicUnit;
    }

    /**
     * @param groupHistoryBasicUnit
     */

    public void setGroupHistoryBasicUnit(List<Grouphistory> groupHistoryBasicUnit) {
        this.groupHistoryBasicUnit = groupHistoryBasicUnit;
    }

    /**
     * @return scanmanMsgCache
     */
    public List<ScanmanMsgCache> getScanmanMsgCache() {
        return scanmanMsgCache;
    }


    /**
     * @param scanmanMsgCache
     */
    public void setScanmanMsgCache(List<ScanmanMsgCache> scanmanMsgCache) {
        this.scanmanMsgCache = scanmanMsgCache;
    }

    /**
     * @return scanmanMsgHistories
     */
    public List<ScanmanMsgHistory> getScanmanMsgHistories() {
        return scanmanMsgHistories;
    }


    /**
     * @param scanmanMsgHistories
     */
    public void setScanmanMsgHistories(List<ScanmanMsgHistory> scanmanMsgHistories) {
        this.scanmanMsgHistories = scanmanMsgHistories;
    }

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
        // The field and its accessors are spelled Synch, unlike unitSclSyncStartTime, while the
        // column is UNIT_SCL_SYNC_END_TIME.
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
        // This is the only SCL field in equals and hashCode, so changing it changes the unit's
        // hash.
        this.unitSclRefreshType = unitSclRefreshType;
    }

    /**
     * @return measurementCache
     */
    public List<MeasurementCache> getMeasurementCache() {
        return measurementCache;
    }

    /**
     * @param measurementCache
     *
     */
    public void setMeasurementCache(List<MeasurementCache> measurementCache) {
        this.measurementCache = measurementCache;
    }

    /**
     * @return measurementHistory
     */
    public List<MeasurementHistory> getMeasurementHistory() {
        return measurementHistory;
    }

    /**
     * @param measurementHistory
     *
     */
    public void setMeasurementHistory(List<MeasurementHistory> measurementHistory) {
        this.measurementHistory = measurementHistory;
    }

    @Override
    public int hashCode() {
        // The hash uses exactly the 30 fields that equals compares, so equal units give equal
        // hashes.
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so a flag adds
        // the same as its boxed form would.
        result = prime * result + (airportmapVisible ? 1231 : 1237);
        result = prime * result + (basic ? 1231 : 1237);
        result = prime * result + ((bodyNumber == null) ? 0 : bodyNumber.hashCode());
        result = prime * result + ((brand == null) ? 0 : brand.hashCode());
        result = prime * result + (callback ? 1231 : 1237);
        result = prime * result + ((customerUnitId == null) ? 0 : customerUnitId.hashCode());
        result = prime * result + (deleted ? 1231 : 1237);
        result = prime * result + ((deletedByUsername == null) ? 0 : deletedByUsername.hashCode());
        // Folds the 64-bit value into 32 bits the way Long.hashCode does, XORing the upper half
        // into the lower. For deletedTime = 4294967297 (2^32 + 1), the shift gives 1 and the XOR
        // gives 2^32, whose low 32 bits are 0. It therefore adds the same as deletedTime = 0
        // would.
        result = prime * result + (int) (deletedTime ^ (deletedTime >>> 32));
        result = prime * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
        result = prime * result + ((modelType == null) ? 0 : modelType.hashCode());
        // The int is added as it is; no folding is needed.
        result = prime * result + nextMaintenance;
        result = prime * result + (int) (operativeTimeOffset ^ (operativeTimeOffset >>> 32));
        result = prime * result + ((registrationNumber == null) ? 0 : registrationNumber.hashCode());
        result = prime * result + (sendData ? 1231 : 1237);
        result = prime * result + ((serialNumber == null) ? 0 : serialNumber.hashCode());
        result = prime * result + ((simNumber == null) ? 0 : simNumber.hashCode());
        result = prime * result + ((telephoneNumber == null) ? 0 : telephoneNumber.hashCode());
        result = prime * result + (int) (unitId ^ (unitId >>> 32));
        // Delegates to UnitIdentity.hashCode, which matches the UnitIdentity.equals check in
        // equals below only as far as that class keeps the two consistent.
        result = prime * result + ((unitIdentity == null) ? 0 : unitIdentity.hashCode());
        result = prime * result + (unitUserRefresh ? 1231 : 1237);
        result = prime * result + (unitUserRefreshTmp ? 1231 : 1237);
        result = prime * result + (unitUserSyncDone ? 1231 : 1237);
        result = prime * result + (int) (unitUserSyncEndTime ^ (unitUserSyncEndTime >>> 32));
        result = prime * result + ((unitUserSyncError == null) ? 0 : unitUserSyncError.hashCode());
        result = prime * result + (int) (unitUserSyncStartTime ^ (unitUserSyncStartTime >>> 32));
        result = prime * result + (unitUserSyncSuccessful ? 1231 : 1237);
        result = prime * result + ((unitSclRefreshType == null) ? 0 : unitSclRefreshType.hashCode());
        result = prime * result + ((imei == null) ? 0 : imei.hashCode());
        result = prime * result + ((deviceType == null) ? 0 : deviceType.hashCode());
        return result;
    }

    // Value equality over the scalar columns plus unitIdentity. The SCL sync fields other than
    // unitSclRefreshType, unitTypeIdentity, the base class state and all associations are not
    // compared. Because the
    // compared fields are mutable, changing one after the instance went into a HashSet or HashMap
    // key makes it unfindable there.
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact runtime class, so an instance of a subclass never equals a plain
        // UnitModel and the relation stays symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail after the class check.
        final UnitModel other = (UnitModel) obj;
        if (airportmapVisible != other.airportmapVisible) {
            return false;
        }
        if (basic != other.basic) {
            return false;
        }
        // Each String field uses the same null-aware pattern. Two nulls match. Null against any
        // value, an empty string included, does not. Otherwise String.equals decides,
        // case-sensitively.
        if (bodyNumber == null) {
            if (other.bodyNumber != null) {
                return false;
            }
        } else if (!bodyNumber.equals(other.bodyNumber)) {
            return false;
        }
        if (brand == null) {
            if (other.brand != null) {
                return false;
            }
        } else if (!brand.equals(other.brand)) {
            return false;
        }
        if (callback != other.callback) {
            return false;
        }
        if (customerUnitId == null) {
            if (other.customerUnitId != null) {
                return false;
            }
        } else if (!customerUnitId.equals(other.customerUnitId)) {
            return false;
        }
        if (deleted != other.deleted) {
            return false;
        }
        if (deletedByUsername == null) {
            if (other.deletedByUsername != null) {
                return false;
            }
        } else if (!deletedByUsername.equals(other.deletedByUsername)) {
            return false;
        }
        if (deletedTime != other.deletedTime) {
            return false;
        }
        if (ipAddress == null) {
            if (other.ipAddress != null) {
                return false;
            }
        } else if (!ipAddress.equals(other.ipAddress)) {
            return false;
        }
        if (modelType == null) {
            if (other.modelType != null) {
                return false;
            }
        } else if (!modelType.equals(other.modelType)) {
            return false;
        }
        if (nextMaintenance != other.nextMaintenance) {
            return false;
        }
        if (operativeTimeOffset != other.operativeTimeOffset) {
            return false;
        }
        if (registrationNumber == null) {
            if (other.registrationNumber != null) {
                return false;
            }
        } else if (!registrationNumber.equals(other.registrationNumber)) {
            return false;
        }
        if (sendData != other.sendData) {
            return false;
        }
        if (serialNumber == null) {
            if (other.serialNumber != null) {
                return false;
            }
        } else if (!serialNumber.equals(other.serialNumber)) {
            return false;
        }
        if (simNumber == null) {
            if (other.simNumber != null) {
                return false;
            }
        } else if (!simNumber.equals(other.simNumber)) {
            return false;
        }
        if (telephoneNumber == null) {
            if (other.telephoneNumber != null) {
                return false;
            }
        } else if (!telephoneNumber.equals(other.telephoneNumber)) {
            return false;
        }
        if (unitId != other.unitId) {
            return false;
        }
        // Delegates to UnitIdentity.equals, so two separately loaded identity objects match by
        // whatever that class defines rather than by reference.
        if (unitIdentity == null) {
            if (other.unitIdentity != null) {
                return false;
            }
        } else if (!unitIdentity.equals(other.unitIdentity)) {
            return false;
        }
        if (unitUserRefresh != other.unitUserRefresh) {
            return false;
        }
        if (unitUserRefreshTmp != other.unitUserRefreshTmp) {
            return false;
        }
        if (unitUserSyncDone != other.unitUserSyncDone) {
            return false;
        }
        if (unitUserSyncEndTime != other.unitUserSyncEndTime) {
            return false;
        }
        if (unitUserSyncError == null) {
            if (other.unitUserSyncError != null) {
                return false;
            }
        } else if (!unitUserSyncError.equals(other.unitUserSyncError)) {
            return false;
        }
        if (unitUserSyncStartTime != other.unitUserSyncStartTime) {
            return false;
        }
        if (unitUserSyncSuccessful != other.unitUserSyncSuccessful) {
            return false;
        }
        if (unitSclRefreshType == null) {
            if (other.unitSclRefreshType != null) {
                return false;
            }
        } else if (!unitSclRefreshType.equals(other.unitSclRefreshType)) {
            return false;
        }
        if (imei == null) {
            if (other.imei != null) {
                return false;
            }
        } else if (!imei.equals(other.imei)) {
            return false;
        }
        if (deviceType == null) {
            if (other.deviceType != null) {
                return false;
            }
        } else if (!deviceType.equals(other.deviceType)) {
            return false;
        }
        // Reached only when all 30 compared fields match.
        return true;
    }

    // Returns 0 only when equals() holds, so two instances with the same unitId but any differing
    // compared field are not 0; the unitId then decides, lower id first, and equal ids with
    // differing fields are ordered by hashCode(). The argument must not be null: equals(null) is false and the
    // following o.getUnitId() then throws NullPointerException.
    @Override
    public int compareTo(final UnitModel o) {
        int result = 0;
        if (!equals(o)) {
            // The ids are compared with < rather than subtracted, so large long values cannot
            // overflow into the wrong sign. For example, ids 3 and 7 give -1, and ids 7 and 3 give
            // 1.
            result = this.getUnitId() != o.getUnitId() ? (this.getUnitId() < o.getUnitId() ? -1 : 1)
                    : Integer.compare(hashCode(), o.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        // Separates the entries with four spaces, so the whole description stays on one line.
        final String TAB = "    ";

        final StringBuffer retValue = new StringBuffer();

        // Starts with the base class's toString, then prints the scalar columns and
        // unitTypeIdentity. No collection and no lazy association is read, so the string can be
        // built without an open session. unitSclRefreshType and unitIdentity are not printed.
        retValue.append("UnitModel ( ").append(super.toString()).append(TAB)
                .append("unitId = ").append(unitId).append(TAB)
                .append("unitUserRefresh = ").append(unitUserRefresh).append(TAB)
                .append("unitUserSyncStartTime = ").append(unitUserSyncStartTime).append(TAB)
                .append("unitTypeIdentity = ").append(unitTypeIdentity).append(TAB)
                .append("unitUserSyncError = ").append(unitUserSyncError).append(TAB)
                .append("unitUserSyncEndTime = ").append(unitUserSyncEndTime).append(TAB)
                .append("unitSclRefresh = ").append(unitSclRefresh).append(TAB)
                .append("unitSclSyncStartTime = ").append(unitSclSyncStartTime).append(TAB)
                .append("unitSclSyncError = ").append(unitSclSyncError).append(TAB)
                .append("unitSclSynchEndTime = ").append(unitSclSynchEndTime).append(TAB)
                .append("unitSclSyncDone = ").append(unitSclSyncDone).append(TAB)
                .append("unitSclValidTime = ").append(unitSclValidTime).append(TAB)
                .append("modelType = ").append(modelType).append(TAB)
                .append("deleted = ").append(deleted).append(TAB)
                .append("deletedTime = ").append(deletedTime).append(TAB)
                .append("deletedByUsername = ").append(deletedByUsername).append(TAB)
                .append("brand = ").append(brand).append(TAB)
                .append("customerUnitId = ").append(customerUnitId).append(TAB)
                .append("serialNumber = ").append(serialNumber).append(TAB)
                .append("imei = ").append(imei).append(TAB)
                .append("deviceType = ").append(deviceType).append(TAB)
                .append("operativeTimeOffset = ").append(operativeTimeOffset).append(TAB)
                .append("nextMaintenance = ").append(nextMaintenance).append(TAB)
                .append("basic = ").append(basic).append(TAB)
                .append("ipAddress = ").append(ipAddress).append(TAB)
                .append("unitUserRefreshTmp = ").append(unitUserRefreshTmp).append(TAB)
                .append("registrationNumber = ").append(registrationNumber).append(TAB)
                .append("unitUserSyncSuccessful = ").append(unitUserSyncSuccessful).append(TAB)
                .append("sendData = ").append(sendData).append(TAB)
                .append("bodyNumber = ").append(bodyNumber).append(TAB)
                .append("simNumber = ").append(simNumber).append(TAB)
                .append("unitUserSyncDone = ").append(unitUserSyncDone).append(TAB)
                .append("airportmapVisible = ").append(airportmapVisible).append(TAB)
                .append("callback = ").append(callback).append(TAB)
                .append("telephoneNumber = ").append(telephoneNumber).append(TAB)
                .append(" )");

        return retValue.toString();
    }

    /**
     * @return the IMEI (International Mobile Station Equipment Identity)
     * of this unit.
     */
    public String getIMEI() {
        // Returns the same field that unitModel.findByIMEI compares with ?1.
        return imei;
    }

    /**
     * Set IMEI attribute.
     *
     * @param imei the IMEI to set
     */
    public void setIMEI(String imei) {
        // The setter stores the value unchanged; any trimming comes from the @Trim mark on the
        // field, outside this method.
        this.imei = imei;
    }

    /**
     * @return the device type of the unit
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Set deviceType attribute
     *
     * @param deviceType the deviceType to set
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
// CHECKSTYLE:ON
