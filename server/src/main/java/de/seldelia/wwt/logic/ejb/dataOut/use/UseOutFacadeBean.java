package de.seldelia.wwt.logic.ejb.dataOut.use;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataIn.use.cache.UseCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.cache.UseCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.use.cache.UseCachePK;
import de.seldelia.wwt.logic.ejb.dataIn.use.cache.UseCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.use.cache.UseCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.use.exception.NoUseFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.use.history.UseHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.history.UseHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.use.history.UseHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.use.history.UseHistoryValue;
import de.seldelia.wwt.logic.ejb.dataOut.raw.UseStamp;
import de.seldelia.wwt.logic.ejb.general.use.group.GroupNotFoundException;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupPK;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupUtil;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserPK;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UserNotFoundException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Basic implementation of UseOutFacade. If it is accessed as local or remote interface depends
 * from usage of proper session bean.
 */
public abstract class UseOutFacadeBean extends BaseSessionBean implements SessionBean {

   private static final Log log  = LogFactory.getLog(UseOutFacadeBean.class);

   /** Home object of UseCache. */
   private UseCacheLocalHome useCacheHome;

   /** Home object of UseHistory */
   private UseHistoryLocalHome useHistoryHome;

   /** Home object of UseUser. */
   private UseUserLocalHome    useUserHome;

   /** Home object of UseGroup. */
   private UseGroupLocalHome   useGroupHome;

   // --------------------------------------------------------------------------
   /**
    * Creates this EJB - called by container at due time.
    * @exception CreateException any error
    */
   @Override
   public void ejbCreate() throws CreateException {
      // All four homes are looked up once per bean instance. Any failure becomes a
      // CreateException, so the container gets no instance with a null home.
      try {
         useCacheHome   = UseCacheUtil.getLocalHome();
         useHistoryHome = UseHistoryUtil.getLocalHome();
         useGroupHome   = UseGroupUtil.getLocalHome();
         useUserHome    = UseUserUtil.getLocalHome();
      } catch (Exception ex) {
         // Logged with the stack trace here, because the CreateException carries only the message
         // text.
         log.error("runs during lookup ejb refs into", ex);
         throw new CreateException("runs during lookup ejb refs into " + ex.getMessage());
      }
   }

   // --------------------------------------------------------------------------
   /**
    * Returns the use found for a basic unit in cache as use stamp, resolved for user and group.
    * @param basicUnitId ID of basic unit to find event for,
    * @param requestedBeginTime start of period to check,
    * @param requestedEndTime end of period to check.
    * @return found data in use stamp format
    * @exception NoUseFoundException no information could be found for related interval.
    */
   protected UseStamp getUnitEventsFromCache(long basicUnitId, long requestedBeginTime, long requestedEndTime)
   throws NoUseFoundException {
      final String sMethodName = "getUnitEventsFromCache()";

      UseCacheValue useCacheStruct;
      UseUserValue useUserStruct;
      UseGroupValue useGroupStruct;
      try {
         // The cache is keyed by basic unit ID alone, so it yields at most one use per unit. The
         // requested interval plays no part in the lookup and is only handed to UseStamp.
         UseCacheLocal useCache = useCacheHome.findByPrimaryKey(new UseCachePK(basicUnitId));
         useCacheStruct = useCache.getUseCacheValue();
         // User and group are resolved before the stamp is built. If either is missing, the call
         // fails with NoUseFoundException and no partial stamp is returned.
         useUserStruct  = getUser(useCacheStruct.getUserId());
         useGroupStruct = getGroup(useCacheStruct.getGroupId());
      } catch (FinderException ex) {
         // A missing cache entry is the normal "no use" case and is not logged, unlike user or
         // group failures. The FinderException is not passed on as the cause.
         throw new NoUseFoundException(basicUnitId, "nothing found in cache");
      } catch (UserNotFoundException ex) {
         log.error(sMethodName + " runs into a user problem", ex);
         throw new NoUseFoundException(basicUnitId, sMethodName + " runs into a user problem", ex);
      } catch (GroupNotFoundException ex) {
         log.error(sMethodName + " runs into a group problem", ex);
         throw new NoUseFoundException(basicUnitId, sMethodName + " runs into a group problem", ex);
      }

      return new UseStamp(useCacheStruct, useUserStruct, useGroupStruct, requestedBeginTime, requestedEndTime);
   }

