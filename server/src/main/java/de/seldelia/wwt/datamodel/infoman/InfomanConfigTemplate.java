/*
 * Persists one row of infoman_config_template: a named template with a description, an update
 * flag, and two byte-array LOBs, CONFIGURATION and KEYS_TO_REMOVE. No key generator is declared,
 * so callers must set templateId before persisting. The copy constructor clones a template field
 * by field. Equality and hashing compare the byte arrays by content, so two separately loaded
 * copies of the same row are equal.
 */
package de.seldelia.wwt.datamodel.infoman;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Entity class for InfoMan config templates:
 * <br>
 * <br>
 * It is used for persisting config templates in the data base.
 */
@Entity
@Table(name = "infoman_config_template")
@NamedQuery(name = "findInfomanConfigTemplateAll", query = "SELECT template FROM InfomanConfigTemplate template")
public class InfomanConfigTemplate extends EntityBase {

	private static final long serialVersionUID = 6981047970047516239L;
	
	/**
	 * This value is used only as the column length of configuration, which asks for the largest
	 * length an int can express.
	 */
	@Transient
	private static final int BLOB_SIZE = Integer.MAX_VALUE;

	/**
	 * Because no generator is declared, templateId must be set before persisting. Two templates
	 * with the same id collide on the primary key.
	 */
	@Id
	@Column(name = "TEMPLATE_ID")
	private long templateId;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "CONFIGURATION", length = BLOB_SIZE)
	@Lob
	private byte[] configuration;

	@Column(name = "IS_UPDATE")
	private boolean isUpdate;

	@Column(name = "TEMPLATE_NAME")
	private String templateName;

	@Column(name = "KEYS_TO_REMOVE")
	@Lob
	private byte[] keysToRemove;

	/**
	 * Copy constructor used for cloning a template
	 * 
	 * @param infomanConfigTemplate the template to clone
	 */
	public InfomanConfigTemplate(InfomanConfigTemplate infomanConfigTemplate) {
		// Every field is copied, but the two byte arrays are shared rather than duplicated.
		// Writing into one template's array therefore also changes the clone's array, while
		// replacing the array through a setter affects only that template.
		this.templateId = infomanConfigTemplate.templateId;
		this.description = infomanConfigTemplate.description;
		this.configuration = infomanConfigTemplate.configuration;
		this.isUpdate = infomanConfigTemplate.isUpdate;
		this.templateName = infomanConfigTemplate.templateName;
		this.keysToRemove = infomanConfigTemplate.keysToRemove;
	}

	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows. Declaring the
	 * copy constructor removes the implicit one, so this one must stay.
	 */
	public InfomanConfigTemplate() {
		// NOP
	}

	/**
	 * The name is the template name as stored, which is null until it is set.
	 */
	public String getName() {
		return templateName;
	}

	@Override
	public Object getPrimaryKey() {
		return templateId;
	}

	public long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public byte[] getConfiguration() {
		return configuration;
	}

	public void setConfiguration(byte[] configuration) {
		this.configuration = configuration;
	}

	public boolean getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public byte[] getKeysToRemove() {
		return keysToRemove;
	}

	public void setKeysToRemove(byte[] keysToRemove) {
		this.keysToRemove = keysToRemove;
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode turns each array into a content-based number, so arrays that are equal
		// under Arrays.equals also hash alike, keeping hashCode consistent with equals. A null
		// array hashes to 0.
		return Objects.hashCode(Arrays.hashCode(configuration), description, isUpdate, Arrays.hashCode(keysToRemove), templateId, templateName);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InfomanConfigTemplate other = (InfomanConfigTemplate) obj;
		// Byte arrays are compared by content.
		return Arrays.equals(configuration, other.configuration) && Objects.equal(description, other.description)
				&& Objects.equal(isUpdate, other.isUpdate) && Arrays.equals(keysToRemove, other.keysToRemove)
				&& Objects.equal(templateId, other.templateId) && Objects.equal(templateName, other.templateName);
	}

	@Override
	public String toString() {
		// The fields are listed in the same order as in equals and hashCode: configuration,
		// description, update flag, keys to remove, id, name.
		return Objects.toStringHelper(this).addValue(configuration).addValue(description)
				.addValue(isUpdate).addValue(keysToRemove).addValue(templateId).addValue(templateName).toString();
	}

}
