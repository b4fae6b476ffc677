/*
 * Stores a named group of areas as a nested set: a group's lft and rgt bracket the positions of
 * every group nested in it. The named queries return groups by name, by id, by lft, all groups, or
 * a range, each ordered by lft where an order is given. The areas list owns the join table
 * area_group_x_area, so membership changes are written from this side, and deleteArea also updates
 * the Area side in memory.
 */
package de.seldelia.wwt.datamodel.area;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A group of areas. Groups nest as a nested set: a child's lft and rgt lie strictly inside its
 * parent's, top-level groups follow each other from lft 1.
 */
@Entity
@Table(name = "area_group")
@NamedQueries({
	@NamedQuery(name = "AreaGroup.findAreaGroupByName", query = "SELECT g FROM AreaGroup g WHERE g.name = ?1"),
	@NamedQuery(name = "AreaGroup.findAllAreaGroups", query = "SELECT g FROM AreaGroup g ORDER BY g.lft"),
	@NamedQuery(name = "AreaGroup.findAreaGroupById", query = "SELECT g FROM AreaGroup g WHERE g.id = ?1"),
	@NamedQuery(name = "AreaGroup.findAreaGroupRange", query = "SELECT g FROM AreaGroup g WHERE g.lft >= ?1 AND g.rgt <= ?2 ORDER BY g.lft"),
	@NamedQuery(name = "AreaGroup.findAreaGroupByLeft", query = "SELECT g FROM AreaGroup g WHERE g.lft = ?1") })
public class AreaGroup extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@AuditRelevant
	@Column(name = "NAME")
	private String name;

	@AuditRelevant
	@Column(name = "LFT")
	private int lft;

	@AuditRelevant
	@Column(name = "RGT")
	private int rgt;

	// Owning side; Area.areaGroups is the inverse.
	@AuditRelevant
	@ManyToMany(targetEntity = Area.class, fetch = FetchType.LAZY)
	@JoinTable(name = "area_group_x_area", joinColumns = @JoinColumn(name = "AREA_GROUP_ID"), inverseJoinColumns = @JoinColumn(name = "AREA_ID"))
	private List<Area> areas = new ArrayList<Area>();

	public AreaGroup() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLft() {
		return lft;
	}

	public void setLft(int lft) {
		this.lft = lft;
	}

	public int getRgt() {
		return rgt;
	}

	public void setRgt(int rgt) {
		this.rgt = rgt;
	}

	public List<Area> getAreas() {
		return areas;
	}

	/**
	 * Removes the area from this group, on both sides of the relation.
	 */
	public void deleteArea(Area area) {
		if (area == null) {
			return;
		}
		// List.remove uses Area.equals, which compares only scalar columns, so an equal copy of
		// the area counts as a match. Only the first match is removed.
		areas.remove(area);
		area.deleteAreaGroup(this);
		// Runs even when the area was not in the list.
		logCollectionUpdate();
	}

	@Override
	public int hashCode() {
		// The areas list is left out, so hashing never loads it. Changing name, lft or rgt while
		// the group sits in a hash set breaks lookup.
		return Objects.hashCode(id, name, lft, rgt);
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
		final AreaGroup other = (AreaGroup) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.lft, other.lft)
			&& Objects.equal(this.rgt, other.rgt);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.lft)
			.addValue(this.rgt)
			.toString();
	}
}