   // --------------------------------------------------------------------------
   /**
    * Returns all use events found for a basic unit in history in a Set of use stamps - if anything is found.
    * Each use is resolved for user and group.
    * @param basicUnitId ID of basic unit to find events for,
    * @param requestedBeginTime start of period to check,
    * @param requestedEndTime end of period to check.
    * @return set of use stamps in proper interval
    * @exception NoUseFoundException no information could be found for related interval.
    */
   protected HashSet getUnitEventsFromHistory(long basicUnitId, long requestedBeginTime, long requestedEndTime)
   throws NoUseFoundException {
      final String sMethodName = "getUnitEventsFromHistory()";

      Collection entries;
      try {
         // Only a FinderException means "nothing found". An empty collection is not an error and
         // yields an empty set.
         entries = useHistoryHome.findByUnit(requestedBeginTime, requestedEndTime, basicUnitId);
      } catch (FinderException ex) {
         throw new NoUseFoundException(basicUnitId, "nothing found");
      }

      // Whether two stamps collapse into one entry depends on how UseStamp defines equals and
      // hashCode.
      HashSet useStamps = new HashSet();
      Iterator it = entries.iterator();
      while (it.hasNext()) {
         UseHistoryLocal useHistory = (UseHistoryLocal) it.next();

         UseHistoryValue useHistoryStruct;
         UseUserValue useUserStruct;
         UseGroupValue useGroupStruct;
         // One history entry whose user or group cannot be resolved aborts the whole call; stamps
         // already collected are dropped.
         try {
            useHistoryStruct = useHistory.getUseHistoryValue();
            useUserStruct    = getUser(useHistoryStruct.getUserId());
            useGroupStruct   = getGroup(useHistoryStruct.getGroupId());
         } catch (UserNotFoundException ex) {
            log.error(sMethodName + " runs into a user problem", ex);
            throw new NoUseFoundException(basicUnitId, sMethodName + " runs into a user problem", ex);
         } catch (GroupNotFoundException ex) {
            log.error(sMethodName + " runs into a group problem", ex);
            throw new NoUseFoundException(basicUnitId, sMethodName + " runs into a group problem", ex);
         }

         UseStamp stamp = new UseStamp(useHistoryStruct, useUserStruct, useGroupStruct, requestedBeginTime, requestedEndTime);
         useStamps.add(stamp);
      }

      return useStamps;
   }

   // --------------------------------------------------------------------------
   /**
    * Returns struct of user found for ID.
    * @param userId ID of used user
    * @return struct of user found for ID
    * @exception UserNotFoundException ID not found
    */
   protected UseUserValue getUser(long userId)
   throws UserNotFoundException {
      // Every exception, checked or runtime, becomes UserNotFoundException. Only the message of
      // the cause is kept, not the cause itself.
      UseUserPK pk = new UseUserPK(userId);
      try {
         UseUserLocal user = useUserHome.findByPrimaryKey(pk);
         return user.getUseUserValue();
      } catch (Exception ex) {
         throw new UserNotFoundException("getUser for ID '" + userId + "' runs into " + ex.getMessage());
      }
   }

   // --------------------------------------------------------------------------
   /**
    * Returns struct of group found for ID.
    * @param groupId ID of used group
    * @return struct of group found for ID
    * @exception GroupNotFoundException ID not found
    */
   protected UseGroupValue getGroup(long groupId)
   throws GroupNotFoundException {
      // Every exception becomes GroupNotFoundException, keeping only the message of the cause.
      UseGroupPK pk = new UseGroupPK(groupId);
      try {
         UseGroupLocal group = useGroupHome.findByPrimaryKey(pk);
         return group.getUseGroupValue();
      } catch (Exception ex) {
         throw new GroupNotFoundException("getGroup for " + groupId + " runs into " + ex.getMessage());
      }
   }
}
