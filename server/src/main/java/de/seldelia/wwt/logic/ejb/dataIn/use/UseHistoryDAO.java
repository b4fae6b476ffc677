/*
 * Query access for UseHistory records, obtained through newInstance with an EntityManager. Each
 * abstract method names its query through @Finder. Most take a since/until window as longs, but
 * where that window sits among the arguments varies from method to method.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.use.UseHistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for entity UseHistory. 
 */
abstract class UseHistoryDAO extends BaseDAO<UseHistory>
{
  static UseHistoryDAO newInstance(EntityManager em)
  {
    return newInstance(UseHistoryDAO.class, UseHistory.class, em);
  }

  /**
   * The window comes first here and unitId comes last, the reverse of the next finder, so callers
   * must keep this order.
   */
  @Finder(value = "findUseHistoryByUnit")
  abstract List<UseHistory> findUseHistoryByUnit(@Parameter("since") long since, @Parameter("until") long until, @Parameter("unitId") long unitId );
  @Finder(value = "findUseHistoryByUnitIdOrderByBegin")
  abstract List<UseHistory> findUseHistoryByUnitIdOrderByBegin(  @Parameter("unitId") long unitId, @Parameter("since") long since, 
                                                                 @Parameter("until") long until );
  /**
   * Takes one timestamp alongside the unit id instead of a window.
   */
  @Finder("findUseHistoryByUnitIdAndEndTime")
  abstract List<UseHistory> findUseHistoryByUnitIdAndEndTime( @Parameter("unitId") long unitId, @Parameter("timestamp") long timestamp );
  @Finder(value = "findUseHistoryByUnitGroupIdOrderByUnitAndBegin")
  abstract List<UseHistory> findUseHistoryByUnitGroupIdOrderByUnitAndBegin( @Parameter("unitGroupId") long unitGroupId, @Parameter("since") long since, @Parameter("until") long until );
  @Finder(value = "findUseHistoryAllByTimeOrderByUnitAndBegin")
  abstract List<UseHistory> findUseHistoryByTimeOrderByUnitAndBegin( long since, long until );
  /**
   * Selects by user rather than by unit, again with one timestamp instead of a window.
   */
  @Finder("findUseHistoryByUseUserAndTimestamp")
  abstract List<UseHistory> findUseHistoryByUseUserAndTimestamp( @Parameter("useUserId") long useUserId, @Parameter("timestamp") long timestamp);

}
