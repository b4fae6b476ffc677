/*
 * Administers units, unit type groups and unit permissions. Units are basic units and non-basic
 * folders arranged in a parent–child tree, and permissions are held by accounts, user groups,
 * roles, use users and use groups. ejbCreate resolves every entity home and helper facade once,
 * and all business methods share those references plus the audit application name. Writes mostly
 * look up the entity, compare old and new values, store the change, record audit data through the
 * admin facade, and then either refresh all users' permissions or set per-unit user-refresh flags.
 * Reads expand permissions into concrete unit ids by walking folder subtrees and type groups, then
 * turn those ids into DTOs through the common-data facade. Many finder and create failures are
 * logged and turned into false, null or empty results rather than thrown.
 */
package de.seldelia.wwt.logic.web.admin;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.geo.GdataFacadeUtil;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryPK;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryValue;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantClient;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.keepalive.KeepAliveInFacadeUtil;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeUtil;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgFacadeUtil;
import de.seldelia.wwt.logic.ejb.dataIn.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.state.CurrentStateFacadeUtil;
import de.seldelia.wwt.logic.ejb.dataIn.state.init.InitStateModelLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.state.init.InitStateModelUtil;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.statepersist.CurrentStateCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeUtil;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentLocalHome;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentPK;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentUtil;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.group.GroupIdentValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleLocalHome;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RolePK;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleUtil;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.role.RoleValue;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountLocalHome;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountPK;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.user.AccountUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityPK;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelPK;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityPK;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionLocal;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionPK;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionUtil;
import de.seldelia.wwt.logic.ejb.general.unit.permission.UnitPermissionValue;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupPK;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocalHome;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserPK;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserUtil;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.ejb.transaction.ImplicitRollbackException;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;
import de.seldelia.wwt.logic.web.admin.permission.UnitPermissionDTOList;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.commonData.CommonDataFacadeLocal;
import de.seldelia.wwt.logic.web.commonData.CommonDataFacadeUtil;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeDTO;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;
import de.seldelia.wwt.logic.web.security.PermissionCheckerUtil;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminUnitFacadeBean extends BaseSessionBean implements SessionBean {

	private static final long serialVersionUID = -1747561574171800108L;
	/**
	 * The homes and facades below are assigned only in ejbCreate and then reused by every business
	 * method. Homes are used to find or create entities on each call, while the facade fields hold
	 * session-bean instances.
	 */
	private UnitModelLocalHome unitModelLocalHome;
	private UnitIdentityLocalHome unitIdentityLocalHome;
	private UnitTypeIdentityLocalHome unitTypeIdentityLocalHome;
	private UnitPermissionLocalHome unitPermissionLocalHome;
	private RoleLocalHome roleHome;
	private GroupIdentLocalHome groupIdentHome;
	private AccountLocalHome accountHome;
	private AdminFacadeLocal adminFacade;
	private CommonDataFacadeLocal commonData;
	private UseUserLocalHome useUserHome;
	private UseGroupLocalHome useGroupHome;
	private GrouphistoryLocalHome grouphistoryHome;
	private InitStateModelLocalHome initStateModelHome;

	/**
	 * Asked to recompute every user's permissions after changes to account, user-group or role
	 * permissions, to bulk creation, and to folder child assignments. Use-user and use-group
	 * changes flag the affected units for a user refresh instead.
	 */
	private PermissionCheckerLocal permissionCheckerLocal;

	private CurrentStateCacheLocalHome currentStateCacheHome;
	/**
	 * First argument of every audit record written by this bean. It starts empty and is replaced
	 * during ejbCreate with the name supplied by the admin facade.
	 */
	private String auditAppl = "";
	
	private static final Log logger = LogFactory.getLog(AdminUnitFacadeBean.class);
	
	/**
	 * ejbCreate
	 * 
	 * @exception CreateException
	 */
	@Override
	public void ejbCreate() throws CreateException {
		// A failure in any lookup or create call below is logged and rethrown as a CreateException
		// carrying the original message, so bean creation fails instead of leaving some of the
		// references null.
		try {
			unitModelLocalHome = UnitModelUtil.getLocalHome();
			unitIdentityLocalHome = UnitIdentityUtil.getLocalHome();
			unitTypeIdentityLocalHome = UnitTypeIdentityUtil.getLocalHome();
			unitPermissionLocalHome = UnitPermissionUtil.getLocalHome();
			roleHome = RoleUtil.getLocalHome();
			groupIdentHome = GroupIdentUtil.getLocalHome();
			accountHome = AccountUtil.getLocalHome();
			// adminFacade, commonData and permissionCheckerLocal are created as bean instances
			// here, whereas the other fields keep homes and create or find entities per call.
			adminFacade = AdminFacadeUtil.getLocalHome().create();
			commonData = CommonDataFacadeUtil.getLocalHome().create();
			useUserHome = UseUserUtil.getLocalHome();
			useGroupHome = UseGroupUtil.getLocalHome();
			grouphistoryHome = GrouphistoryUtil.getLocalHome();
			initStateModelHome = InitStateModelUtil.getLocalHome();
			
			permissionCheckerLocal = PermissionCheckerUtil.getLocalHome().create();

			// Must run after adminFacade has been created a few lines above, because the audit
			// application name is obtained from it.
			auditAppl = adminFacade.getAuditApplicationName();
			
			currentStateCacheHome = CurrentStateCacheUtil.getLocalHome();
		}
		catch(Exception ex) {
			logger.error("runs during lookup ejb refs into", ex);
			throw new CreateException("runs during lookup ejb refs into " + ex.getMessage());
		}
	}

	/**
	 * Keeps only the given units whose identity unit kind equals reqUnitKind and wraps each one as
	 * a UnitTreeDTO built from its model, identity and type values. reqUnitKind must be non-null
	 * because equals is called on it, and a unit whose kind is null simply does not match. Every
	 * unit passed in needs a type identity, since it is read for every element, not just the
	 * matching ones.
	 */
	public List<UnitTreeDTO> getBasicUnitOfKind(String reqUnitKind, Collection<UnitModelLocal> basicUnits) {

		List<UnitTreeDTO> basicUnitsKinds = new ArrayList<UnitTreeDTO>();
		for (UnitModelLocal u : basicUnits) {
			UnitModelValue unitModelValue = u.getUnitModelValue();
			UnitIdentityValue unitIndentityValue = u.getUnitIdentity().getUnitIdentityValue();
			UnitTypeIdentityValue type = u.getUnitTypeIdentity().getUnitTypeIdentityValue();
			String unitKind = unitIndentityValue.getUnitKind();
			if (reqUnitKind.equals(unitKind)) {
				basicUnitsKinds.add(new UnitTreeDTO (unitModelValue, unitIndentityValue, type));
			}
		}
		return basicUnitsKinds;
	}

			
	/**
	 *	finish the current groupHistory record 
	 */
	public void finishGroupHistoryDataForBasicUnitIds ( long[] basicUnitIds, long time )  {
		
		// All ids are resolved to unit models before anything is changed, so one unknown id lands
		// in the outer catch and no history record is ended at all. After that, each unit's
		// history is ended separately, and a finder error for one unit is logged without stopping
		// the others.
		try {
			Collection<UnitModelLocal> basicUnits = new ArrayList<UnitModelLocal>();
			for ( long unitId : basicUnitIds ) {
				UnitModelLocal unitModel = unitModelLocalHome.findByPrimaryKey ( new UnitModelPK ( unitId ) );
				basicUnits .add ( unitModel );
			}
			for ( UnitModelLocal u : basicUnits ) {
				UnitModelValue unitModelValue = u.getUnitModelValue();
				long unitId = unitModelValue.getUnitId() ;
				GrouphistoryValue hValue = null;

				try {
					GrouphistoryLocal hLocal = null;
		
					// Only the first record returned by findByBasicUnitId gets the end time, so
					// which record is closed depends on the finder's ordering. A unit with no
					// history record is skipped without error.
					Collection records = grouphistoryHome.findByBasicUnitId( unitId );
			        Iterator it = records.iterator( );
			        if (it.hasNext()) {
			        	hLocal = (GrouphistoryLocal)it.next();
			                hValue = hLocal.getGrouphistoryValue() ;
			                // The end time is placed on the value object, which is then written
			                // back to the entity through setGrouphistoryValue.
			                hValue.setEndTime( time );
			                hLocal.setGrouphistoryValue( hValue );
			        }
				}
				catch (FinderException e) {
					logger.error("runs into", e);
				} 					
			}
		} catch (FinderException e1) {
			logger.error("runs into", e1);
		}
		
	}
	
	/**
	 *	Collects all Parentgroups for child
	 *
	 * @param childId
	 * @return Collection
	 */
	public Collection<UnitModelLocal> collectParentUnitGroups( UnitModelLocal childId ) {

		// Depth-first walk up the tree. Each direct parent is added, followed by all of that
		// parent's ancestors. A unit reachable over two paths therefore appears more than once:
		// with parents A and B both under C, the result is A, C, B, C. No visited set is kept, so
		// the parent relation must not contain a cycle.
		Collection<UnitModelLocal> unitGroups = new ArrayList<UnitModelLocal>();
		Collection<UnitModelLocal> parentIds = getParentIdsByChildId (childId);
		
		for ( UnitModelLocal parentId : parentIds ) {
			unitGroups.add(parentId);
			unitGroups.addAll(collectParentUnitGroups(parentId));
		}
		return unitGroups;
	}	
	
	/**
	 * Returns the direct parents found by findyParentsFromChildId for this unit. On a
	 * FinderException the empty list created below is returned, so callers see a unit without
	 * parents rather than an error.
	 */
	public Collection<UnitModelLocal> getParentIdsByChildId( UnitModelLocal childId ) {

		Collection<UnitModelLocal> coll = new ArrayList<UnitModelLocal>();
		
		// Get the Parent 
		try {
			coll = unitModelLocalHome.findyParentsFromChildId(childId.getUnitId());
			}	
			catch (FinderException e) {
				logger.error("runs into", e);
			} 					
	
		return coll;
	}
	
	
	/**
	 * Replaces the children of folder groupId with the units in unitIds, keeping children already
	 * flagged deleted. When the assignment really changes, it refreshes permissions, writes an
	 * audit record and restarts the group history of every affected basic unit. Returns true when
	 * nothing changed or the update completed, and false when the folder or any requested unit
	 * cannot be found.
	 */
	public boolean setUnitsIdsByGroupId(long groupId, long[] unitIds) {

		boolean success = false;
		List<String> oldAssignment;
		List<String> newAssignment = new ArrayList<String>();
		Collection<UnitModelLocal> newUnits = new ArrayList<UnitModelLocal>();
		UnitModelLocal unitModelGroup = null;
		
		// Basic children before the change (typeBasic 1). Their history must be closed and
		// reopened as well, because they may not appear in unitIds and would then leave the group.
		long[] assignedUnits = getChildrenIdsByParentId(groupId, 1); // get all Basic
		// Holds the requested ids first and then the previous basic children. For unitIds {5,6}
		// and previous basic children {6,7} this gives {5,6,6,7}. The finish step sets the same
		// end time twice for id 6, and the begin step checks contains before adding each unit.
		long[] grouphistoryUnits = new long[assignedUnits.length + unitIds.length];
		
		try {
			unitModelGroup = unitModelLocalHome.findByPrimaryKey ( new UnitModelPK( groupId ) );
		
			oldAssignment = new ArrayList<String>();
			Collection<UnitModelLocal> groupUnits = unitModelGroup.getChildUnits();
			for (UnitModelLocal unitLoc : groupUnits){
				oldAssignment.add(unitLoc.getUnitIdentity().getUnitIdentityValue().getName());

				// process dummy unit
				if ( unitLoc.getUnitModelValue().getDeleted() ) {
					newAssignment.add(unitLoc.getUnitIdentity().getUnitIdentityValue().getName());
					newUnits.add(unitLoc);
				}
				
			}
			// Fills the front of grouphistoryUnits with unitIds; arraycopy then appends the
			// previous basic children behind them.
			for ( int i = 0; i < unitIds.length; i++ )
				grouphistoryUnits[i] = unitIds[i];
			System.arraycopy(assignedUnits, 0, grouphistoryUnits, unitIds.length, assignedUnits.length);

			UnitModelLocal unitModel = null;
			
			// Every requested id must exist. An unknown id throws a FinderException, which jumps
			// to the outer catch before setChildUnits runs, so the folder keeps its old children
			// and the method returns false.
			for (long unitId : unitIds) {
				unitModel = unitModelLocalHome.findByPrimaryKey ( new UnitModelPK( unitId ) );
				newAssignment.add(unitModel.getUnitIdentity().getUnitIdentityValue().getName());
				newUnits.add(unitModel);
			}
			// The assignments are compared as sorted name lists rendered with toString, so the
			// order of unitIds does not matter. Old [A, B] and new [B, A] both become "[A, B]",
			// and the method returns true without writing anything, refreshing permissions or
			// touching group history.
			Collections.sort(oldAssignment);
			Collections.sort(newAssignment);

			if (oldAssignment.toString().equals(newAssignment.toString())) {
				return true;
			}
			
			unitModelGroup.setChildUnits(newUnits);

			// update remote permissions
			permissionCheckerLocal.updateAllUserPermissions();
			
			// write audit record
			try {
                // Audit key pattern used throughout this class: primary key, a space, then the
                // display name. For example, folder 12 named North gives "12 North".
                String pk = unitModelGroup.getPrimaryKey().toString() + " " + unitModelGroup.getUnitIdentity().getUnitIdentityValue().getName();
                // A failed audit record is only logged; the new child assignment and the history
                // steps below still go ahead.
                adminFacade.createAuditData(auditAppl, pk, "RelationUnitGroupToUnit", 
                		oldAssignment, newAssignment);
            } catch (CreateException e) {
                    logger.error("runs into", e);
            }
			// A single timestamp is used for both steps, so each closed record's end time equals
			// the begin time of its successor. This leaves neither a gap nor an overlap between
			// the two records.
			long time = System.currentTimeMillis();
			// finish history record
			finishGroupHistoryDataForBasicUnitIds ( grouphistoryUnits, time );
			// create new groupHistory record and initialize the unitGroup
			beginGroupHistoryDataForBasicUnitIds (  grouphistoryUnits, time );
			success = true;
		}
		catch (FinderException e) {
			logger.error("runs into", e);
		} 		
		
		return success;
	}

		
	/**
	 *	Prepare the list of groups to which the given Unit belongs 
	 */	

	public void beginGroupHistoryDataForBasicUnitIds ( long[] basicUnitIds )  {

		// Logs a warning on every call. Without a timestamp shared with
		// finishGroupHistoryDataForBasicUnitIds, the begin time taken here cannot match the end
		// time written there.
		logger.warn("beginGroupHistoryDataForBasicUnitIds() WWT-418: don't use this method without a provieded timestamp, incomplete GroupHistory entries are possible");
		beginGroupHistoryDataForBasicUnitIds(basicUnitIds, System.currentTimeMillis());
		
	}
	
	/**
	 * For each distinct basic unit, creates a group-history record starting at time, stores the
	 * unit's full ancestor list on it, and points every cached current-state row of that unit at
	 * the new record. An unknown unit id aborts in the outer catch before any record is created. A
	 * FinderException from the state-cache lookup also ends in that catch, leaving the units
	 * already processed with their new records.
	 */
	public void beginGroupHistoryDataForBasicUnitIds ( long[] basicUnitIds, long time )  {
		
		try {
			Collection<UnitModelLocal> basicUnits = new ArrayList<UnitModelLocal>();
			for ( long unitId : basicUnitIds ) {
				UnitModelLocal unitModel = unitModelLocalHome.findByPrimaryKey ( new UnitModelPK ( unitId ) );
				// Repeated ids, such as those produced by setUnitsIdsByGroupId, are added only
				// once because of this contains check.
				if (!basicUnits .contains(unitModel))
				basicUnits.add ( unitModel );
			}
			for ( UnitModelLocal basicUnit : basicUnits ) {
				UnitModelValue unitModelValue = basicUnit.getUnitModelValue();
				basicUnit.getUnitIdentity().getUnitIdentityValue() ;

				GrouphistoryValue value = new GrouphistoryValue();
				value.setBeginTime ( time );
				value.setBasicUnitId ( unitModelValue.getUnitId() );
				// create new record for groupHistory
				GrouphistoryLocal history = null;
				// If create fails, the home's sequence is reorganized and create is tried exactly
				// once more. If the second attempt fails too, the method throws
				// ImplicitRollbackException instead of following the log-and-continue handling
				// used for finder errors.
				try {
					history = grouphistoryHome.create( value );
					value.setPrimaryKey ( (GrouphistoryPK) history.getPrimaryKey() );
				}
				catch (CreateException ex) {
					grouphistoryHome.reorganizeSequence();
					try {
						history = grouphistoryHome.create( value );
					}
					catch (CreateException e) {
						String msg = "createGrouphistory runs into error leave old ";
						logger.error(msg, e);
						throw new ImplicitRollbackException(msg);
					}
					
				}
				
			// collect all Parentgroups of current basicUnit
				Collection<UnitModelLocal> unitGroups = new ArrayList<UnitModelLocal> ();
				// Comes from collectParentUnitGroups, so an ancestor reachable over several paths
				// is listed several times and stored that way on the record.
				unitGroups = collectParentUnitGroups(basicUnit );
				
				if (logger.isDebugEnabled()) {
					logger.debug(" ############### basicUnit " + basicUnit);
					logger.debug(" ############### unitGroups " + unitGroups.size());
					for ( UnitModelLocal group : unitGroups ) {
						logger.debug("############### parents " + group.getUnitId());
					}
					logger.debug(" ############### history " + history);
					logger.debug(" -----------------------------");
				}
				history.setUnitGroups ( unitGroups );

				// point the cached states of the unit to the new history record
				Collection<CurrentStateCacheLocal> coll = currentStateCacheHome.findByUnitId ( unitModelValue.getUnitId() );
		        Iterator it = coll.iterator( );
		        while (it.hasNext()) {
		        	
		        		CurrentStateCacheLocal cacheLocal = (CurrentStateCacheLocal)it.next();
		        		
		        		if ( cacheLocal != null ) {
		        			cacheLocal.getGroupHistoryId();

		        			cacheLocal.setGroupHistoryId ( history );		        			
		        		}	
		        }
			}
		}
		catch (FinderException e) {
			logger.error("runs into", e);
		} 								
	}

	/**
	 * Diagnostic only: logs, at debug level, the number of group histories of the folder and each
	 * history value. It returns nothing and changes nothing, and an unknown folder id is logged as
	 * an error.
	 */
	public void getGroupHistoryDataForFolder ( long unitGroupId )  {
		
		try {
			UnitModelLocal unitModel = unitModelLocalHome.findByPrimaryKey ( new UnitModelPK ( unitGroupId ) );

			Collection<GrouphistoryLocal> coll = unitModel.getGroupHistories();		          
			logger.debug("++++++++++++\tGrouphistoryValue historyValue =  coll.size( )  " + coll.size());
			
			for (GrouphistoryLocal history : coll ) {
				GrouphistoryValue historyValue = history.getGrouphistoryValue();
				logger.debug("++++++++++++\tGrouphistoryValue historyValue =  " + historyValue.toString());
			}
			
			
		} catch (FinderException e) {
			logger.error("runs into", e);
		}
	}

	
	
	   public UnitTreeDTO getUnitKindTreeData() {
			UnitTreeDTO dto =null;
	    	return dto;
	    }

	    /**
	     * Lists the model values of all units linked to type group typeGroupId. An unknown type id
	     * is logged and yields an empty list rather than an exception; getUnitIdsForPermission
	     * depends on this when it expands type-group permissions.
	     */
	    public ArrayList<UnitModelValue> getUnitModelValuesByTypeId(long typeGroupId) {

	        ArrayList<UnitModelValue> list = new ArrayList<UnitModelValue>();
	        UnitTypeIdentityLocal unitIdentity;
	    	    	
	        try {
	                unitIdentity = 
	                	unitTypeIdentityLocalHome.findByPrimaryKey(new UnitTypeIdentityPK(typeGroupId));
	                Collection<UnitModelLocal> unitModel = unitIdentity.getUnitModels();
	                Iterator iter = unitModel.iterator();
	                while (iter.hasNext()) {
	                        Object obj = iter.next();
	                        UnitModelLocal local = (UnitModelLocal)obj;
	                        UnitModelValue value = local.getUnitModelValue();
	                        list.add( value );
	                }
	        }
	        catch (FinderException e) {
				logger.error("runs into", e);
	        }
	        return list;
	    }

	    /**
	     * Same lookup as getUnitModelValuesByTypeId, but returns the unit entity references
	     * instead of their values. It also returns an empty list for an unknown type id.
	     */
	    public ArrayList<UnitModelLocal> getUnitModelsByTypeId(long typeId) {

	        ArrayList<UnitModelLocal> list = new ArrayList<UnitModelLocal>();
	        UnitTypeIdentityLocal unitIdentity;
	    	    	
	        try {
	        	unitIdentity = unitTypeIdentityLocalHome.findByPrimaryKey(new UnitTypeIdentityPK(typeId));
	        	Collection<UnitModelLocal> unitModel = unitIdentity.getUnitModels();
	        	Iterator iter = unitModel.iterator();
	        	while (iter.hasNext()) {
	        		Object obj = iter.next();
	        		UnitModelLocal local = (UnitModelLocal)obj;
	        		list.add( local );
	        	}
	        }
	        catch (FinderException e) {
				logger.error("runs into", e);
	        }
	        return list;
	    }

	    
	    /**
	     * Adds unitModel to the unit models of type group unitTypeId by writing back the current
	     * members plus this unit. Returns the type group's value so callers can copy its airport
	     * map type into the unit kind, or null when the type id is unknown.
	     */
	    private UnitTypeIdentityValue changeUnitTypeGroup(long unitTypeId, UnitModelLocal unitModel) {

	    	UnitTypeIdentityValue value = null;
	    	
	    	try {
	                UnitTypeIdentityLocal unitTypeIdentityLocal = 
	                	unitTypeIdentityLocalHome.findByPrimaryKey( new UnitTypeIdentityPK ( unitTypeId ) );
	                Collection coll = new ArrayList();
	                coll.addAll( unitTypeIdentityLocal.getUnitModels() );
	                // add the unitModel to the type group's collection
	                coll.add( unitModel );
	                
	                unitTypeIdentityLocal.setUnitModels( coll );
	                value = unitTypeIdentityLocal.getUnitTypeIdentityValue();
	        } catch (FinderException e) {
				logger.error("runs into", e);
	        }
	        return value;
	    }
	    
	    /**
	     * Creates the unit model and identity from the DTO and links them. A basic unit is
	     * additionally added to type group typeId, takes its unit kind from that type, has its
	     * state models initialized and triggers a UnitModelNotifyMessage. When validateDuplicates
	     * is set and validateUnit reports clashes, a DuplicateKeyException carrying the clash list
	     * is thrown before anything is created. Returns the generated unit id.
	     */
	    public Long insertUnit ( UnitDTO	value, long typeId, boolean validateDuplicates ) throws CreateException, DuplicateKeyException
	    {
	    	Long id = null;
	    	String validation = null;
	    	
	    	if (validateDuplicates) 
	    		validation = validateUnit(value, value.getUnitId());
	    	if (validation != null) throw new DuplicateKeyException(validation);
	        UnitModelValue unitModelValue = value.getUnitModelValue();
	        UnitModelLocal unitModel = unitModelLocalHome.create ( unitModelValue );
	        id = unitModel.getUnitId();
	        
	        UnitIdentityValue unitIdentityValue = value.getUnitIdentityValue();
	        // For a basic unit, typeId must name an existing type group, because the value
	        // returned by changeUnitTypeGroup is dereferenced right away.
	        if (unitModelValue.getBasic() ) {
	        	UnitTypeIdentityValue type = changeUnitTypeGroup(typeId, unitModel);
	        	// set unitKind in UnitIdentity
		        unitIdentityValue.setUnitKind( type.getAirportMapType() ); 
	        }
	        // The identity is created only after the unit kind has been set on its value, so the
	        // stored identity already carries the kind taken from the type group.
	        UnitIdentityLocal unitIdentityLocal = unitIdentityLocalHome.create( unitIdentityValue );
	    	// update relationship
	        unitModel.setUnitIdentity( unitIdentityLocal );	        

	        // State models are initialized using the id of the model created above, and the
	        // notification follows, after the identity has been linked.
	        if (unitModelValue.getBasic() ) {
	        	// initialize all state models
	        	initStateModelHome.create().initializeAllStateModels (id);
	        	new InformantClient().notify ("", "UnitModelNotifyMessage");
	        }

	        // write audit records
	        try {
                    // Two audit records with no old value are written, one for the identity and
                    // one for the model, both keyed by the identity's primary key and name. A
                    // failure is only logged and does not undo the insert.
                    String pk = unitIdentityLocal.getPrimaryKey().toString() + " " + 
                    						unitIdentityLocal.getUnitIdentityValue().getName();
                    	adminFacade.createAuditData(auditAppl, pk, "", 
                    			null, unitIdentityLocal.getUnitIdentityValue());
                    adminFacade.createAuditData(auditAppl, pk, "", 
                			null, unitModel.getUnitModelValue());        	
	        } catch (CreateException e) {
	        	logger.error("runs into", e);
	        }
	        
	        return id;
	    }


	    /**
	     * Compares the name, IP address, SIM number and telephone number of unitDTO with every
	     * basic and non-basic unit supplied by commonData, skipping the unit with the DTO's own
	     * id. Returns null when nothing clashes. Otherwise it returns comma-terminated field
	     * tokens, with a Deleted suffix when the clashing unit is flagged deleted. A name clash
	     * with a live unit plus an IP clash with a deleted unit gives
	     * "unitName,unitIpAddresseDeleted,".
	     */
	    public String validateUnit(UnitDTO unitDTO, long id) {
	    	StringBuilder duplicatedValues = new StringBuilder();
	    	List<UnitDTO> allUnits = commonData.getUnitsByIsBasic(true, false, false);
	    	allUnits.addAll(commonData.getUnitsByIsBasic(false, false, false));
	    	UnitDTO[] units = allUnits.toArray(new UnitDTO[allUnits.size()]);
	    	id = unitDTO.getUnitId();
	    	String unitName = unitDTO.getUnitName();
	    	String unitIpAddresse = unitDTO.getUnitModelValue().getIpAddress();
	    	String unitSimNumber = unitDTO.getUnitModelValue().getSimNumber();
	    	String unitTelephoneNumber = unitDTO.getUnitModelValue().getTelephoneNumber();
	    	
	    	// Matches are exact and case-sensitive, and a token is added once per clashing unit,
	    	// so two other units with the same name give "unitName,unitName,". Empty values on
	    	// unitDTO never clash, and its name must be non-null whenever another unit has a name.
	    	for (int i = 0; i != units.length; i++) {
	    		UnitDTO unit = units[i];
	    		// skip the unit being validated
	    		if ((unit != null) && (unit.getUnitId() == id)) continue;
	    		boolean deleted = unit.getUnitModelValue().getDeleted();
	    		String value = unit.getUnitName();
	    		if ((value != null) && (!unitName.equals("")) &&
	    				value.equals(unitName)) {
	    			if (deleted)
	    				duplicatedValues.append("unitNameDeleted,");
	    			else
	    				duplicatedValues.append("unitName,");
	    		}
	    		value = unit.getUnitModelValue().getIpAddress();
	    		if ((value != null) && (unitIpAddresse != null) && 
	    				(!unitIpAddresse.equals("")) &&
	    				value.equals(unitIpAddresse)) {
	    			if (deleted)
	    				duplicatedValues.append("unitIpAddresseDeleted,");
	    			else
	    				duplicatedValues.append("unitIpAddresse,");
	    		}
	    		value = unit.getUnitModelValue().getSimNumber();
	    		if ((value != null) && (unitSimNumber != null) && 
	    				(!unitSimNumber.equals("")) &&
	    				value.equals(unitSimNumber)) {
	    			if (deleted)
	    				duplicatedValues.append("unitSimNumberDeleted,");
	    			else
	    				duplicatedValues.append("unitSimNumber,");
	    		}
	    		value = unit.getUnitModelValue().getTelephoneNumber();
	    		if ((value != null) && (unitTelephoneNumber != null) && 
	    				(!unitTelephoneNumber.equals("")) &&
	    				value.equals(unitTelephoneNumber)) {
	    			if (deleted)
	    				duplicatedValues.append("unitTelephoneNumberDeleted,");
	    			else
	    				duplicatedValues.append("unitTelephoneNumber,");
	    		}
	    	}
	    	// An empty builder means no clash and becomes null. insertUnit and updateUnit throw
	    	// DuplicateKeyException only for a non-null result.
	    	if (!duplicatedValues.toString().equals("")) return duplicatedValues.toString();
	    	return null;
	    }
	    

	    /**
	     * Loads the stored model and identity using the id inside the DTO. It may move a basic
	     * unit to type group typeId, then writes the model and identity values only where they
	     * differ from the stored ones. Returns true after the writes, or false when the unit is
	     * not found. Audit records are written only when sendUnitModelNotifyMsg is set, so
	     * updateUnitUserRefresh, which passes false, saves its flags without auditing or
	     * notifying.
	     */
	    public boolean updateUnit ( UnitDTO	unitDTO, long typeId, boolean sendUnitModelNotifyMsg, boolean validateDuplicates ) throws DuplicateKeyException
	    {
	        boolean success = false;
        	String validation = null;

	        if (validateDuplicates) 
	    		validation = validateUnit(unitDTO, unitDTO.getUnitId());
	    	if (validation != null) throw new DuplicateKeyException(validation);

	    	try {

	    		UnitModelValue unitValue 	 = unitDTO.getUnitModelValue();
	    		UnitIdentityValue	identValue = unitDTO.getUnitIdentityValue();

	    		long unitId = unitValue.getUnitId();

			    UnitModelLocal unitModel 	 = unitModelLocalHome.findByPrimaryKey ( new UnitModelPK ( unitId ) );
			    // The identity is found with the unit id as its key, so a unit's model and
			    // identity are expected to share one id.
			    UnitIdentityLocal unitIdentity = unitIdentityLocalHome.findByPrimaryKey( new UnitIdentityPK ( unitId ) );
			    UnitModelValue oldUnitValue = unitModel.getUnitModelValue();
			    UnitIdentityValue oldUnitIdentity = unitIdentity.getUnitIdentityValue();
				    // change unit type group assignment

			    if (unitValue.getBasic())
			    {
				    long oldTypeId = 
				       unitModel.getUnitTypeIdentity().getUnitTypeIdentityValue().getId();
	
				    // A typeId of 0, as passed by updateUnitUserRefresh and
				    // updateUnitUserRefreshTmp, keeps the current type group. An unchanged id also
				    // leaves the group as it is.
				    if (unitValue.getBasic() && (typeId != 0) && (oldTypeId != typeId)) {
	                	changeUnitTypeGroup(typeId, unitModel);
	                	UnitTypeIdentityValue type = changeUnitTypeGroup(typeId, unitModel);
	                	// set unitKind in UnitIdentity
				        identValue.setUnitKind( type.getAirportMapType() ); 
	                }
			    }

			    if (sendUnitModelNotifyMsg) {
			    	new InformantClient().notify ("", "UnitModelNotifyMessage");
			    }
			    // equals on the value objects decides whether anything is written. An unchanged
			    // DTO leaves both entities untouched and also produces no audit record further
			    // down.
			    if(! oldUnitValue.equals(unitValue)) {
			        unitModel.setUnitModelValue( unitValue );
			    }
			    if(! oldUnitIdentity.equals(identValue)) {
		        unitIdentity.setUnitIdentityValue( identValue );
			    }
			    // success is set before auditing, so a failed audit record, which is only logged,
			    // does not change the result.
			    success = true;
		        try {
	                String pk = unitModel.getPrimaryKey().toString() + " " + 
	                						unitIdentity.getUnitIdentityValue().getName();
	                if(! oldUnitValue.equals(unitValue) && sendUnitModelNotifyMsg) {
	                	adminFacade.createAuditData(auditAppl, pk, "", 
	                		oldUnitValue, unitValue);
	                }
					if(! oldUnitIdentity.equals(identValue) && sendUnitModelNotifyMsg) {
	                	adminFacade.createAuditData(auditAppl, pk, "", 
	                		oldUnitIdentity, identValue);
					}
			    } catch (CreateException e) {
			        logger.error("runs into", e);
			    }
	    	} catch (FinderException e) {
	    		logger.error("runs into", e);
	    	}
	    
	    	return success;
	    }

	    /**
	     * Removes every permission returned by findByUnitIdOrGroupId for this id. An id of 0
	     * returns at once without a query. Each removal failure is logged and the loop continues
	     * with the next permission, so a partial removal is possible.
	     */
	    public void deletePermissionsForUnit ( long unitId ) {

	    	if ( unitId == 0 ) return;
	    	
	    	try {
				Collection permissions = unitPermissionLocalHome.findByUnitIdOrGroupId ( unitId );
		        Iterator iter = permissions.iterator();
		        UnitPermissionLocal permLocal = null;
		        while (iter.hasNext()) {
		                Object obj = iter.next();
		                UnitPermissionLocal local = (UnitPermissionLocal)obj;
		                try {
			        		local.remove();
		                } catch (EJBException e) {
							logger.error("runs into", e);
		                } catch (RemoveException e) {
							logger.error("runs into", e);
		                }
			        }                
	    	} catch (FinderException e1) {
				logger.error("runs into", e1);
	    	}
	    }
			        
	    /**
	     * Basic units are soft-deleted: the model is flagged deleted with the time and caller
	     * name, its cached data is moved to history, and one "Marked as deleted" audit record is
	     * written. Folders are hard-deleted: their model and identity values are audited as
	     * removed, their permissions are deleted, and then the model and identity entities are
	     * removed. Every exception is caught and logged, and the method returns false in that
	     * case.
	     */
	    public boolean deleteUnit (UnitDTO unitDTO) {

	        boolean success = false;
	        
	    	try {

	    		UnitModelValue value 	 = unitDTO.getUnitModelValue();
	    		// Copy of the DTO's value taken before it is flagged, used as the old value of the
	    		// audit record. It reflects the incoming DTO rather than the stored entity.
	    		UnitModelValue oldValue = (UnitModelValue)value.clone();
	    		
		    	long unitId = value.getUnitId();

				UnitModelLocal unitModel 	 = unitModelLocalHome.findByPrimaryKey ( new UnitModelPK ( unitId ) );
				UnitIdentityLocal unitIdentity = unitIdentityLocalHome.findByPrimaryKey( new UnitIdentityPK ( unitId ) );

				// write audit record     				
                String pk = unitModel.getPrimaryKey().toString()	+ " " 
                				+ unitIdentity.getUnitIdentityValue().getName();

                // Whether the unit is basic is read from the DTO value, not from the stored model.
                if(value.getBasic()) {
        			value.setDeleted ( true );
        			value.setDeletedTime( System.currentTimeMillis() );
        			value.setDeletedByUsername( getCallerName() );
        			// The whole DTO value is stored, so any other field changed in the DTO is
        			// saved together with the deleted flag, time and username.
        			unitModel.setUnitModelValue( value );
				
				// process currentStateModelId and groupHistoryId for deleted echo unit	
        			moveCacheDataToHistoryForDeletedUnit ( unitModel );
        			
        			try {
                    	adminFacade.createAuditData(auditAppl, pk, "", 
                    			oldValue, "Marked as deleted");
	                } catch (CreateException e) {
	                	logger.error("runs into", e);
	                }
                } else {
                	// write audit record for remaining Folders
        			try {
                    	adminFacade.createAuditData(auditAppl, pk, "", 
                    			unitModel.getUnitModelValue(), null);                
                    	adminFacade.createAuditData(auditAppl, pk, "", 
                    			unitIdentity.getUnitIdentityValue(), null);
                    } catch (CreateException e) {
                    	logger.error("runs into", e);
                    }
        			// delete all permissions for the deleted group or Unit
                	deletePermissionsForUnit ( unitDTO.getUnitId() ); 
				    // Permissions were deleted just before this line. A RemoveException from the
				    // model removal skips removing the identity and leads to the catch below and a
				    // false result.
				    unitModel.remove();
	                unitIdentity.remove();
			        
                }
                
			    success = true;

			} catch (FinderException e) {
				logger.error("runs into", e);
			} catch (RemoveException e) {
				logger.error("runs into", e);
			} catch (Exception e) {
				logger.error("runs into", e);
			}

	    return success;
	    }
	    
	    /**
	     * Creates a type group after checking that no other type group already has its name; -1 is
	     * passed as the id to exclude. A duplicate name throws a CreateException inside the try,
	     * which the outer catch replaces with "No creation possible, UnitId already exists", the
	     * same message used for a failed create. A failed audit record is only logged.
	     */
	    public Long insertUnitType ( UnitTypeIdentityValue	value) throws CreateException
	    {
	    	Long id = null;
	    	
	        try {
	            // check if duplicated name/kind
	            if (duplicatedUnitKind(value.getName(), -1)) {
	            	throw new CreateException("update not possible, unitKind already exists");
	            }

	            UnitTypeIdentityLocal local = 
	            	unitTypeIdentityLocalHome.create(value);

	            id = local.getUnitTypeIdentityValue().getId() ;

	            try {
                        String pk = local.getPrimaryKey().toString() + " " + 
                        				local.getUnitTypeIdentityValue().getName();
                        	adminFacade.createAuditData(auditAppl, pk, "", 
                        			null, local.getUnitTypeIdentityValue());        	
                    } catch (CreateException e) {
                    	logger.error("runs into", e);
                    }
            } catch (CreateException e) {
            	logger.error("runs into", e);
            	throw new CreateException("No creation possible, UnitId already exists");
            }

            return id;
	    }

	    /**
	     * Returns false without writing when another type group already uses the new name. An
	     * unchanged value returns true with no write and no audit record. Otherwise it audits old
	     * against new, then stores the new value. An unknown id is logged and returns false.
	     */
	    public boolean updateUnitType (UnitTypeIdentityValue value) {
	         
	    boolean success = false;
	          
	        try {
	        	long unitId = value.getId();

	            // check if duplicated name/kind
	            if (duplicatedUnitKind(value.getName(), unitId)) {
	                success = false;
	                return success;
	            }
	            UnitTypeIdentityLocal unitIdentity = unitTypeIdentityLocalHome.findByPrimaryKey(new UnitTypeIdentityPK(unitId));
	            
                UnitTypeIdentityValue oldValue = unitIdentity.getUnitTypeIdentityValue();            
	            if(! oldValue.equals(value)) {
	                try {
	                    String pk = unitIdentity.getPrimaryKey().toString() + " " + 
	                    				unitIdentity.getUnitTypeIdentityValue().getName();
                    		// The audit record is written before setUnitTypeIdentityValue, so it
                    		// still reads the stored value as the old side.
                    		adminFacade.createAuditData(auditAppl, pk, "", 
	                            unitIdentity.getUnitTypeIdentityValue(), value);
	                } catch (CreateException e) {
	                	logger.error("runs into", e);
	                }
	                unitIdentity.setUnitTypeIdentityValue( value );
	                success = true;
	            } else {
	                success = true;
	            }

	        } catch (FinderException e) {
	        	logger.error("runs into", e);
	        }

	        return success;
	    }

	    /**
	     * Writes an audit record with the type group's value as removed, then removes the entity.
	     * The audit happens before removal is attempted. Any exception is logged and gives false.
	     */
	    public boolean deleteUnitType (long id) {
	         
	    	boolean success = false;
	          
	        try {
	            UnitTypeIdentityLocal unitIdentity = unitTypeIdentityLocalHome.findByPrimaryKey(new UnitTypeIdentityPK(id));
	            try {
                        String pk = unitIdentity.getPrimaryKey().toString() + " " + 
                        				unitIdentity.getUnitTypeIdentityValue().getName();
                        	adminFacade.createAuditData(auditAppl, pk, "", 
                        			unitIdentity.getUnitTypeIdentityValue(), null);        	
                    } catch (CreateException e) {
                    	logger.error("runs into", e);
                    }
	            unitIdentity.remove();
	            success = true;
	        } catch (FinderException e) {
				logger.error("runs into", e);
	        } catch (RemoveException e) {
				logger.error("runs into", e);
	        } catch (Exception e) {
				logger.error("runs into", e);
	        }

	        return success;
	    }
	    
	    /**
	     * True when a type group other than unitTypeId has a name equal to unitKind, compared
	     * case-sensitively against the group name. For example, checking "Gate" for id 4 ignores
	     * type 4 itself but matches a type 7 named "Gate". A null unitKind never matches.
	     */
	    public boolean duplicatedUnitKind (String unitKind, long unitTypeId) {

	        boolean duplicated = false;

	        List<UnitTypeIdentityValue> collection = commonData.getUnitTypeGroups();

	        for (UnitTypeIdentityValue value : collection) {
	            if (value.getId() != unitTypeId)
	            if (value.getName().equals(unitKind)) 
	            {
	                duplicated=true;
	                break;
	            }
	        }

	        return duplicated;        

	    }
	    
	    /**
	     * Removes one permission by its id. A missing id or a failed removal is logged and never
	     * thrown, so synchroniseOldNewUnitPermissions continues with the remaining ids.
	     */
	    public void deleteUnitPermissionById(long permissionId) {

			try {
				UnitPermissionLocal permLocal = 
					unitPermissionLocalHome.findByPrimaryKey(new UnitPermissionPK(permissionId));
				permLocal.remove();

			} catch (FinderException e) {
				logger.error("runs into", e);
	        } catch (RemoveException e) {
				logger.error("runs into", e);
	        } catch (Exception e) {
				logger.error("runs into", e);
	        }
		}     

	    /**
	     * Returns the values from the home's getUnitPermissions query for unitId, or null when
	     * that query throws a FinderException.
	     */
	    public ArrayList<UnitPermissionValue> getUnitPermissions(long unitId) {

	        Collection<UnitPermissionLocal> unitPermissions = null;
	        ArrayList<UnitPermissionValue> list = null;
	        
	    	try {
				unitPermissions = unitPermissionLocalHome.getUnitPermissions(unitId);
		        list = new ArrayList<UnitPermissionValue>();

		        for(UnitPermissionLocal unitPermission: unitPermissions) {
		            UnitPermissionValue unitPermissionValue= unitPermission.getUnitPermissionValue();
		            list.add(unitPermissionValue);
		        }

			} catch (FinderException e) {
				logger.error("runs into", e);
	        }
			
			return list;
		}

	    /**
	     * Uses only the first account found for the username. An unknown username, and any finder
	     * error, both return an empty list.
	     */
	    public ArrayList<UnitPermissionValue> getUnitPermissionsByAccount(String username) {
	    	
	    	ArrayList<UnitPermissionValue> list = new ArrayList<UnitPermissionValue>();

	    	try {
		        Collection accountRecords = accountHome.findByUsername(username);
		        
		        Iterator it = accountRecords.iterator();
		        AccountLocal account = null;
		        
		        if (it.hasNext()) {
		                account = (AccountLocal)it.next();
		        
	            Collection<UnitPermissionLocal> unitPermits = account.getUnitPermissions();
	            list = new ArrayList<UnitPermissionValue>();
	            Iterator iter = unitPermits.iterator();
	            while (iter.hasNext()) {
	                    Object obj = iter.next();
	                    UnitPermissionLocal local = (UnitPermissionLocal)obj;
	                    UnitPermissionValue value = local.getUnitPermissionValue();
	                    list.add( value );
	            }
		    }
	    	}
			catch (FinderException e) {
				logger.error("runs into", e);
			} 					

	    	return list;

	    }

	    /**
	     * Unlike the username variant, returns null when the account id is unknown.
	     */
	    public ArrayList<UnitPermissionValue> getUnitPermissionsByUserId(long userId) {

	        ArrayList<UnitPermissionValue> list = null;
	        
	    	try {
	                	AccountLocal account = accountHome.findByPrimaryKey ( new AccountPK( userId ) );
	                Collection<UnitPermissionLocal> unitPermits = account.getUnitPermissions();
	                list = new ArrayList<UnitPermissionValue>();
	                Iterator iter = unitPermits.iterator();
	                while (iter.hasNext()) {
	                        Object obj = iter.next();
	                        UnitPermissionLocal local = (UnitPermissionLocal)obj;
	                        UnitPermissionValue value = local.getUnitPermissionValue();
	                        list.add( value );
	                }
	        }
	    	catch (FinderException e) {
				logger.error("runs into", e);
	        } 					
	        
	        return list;        
	    }

	    /**
	     * Replaces an account's permissions in three steps. First it audits the change in resolved
	     * unit ids against the full old list. Then it synchronises, reusing existing rows,
	     * creating new ones and deleting dropped ones. Finally it refreshes all users'
	     * permissions. unitTreeSelected is fixed to true here, so old permissions with a type
	     * group id are carried over even when not resubmitted.
	     */
	    public void setPermissionsByUserId(long userId, ArrayList<UnitPermissionValue> newUnitPermissions)
	    {

	    	ArrayList<UnitPermissionValue> oldUnitPermissions = getUnitPermissionsByUserId( userId );

	    	try {
	                AccountLocal account = accountHome.findByPrimaryKey ( new AccountPK( userId ) );
	                
	            createAuditDataForPermissions ( account, oldUnitPermissions, newUnitPermissions );
	                
	                Collection collNewPermissionLocal = 
	                	synchroniseOldNewUnitPermissions(newUnitPermissions, oldUnitPermissions, true);
	                account.setUnitPermissions(collNewPermissionLocal);
	                // update remote permissions
					permissionCheckerLocal.updateAllUserPermissions();
	        }
	    	catch (FinderException e) {
				logger.error("runs into", e);
	        } 					

	    }

	    
	    /**
	     * Same steps as setPermissionsByUserId, for the first account with the username and with
	     * the caller's unitTreeSelected. An unknown username changes no permissions but still
	     * triggers the refresh of all users' permissions.
	     */
	    public void setPermissionsByAccount (String username, 
	    		ArrayList<UnitPermissionValue> newUnitPermissions,
	    		boolean unitTreeSelected)
	    {
	        ArrayList<UnitPermissionValue> oldUnitPermissions = getUnitPermissionsByAccount( username );

	        AccountLocal account = null;

	        try {
		        Collection accountRecords = accountHome.findByUsername(username);
		        
		        Iterator it = accountRecords.iterator();
		        
		        if (it.hasNext()) {
		                account = (AccountLocal)it.next();
		                createAuditDataForPermissions ( account, oldUnitPermissions, newUnitPermissions );
		        	
		                Collection collNewPermissionLocal = 
		                	synchroniseOldNewUnitPermissions(newUnitPermissions, oldUnitPermissions, unitTreeSelected);

		        account.setUnitPermissions(collNewPermissionLocal);
		        }
	                // update remote permissions
	                permissionCheckerLocal.updateAllUserPermissions();
	        } catch (FinderException e) {
				logger.error("runs into", e);
	        }
	    }
	    
	    
	// 		***** start UseUser ***************************    
	    
	    public List<UseUserValue> getAllUseUserByUnitId ( long unitId ) {

	    	// Collects the use users allowed on a unit. Use-user permissions are gathered for the
	    	// unit and each of its ancestor folders. Each permission then contributes either its
	    	// own use user or every member of its use group. Every value appears once, by equals,
	    	// in the order found.
	    	List<UseUserValue> list = new ArrayList<UseUserValue>();

	    	ArrayList<Long>unitTypeIdUnitIdCheckingList = new ArrayList<Long>();
	    	// Ancestors come first and the unit itself is appended last. An ancestor reachable
	    	// over two paths appears twice and is queried twice; the contains checks below drop
	    	// the repeated users.
	    	unitTypeIdUnitIdCheckingList = collectParentFolders ( unitId ); 
	    	unitTypeIdUnitIdCheckingList.add ( unitId ); 	

	        UnitModelLocal unitModel = null;
	    	try {
	    		// This lookup only checks that the unit exists: an unknown id jumps to the catch
	    		// and the empty list is returned.
	    		unitModel = unitModelLocalHome.findByPrimaryKey(new UnitModelPK(unitId));
	    		
	    		Collection<UnitPermissionLocal> collection = new ArrayList<UnitPermissionLocal> ();
	            Collection<UnitPermissionLocal> coll;

	    		for ( int i = 0; i < unitTypeIdUnitIdCheckingList.size(); i++ ) {
	    			long unitIdNext = unitTypeIdUnitIdCheckingList.get(i);
		            coll = unitPermissionLocalHome.findPermissionsForUseUsersByUnitId ( unitIdNext );
		            collection.addAll(coll);
	            } 
	            // collect the use users of all found permissions
		        Iterator it = collection.iterator();
		            
		        while ( it.hasNext() ) {
		        	UnitPermissionLocal permit = (UnitPermissionLocal)it.next();
		        		
		        	long permUnitId = permit.getUnitPermissionValue().getUnitId();
		       		long permUnitGroupId = permit.getUnitPermissionValue().getGroupId();
		       		// A permission is kept only if its unit id or group id is in the checked list.
		       		// For unit 9 inside folder 3, permissions on 9 or on 3 pass and all others are
		       		// skipped.
		       		if (! unitTypeIdUnitIdCheckingList.contains(permUnitId) && 
		        				! unitTypeIdUnitIdCheckingList.contains(permUnitGroupId)) continue; 
		        			            
		        	long useUserId = permit.getUseUserId();
		        	long useGroupId = permit.getUseGroupId();
		        				
		        	// A use user id of 0 marks a permission that belongs to a use group, whose
		        	// members are then fetched through the admin facade.
		        	if (useUserId != 0) {
		               	UseUserLocal useUser = useUserHome.findByPrimaryKey( new UseUserPK(useUserId));
		               	UseUserValue value = null;
		               	if (useUser != null) {
		               		value = useUser.getUseUserValue();
		                    if ( ! list.contains( value ) )
		               			list.add ( value );
		               	}	
		                    
		            } else {
		            		// get all users in group
		            	List<UseUserValue> listUseUsersForGroup = 
		            		adminFacade.getUseUsersByUseGroupId( useGroupId );
		            	for (int i = 0; i < listUseUsersForGroup.size(); i++) {
		            		UseUserValue value = listUseUsersForGroup.get(i);
		            		if ( ! list.contains( value ) )
					               list.add ( value );			            			
		            	}
		             	
		            }
			            		
		        }      			
	    	} catch (FinderException e) {
				logger.error("runs into", e);
	    	}

	    	return list;
	    }

	    /**
	     * Returns null when the use user is unknown; updateUnitUserRefresh accepts that null and
	     * does nothing.
	     */
	    public ArrayList<UnitPermissionValue> getUnitPermissionsByUseUserId(long useUserId) {

	        ArrayList<UnitPermissionValue> list = null;

	    	try {
	    		UseUserLocal useUser = useUserHome.findByPrimaryKey ( new UseUserPK( useUserId ) );
	                Collection<UnitPermissionLocal> unitPermits = useUser.getUnitPermissions();
	                list = new ArrayList<UnitPermissionValue>();
	                Iterator iter = unitPermits.iterator();
	                while (iter.hasNext()) {
	                        Object obj = iter.next();
	                        UnitPermissionLocal local = (UnitPermissionLocal)obj;
	                        UnitPermissionValue value = local.getUnitPermissionValue();
	                        list.add( value );
	                }
	    	}
	    	catch (FinderException e) {
				logger.error("runs into", e);
	    	} 					
	        
	        return list;        
	    }   
	    
	    /**
	     * A negative id returns the empty list without a lookup, and an unknown id also yields an
	     * empty list.
	     */
	    public ArrayList<UnitPermissionValue> getUnitPermissionsByUseGroupId(long useGroupId) {

	    	ArrayList<UnitPermissionValue> list = new ArrayList<UnitPermissionValue>();

	    	if (useGroupId < 0) {
				return list;
			}	
	    	
	    	try {
				UseGroupLocal useGroup = useGroupHome.findByPrimaryKey ( new UseGroupPK( useGroupId ) );
				Collection<UnitPermissionLocal> unitPermits = useGroup.getUnitPermissions();

				Iterator iter = unitPermits.iterator();
				while (iter.hasNext()) {
					Object obj = iter.next();
					UnitPermissionLocal local = (UnitPermissionLocal)obj;
					UnitPermissionValue value = local.getUnitPermissionValue();
					list.add( value );
				}
			} catch (FinderException e) {
				logger.error("runs into", e);
			} 
	        
	        return list;        
	        
	    }

	    
	    /**
	     * Audits, synchronises and stores a use user's permissions. Instead of calling the
	     * permission checker, it then flags every unit reached by the new or deleted permissions
	     * for a user refresh.
	     */
	    public void setPermissionsByUseUserId(long useUserId, ArrayList<UnitPermissionValue> newUnitPermissions, boolean unitTreeSelected) {

	    	ArrayList<UnitPermissionValue> oldUnitPermissions = getUnitPermissionsByUseUserId( useUserId );

	            try {
	            	UseUserLocal useUser = useUserHome.findByPrimaryKey( new UseUserPK( useUserId ) );
	            	
	            createAuditDataForPermissions ( useUser, oldUnitPermissions, newUnitPermissions );
	            	
	                Collection collNewPermissionLocal = 
	                	synchroniseOldNewUnitPermissions(newUnitPermissions, oldUnitPermissions, unitTreeSelected);

	                
	                useUser.setUnitPermissions(collNewPermissionLocal);	   	                
	                ArrayList<UnitPermissionValue> set = new ArrayList<UnitPermissionValue>();	                	                
	                set.addAll(newUnitPermissions);
	                // After synchronising, oldUnitPermissions holds only the deleted permissions.
	                // For old {A,B} and new {A,C}, with nothing carried over, set becomes {A,C,B},
	                // and units reached through A, B or C are flagged.
	                set.addAll(oldUnitPermissions);
	                
	                updateUnitUserRefresh(set);
	                
		        }
	        	catch (FinderException e) {
					logger.error("runs into", e);
		        } 					
	    }

	    
	    /**
	     * Use-group counterpart of setPermissionsByUseUserId, with the same audit, synchronise and
	     * refresh order. A negative id gives an empty old list, after which the lookup fails and
	     * is logged.
	     */
	    public void setPermissionsByUseGroupId(long useGroupId, ArrayList<UnitPermissionValue> newUnitPermissions, boolean unitTreeSelected) {

	    	ArrayList<UnitPermissionValue> oldUnitPermissions = getUnitPermissionsByUseGroupId(useGroupId);

	    	
	    	try {
	    		UseGroupLocal useGroup = useGroupHome.findByPrimaryKey ( new UseGroupPK( useGroupId ) );
	            createAuditDataForPermissions ( useGroup, oldUnitPermissions, newUnitPermissions );
	        
	            Collection collNewPermissionLocal = 
	            	synchroniseOldNewUnitPermissions(newUnitPermissions, oldUnitPermissions, unitTreeSelected);
	        	useGroup.setUnitPermissions(collNewPermissionLocal);
	        	
	        	ArrayList<UnitPermissionValue> set = new ArrayList<UnitPermissionValue>();	                	                
                set.addAll(newUnitPermissions);
                set.addAll(oldUnitPermissions);
                
                updateUnitUserRefresh(set);
	    	} 
	    	catch (FinderException e) {
	    		logger.error("runs into", e);
	    	} 					
	    	
	    }
	    
	    /**
	     * Resolves the permissions to unit ids. For each resulting unit it sets the user-refresh
	     * flag and resets the sync start time to 0, saving through updateUnit with typeId 0 and
	     * with no validation, audit or notification. A null or empty list does nothing.
	     */
	    public void updateUnitUserRefresh(ArrayList<UnitPermissionValue> permissionValues) {

			if ( permissionValues == null || permissionValues.size() == 0 ) return;

			HashSet<Long> set = getUnitIdsForPermission(permissionValues);
                if (set != null && set.size() != 0) {
                	ArrayList<UnitDTO> list = getUnitDTOsForUnitIds(set);
                	Iterator iter = list.iterator();
	                while (iter.hasNext()) {
	                        
	                	Object obj = iter.next();
	                	UnitDTO unitDto = (UnitDTO)obj;
	                	// A null DTO returned by commonData for an id is skipped.
	                	if (unitDto != null) {
	                		UnitModelValue unitModelValue = unitDto.getUnitModelValue();
	                		unitModelValue.setUnitUserRefresh( true );
	                		unitModelValue.setUnitUserSyncStartTime(0);
	                		if ( logger.isDebugEnabled()){
	                			logger.debug( " ---- set unituserrefresh for unit to true : " + unitDto.getUnitId() + "  " + unitDto.getUnitName() );
	                		}
	                		try {
								// The DuplicateKeyException cannot arise here because
								// validateDuplicates is false, so the empty catch drops nothing.
								updateUnit (unitDto, 0, false, false );
							} catch (DuplicateKeyException e) {}
		                }
	                			
	                }	                	
		    }
	    }

	    /**
	     * Same walk as updateUnitUserRefresh, but it sets only the temporary refresh flag and
	     * leaves the sync start time unchanged. transferACLFlag later converts these temporary
	     * flags into real refresh flags.
	     */
	    public void updateUnitUserRefreshTmp(ArrayList<UnitPermissionValue> permissionValues) {

			if ( permissionValues == null || permissionValues.size() == 0 ) return;

			HashSet<Long> set = getUnitIdsForPermission(permissionValues);
                if (set != null && set.size() != 0) {
                	ArrayList<UnitDTO> list = getUnitDTOsForUnitIds(set);
                	Iterator iter = list.iterator();
	                while (iter.hasNext()) {
	                        
	                	Object obj = iter.next();
	                	UnitDTO unitDto = (UnitDTO)obj;
	                	if (unitDto != null) {
	                		UnitModelValue unitModelValue = unitDto.getUnitModelValue();
	                		unitModelValue.setUnitUserRefreshTmp( true );
	                		try {
								updateUnit (unitDto, 0, false, false );
							} catch (DuplicateKeyException e) {}
		                }
	                			
	                }	                	
		    }
	    }
	    
	// 		***** end UseUser ***************************  
	
	    
	    public ArrayList<UnitPermissionValue> getUnitPermissionsByRoleId(long roleId) {

	        // Returns null when the role is unknown.
	        ArrayList<UnitPermissionValue> list = null;

	    	try {
	                RoleLocal role = roleHome.findByPrimaryKey(new RolePK( roleId ));
	                Collection<UnitPermissionLocal> unitPermits = role.getUnitPermissions();
	                list = new ArrayList<UnitPermissionValue>();
	                Iterator iter = unitPermits.iterator();
	                while (iter.hasNext()) {
	                        Object obj = iter.next();
	                        UnitPermissionLocal local = (UnitPermissionLocal)obj;
	                        UnitPermissionValue value = local.getUnitPermissionValue();
	                        list.add( value );
	                }
	        }
	    	catch (FinderException e) {
				logger.error("runs into", e);
	    	} 					
	        
	        return list;        
	    }

	    /**
	     * Role counterpart of setPermissionsByUserId: audit, synchronise with the caller's
	     * unitTreeSelected, store the permissions, then refresh all users' permissions.
	     */
	    public void setPermissionsByRoleId(long roleId, ArrayList<UnitPermissionValue> newUnitPermissions, boolean unitTreeSelected)
	    {
	        ArrayList<UnitPermissionValue> oldUnitPermissions = getUnitPermissionsByRoleId( roleId );

	        try {
	        	RoleLocal role = roleHome.findByPrimaryKey(new RolePK( roleId ));
	            createAuditDataForPermissions ( role, oldUnitPermissions, newUnitPermissions );
	                Collection collNewPermissionLocal = 
	                	synchroniseOldNewUnitPermissions(newUnitPermissions, oldUnitPermissions, unitTreeSelected);
	                role.setUnitPermissions(collNewPermissionLocal);
	                // update remote permissions
					permissionCheckerLocal.updateAllUserPermissions();
	        } 
	        catch (FinderException e) {
				logger.error("runs into", e);
	        } 					
	    }

	    
	    /**
	     * Returns null when the user group is unknown.
	     */
	    public ArrayList<UnitPermissionValue> getUnitPermissionsByGroupId(long groupId) {
	    	
        	ArrayList<UnitPermissionValue> list = null;

        	try {
        		GroupIdentLocal groupIdent = groupIdentHome.findByPrimaryKey( new GroupIdentPK( groupId ) );
                	Collection<UnitPermissionLocal> unitPermits = groupIdent.getUnitPermissions();
                	list = new ArrayList<UnitPermissionValue>();
                	Iterator iter = unitPermits.iterator();
                	while (iter.hasNext()) {
                    		Object obj = iter.next();
                    		UnitPermissionLocal local = (UnitPermissionLocal)obj;
                    		UnitPermissionValue value = local.getUnitPermissionValue();
                    		list.add( value );
                	}
            } catch ( FinderException e) {
				logger.error("runs into", e);
            }
	        return list;        
            
	    }
	    
	    /**
	     * Creates one permission row. On failure, the sequence is reorganized and create is
	     * retried once, and a second failure throws ImplicitRollbackException, the same scheme
	     * used for group-history records.
	     */
	    private UnitPermissionLocal createUnitPermission (UnitPermissionValue unitPermit) {
	    	
	    	UnitPermissionLocal permissionLocal = null;
	    	try {
	    		permissionLocal = 
					unitPermissionLocalHome.create(unitPermit);
			}
			catch (CreateException ex) {
				unitPermissionLocalHome.reorganizeSequence();
				try {
					permissionLocal = 
						unitPermissionLocalHome.create(unitPermit);
				}
				catch (CreateException e) {
					String msg = "createUnitPermission runs into error";
					logger.error(msg, e);
					throw new ImplicitRollbackException(msg);
				}
			}
	    	
	    	return permissionLocal;
	    }
	    
		/**
		 * Returns the permission entities the holder should end up with: every submitted
		 * permission, plus old permissions carried over by source. Old permissions that are
		 * neither resubmitted nor carried over are deleted. collOldUnitPermissions is changed in
		 * place and afterwards holds only the deleted permissions, which the use-user and
		 * use-group callers use to pick units to refresh. Example: old {p1,p2}, new {p1, fresh}
		 * keeps p1, creates fresh and deletes p2.
		 */
		private Collection synchroniseOldNewUnitPermissions (
				ArrayList<UnitPermissionValue> collNewUnitPermissions,
				ArrayList<UnitPermissionValue> collOldUnitPermissions,
				boolean unitTreeSelected)
	    {
			// delete no more necessary old permissions
			
			UnitPermissionLocal permissionLocal;
            ArrayList<UnitPermissionValue> updatePermissions = new ArrayList<UnitPermissionValue>();
			Collection collNewPermissionLocal = new ArrayList();
			
			for (UnitPermissionValue unitPermit : collNewUnitPermissions) {
				permissionLocal = null;
				// An id above 0 marks an existing row, which is reused unchanged, and its stored
				// value goes into updatePermissions. A new row is created only if that id is no
				// longer found. Ids of 0 or less always create a new row.
				if (unitPermit.getUnitpermissionid() > 0)
					try {
						permissionLocal = 
							unitPermissionLocalHome.findByPrimaryKey (new UnitPermissionPK (unitPermit.getUnitpermissionid()));
						updatePermissions.add(permissionLocal.getUnitPermissionValue());
					}
					catch (FinderException e) {
						permissionLocal = createUnitPermission(unitPermit);
					}
				else	
					permissionLocal = createUnitPermission(unitPermit);
				
				collNewPermissionLocal.add(permissionLocal);
			}
			
			// Old permissions are carried over by source. With unitTreeSelected true, those with a
			// type group id above 0 are kept; with it false, those with a group id above 0 are
			// kept. Either way, the kept value is also put into updatePermissions.
			for (UnitPermissionValue unitPermit : collOldUnitPermissions) {
				permissionLocal = null;
				
				// always collect permission on equal source
				// give back old collected permission
				if ((unitPermit.getGroupId() > 0) && (!unitTreeSelected) 
						|| ((unitPermit.getTypeGroupId() > 0) && (unitTreeSelected))) {
					try {
					permissionLocal = 
						unitPermissionLocalHome.findByPrimaryKey (new UnitPermissionPK (unitPermit.getUnitpermissionid()));
					updatePermissions.add(permissionLocal.getUnitPermissionValue());
				}
				catch (FinderException e) {
					//	should not happen
					permissionLocal = createUnitPermission(unitPermit);
				}
				collNewPermissionLocal.add(permissionLocal);
				}
			}

			
			// sync both permission sets
			collOldUnitPermissions.removeAll(updatePermissions);
			// the remaining old permissions are deleted
			
			for (UnitPermissionValue unitPermit : collOldUnitPermissions) {
				// Reached only for old permissions that were removed from no list by the removeAll
				// step, meaning they were neither resubmitted nor carried over; they are matched
				// by the equals of UnitPermissionValue.
				deleteUnitPermissionById(unitPermit.getUnitpermissionid()); 
			}
			
	        return collNewPermissionLocal;
	    }

	    
	    /**
	     * adds a single unit permission for a use user
	     * 
	     */
	    public boolean setUnitPermissionForUseUser (long useUserId, long unitId, 
	    		boolean setUnitUserRefresh, boolean setUnitUserRefreshTMP)
	    	throws UnitNotFoundException {
	    	// Adds a unit permission for the use user unless one already exists for that unit or
	    	// group id, in which case false is returned. Optional flags mark the unit for a full
	    	// user refresh, resetting its sync start time to 0, and/or a temporary refresh. A
	    	// create failure is logged and gives false. An unknown unit found after creation
	    	// throws UnitNotFoundException after the permission row has been created.
	    	boolean created=false;
	    	
	    	if (hasUseUserPermissions(unitId, useUserId)) return false;

	    	try {    		
	    		UnitPermissionValue unitPermissionValue = new UnitPermissionValue();
	    		unitPermissionValue.setUnitId(unitId);
	    		unitPermissionValue.setUseUserId(useUserId);
	    		unitPermissionLocalHome.create(unitPermissionValue);
	    		created = true;  
	    		if (setUnitUserRefresh || setUnitUserRefreshTMP) {
		    		try {
						UnitModelLocal unitModelLocal = unitModelLocalHome.findByPrimaryKey(new UnitModelPK(unitId));
						if (setUnitUserRefresh) {
							unitModelLocal.setUnitUserRefresh(true);
							unitModelLocal.setUnitUserSyncStartTime(0);
						}
						if (setUnitUserRefreshTMP) {
							unitModelLocal.setUnitUserRefreshTmp(true);
						}
					} catch (FinderException e) {
						logger.error("runs into"+e);
						throw new UnitNotFoundException(unitId);
					}
	    		}
	    	} catch (CreateException e) {
				logger.error("runs into"+e);
			}
	    	 
	    	return created;
	    }
	    
	    /**
	     * For every unit returned by findyByIsBasicAndUnitUserRefreshTmp, it sets the refresh
	     * flag, resets the sync start time to 0 and clears the temporary flag. Returns false only
	     * when the finder fails.
	     */
	    public boolean transferACLFlag () {
	    	try {
				Collection coll = unitModelLocalHome.findyByIsBasicAndUnitUserRefreshTmp();
				Iterator it = coll.iterator();
				while (it.hasNext()) {
					UnitModelLocal unitModelLocal = (UnitModelLocal)it.next();
					unitModelLocal.setUnitUserRefresh(true);
					unitModelLocal.setUnitUserSyncStartTime(0);
					unitModelLocal.setUnitUserRefreshTmp(false);
				}
			} catch (FinderException e) {
				logger.error("runs into:"+e);
				return false;
			}
	    	return true;
	    }
	    
	    /**
	     * Removes only the first permission matching the unit or group id together with the use
	     * user. Returns false when none matches or on any lookup or removal error. Refresh flags
	     * are set as in setUnitPermissionForUseUser, but an unknown unit only logs a warning and
	     * the method still returns true.
	     */
	    public boolean removeUnitPermissionForUseUser (long useUserId, long unitId, 
	    		boolean setUnitUserRefresh, boolean setUnitUserRefreshTMP) {
	    	try {
				Collection coll = unitPermissionLocalHome.findByUnitORGroupIdAndUserId (unitId, useUserId);
				Iterator it = coll.iterator();
				if (it.hasNext()) {
					UnitPermissionLocal permissionLocal = (UnitPermissionLocal)it.next();
					permissionLocal.remove();
					if (setUnitUserRefresh || setUnitUserRefreshTMP) {
						try {
							UnitModelLocal unitModelLocal = unitModelLocalHome.findByPrimaryKey(new UnitModelPK(unitId));
							if (setUnitUserRefresh) {
								unitModelLocal.setUnitUserRefresh(true);
								unitModelLocal.setUnitUserSyncStartTime(0);
							}
							if (setUnitUserRefreshTMP) {
								unitModelLocal.setUnitUserRefreshTmp(true);
							}
						} catch (FinderException e) {
							logger.warn("unit " + unitId + " doesn't exist");
						}
					}
					return true;
				} else return false;
			} catch (EJBException e) {
				logger.error("runs into", e);
				return false;
			} catch (FinderException e) {
				logger.error("runs into", e);
				return false;
			} catch (RemoveException e) {
				logger.error("runs into"+e);
				return false;
			}
	    }
	    
	    
	    /**
	     * Variant without audit records: it synchronises and stores the permissions, then applies
	     * the full and/or temporary refresh flags, depending on the two booleans, to the units of
	     * the new and deleted permissions. With both booleans false, no unit is flagged.
	     */
	    public void setPermissionsByUseUserId(long useUserId, ArrayList<UnitPermissionValue> newUnitPermissions, 
	    		boolean unitTreeSelected, boolean setUnitUserRefresh, boolean setUnitUserRefreshTMP) {

	    	ArrayList<UnitPermissionValue> oldUnitPermissions = getUnitPermissionsByUseUserId(useUserId);

	            try {
	                UseUserLocal useUser = useUserHome.findByPrimaryKey(new UseUserPK(useUserId));
	                Collection collNewPermissionLocal = 
	                	synchroniseOldNewUnitPermissions(newUnitPermissions, oldUnitPermissions, unitTreeSelected);
	                
	                useUser.setUnitPermissions(collNewPermissionLocal);
	                ArrayList<UnitPermissionValue> set = new ArrayList<UnitPermissionValue>();	                	                
	                set.addAll(newUnitPermissions);
	                set.addAll(oldUnitPermissions);
	                if (setUnitUserRefresh) updateUnitUserRefresh(set);
	                if (setUnitUserRefreshTMP) updateUnitUserRefreshTmp(set);
	        	}
	        	catch (FinderException e) {
					logger.error("runs into", e);
	        	} 					
	    	}

	    /**
	     * User-group counterpart of setPermissionsByRoleId: audit, synchronise, store the
	     * permissions, then refresh all users' permissions.
	     */
	    public void setPermissionsByGroupId(long groupId, ArrayList<UnitPermissionValue> newUnitPermissions,
	    		boolean unitTreeSelected) {
	    	
            ArrayList<UnitPermissionValue> oldUnitPermissions = getUnitPermissionsByGroupId(groupId);

            try {
            	GroupIdentLocal groupIdent = 
            			groupIdentHome.findByPrimaryKey(new GroupIdentPK(groupId));
            	createAuditDataForPermissions ( groupIdent, oldUnitPermissions, newUnitPermissions );

            	Collection collNewPermissionLocal = 
                	synchroniseOldNewUnitPermissions(newUnitPermissions, oldUnitPermissions, unitTreeSelected);
                groupIdent.setUnitPermissions(collNewPermissionLocal);
                // update remote permissions
				permissionCheckerLocal.updateAllUserPermissions();
            } 
            catch (FinderException e) {
				logger.error("runs into", e);
            } 					
	    	
        }

	    	    
	    // create all given permissions
	    public void setUnitPermissions (
	    		ArrayList<UnitPermissionValue> collUnitPermissions) throws CreateException {
	    	
	    	// Creates one row per value, without the retry used by createUnitPermission. The first
	    	// failure stops the loop and throws, so the permission refresh is skipped, and rows
	    	// created before the failure are not removed here.
	    	try {
	    		for (UnitPermissionValue permissionValue : collUnitPermissions)
	    			unitPermissionLocalHome.create(permissionValue);
	    		
	            // update remote permissions
				permissionCheckerLocal.updateAllUserPermissions();
			}
			catch (CreateException e) {
				logger.error("runs into", e);
				throw new CreateException("No creation for unitpermission possible");
			}
	    }
	    

	    
	    public void deleteAllUnitPermissions() throws RemoveException {
	    	
	    	assert(false);
	    	
			for (UnitPermissionValue permissionValue : getUnitPermissions(-1)) {
				UnitPermissionLocal unitPermissionLocal = null;
				try {
					unitPermissionLocal = 
						unitPermissionLocalHome.findByPrimaryKey(new UnitPermissionPK(permissionValue.getUnitpermissionid()));
					unitPermissionLocal.remove();
				} catch (FinderException e) {
					logger.error("runs into", e);
				} catch (EJBException e) {
					logger.error("runs into", e);
				} catch (RemoveException e) {
					logger.error("runs into", e);
					throw new RemoveException("No creation for unitpermission possible");
				}
			}
	    	
    	}
	    
	    // get all unitIds for permissions
	    public HashSet<Long> getUnitIdsForPermissionByUsername(String username) {
	    	// This and the following by-holder helpers fetch the holder's permissions and expand
	    	// them into unit ids with getUnitIdsForPermission.
	    	ArrayList<UnitPermissionValue> permits = getUnitPermissionsByAccount(username);
	    	HashSet<Long> unitIds = getUnitIdsForPermission(permits);
	    	return unitIds;
	    }
	    
	    public HashSet<Long> getUnitIdsForPermissionByGroupId(long groupId) {
	    	ArrayList<UnitPermissionValue> permits = getUnitPermissionsByGroupId(groupId);
	    	HashSet<Long> unitIds = getUnitIdsForPermission(permits);
	    	return unitIds;
	    }

	    public HashSet<Long> getUnitIdsForPermissionByRoleId(long roleId) {
	    	ArrayList<UnitPermissionValue> permits = getUnitPermissionsByRoleId(roleId);
	    	HashSet<Long> unitIds = getUnitIdsForPermission(permits);
	    	return unitIds;
	    }
	    
	    public HashSet<Long> getUnitIdsForPermissionByUseUserId(long useUserId) {
	        ArrayList<UnitPermissionValue> permits = getUnitPermissionsByUseUserId(useUserId);
	    	HashSet<Long> unitIds = getUnitIdsForPermission(permits);
	    	return unitIds;
	    }
	    
// 		***************** begin UseGroup	    
	    
	    public HashSet<Long> getUnitIdsForPermissionByUseGroupId(long useGroupId) {
	    	ArrayList<UnitPermissionValue> permits = getUnitPermissionsByUseGroupId(useGroupId);
	    	HashSet<Long> unitIds = getUnitIdsForPermission(permits);
	    	return unitIds;
	    }

	// 		***************** end UseGroup	    
	    
	    // return a set of UnitIds from a list of permissions
	    private HashSet<Long> getUnitIdsForPermission(ArrayList<UnitPermissionValue> permits) {
	    	// Expands permissions into unit ids. Each permission counts by its first set field:
	    	// group id above 0, otherwise unit id above 0, otherwise type group id. Group ids are
	    	// widened to all descendant folders, and the basic direct children of every such
	    	// folder are added. Type groups add all their units. For folder 3 holding unit 20 and
	    	// subfolder 8 with units 21 and 22, the result is {20,21,22}.
	    	HashSet<Long> unitIds = new HashSet<Long>();
	    	HashSet<Long> unitGroupIds = new HashSet<Long>();
	    	HashSet<Long> unitTypeGroupIds = new HashSet<Long>();
	    	
	    	for (UnitPermissionValue u : permits) {
	    		if (u.getGroupId() > 0) {
	    			unitGroupIds.add(u.getGroupId());
	    		}
	    		else if (u.getUnitId() > 0) {
	    			unitIds.add(u.getUnitId());
	    		}
	    		else {
	    			// Any permission with neither group id nor unit id above 0 ends up here, so a
	    			// type group id of 0 is also looked up; an unknown type id adds nothing.
	    			unitTypeGroupIds.add(u.getTypeGroupId());
	    		}
	    	}
	    	// all subgroups
	    	HashSet<Long> unitGroupIdsSubs = new HashSet<Long>();
	    	ArrayList<Long> arr;
	    	Iterator it = unitGroupIds.iterator();

	    	while (it.hasNext()) {
	    		Long parentId = (Long)it.next();
	        	arr = collectFolders(parentId);
	        	unitGroupIdsSubs.addAll(arr);
	    	}
	    	// Subfolders are merged in before the child pass, so basic units at every depth are
	    	// collected; folder ids themselves never enter the result.
	    	unitGroupIds.addAll(unitGroupIdsSubs);
			// now all childs
    		it = unitGroupIds.iterator();
	    	while (it.hasNext()) {
	    		Long parentId = (Long)it.next();
	    		long [] arr1;
	    		// typeBasic 1 selects basic children only. Folders are reached through the
	    		// collectFolders walk above, not through this call.
	    		arr1 = getChildrenIdsByParentId(parentId, 1);
	    		for (int i = 0; i < arr1.length; i++)
	    			unitIds.add(arr1[i]);
	    	}

	    	// now process all unitTypeId inside unitTypeGroups
	    	it = unitTypeGroupIds.iterator();
	    	while (it.hasNext()) {
	    		Long parentId = (Long)it.next();
	    		ArrayList<UnitModelValue> list = getUnitModelValuesByTypeId(parentId);
	    		for (UnitModelValue value : list)
	    			unitIds.add(value.getUnitId());
	    		
	    	}
	    	
	    	return unitIds;
	    }
	    
	    /**
	     * Recursively lists all ancestor ids of childId, each direct parent followed by its own
	     * ancestors. Ids repeat when a unit is reachable over several paths, and an unknown id
	     * yields an empty list.
	     */
	    public ArrayList <Long> collectParentFolders (long childId) {

	    		ArrayList<Long> list = new ArrayList<Long> ();
	    		long [] parentIds = getParentIdsByChildId ( childId );

	    		for ( long parentId : parentIds ) {
	    			list.add(parentId);
	    			list.addAll(collectParentFolders(parentId));
	    		}
	    		return list;
	    	}	
	    	
	    /**
	     * Recursively lists every descendant folder id below parent, depth-first, using typeBasic
	     * 0. For an unknown parent it returns an empty list, and getChildrenIdsByParentId also
	     * deletes the permissions on that id.
	     */
	    private ArrayList <Long> collectFolders (long parent) {

    		ArrayList<Long> list = new ArrayList<Long> ();
    		long [] childrenIds = getChildrenIdsByParentId ( parent, 0 ); // all Folders
			if (childrenIds != null)
			for ( long childUnitId : childrenIds ) {
    			list.add(childUnitId);
    			list.addAll(collectFolders(childUnitId));
    		}
    		return list;
    	}	    	

	/**
	 * Recursively gathers the basic unit ids under groupId: basic children are added directly, and
	 * folder children are descended into.
	 */
	private ArrayList <Long> collectAllBasicUnits (long groupId) { 
		
		ArrayList<Long> list = new ArrayList<Long> ();
		Collection<UnitModelLocal> childrenIds = getChildrenUnitsByParent ( groupId );
		
		for ( UnitModelLocal unitModel: childrenIds ) {
			if (unitModel.getBasic()) list.add(unitModel.getUnitId());
				else list.addAll(collectAllBasicUnits(unitModel.getUnitId()));
		}
		return list;
	}	    
	
	/**
	 * Returns the ids of the direct children of parentId, filtered by typeBasic: 1 keeps basic
	 * children, 0 keeps folders, and any other value such as 2 keeps both.
	 */
	public long [] getChildrenIdsByParentId(long parentId,  int typeBasic) {
		UnitModelLocal unitModel = null;
		long [] childrenIds = null;
		try {
			unitModel = unitModelLocalHome.findByPrimaryKey ( new UnitModelPK( parentId ) );
			Collection<UnitModelLocal> coll = unitModel.getChildUnits();	                
			// Get the Childs according to boolean Basic
			Collection<UnitModelLocal> requestedColl = new ArrayList<UnitModelLocal>();
			for ( UnitModelLocal unitModelCild : coll ) { 
				if ( unitModelCild.getUnitModelValue().getBasic() && typeBasic != 0 )
					requestedColl.add(unitModelCild);

				if ( ! unitModelCild.getUnitModelValue().getBasic() && typeBasic != 1 ) 
					requestedColl.add(unitModelCild);
			}
			// now copy the requested values into the result array		                
			childrenIds = new long[requestedColl.size()];
			int i = 0;
			for ( UnitModelLocal unitModelCild : requestedColl ) {
				long unitId = unitModelCild.getUnitId();
				childrenIds[i] = unitId; i++;
			}
		}
		catch (FinderException e) {
			// When the parent cannot be found, permissions on that id are deleted before an empty
			// array is returned. Permission expansion through collectFolders and
			// getUnitIdsForPermission can therefore delete permissions on unknown folders.
			deletePermissionsForUnit(parentId);
			childrenIds = new long[0];
     		logger.error("runs into", e);
		} 					

		return childrenIds;
	}	
	
	/**
	 * Returns the parent's child relation, or null when the parent is unknown.
	 */
	public Collection<UnitModelLocal> getChildrenUnitsByParent ( long parentId ) {
		Collection<UnitModelLocal> coll = null;

		try {
			UnitModelLocal unitModel = unitModelLocalHome.findByPrimaryKey ( new UnitModelPK( parentId ) );
			coll = unitModel.getChildUnits();	                

	    } catch ( FinderException e ) {
			logger.error("runs into", e);
	    }

	    return coll;
	}
		
	public long [] getParentIdsByChildId( long childId ) {

		long [] parentIds = null;
		
		// Get the Parent 
		try {
			// This lookup only checks that the child exists. An unknown id, like a failing parent
			// finder, lands in the catch and yields an empty array.
			unitModelLocalHome.findByPrimaryKey ( new UnitModelPK( childId ) );

			Collection<UnitModelLocal> coll = unitModelLocalHome.findyParentsFromChildId(childId);
			parentIds = new long[coll.size()];
			int i = 0;
			for ( Iterator it = coll.iterator(); it.hasNext(); ) { 
			    UnitModelLocal unitModelParent = (UnitModelLocal)it.next();
				long unitId = unitModelParent.getUnitId();
				parentIds[i] = unitId; i++;
			}
			
		}	
		catch (FinderException e) {
			logger.error("runs into", e);
		} 		
			
		if (parentIds == null) parentIds = new long[0];
		return parentIds;
	}
	
	// get all unitDtos for permissions
	    public ArrayList<UnitDTO> getUnitDTOsForPermissionByUsername(String username) {
	    	// This and the following wrappers turn a holder's expanded unit ids into UnitDTOs
	    	// through getUnitDTOsForUnitIds.
	    	HashSet<Long> unitIds = getUnitIdsForPermissionByUsername(username);
	    	ArrayList<UnitDTO> unitDtos = getUnitDTOsForUnitIds(unitIds);
	    	return unitDtos;
	    }
	    
	    public ArrayList<UnitDTO> getUnitDTOsForPermissionByGroupId(long groupId) {
	    	HashSet<Long> unitIds = getUnitIdsForPermissionByGroupId(groupId);
	    	ArrayList<UnitDTO> unitDtos = getUnitDTOsForUnitIds(unitIds);
	    	return unitDtos;
	    }
	    
	    public ArrayList<UnitDTO> getUnitDTOsForPermissionByUseUserId(long useUserId) {
	        HashSet<Long> unitIds = getUnitIdsForPermissionByUseUserId(useUserId);
	    	ArrayList<UnitDTO> unitDtos = getUnitDTOsForUnitIds(unitIds);
	    	return unitDtos;
	    }
	    
	    public ArrayList<UnitDTO> getUnitDTOsForPermissionByRoleId(long roleId) {
	    	HashSet<Long> unitIds = getUnitIdsForPermissionByRoleId(roleId);
	    	ArrayList<UnitDTO> unitDtos = getUnitDTOsForUnitIds(unitIds);
	    	return unitDtos;
	    }
	    
	    /**
	     * Makes one commonData.getUnit call per id, in the HashSet's unordered iteration order,
	     * and adds whatever is returned, including null.
	     */
	    private ArrayList<UnitDTO> getUnitDTOsForUnitIds(HashSet<Long> unitIds) {
	    	ArrayList<UnitDTO> unitDtos = new ArrayList<UnitDTO>();
        	Iterator it = unitIds.iterator();
	    	while (it.hasNext()) {
	    		Long unitId = (Long)it.next();
	    		UnitDTO unitDto = commonData.getUnit(unitId);
	    		unitDtos.add(unitDto);
	    	}
	    	return unitDtos;
	    }

	    
	    // return a list of UnitDtos for a given username inside his group(s)
	    public ArrayList<UnitDTO> getUnitDTOsForPermissionByUsernameInGroup(String username) {
	       	// Union of the units reachable through every user group the username belongs to; the
	       	// user's own account permissions are not included.
	       	HashSet<Long> unitIdsSum = new HashSet<Long>();
            List<GroupIdentValue> userGroups = adminFacade.getGroupsByUsername(username);
            for (GroupIdentValue group : userGroups) {
                    HashSet<Long> unitIds = getUnitIdsForPermissionByGroupId(group.getID());
                    unitIdsSum.addAll(unitIds);
            }
            ArrayList<UnitDTO> unitDtos = getUnitDTOsForUnitIds(unitIdsSum);
            return unitDtos;
	    }


		/**
		 * Builds one DTO per unit id and sets the source flags passed in. For example, user=false,
		 * group=true, role=false marks every entry as a group permission.
		 */
		private ArrayList<UnitPermissionDTO> getUnitPermissionDTOsForUnitIds(HashSet<Long> unitIds, boolean user, boolean group, boolean role) {
	    	ArrayList<UnitPermissionDTO> unitPermissionDTOs = new ArrayList<UnitPermissionDTO>();
        	Iterator it = unitIds.iterator();
	    	while (it.hasNext()) {
	    		Long unitId = (Long)it.next();
	    		UnitDTO unitDto = commonData.getUnit(unitId);
	    		UnitPermissionDTO unitPermissionDTO = new UnitPermissionDTO(unitDto.getUnitModelValue(), unitDto.getUnitIdentityValue(), unitDto.getUnitTypeIdentityValue());
	    		if (user) unitPermissionDTO.setUserPermission(true);
	    		if (group) unitPermissionDTO.setGroupPermission(true);
	    		if (role) unitPermissionDTO.setRolePermission(true);
	    		unitPermissionDTOs.add(unitPermissionDTO);
	    	}
	    	return unitPermissionDTOs;
	    }
	    
		public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsername(String username) {
	    	HashSet<Long> unitIds = getUnitIdsForPermissionByUsername(username);
	    	ArrayList<UnitPermissionDTO> unitPermissionDTOs = getUnitPermissionDTOsForUnitIds(unitIds, true, false, false);
	    	return unitPermissionDTOs;
	    }
	    
	    public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByGroupId(long groupId) {
	    	HashSet<Long> unitIds = getUnitIdsForPermissionByGroupId(groupId);
	    	ArrayList<UnitPermissionDTO> unitPermissionDTOs = getUnitPermissionDTOsForUnitIds(unitIds, false, true, false);
	    	return unitPermissionDTOs;
	    }
	    
	    /**
	     * Use-user permissions are reported with the user flag, and use-group permissions (next
	     * method) with the group flag.
	     */
	    public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseUserId(long useUserId) {
	        HashSet<Long> unitIds = getUnitIdsForPermissionByUseUserId(useUserId);
	    	ArrayList<UnitPermissionDTO> unitPermissionDTOs = getUnitPermissionDTOsForUnitIds(unitIds, true, false, false);
	    	return unitPermissionDTOs;
	    }

	    public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUseGroupId(long useGroupId) {
	    	HashSet<Long> unitIds = getUnitIdsForPermissionByUseGroupId(useGroupId);
	    	ArrayList<UnitPermissionDTO> unitPermissionDTOs = getUnitPermissionDTOsForUnitIds(unitIds, false, true, false);
	    	return unitPermissionDTOs;
	    }

	    public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByRoleId(long roleId) {
	    	HashSet<Long> unitIds = getUnitIdsForPermissionByRoleId(roleId);
	    	ArrayList<UnitPermissionDTO> unitPermissionDTOs = getUnitPermissionDTOsForUnitIds(unitIds, false, false, true);
	    	return unitPermissionDTOs;
	    }

	    // return a list of UnitDtos for a given username inside his group(s)
	    public ArrayList<UnitPermissionDTO> getUnitPermissionDTOsByUsernameInGroup(String username) {
	       	// Same group union as getUnitDTOsForPermissionByUsernameInGroup, returned as DTOs
	       	// flagged as group permissions.
	       	HashSet<Long> unitIdsSum = new HashSet<Long>();
            List<GroupIdentValue> userGroups = adminFacade.getGroupsByUsername(username);
            for (GroupIdentValue group : userGroups) {
                    HashSet<Long> unitIds = getUnitIdsForPermissionByGroupId(group.getID());
                    unitIdsSum.addAll(unitIds);
            }
            ArrayList<UnitPermissionDTO> unitPermissionDTOs = getUnitPermissionDTOsForUnitIds(unitIdsSum, false, true, false);
            return unitPermissionDTOs;
	    }


	    /**
	     * Adds the holder's group name or role name to the name set of each unit id and returns
	     * the same map it was given. Any other object type adds an empty name. Groups North over
	     * {1,2} and South over {2} give 1 → [North] and 2 → [North, South].
	     */
	    private HashMap<Long, HashSet<String>> buildPermissionMapWithNames(Object obj, HashSet<Long> unitIds, HashMap<Long, HashSet<String>> unitToPermissionNames) {
	    	String name = "";
	    	Iterator it = unitIds.iterator();

	    	if (obj instanceof GroupIdentValue) {
	    		GroupIdentValue value = (GroupIdentValue)obj;
	    		name = value.getGroupname();
	    	}
	    	else if (obj instanceof RoleValue) {
	    		RoleValue value = (RoleValue)obj;
	    		name = value.getRolename();
	    	}
	    	while (it.hasNext()) {
	    		Long unitId = (Long)it.next();
	    		HashSet<String> set = new HashSet<String>();
	    		if (unitToPermissionNames.containsKey(unitId)) {
	    			set = unitToPermissionNames.get(unitId);
	    		}
	    		set.add(name);
	    		unitToPermissionNames.put(unitId, set);
	    	}
	    	return unitToPermissionNames;
	    }

	    
	    // return a list of UnitPermissionDTOs for a given username inside his group(s) and multiple roles
	    public UnitPermissionDTOList getAllUnitPermissionDTOsForUsername(String username) {
    		
	       	// Merges the units a user can see through direct account permissions, through each of
	       	// their user groups, and through roles held directly or via those groups. Each unit
	       	// becomes one DTO flagged by every source that grants it, listing the contributing
	       	// group and role names. Roles gathered from several groups are collapsed by the
	       	// HashSet using RoleValue equals.
	       	UnitPermissionDTOList unitPermissionDTOs = new UnitPermissionDTOList();
	       	HashSet<Long> unitIdsAll = new HashSet<Long>();
	       	HashSet<RoleValue> allRoles = new HashSet<RoleValue>();
	    	
	       	HashSet<Long> unitIdsGroup = new HashSet<Long>();
            List<GroupIdentValue> userGroups = adminFacade.getGroupsByUsername(username);
            
            HashMap<Long, HashSet<String>> unitToGroupnames = new HashMap<Long, HashSet<String>>();
            GroupIdentValue group = null;
            for (int i = 0; i != userGroups.size(); i++) {
            	group = userGroups.get(i);
                HashSet<Long> unitIds = getUnitIdsForPermissionByGroupId(group.getID());
                unitIdsGroup.addAll(unitIds);
                unitToGroupnames = buildPermissionMapWithNames(group, unitIds, unitToGroupnames);
                List<RoleValue> roles = adminFacade.getRolesByGroupId(group.getID());
                allRoles.addAll(roles);
            }
            
            HashSet<Long> unitIdsUser = getUnitIdsForPermissionByUsername(username);
            List<RoleValue> roles = adminFacade.getRolesByUsername(username);
            // Directly held roles may be null and are then skipped, whereas the group and
            // group-role lists are iterated without a null check.
            if (roles != null) {
            	allRoles.addAll(roles);
            }
            HashSet<Long> unitIdsRole = new HashSet<Long>();
			HashMap<Long, HashSet<String>> unitToRolenames = new HashMap<Long, HashSet<String>>();
            for (RoleValue role : allRoles) {
                HashSet<Long> unitIds = getUnitIdsForPermissionByRoleId(role.getId()); 
                unitIdsRole.addAll(unitIds);
                unitToRolenames = buildPermissionMapWithNames(role, unitIds, unitToRolenames);
            }
            
            unitIdsAll.addAll(unitIdsGroup);
            unitIdsAll.addAll(unitIdsRole);
            unitIdsAll.addAll(unitIdsUser);

            // Units are visited in HashSet order, so the DTO list has no defined order.
            Long [] unitIdsArray = unitIdsAll.toArray(new Long[0]);
            
            for (int i = 0; i != unitIdsArray.length; i++) {
            	Long unitId = unitIdsArray[i];

            	UnitDTO unitDto = commonData.getUnit(unitId);
            	UnitPermissionDTO unitPermissionDTO = new UnitPermissionDTO(unitDto);
            	
        		if (unitIdsUser.contains(unitId)) {
        			unitPermissionDTO.setUserPermission(true);
        			unitPermissionDTO.setUserName(username);
        		}
        		if (unitIdsGroup.contains(unitId)) {
        			unitPermissionDTO.setGroupPermission(true);
        			HashSet<String> s = unitToGroupnames.get(unitId);
        			// The name set is rendered with toString, for example "[North, South]", with
        			// element order taken from the HashSet.
        			unitPermissionDTO.setGroupNames(s.toString());
        		}
        		if (unitIdsRole.contains(unitId)) {
        			unitPermissionDTO.setRolePermission(true);
        			HashSet<String> s = unitToRolenames.get(unitId);
        			unitPermissionDTO.setRoleNames(s.toString());
        		}
	    		unitPermissionDTOs.add(unitPermissionDTO);
	    	}
	        
	        return unitPermissionDTOs;
	    }
	    
	    
	    // return a list of UnitPermissionDTOs for a given group and multiple roles
	    public UnitPermissionDTOList getAllUnitPermissionDTOsForGroupId(long groupId) {
    		
	       	// Group-level counterpart of getAllUnitPermissionDTOsForUsername: units from the
	       	// group's own permissions plus those from each of its roles, flagged and named per
	       	// source. An unknown group id is logged and leaves the group name empty.
	       	UnitPermissionDTOList unitPermissionDTOs = new UnitPermissionDTOList();
	       	HashSet<Long> unitIdsAll = new HashSet<Long>();

	       	GroupIdentLocal groupIdent = null;
			try {
				groupIdent = groupIdentHome.findByPrimaryKey(new GroupIdentPK(groupId));
			} catch (FinderException e) {
				logger.error("runs into", e);
			}
            String groupName = "";
            if (groupIdent != null) {
            	groupName = groupIdent.getGroupname();
            }
	    	
	       	HashSet<Long> unitIdsGroup = getUnitIdsForPermissionByGroupId(groupId);
            List<RoleValue> roles = adminFacade.getRolesByGroupId(groupId);
            
            HashSet<Long> unitIdsRole = new HashSet<Long>();
            HashMap<Long, HashSet<String>> unitToRolenames = new HashMap<Long, HashSet<String>>();
            for (RoleValue role : roles) {
                HashSet<Long> unitIds = getUnitIdsForPermissionByRoleId(role.getId());
                unitIdsRole.addAll(unitIds);
                unitToRolenames = buildPermissionMapWithNames(role, unitIds, unitToRolenames);
            }
            
            unitIdsAll.addAll(unitIdsGroup);
            unitIdsAll.addAll(unitIdsRole);

            Iterator it = unitIdsAll.iterator();
            
            while (it.hasNext()) {
            	Long unitId = (Long)it.next();
            	
	    		UnitDTO unitDto = commonData.getUnit(unitId);
	    		UnitPermissionDTO unitPermissionDTO = new UnitPermissionDTO(unitDto.getUnitModelValue(), unitDto.getUnitIdentityValue(), unitDto.getUnitTypeIdentityValue());
	    		if (unitIdsGroup.contains(unitId)) {
	    			unitPermissionDTO.setGroupPermission(true);
	    			unitPermissionDTO.setGroupNames(groupName);
        		}
	    		if (unitIdsRole.contains(unitId)) {
	    			unitPermissionDTO.setRolePermission(true);
	    			HashSet<String> s = unitToRolenames.get(unitId);
        			unitPermissionDTO.setRoleNames(s.toString());
	    		}
	    		unitPermissionDTOs.add(unitPermissionDTO);
	    	}
	        
	        return unitPermissionDTOs;
	    }
	    
	    
	    /**
	     * 
	     * @param unitId
	     * @param useUserId
	     * @return true if UnitPermission for user exists
	     */
	    public boolean hasUseUserPermissions(long unitId, long useUserId) {
	    	
	    	// Any finder error counts as no permission, so an exception and an empty result both
	    	// return false.
	    	Collection coll = null;
			try {
				coll = unitPermissionLocalHome.findByUnitORGroupIdAndUserId(unitId , useUserId);
			} catch (FinderException e) {}
	    	if (coll != null && !coll.isEmpty()) {
	    		return true;
	    	} else return false;
	    }
	    
	    /**
	     * Splits the basic units in scope into those the caller may see (index 0) and the rest
	     * (index 1). A null unitId means all basic units, a basic unit id means just that unit,
	     * and a folder id means every basic unit below it. Superadmin callers get commonData's
	     * basic units in the first list and an empty second list, with no permission check. The
	     * raw List array is needed because Java cannot create generic arrays, hence the suppressed
	     * warnings.
	     */
	    @SuppressWarnings({"rawtypes", "unchecked"})
		public List<UnitDTO>[] getAccessLists(Long unitId) {
	    	Principal p = sessionContext.getCallerPrincipal();
	    	String name = p.getName();
		    List<UnitDTO> positiveList = new ArrayList<UnitDTO>();
		    List<UnitDTO> negativeList = new ArrayList<UnitDTO>();
		    
	    	if (sessionContext.isCallerInRole("superadmin")) {
	    		positiveList = commonData.getUnitsByIsBasic(true, false);
	    		List<UnitDTO>[] arr = new List[2];
	    		arr[0]=positiveList;
	    		arr[1]=negativeList;
	    		return arr;
	    	}
	    	
	    	try {
		    	List<Long> availableUnits;
		    	if (unitId==null) {
		    		availableUnits = commonData.getUnitIdsByIsBasic(true);
		    	}
		    	else {
	    			UnitModelLocal unitModel = unitModelLocalHome.findByPrimaryKey(new UnitModelPK(unitId));
					if (unitModel.getBasic()) {
						availableUnits = new ArrayList<Long>();
						availableUnits.add(unitId);
					}
					else availableUnits = collectAllBasicUnits((long)unitId);
		    	}
		    	UnitPermissionDTOList permissions = getAllUnitPermissionDTOsForUsername(name);
		    	
		    	for (int i = 0; i < availableUnits.size(); i++) {
		    		boolean hasPermission = false;
		    		Long availableUnitId = availableUnits.get(i);
		    		// Each unit is compared with every merged permission of the caller, for
		    		// example 50 units and 200 permissions give 10,000 comparisons. A single match
		    		// puts the unit into the visible list.
		    		for (int j = 0; j < permissions.size(); j++) {
		    			if (availableUnitId.equals(permissions.get(j).getUnitId())) {
		    				hasPermission = true;
		    			}
		    		}
		    		if (hasPermission) {
		    			positiveList.add(commonData.getUnit(availableUnitId));
		    		}
		    		else {
		    			negativeList.add(commonData.getUnit(availableUnitId));
		    		}
		    	}
	    	} catch (FinderException e) {
	    		// Only the unit lookup throws here, and it does so before either list is filled,
	    		// so an unknown unitId returns two empty lists.
	    		logger.error("runs into", e);
			}

		    	List<UnitDTO>[] arr = new List[2];
	    		arr[0]=positiveList;
	    		arr[1]=negativeList;
	    		return arr;
		    }

	    /**
	     * True for superadmin callers, otherwise only when one of the caller's merged permissions
	     * covers unitId. The permission list is built before the role check, so it is computed for
	     * superadmins too.
	     */
	    public boolean hasAccesRightPermissionForUnit(Long unitId) {
	    	UnitPermissionDTOList permissions = getAllUnitPermissionDTOsForUsername(super.getCallerName());
	    	if (sessionContext.isCallerInRole("superadmin")) {
	    		return true;
	    	}
	    	else {
		    	for (int i = 0; i < permissions.size(); i++) {
		    		if (permissions.get(i).getUnitId().equals(unitId)) {
	    				return true;
		    		}
		    	}
	    	}
		    return false;	
	    }
	    
	    /**
	     * Merges the units granted to a use user directly and through its use group. Entries are
	     * flagged user and/or group and carry the user name and the group name. An unknown use
	     * group is logged and leaves the group name empty.
	     */
	    public UnitPermissionDTOList getUnitPermissionDTOsForUseUserValue(UseUserValue value) {
	       	UnitPermissionDTOList unitPermissionDTOs = new UnitPermissionDTOList();
	       	HashSet<Long> unitIdsAll = new HashSet<Long>();
	    	
	       	HashSet<Long> unitIdsUseUser = getUnitIdsForPermissionByUseUserId(value.getId());
	    	HashSet<Long> unitIdsUseGroup = getUnitIdsForPermissionByUseGroupId(value.getGroupId()); 
	    	UseGroupLocal useGroup = null;
			try {
				useGroup = useGroupHome.findByPrimaryKey(new UseGroupPK(value.getGroupId()));
			} catch (FinderException e) {
				logger.error("runs into", e);
			}
	    	String groupName = "";
	    	if (useGroup != null) {
	    		groupName = useGroup.getUseGroupValue().getName();
	    	}
            unitIdsAll.addAll(unitIdsUseGroup);
            unitIdsAll.addAll(unitIdsUseUser);
            Iterator it = unitIdsAll.iterator();
            
            while (it.hasNext()) {
            	Long unitId = (Long)it.next();
            	UnitDTO unitDto = commonData.getUnit(unitId);
            	UnitPermissionDTO unitPermissionDTO = new UnitPermissionDTO(unitDto.getUnitModelValue(), unitDto.getUnitIdentityValue(), unitDto.getUnitTypeIdentityValue());
        		if (unitIdsUseGroup.contains(unitId)) {
        			unitPermissionDTO.setGroupPermission(true);
        			unitPermissionDTO.setGroupNames(groupName);
        		}
        		if (unitIdsUseUser.contains(unitId)) {
        			unitPermissionDTO.setUserPermission(true);
        			unitPermissionDTO.setUserName(value.getName());
        		}
        		unitPermissionDTOs.add(unitPermissionDTO);
	    	}
	        
	        return unitPermissionDTOs;
	    }

	    
	    /***
	     * 
	     * @param isBasic
	     * @return all UNITS without PARENTS
	     */
	    public Collection<UnitModelLocal> getUnitsWithoutParents(boolean isBasic) {
	    	
	    	// Returns the basic or non-basic units that have no parent, i.e. the roots of the
	    	// tree. A unit whose parent lookup fails is logged and left out. A failing outer
	    	// finder prints the stack trace and returns an empty collection.
	    	Collection<UnitModelLocal> coll = new ArrayList<UnitModelLocal>();
	    	try {
			Collection<UnitModelLocal> unitModels = unitModelLocalHome.findyByIsBasic(isBasic);
	    	Iterator iter = unitModels.iterator();
	    	while (iter.hasNext()) {
	    		Object obj = iter.next();
	    		UnitModelLocal unitModel = (UnitModelLocal)obj;
	    		
	    		// if unitmodel exists
	    		if (unitModel != null) {
	    			Collection<UnitModelLocal> parents = new ArrayList<UnitModelLocal>();
	    			try {
						parents = unitModelLocalHome.findyParentsFromChildId(unitModel.getUnitId());
						// the unit has no parent
	    				if (parents.size() == 0) {
	    	    			coll.add(unitModel);
	    				}
					} catch (FinderException e) {
						logger.error("runs into", e);
					}
	    		}	    		
	    	}
	    	
		} catch (FinderException e) {
			e.printStackTrace();
		}

	    	return coll;
	    }

	    
	    /**
	     * Writes up to two audit records describing the change in resolved unit ids: one naming
	     * units that became reachable, with a null old value, and one naming units no longer
	     * reachable, with a null new value. Both sides are expanded first, so swapping a folder
	     * permission for permissions on each of its units writes no record. The entity label and
	     * key depend on the holder type, and an unknown type leaves both empty. Always returns
	     * true.
	     */
	    private boolean createAuditDataForPermissions (Object forLocalObj, 
	    		ArrayList<UnitPermissionValue> oldUnitPermissions,
	    		ArrayList<UnitPermissionValue> newUnitPermissions) {

            HashSet<Long> setOld = getUnitIdsForPermission(oldUnitPermissions);
            HashSet<Long> setNew = getUnitIdsForPermission(newUnitPermissions);	                
            // The clone keeps the full old set for the second difference. For old {1,2} and new
            // {2,3}, setOld becomes {1} (removed) and setNew becomes {3} (added).
            HashSet<Long> setOldSave  = (HashSet<Long>)setOld.clone();
            setOld.removeAll(setNew);

            setNew.removeAll(setOldSave);

            String deleted = "";
            ArrayList<UnitDTO> list = getUnitDTOsForUnitIds(setOld);
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                    Object obj = iter.next();
                    UnitDTO unitDto = (UnitDTO)obj;
                    if (unitDto != null) {
                    	// Unit names are joined with a trailing space, for example "North South ".
                    	deleted += unitDto.getUnitName() + " ";
                    }
            }

            String inserted = "";
            list = getUnitDTOsForUnitIds(setNew);
            iter = list.iterator();
            while (iter.hasNext()) {
                    Object obj = iter.next();
                    UnitDTO unitDto = (UnitDTO)obj;
                    if (unitDto != null) {
                    	inserted += unitDto.getUnitName() + " ";
                    }
            }
            
            
            String pk = "";
            String entity = "";

            if (forLocalObj instanceof AccountLocal) {
            	AccountLocal local = (AccountLocal)forLocalObj;
            	pk = local.getPrimaryKey().toString() + " " + local.getAccountValue().getUsername();
            	entity = "RelationViewRightsToUser";
            }
            else if (forLocalObj instanceof GroupIdentLocal) {
            	GroupIdentLocal local = (GroupIdentLocal)forLocalObj;
            	pk = local.getPrimaryKey().toString() + " " + local.getGroupname();
            	entity = "RelationViewRightsToUserGroup" ;
            }
            else if (forLocalObj instanceof RoleLocal) {
            	RoleLocal local = (RoleLocal)forLocalObj;
            	pk = local.getPrimaryKey().toString() + " " + local.getRoleValue().getRolename();
            	entity = "RelationViewRightsToRole";
            }
            else if (forLocalObj instanceof UseUserLocal) {
            	UseUserLocal local = (UseUserLocal)forLocalObj;
            	pk = local.getPrimaryKey().toString() + " " + local.getUseUserValue().getName();
            	entity = "RelationAssignmentsToUseUser";
            }
            else if (forLocalObj instanceof UseGroupLocal) {
            	UseGroupLocal local = (UseGroupLocal)forLocalObj;
            	pk = local.getPrimaryKey().toString() + " " + local.getUseGroupValue().getName();
            	entity = "RelationAssignmentsToUseGroup";
            }

            // Audit
            try {
        		// A record is written only for a non-empty side, so an unchanged unit set produces
        		// no audit entry at all.
        		if ( setNew.size() > 0 ) 
                adminFacade.createAuditData(auditAppl, pk, entity, 
                				null, inserted);
        		if ( setOld.size() > 0 ) 
                	adminFacade.createAuditData(auditAppl, pk, entity, 
                			deleted, null);
            } catch (CreateException e) {
            		logger.error("runs into", e);
            }
	    	return true;
	    }

	    /**
	     * Stores runtime as the unit's operative time offset; returns false only when the unit is
	     * unknown.
	     */
	    public boolean saveOperativeTimeOffset (long unitId, long runtime) {
	    
	    	boolean success = false;
	    	
	        try {
	        		UnitModelLocal unitModel = unitModelLocalHome.findByPrimaryKey(new UnitModelPK(unitId));
	                unitModel.setOperativeTimeOffset(runtime);
	                success = true;
	        } catch (FinderException e) {
				logger.error("runs into", e);
	        }
	        return success;
	    }	    
	    
		/**
		 * Creates the current-state, notify, keep-alive, Gdata, use and Scanman message facades,
		 * then asks each in turn to move the deleted unit's cached data to history. The returned
		 * flag is the result of the last facade called, the Scanman message one. If creating any
		 * facade fails, none is called and true is returned.
		 */
		public boolean moveCacheDataToHistoryForDeletedUnit ( UnitModelLocal unitModel  ) {
			
			boolean success = true;
			ScanmanMsgFacadeLocal scanmanMsgFacade = null;
			UseFacadeLocal	useFacade = null;
			GdataFacadeLocal gdataFacade = null;
			NotifyFacadeLocal notifyFacade = null;
			KeepAliveInFacadeLocal keppAliveFacade = null;
			CurrentStateFacadeLocal currentStateFacade = null;
		
			try {
				scanmanMsgFacade = ScanmanMsgFacadeUtil.getLocalHome().create();
				useFacade = UseFacadeUtil.getLocalHome().create();
				gdataFacade = GdataFacadeUtil.getLocalHome().create();
				notifyFacade = NotifyFacadeUtil.getLocalHome().create();
				keppAliveFacade = KeepAliveInFacadeUtil.getLocalHome().create();
				currentStateFacade = CurrentStateFacadeUtil.getLocalHome().create();
				
				// All six facades are created before the first call, so a creation failure stops
				// the whole move before any data is touched.
				if (currentStateFacade != null)
					success = currentStateFacade.moveCacheDataToHistoryForDeletedUnit(unitModel);
				if (notifyFacade != null)
					success = notifyFacade.moveCacheDataToHistoryForDeletedUnit(unitModel);
				if (keppAliveFacade != null)
					success = keppAliveFacade.moveCacheDataToHistoryForDeletedUnit(unitModel);
				if (gdataFacade != null)
					success = gdataFacade.moveCacheDataToHistoryForDeletedUnit(unitModel);
				if (useFacade != null)
					success = useFacade.moveCacheDataToHistoryForDeletedUnit(unitModel);
				if (scanmanMsgFacade != null)
					success = scanmanMsgFacade.moveCacheDataToHistoryForDeletedUnit(unitModel);

			} catch (CreateException e) {
				logger.error("runs into", e);
			} catch (NamingException e) {
				logger.error("runs into", e);
			}
	        
	        return success;
	    }

		/**
		 * Flags every unit reached by the use group's permissions for a user refresh; ids of 0 or
		 * less do nothing.
		 */
		public void updateUnitUserRefreshForUseGroup(long groupId) {
    		
			if (groupId > 0){
				ArrayList<UnitPermissionValue> list = getUnitPermissionsByUseGroupId(groupId);
				updateUnitUserRefresh(list);
			}
	    }
			
		/**
		 * Same for a use user. An unknown id gives a null permission list, which
		 * updateUnitUserRefresh ignores.
		 */
		public void updateUnitUserRefreshForUseUser(long userId) {
			ArrayList<UnitPermissionValue> list = getUnitPermissionsByUseUserId(userId);
            updateUnitUserRefresh(list);
	    }
		
	    /**
	     * Stores nextMaintenance on the unit; returns false only when the unit is unknown.
	     */
	    public boolean saveNextMaintenance (long unitId, int nextMaintenance) {
	    
	    	boolean success = false;
	    	
	        try {
	        		UnitModelLocal unitModel = unitModelLocalHome.findByPrimaryKey(new UnitModelPK(unitId));
	        		unitModel.setNextMaintenance(nextMaintenance);
	                success = true;
	        } catch (FinderException e) {
				logger.error("runs into", e);
	        }
	        return success;
	    }	    

}
