/*
 * Persists a user record that belongs to one tenant, together with its groups, unit permissions
 * and licenses, and marks removal with a deleted flag instead of removing the row. The named
 * queries select users by key, personal number, name, id or tenant list, and most of them filter
 * on that flag. setUnitPermissions stamps each permission with the current id, which is 0 before
 * the user is saved, then raises a transient changed flag and records a collection update for
 * auditing. Equality, hashing and toString use only scalar columns, so the lazy collections and
 * the tenant stay unloaded.
 */
package de.seldelia.wwt.datamodel.use.user;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.Trim;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.datamodel.unit.permission.IUnitPermissionOwner;
import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.license.License;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.GenericGenerator;

/**
 * Class which represents a user of the use kit data base.
 * Each use kit user may have different groups, to which he actually belongs.
 *
 */
@Entity
@Table(name = "use_user")
@NamedQueries({
    // DISTINCT is needed because fetching the useGroups collection returns one row per group. The
    // :tenantIds parameter takes a collection. Key lookups compare upper-cased values, so they
    // ignore case. findUseUserLikeKey matches keys that start with the argument.
    // findUseUserByDescription uses the argument itself as the LIKE pattern, so the caller
    // supplies any wildcards.
    @NamedQuery(
        name = "findUseUserAll",
        query = "SELECT DISTINCT u FROM UseUser u LEFT JOIN FETCH u.tenant LEFT JOIN FETCH u.useGroups WHERE u.deleted = FALSE AND u.tenantId IN (:tenantIds) ORDER BY u.name ASC",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findUseUserAllDeleted",
        query = "SELECT DISTINCT u FROM UseUser u LEFT JOIN FETCH u.tenant LEFT JOIN FETCH u.useGroups WHERE u.deleted = TRUE AND u.tenantId IN (:tenantIds) ORDER BY u.name ASC",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findUseUserByKey",
        query = "SELECT u FROM UseUser u LEFT JOIN FETCH u.tenant WHERE upper(u.keyId) = upper(?1) AND u.deleted = FALSE",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findUseUserByPersonalNumber",
        query = "SELECT u FROM UseUser u LEFT JOIN FETCH u.tenant WHERE u.personalNumber = ?1 AND u.deleted = FALSE",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findUseUserByPersonalNumberInclDeleted",
        query = "SELECT u FROM UseUser u LEFT JOIN FETCH u.tenant WHERE u.personalNumber = ?1",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findDeletedByKey",
        query = "SELECT u FROM UseUser u LEFT JOIN FETCH u.tenant WHERE upper(u.keyId) = upper(?1) AND u.deleted = TRUE",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findDeletedByPersNo",
        query = "SELECT u FROM UseUser u LEFT JOIN FETCH u.tenant WHERE upper(u.personalNumber) = upper(?1) AND u.deleted = TRUE",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findUseUserLikeKey",
        query = "SELECT u FROM UseUser u LEFT JOIN FETCH u.tenant WHERE upper(u.keyId) LIKE upper(concat(?1,'%')) AND u.deleted = FALSE",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findUseUserByDescription",
        query = "SELECT u FROM UseUser u WHERE u.description LIKE ?1 AND u.deleted = FALSE",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findUseUserAllIncludeDeleted",
        query = "SELECT u FROM UseUser u LEFT JOIN FETCH u.tenant WHERE u.tenantId IN (:tenantIds) ORDER BY u.name ASC",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findUseUserById",
        query = "SELECT u FROM UseUser u LEFT JOIN FETCH u.tenant WHERE u.id = ?1 AND u.deleted = FALSE",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    ),
    @NamedQuery(
        name = "findUseUserByName",
        query = "SELECT u FROM UseUser u LEFT JOIN FETCH u.tenant WHERE u.name = ?1 AND u.deleted = FALSE",
        hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")
    )
})
public class UseUser extends MasterDataAuditEntityBase implements Serializable, IUnitPermissionOwner, IDTOAttachable {

    /**
     * Serialization version UID
     */
    private static final long serialVersionUID = 2216227183877501893L;

