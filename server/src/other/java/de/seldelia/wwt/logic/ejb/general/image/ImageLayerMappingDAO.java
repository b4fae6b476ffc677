/*
 * Abstract DAO for image layer mappings. newInstance hands the DAO class, the entity class and the
 * EntityManager to the BaseDAO factory, and findAll carries only its @Finder name.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.image.ImageLayerMapping;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class ImageLayerMappingDAO extends BaseDAO<ImageLayerMapping> {

    static ImageLayerMappingDAO newInstance(EntityManager entityManager) {
	return newInstance(ImageLayerMappingDAO.class, ImageLayerMapping.class, entityManager);
    }

    @Finder("ImageLayerMapping.findAll")
    public abstract List<ImageLayerMapping> findAll();
}
