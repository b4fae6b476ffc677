package de.seldelia.wwt.datamodel.file;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.module.Module;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.hibernate.annotations.GenericGenerator;

/**
 * Common part of the entries of the file storage area: files (FileStorage) and directories
 * (FileDirectory). Entries belong to a module and sit in a parent directory (none: top level).
 */
@MappedSuperclass
public abstract class FileBase extends EntityBase {

	private static final long serialVersionUID = 1L;

	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "id")
	private Integer id;

	@Column(name = "name", nullable = false)
	private String name;

	@Column(name = "description")
	private String description;

	@Column(name = "module_id", nullable = false)
	private int moduleId;

	// Read-only view of module_id; Module's file lists are mapped by it.
	@ManyToOne(targetEntity = Module.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "module_id", updatable = false, insertable = false)
	private Module module;

	/** Id of the parent directory; null at the top level. */
	@Column(name = "parent_id")
	private Integer parentId;

	// Read-only view of parent_id; the parent's lists are mapped by it.
	@ManyToOne(targetEntity = FileDirectory.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "parent_id", updatable = false, insertable = false)
	private FileDirectory parent;

	@Column(name = "create_time")
	private Long createTime;

	@Column(name = "update_time")
	private Long updateTime;

	@Column(name = "user_id")
	private Long userId;

	// Read-only view of user_id; Account's file lists are mapped by it.
	@ManyToOne(targetEntity = Account.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", updatable = false, insertable = false)
	private Account user;

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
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

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Stamps creation and last update (epoch milliseconds).
	 */
	@PrePersist
	@PreUpdate
	private void stampTimes() {
		long now = System.currentTimeMillis();
		if (createTime == null) {
			createTime = now;
		}
		updateTime = now;
	}
}
