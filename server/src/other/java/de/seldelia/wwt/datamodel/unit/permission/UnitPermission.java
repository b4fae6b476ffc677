package de.seldelia.wwt.datamodel.unit.permission;

import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.jpa.entity.Relation;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.groupIdent.GroupIdent;
import de.seldelia.wwt.datamodel.role.Role;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * Links a unit (UNIT_ID) or a unit group (GROUP_ID), both UnitModel rows, to a role, use user,
 * account, use group or group ident. Each link is a nullable id column plus a read-only relation
 * on the same column.
 */
@Entity
@Table(name = "unit_permission")
@NamedQueries({
 // All four queries carry the cacheable hint, so Hibernate can answer them from its query cache
 // when that cache is enabled.
 @NamedQuery(name = "findUnitPermissionByUnitId",
     query = "SELECT u FROM UnitPermission AS u WHERE u.unit.unitId = ?1 OR u.group.unitId = ?1",
     hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
 @NamedQuery(name = "findUnitPermissionByUnitIdOrGroupId",
     query = "SELECT u FROM UnitPermission u where (u.unit.unitId = ?1 or u.group.unitId = ?1)",
     hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
 @NamedQuery(name = "findUnitPermissionByUnitORGroupIdAndUserId",
     query = "SELECT u FROM UnitPermission u where (u.unit.unitId = ?1 or u.group.unitId = ?1) AND u.useUser.id = ?2",
     hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
 @NamedQuery(name = "findUnitPermissionPermissionsForUseUsersByUnitId",
     query = "SELECT u FROM UnitPermission u where (u.unit.unitId = ?1 or u.group.unitId = ?1) and (u.useUser.id > 0 or u.useGroup.id > 0)",
     hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }) })
@Cache(
    usage = CacheConcurrencyStrategy.READ_WRITE)
public class UnitPermission extends EntityBase implements Comparable<UnitPermission> {

    /**
     * generated serialVersionUID
     */
    private static final long serialVersionUID = -6476220495454653444L;

    // Assigned by Hibernate's increment generator on persist. The value stays 0 until then, which
    // idHasBeenSet reads as unset.
    @Id
    @Column(name = "UNITPERMISSION_ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @ToString
    private long unitpermissionId;

    // A null id means no link of that kind. These Long fields are what gets written. The relations
    // below map the same columns with insertable and updatable false, so setting an id is the only
    // way to change a link.
    @Column(name = "UNIT_ID")
    @ToString
    private Long unitId;
    @Column(name = "GROUP_ID")
    @ToString
    private Long groupId;
    @Column(name = "ROLE_ID")
    @ToString
    private Long roleId;
    @Column(name = "USEUSER_ID")
    @ToString
    private Long useUserId;
    @Column(name = "ACCOUNT_ID")
    @ToString
    private Long accountId;
    @Column(name = "USEGROUP_ID")
    @ToString
    private Long useGroupId;
    @Column(name = "GROUPIDENT")
    @ToString
    private Long groupIdentId;

    // unit and group are loaded eagerly and feed getName. The other relations are lazy. equals,
    // hashCode and toString touch none of them.
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "UNIT_ID", insertable = false, updatable = false)
    @Relation(targetName = "unitPermissions")
    private UnitModel      unit;
    
    @ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "GROUP_ID", insertable = false, updatable = false)
    @Relation(targetName = "groupPermissions")
    private UnitModel      group;
    
    @ManyToOne(targetEntity = Role.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLE_ID", insertable = false, updatable = false)
    private Role           role;
    
    @ManyToOne(targetEntity = UseUser.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "USEUSER_ID", insertable = false, updatable = false)
    private UseUser        useUser;
    
    @ManyToOne(targetEntity = Account.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "ACCOUNT_ID", insertable = false, updatable = false)
    private Account        account;
    
    @ManyToOne(targetEntity = UseGroup.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "USEGROUP_ID", insertable = false, updatable = false)
    private UseGroup       useGroup;
    
    @ManyToOne(targetEntity = GroupIdent.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "GROUPIDENT", insertable = false, updatable = false)
    private GroupIdent     groupIdent;

    /**
     * Kopierkonstruktor, der alle Informationen der uebergebenen Instanz in die neue Instanz uebernimmt
     * @param other
     *            UnitPermission, von der die Informationen uebernommen werden sollen
     */
    public UnitPermission(UnitPermission other) {
        // Copies only the id columns. unit, group and the other relations stay null on the copy,
        // so getName on the copy returns an empty string and the relation getters return null.
        this.unitpermissionId = other.unitpermissionId;
        this.unitId = other.unitId;
        this.roleId = other.roleId;
        this.useUserId = other.useUserId;
        this.accountId = other.accountId;
        this.useGroupId = other.useGroupId;
        this.groupIdentId = other.groupIdentId;
        this.groupId = other.groupId;
    }

    /**
     * default constructor
     */
    public UnitPermission() {
    }

    // Uses the linked unit's name when a unit is loaded, otherwise the group's name. Returns an
    // empty string when neither relation is set. Otherwise it passes on whatever the model's
    // getName returns.
    public String getName() {
        String name = "";
        if (this.unit != null) {
            name = this.unit.getName();
        } else if (this.group != null) {
            name = this.group.getName();
        }

        return name;
    }

    /**
     * Methode, ueber die die Id der UnitPermission gelesen werden kann
     * @return Id der UnitPermission als long
     */
    @Override
    public Object getPrimaryKey() {
        // Returns the primitive id boxed as a Long.
        return this.getUnitpermissionId();
    }

    /**
     * Methode, ueber die die Id der UnitPermission gelesen werden kann
     * @return Id der UnitPermission als long
     */
    public long getUnitpermissionId() {
        return this.unitpermissionId;
    }

    /**
     * Methode, ueber die die Id der UnitPermission festgelegt werden kann
     * @param id
     *            Wert, den die Id der UnitPermission annehmen soll
     */
    public void setUnitpermissionId(long id) {
        this.unitpermissionId = id;
    }

    /**
     * Methode, ueber die die Id der Einheit, auf die die Berechtigung besteht, gelesen werden kann
     * @return Id der Einheit, auf die die UnitPermission besteht, als long
     */
    public Long getUnitId() {
        return this.unitId;
    }

    /**
     * Methode, ueber die die Id der Einheit festgelegt werden kann, auf die die UnitPermission besteht
     * @param id
     *            Wert, den die Id der Einheit annehmen soll
     */
    public void setUnitId(Long id) {
        this.unitId = id;
    }

    /**
     * Methode, ueber die die Id der Gruppe, auf die die Berechtigung besteht, gelesen werden kann
     * @return Id der Gruppe, auf die die UnitPermission besteht, als long
     */
    public Long getGroupId() {
        return this.groupId;
    }

    /**
     * Methode, ueber die die Id der Gruppe festgelegt werden kann, auf die die UnitPermission besteht
     * @param id
     *            Wert, den die Id der Gruppe annehmen soll
     */
    public void setGroupId(Long id) {
        this.groupId = id;
    }

    /**
     * Methode, ueber die die Id der Rolle, die sich auf die Berechtigung bezieht, gelesen werden kann
     * @return Id der Rolle, die sich auf die UnitPermission bezieht, als long
     */
    public Long getRoleId() {
        return this.roleId;
    }

    /**
     * Methode, ueber die die Id der Rolle festgelegt werden kann, die sich auf die UnitPermission bezieht
     * @param id
     *            Wert, den die Id der Rolle annehmen soll
     */
    public void setRoleId(Long id) {
        this.roleId = id;
    }

    /**
     * Methode, ueber die die Id des Useusers, auf den sich die Berechtigung bezieht, gelesen werden kann
     * @return Id des Useuser, auf den sich die UnitPermission bezieht, als long
     */
    public Long getUseUserId() {
        return this.useUserId;
    }
    
    /**
     * Methode, ueber die die Id des Useuser festgelegt werden kann, auf den sich die UnitPermission bezieht
     * @param id
     *            Wert, den die Id des Useuser annehmen soll
     */
    public void setUseUserId(Long id) {
        this.useUserId = id;
    }

    /**
     * Methode, ueber die die Id des Account, auf den sich die Berechtigung bezieht, gelesen werden kann
     * @return Id des Account, auf den sich die UnitPermission bezieht, als long
     */
    public Long getAccountId() {
        return this.accountId;
    }
    
    /**
     * Methode, ueber die die Id des Account festgelegt werden kann, auf den sich die UnitPermission bezieht
     * @param id
     *            Wert, den die Id des Account annehmen soll
     */
    public void setAccountId(Long id) {
        this.accountId = id;
    }

    /**
     * Methode, ueber die die Id der UseGroup, auf die sich die Berechtigung bezieht, gelesen werden kann
     * @return Id der UseGroup, auf die sich die UnitPermission bezieht, als long
     */
    public Long getUseGroupId() {
        return this.useGroupId;
    }
    
    /**
     * Methode, ueber die die Id der UseGroup festgelegt werden kann, auf die sich die UnitPermission bezieht
     * @param id
     *            Wert, den die Id der UseGroup annehmen soll
     */
    public void setUseGroupId(Long id) {
        this.useGroupId = id;
    }

    /**
     * Methode, ueber die die Id der GroupIdent, ueber die die Berechtigung besteht, gelesen werden kann
     * @return Id der GroupIdent, ueber die die UnitPermission besteht, als long
     */
    public Long getGroupIdentId() {
        return this.groupIdentId;
    }
    
    /**
     * Methode, ueber die die Id der Groupident festgelegt werden kann, ueber die die UnitPermission besteht
     * @param id
     *            Wert, den die Id der Groupident annehmen soll
     */
    public void setGroupIdentId(Long id) {
        this.groupIdentId = id;
    }

    /**
     * Methode, ueber die die verknuepfte Unit gelesen werden kann, auf die die UnitPermission besteht
     * @return Einheit, auf die die UnitPermission besteht
     */
    public UnitModel getUnit() {
        return this.unit;
    }

    /**
     * Methode, ueber die die verknuepfte Role gelesen werden kann, auf die die UnitPermission besteht
     * @return Role, auf die die UnitPermission besteht
     */
    public Role getRole() {
        return this.role;
    }

    /**
     * Methode, ueber die der verknuepfte UseUser gelesen werden kann, auf den die UnitPermission besteht
     * @return UseUser, auf den die UnitPermission besteht
     */
    public UseUser getUseUser() {
        return this.useUser;
    }

    /**
     * Methode, ueber die der verknuepfte Account gelesen werden kann, auf den die UnitPermission besteht
     * @return Account, auf den die UnitPermission besteht
     */
    public Account getAccount() {
        return this.account;
    }

    /**
     * Methode, ueber die die verknuepfte UseGroup gelesen werden kann, auf die die UnitPermission besteht
     * @return UseGroup, auf die die UnitPermission besteht
     */
    public UseGroup getUseGroup() {
        return this.useGroup;
    }

    /**
     * Methode, ueber die die verknuepfte GroupIdent gelesen werden kann, ueber die die UnitPermission besteht
     * @return Groupident, zu der die Berechtigung besteht
     */
    public GroupIdent getGroupIdent() {
        return this.groupIdent;
    }

    /**
     * Methode, ueber die die GroupIdent, ueber die die UnitPermission besteht, festgelegt werden kann
     * @param gi
     *            Groupident, zu der die Berechtigung besteht
     */
    public void setGroupIdent(GroupIdent gi) {
        this.groupIdent = gi;
    }

    /**
     * Methode, ueber die die mit der Berechtigung verknuepfte Gruppe eingelesen werden kann.
     * @return UnitModel, auf das sich die Berechtigung bezieht.
     */
    public UnitModel getGroup() {
        return this.group;
    }

    /**
     * Methode, mit der sichergestellt werden kann, dass die Id dieser Instanz gesetzt wurde.
     * @return true, wenn die Id gesetzt wurde, false, wenn nicht
     */
    public boolean idHasBeenSet() {
        // 0 is the primitive default and stands for "not yet persisted".
        return this.unitpermissionId != 0;
    }

    /**
     * Methode, die eine Instanz mit der uebergebenen Instanz vergleicht.
     * @param other
     *            UnitPermission, mit der die Instanz verglichen wird
     * @return 0, wenn beide Instanzen gleich sind, sonst das Ergebnis des Vergleichs der Hashcodes bzw. der toString-Werte.
     */
    @Override
    public int compareTo(UnitPermission other) {
        // Returns 0 for equal instances and otherwise orders by hash code, then by toString.
        // Sorted collections such as TreeSet use this result instead of equals to decide whether
        // two elements are the same.
        if (this.equals(other))
            return 0;
        int cmp = Integer.compare(this.hashCode(), other.hashCode());
        return cmp != 0 ? cmp : this.toString().compareTo(other.toString());
    }

    /**
     * Methode hashCode bezogen auf die Entity
     * @return int
     */
    @Override
    public int hashCode() {
        // Covers the seven link ids plus the primary key, matching equals. Relations are left out,
        // so no lazy load is triggered.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((accountId == null) ? 0 : accountId.hashCode());
        result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
        result = prime * result + ((groupIdentId == null) ? 0 : groupIdentId.hashCode());
        result = prime * result + ((roleId == null) ? 0 : roleId.hashCode());
        result = prime * result + ((unitId == null) ? 0 : unitId.hashCode());
        // Same 64-bit fold as in UnitIdentity. An id of 5 has an upper half of 0, so it
        // contributes 5.
        result = prime * result + (int) (unitpermissionId ^ (unitpermissionId >>> 32));
        result = prime * result + ((useGroupId == null) ? 0 : useGroupId.hashCode());
        result = prime * result + ((useUserId == null) ? 0 : useUserId.hashCode());
        return result;
    }

    /**
     * Methode equals bezogen auf die Entity
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match: a subclass instance, such as a Hibernate proxy, never equals a plain
        // UnitPermission.
        if (getClass() != obj.getClass())
            return false;
        UnitPermission other = (UnitPermission) obj;
        if (accountId == null) {
            if (other.accountId != null)
                return false;
        } else if (!accountId.equals(other.accountId))
            return false;
        if (groupId == null) {
            if (other.groupId != null)
                return false;
        } else if (!groupId.equals(other.groupId))
            return false;
        if (groupIdentId == null) {
            if (other.groupIdentId != null)
                return false;
        } else if (!groupIdentId.equals(other.groupIdentId))
            return false;
        if (roleId == null) {
            if (other.roleId != null)
                return false;
        } else if (!roleId.equals(other.roleId))
            return false;
        if (unitId == null) {
            if (other.unitId != null)
                return false;
        } else if (!unitId.equals(other.unitId))
            return false;
        // Two unsaved rows (id 0) with the same link ids are equal. Once one gets an id on persist
        // they no longer are, and its hash code changes as well.
        if (unitpermissionId != other.unitpermissionId)
            return false;
        if (useGroupId == null) {
            if (other.useGroupId != null)
                return false;
        } else if (!useGroupId.equals(other.useGroupId))
            return false;
        if (useUserId == null) {
            if (other.useUserId != null)
                return false;
        } else if (!useUserId.equals(other.useUserId))
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UnitPermission");
        builder.append(" (");
        builder.append("unitpermissionId = ");
        builder.append(this.unitpermissionId);
        builder.append(", ");
        builder.append("unitId = ");
        // Null ids print as [null] instead of StringBuilder's "null". Relations are not printed,
        // so toString never triggers lazy loading.
        builder.append(this.unitId == null ? "[null]" : this.unitId.toString());
        builder.append(", ");
        builder.append("groupId = ");
        builder.append(this.groupId == null ? "[null]" : this.groupId.toString());
        builder.append(", ");
        builder.append("roleId = ");
        builder.append(this.roleId == null ? "[null]" : this.roleId.toString());
        builder.append(", ");
        builder.append("useUserId = ");
        builder.append(this.useUserId == null ? "[null]" : this.useUserId.toString());
        builder.append(", ");
        builder.append("accountId = ");
        builder.append(this.accountId == null ? "[null]" : this.accountId.toString());
        builder.append(", ");
        builder.append("useGroupId = ");
        builder.append(this.useGroupId == null ? "[null]" : this.useGroupId.toString());
        builder.append(", ");
        builder.append("groupIdentId = ");
        builder.append(this.groupIdentId == null ? "[null]" : this.groupIdentId.toString());
        builder.append(")");
        return builder.toString();
    }
}