    // Hibernate's increment generator counts up from the highest stored id; the field stays 0
    // until the user is saved, which idHasBeenSet checks.
    @AuditRelevant
    @Id
    @Column(name = "ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    private long id;

    @AuditRelevant
    @Column(name = "NAME")
    @Trim
    private String name;

    @AuditRelevant
    @Column(name = "DESCRIPTION")
    @Trim
    private String description;

    // Soft-delete flag. Most named queries exclude rows where it is true, the ...Deleted queries
    // select only those rows, and findUseUserAllIncludeDeleted and
    // findUseUserByPersonalNumberInclDeleted ignore it.
    @AuditRelevant
    @Column(name = "DELETED")
    private boolean deleted;

    @AuditRelevant
    @Column(name = "KEY_ID")
    @Trim
    private String keyId;

    @AuditRelevant
    @Column(name = "PERSONAL_NUMBER")
    @Trim
    private String personalNumber;

    @AuditRelevant
    @Column(name = "MECHANIC")
    private boolean mechanic;

    // Links are held in the use_user_x_use_group join table and loaded only when the list is first
    // read.
    @AuditRelevant
    @ManyToMany(targetEntity = UseGroup.class, fetch = FetchType.LAZY)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
    @JoinTable(
        name = "use_user_x_use_group",
        joinColumns = @JoinColumn(name = "ID_USE_USER", referencedColumnName = "ID"),
        inverseJoinColumns = @JoinColumn(name = "ID_USE_GROUP", referencedColumnName = "ID")
    )
    private List<UseGroup> useGroups = new ArrayList<UseGroup>();

    // Unidirectional: the USEUSER_ID column sits in the permission table and is also written by
    // setUnitPermissions and setPermissionOwner. Cascade ALL makes saving or deleting the user do
    // the same to its permissions.
    @AuditRelevant
    @OneToMany(targetEntity = UnitPermission.class, cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "USEUSER_ID")
    private List<UnitPermission> unitPermissions = new ArrayList<UnitPermission>();

    // License owns the foreign key through its useUser field, so a license added here without its
    // user being set stores no link. With DELETE_ORPHAN, a license removed from this set is
    // deleted when the user is flushed.
    @OneToMany(targetEntity = License.class, fetch = FetchType.LAZY, mappedBy = "useUser")
    @Cascade(value = {
        org.hibernate.annotations.CascadeType.ALL,
        org.hibernate.annotations.CascadeType.DELETE_ORPHAN,
        org.hibernate.annotations.CascadeType.DELETE
    })
    private Set<License> licenses = new HashSet<License>();

    // Flag that tells whether the unit permissions of this user have been changed.
    @Transient
    private boolean unitPermissionsChanged = false;

    // This is the written tenant column; the tenant association below maps the same column as
    // read-only, so changing only the tenant object does not change the stored value.
    @Column(name = "TENANT_ID")
    private int tenantId;

    @ManyToOne(targetEntity = Tenant.class, fetch = FetchType.EAGER)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
    @JoinColumn(name = "TENANT_ID", updatable = false, insertable = false)
    private Tenant tenant;

    /**
     * Returns the database id of the entity.
     */
    public long getId() {
        return this.id;
    }

    @Override
    public Object getPrimaryKey() {
        return getId();
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        // Trims surrounding whitespace, so " K12 " is stored as "K12"; null stays null.
        // setPersonalNumber does the same.
        this.keyId = keyId != null ? keyId.trim() : null;
    }

    public List<UseGroup> getUseGroups() {
        return useGroups;
    }

    // Replaces the list reference instead of copying into it, so later changes to the caller's
    // list also change this user's groups.
    public void setUseGroups(List<UseGroup> useGroups) {
        // log update of useGroups for audit
        super.logCollectionUpdate();
        this.useGroups = useGroups;
    }

    public String getPersonalNumber() {
        return personalNumber;
    }

    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber != null ? personalNumber.trim() : null;
    }

    public boolean getMechanic() {
        return mechanic;
    }

    public void setMechanic(boolean mechanic) {
        this.mechanic = mechanic;
    }

    @Override
    public List<UnitPermission> getUnitPermissions() {
        return unitPermissions;
    }

