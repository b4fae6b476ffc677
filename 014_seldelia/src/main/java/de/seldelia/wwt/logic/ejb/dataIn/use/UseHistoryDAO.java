package de.seldelia.wwt.logic.ejb.dataIn.use;

import de.seldelia.util.jpa.dao.BaseDAO;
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

  abstract List<UseHistory> findUseHistoryByUnit(@Parameter("since") long since, @Parameter("until") long until, @Parameter("unitId") long unitId );
  abstract List<UseHistory> findUseHistoryByUnitIdOrderByBegin(  @Parameter("unitId") long unitId, @Parameter("since") long since, 
                                                                 @Parameter("until") long until );
  abstract List<UseHistory> findUseHistoryByUnitIdAndEndTime( @Parameter("unitId") long unitId, @Parameter("timestamp") long timestamp );
  abstract List<UseHistory> findUseHistoryByUnitGroupIdOrderByUnitAndBegin( @Parameter("unitGroupId") long unitGroupId, @Parameter("since") long since, @Parameter("until") long until );
  abstract List<UseHistory> findUseHistoryByTimeOrderByUnitAndBegin( long since, long until );
  abstract List<UseHistory> findUseHistoryByUseUserAndTimestamp( @Parameter("useUserId") long useUserId, @Parameter("timestamp") long timestamp);

}
