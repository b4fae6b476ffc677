/*
 * Package-private DAO for adjustment areas with a single finder tagged findAll; newInstance
 * obtains a concrete instance bound to the given EntityManager from the inherited BaseDAO factory.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.area.AdjustmentArea;

import java.util.List;

import javax.persistence.EntityManager;

abstract class AdjustmentAreaDAO extends BaseDAO<AdjustmentArea> {

    @Finder("findAll")
    abstract List<AdjustmentArea> findAll();

    static AdjustmentAreaDAO newInstance(EntityManager em) {
        return newInstance(AdjustmentAreaDAO.class, AdjustmentArea.class, em);
    }
}
