/*
 * Data access for TagDefn rows: BaseDAO.newInstance builds the working instance from this abstract
 * class, and @Finder binds each abstract finder to a query name.
 */
package de.seldelia.wwt.logic.ejb.general.nomo.tag;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.nomo.tag.TagDefn;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class TagDefnDAO extends BaseDAO<TagDefn> {

	/**
	 * Package-private, so only code in this package, such as the tag facade bean, can create one.
	 */
	static TagDefnDAO newInstance(EntityManager entityManager) {
		return newInstance(TagDefnDAO.class, TagDefn.class, entityManager);
	}

	@Finder("TagDefn.findByName")
	public abstract List<TagDefn> findByName(String name);

	@Finder("TagDefn.findByTagIdAndTagType")
	public abstract List<TagDefn> findByTagIdAndTagType(String tagId, String tagType);
}
