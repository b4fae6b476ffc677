/*
 * Data access for TagPositionMapping records: a static factory binds the DAO to an EntityManager,
 * and each abstract finder names its query through @Finder.
 */
package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.rfid.TagPositionMapping;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for entity TagPositionMapping. 
 */
abstract class TagPositionMappingDAO extends BaseDAO<TagPositionMapping>
{
  /**
   * Returns the DAO for TagPositionMapping bound to the given EntityManager.
   */
  static TagPositionMappingDAO newInstance(EntityManager em)
  {
    // Both this abstract class and the entity type go to the inherited newInstance, together with
    // em.
    return newInstance(TagPositionMappingDAO.class, TagPositionMapping.class, em);
  }

  @Finder("findTagPositionMappingByName")
  abstract List<TagPositionMapping> findTagPositionMappingByName( String tagPositionMappingName );
  @Finder("findTagPositionMappingAll")
  abstract List<TagPositionMapping> findAll();
}
