/*
 * Data access for ResourceString entities on top of BaseDAO. Three finders are abstract and each
 * is declared with a query key in @Finder. The multi-module lookup is written here, building its
 * query text from the module ids and locale id. Instances come from the package-private factory,
 * which binds the DAO to an entity manager.
 */
package de.seldelia.wwt.logic.app.resource;

import de.seldelia.util.container.ContainerUtil;
import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Obtained only through newInstance.
 */
public abstract class ResourceStringDAO extends BaseDAO<ResourceString> {

	/**
	 * Package-private so only code in this package, such as the facade's post-construct hook,
	 * creates instances; BaseDAO.newInstance receives the abstract class, the entity class and the
	 * manager.
	 */
	static ResourceStringDAO newInstance(EntityManager entityManager) {
		return BaseDAO.newInstance(ResourceStringDAO.class, ResourceString.class, entityManager);
	}

	@Finder("ResourceString.findByModuleIdAndLocaleId")
	public abstract List<ResourceString> findByModuleIdAndLocaleId(int moduleId, int localeId);

	@Finder("ResourceString.findByModuleIdAndStringId")
	public abstract List<ResourceString> findByModuleIdAndStringId(int moduleId, String stringId);

	@Finder("ResourceString.findAllByModuleIdAndLocaleIds")
	public abstract List<ResourceString> findAllByModuleIdAndLocaleIds(int moduleId, List<Integer> localeIds);

	public List<ResourceString> findByModuleIdsAndLocaleId(int[] moduleIds, int localeId) {
		// The %s slot receives the joined module ids and the %d slot the locale id, so the values
		// become part of the query text rather than bound parameters.
		String query = "SELECT r FROM ResourceString r WHERE pk.moduleId IN (%s) AND pk.localeId = %d ORDER BY pk.localeId";
		
		String moduleIdsStr = ContainerUtil.arrayAsSeparatedString(moduleIds, null);
		
		query = String.format(query, moduleIdsStr, localeId);
		
		// The raw result of the inherited query method is cast to a list of ResourceString.
		return (List) query(query, QueryType.Select, false, false);
	}

}