    @Override
    public void setUnitPermissions(List<UnitPermission> unitPermissions) {
        // A null list is stored as given. Otherwise each permission gets this user's current id,
        // which is 0 before the user has been saved.
        if (unitPermissions != null) {
            for (UnitPermission unitPermission : unitPermissions) {
                unitPermission.setUseUserId(getId());
            }
        }
        this.unitPermissions = unitPermissions;
        // Stays true until setUnitPermissionsChanged clears it; as a transient field it starts
        // false again after each load from the database.
        this.unitPermissionsChanged = true;

        // log update of unitPermissions for audit
        super.logCollectionUpdate();
    }

    public boolean isUnitPermissionsChanged() {
        return unitPermissionsChanged;
    }

    public void setUnitPermissionsChanged(boolean unitPermissionsChanged) {
        this.unitPermissionsChanged = unitPermissionsChanged;
    }

    @Override
    public void setPermissionOwner(UnitPermission unitPermission) {
        unitPermission.setUseUserId(getId());
    }

    @Override
    public boolean isPermissionOwner(UnitPermission unitPermission) {
        // getPrimaryKey boxes the long id as a Long, so equals matches a Long owner id of the same
        // value. For example, a permission with owner id 5 matches user 5, and one with a null
        // owner id matches no user.
        Long id = unitPermission.getUseUserId();
        return id != null && id.equals(this.getPrimaryKey());
    }

    /**
     * Determines if the database id of the {@link UseUser} has been set already.
     */
    public boolean idHasBeenSet() {
        // 0 is the primitive default, which the field keeps until the generator assigns a value on
        // save.
        return id != 0;
    }

    /**
     * Verwaltet das Hinzufuegen einer {@link UseGroup} in die ManyToManyList.
     * Gibt es diese Gruppe schon in der Liste, wird sie nicht nochmal hinzugefuegt,
     * da es nicht sinnvoll waere, dass eine Gruppe 2x zu einem Benutzer gehoert.
     *
     * @param group
     */
    public void addUseGroup(UseGroup group) {
        if (group != null) {
            // A null list is recreated, so adding works after setUseGroups(null). contains uses
            // UseGroup.equals, so a group equal to one already present is not added again.
            if (this.useGroups == null) {
                useGroups = new ArrayList<UseGroup>();
            }
            if (!useGroups.contains(group)) {
                useGroups.add(group);
            }
        }
    }

    /**
     * Verwaltet das Loeschen einer {@link UseGroup} in der ManyToManyList.
     *
     * @param group
     */
    public void deleteUseGroup(UseGroup group) {
        if (group != null) {
            if (this.useGroups == null) {
                return;
            }
            if (useGroups.contains(group)) {
                // remove drops only the first entry equal to the group.
                useGroups.remove(group);
            }
        }
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    /**
     * Returns a copy of {@link #licenses} as a list
     */
    public List<License> getLicenseList() {
        // Returns a new list on each call, so adding or removing elements there does not change
        // the persistent set; reading licenses here still triggers the lazy load.
        return new ArrayList<>(licenses);
    }

    /**
     * Getter for {@link #licenses}
     */
    public Set<License> getLicenses() {
        // Returns the live persistent set: additions are cascaded on save, and removals delete the
        // license.
        return licenses;
    }

    @Override
    public int hashCode() {
        // Uses only scalar columns and leaves out the collections and tenant, so comparing users
        // never initialises lazy associations. The hash changes whenever one of these fields
        // changes.
        return Objects.hashCode(
            id,
            name,
            description,
            deleted,
            keyId,
            personalNumber,
            mechanic
        );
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
        UseUser other = (UseUser) obj;
        return Objects.equal(id, other.id)
               && Objects.equal(name, other.name)
               && Objects.equal(description, other.description)
               && Objects.equal(deleted, other.deleted)
               && Objects.equal(keyId, other.keyId)
               && Objects.equal(personalNumber, other.personalNumber)
               && Objects.equal(mechanic, other.mechanic);
    }

    @Override
    public String toString() {
        // Prints the values without field names, in the order id, name, description, deleted,
        // keyId, personalNumber, mechanic.
        return Objects.toStringHelper(this)
            .addValue(id)
            .addValue(name)
            .addValue(description)
            .addValue(deleted)
            .addValue(keyId)
            .addValue(personalNumber)
            .addValue(mechanic)
            .toString();
    }
}
