package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.rfid.TagPositionMapping;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data access object implementation of TagPositionMapping.
 */
abstract class TagPositionMappingDAO extends BaseDAO<TagPositionMapping> {

    /**
     * Creates an instance of TagPositionMappingDAO.
     *
     * @param entityManager db access
     * @return a newly created TagPositionMappingDAO
     */
    static TagPositionMappingDAO newInstance(EntityManager entityManager) {
        // The class is abstract, so the instance comes from the BaseDAO factory, bound to the
        // given entity manager.
        return (TagPositionMappingDAO)newInstance(TagPositionMappingDAO.class, TagPositionMapping.class, entityManager);
    }

    /**
     * Each abstract finder method is tied to the query name given in its annotation.
     */
    @Finder("findTagPositionMappingAll")
    abstract List<TagPositionMapping> findAll();

    @Finder("findTagPositionMappingByName")
    abstract List<TagPositionMapping> findTagPositionMappingByName (String tagName);
}
