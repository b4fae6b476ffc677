package de.seldelia.wwt.logic.app.resource;

import de.seldelia.util.container.ContainerUtil;
import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.QueryType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for ResourceString entity
 */
public abstract class ResourceStringDAO extends BaseDAO<ResourceString> {

    /**
     * create a new instance of this class
     *
     * @param entityManager EntityManager
     * @return ResourceStringDAO
     */
    static ResourceStringDAO newInstance(EntityManager entityManager) {
        // The inherited factory builds the instance from this abstract class and the entity type.
        // The cast relies on that factory returning an instance of the class it was given.
        return (ResourceStringDAO) newInstance(ResourceStringDAO.class, ResourceString.class, entityManager);
    }

    /**
     * find ResourceString for module and localeId
     * @param moduleId int
     * @param localeId int
     * @return List<ResourceString>
     */
    @Finder("ResourceString.findByModuleIdAndLocaleId")
    public abstract List<ResourceString> findByModuleIdAndLocaleId(int moduleId, int localeId);

    /**
     * find ResourceString for module and stringId
     * @param moduleId int
     * @param stringId String
     * @return List<ResourceString>
     */
    @Finder("ResourceString.findByModuleIdAndStringId")
    public abstract List<ResourceString> findByModuleIdAndStringId(int moduleId, String stringId);

    /**
     * find ResourceString in moduleIds and locale
     *
     * @param moduleIds int[]
     * @param localeId int
     * @return List<ResourceString>
     */
    public List<ResourceString> findByModuleIdsAndLocaleId(int[] moduleIds, int localeId) {

        // The module ids and the locale id are written into the query text, not bound as
        // parameters. Every row has the same localeId, so the ORDER BY imposes no order between
        // rows.
        String select = "SELECT r FROM ResourceString r WHERE pk.moduleId IN (%s) AND pk.localeId = %d ORDER BY pk.localeId";
        String moduleIdsAsString = ContainerUtil.arrayAsSeparatedString(moduleIds, null);
        // If the ids are joined with commas, ids {1, 2} with locale 3 give "IN (1,2) AND
        // pk.localeId = 3".
        String sql = String.format(select, moduleIdsAsString, localeId);

        List<ResourceString> list = (List<ResourceString>) this.query(sql, QueryType.Select, false, false);
        return list;
    }
}
