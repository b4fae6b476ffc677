package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import de.seldelia.wwt.datamodel.unit.permission.UnitPermission;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.request.AccessControlRequest;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.response.AccessControlResponse;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOList;

import java.util.List;

import javax.ejb.Remote;

/**
 * XMLResponseBuilderRemote interface wraps XMLResponseBuilder services (Remote Interface).
 * Provides generic XML response messages for access control; returns a JAXB object.
 *
 */
@Remote
public interface XMLResponseBuilderRemote {
  
  /**
   * JNDI Name for lookup
   */
  final String JNDI_NAME = "rts/XMLResponseBuilder/remote";
  
  /**
   * Generates a valid AddGroupResponse
   * @param group group to add
   */
  public AccessControlResponse.AddGroupResponse buildAddGroupResponse(String group, boolean isSuccess);

  /**
   * Generates an invalid AddGroupResponse on error
   * @param error error message
   */
  public AccessControlResponse.AddGroupResponse buildAddGroupResponse(String group, boolean isSuccess, String error);

  /**
   * Generates a valid UpdateGroupResponse
   */
  public AccessControlResponse.UpdateGroupResponse buildUpdateGroupResponse(String group, boolean isSuccess);
  
  /**
   * Generates an invalid UpdateGroupResponse on error
   */
  public AccessControlResponse.UpdateGroupResponse buildUpdateGroupResponse(String group, boolean isSuccess, String error);
  
  /**
   * Generates a valid RemoveGroupResponse
   */
  public AccessControlResponse.RemoveGroupResponse buildRemoveGroupResponse(String group, boolean isSuccess);
  
  /**
   * Generates an invalid RemoveGroupResponse on error
   */
  public AccessControlResponse.RemoveGroupResponse buildRemoveGroupResponse(String group, boolean isSuccess, String error);
  
  /**
   * Generates a valid GroupListResponse
   * @param groups list of groups in response stored in a GroupList
   */
  public AccessControlResponse.GroupList buildGroupList(List<UseGroup> groups);
  
  /**
   * Generates an invalid GroupListResponse on error
   */
  public AccessControlResponse.GroupList buildGroupList(List<UseGroup> groups, String error);

  /**
   * Generates a valid AddOperatorResponse
   */
  public AccessControlResponse.AddOperatorResponse buildAddOperatorResponse(String personnelNumber, String group, boolean isSuccess);
  
  /**
   * Generates an invalid AddOperatorResponse on error
   * @param error error message
   */
  public AccessControlResponse.AddOperatorResponse buildAddOperatorResponse(String personnelNumber, String group, boolean isSuccess, String error);
  
  /**
   * Generates a valid UpdateOperatorResponse
   */
  public AccessControlResponse.UpdateOperatorResponse buildUpdateOperatorResponse(String personnelNumber, String group, boolean isSuccess);
  
  /**
   * Generates an invalid UpdateOperatorResponse on error message
   * @param error error message
   */
  public AccessControlResponse.UpdateOperatorResponse buildUpdateOperatorResponse(String personnelNumber, String group, boolean isSuccess, String error);
  
  /**
   * Generates a valid RemoveOperatorResponse
   */
  public AccessControlResponse.RemoveOperatorResponse buildRemoveOperatorResponse(String personnelNumber, String group, boolean isSuccess);
  
  /**
   * Generates an invalid RemoveOperatorResponse on error
   * @param error error message
   */
  public AccessControlResponse.RemoveOperatorResponse buildRemoveOperatorResponse(String personnelNumber, String group, boolean isSuccess, String error);
  
  /**
   * Generates a valid OperatorListResponse
   * @param users list of operators, type of UseUser
   */
  public AccessControlResponse.OperatorList buildOperatorList(String group, List<UseUser> users);
  
  /**
   * Generates an invalid OperatorListResponse on error
   * @param error error message
   */
  public AccessControlResponse.OperatorList buildOperatorList(String group, List<UseUser> users, String error);

  /**
   * Generates a valid AddUnitPermissionResponse
   */
  public AccessControlResponse.AddUnitPermissionResponse buildAddUnitPermissionResponse(AccessControlRequest.AddUnitPermission request, boolean isSuccess);
  
  /**
   * Generates an invalid AddUnitPermissionResponse on error
   * @param error error message
   */
  public AccessControlResponse.AddUnitPermissionResponse buildAddUnitPermissionResponse(AccessControlRequest.AddUnitPermission request, boolean isSuccess, String error);
  
  /**
   * Generates a valid RemoveUnitPermissionResponse
   * @param request of type RemoveUnitPermission
   */
  public AccessControlResponse.RemoveUnitPermissionResponse buildRemoveUnitPermissionResponse(AccessControlRequest.RemoveUnitPermission request, boolean isSuccess);
  
  /**
   * Generates an invalid RemoveUnitPermissionResponse on error
   */
  public AccessControlResponse.RemoveUnitPermissionResponse buildRemoveUnitPermissionResponse(AccessControlRequest.RemoveUnitPermission request, boolean isSuccess, String error);
  
  /**
   * Generates a valid UnitPermissionListResponse
   * @param request of type GetUnitPermissionsForOperator
   * @param permissions list of permissions saved as UnitPermission, for an operator (specified in request)
   */
  public AccessControlResponse.UnitPermissionList buildUnitPermissionList(AccessControlRequest.GetUnitPermissionsForOperator request, List<UnitPermission> permissions);
  
  /**
   * Generates an invalid UnitPermissionListResponse on error
   */
  public AccessControlResponse.UnitPermissionList buildUnitPermissionList(AccessControlRequest.GetUnitPermissionsForOperator request, List<UnitPermission> permissions, String error);

  /**
   * Generates a valid UpdateGroupPermissionResponse or an invalid UpdateGroupPermissionResponse on error
   * @param error error message
   */
  public AccessControlResponse.UpdateGroupPermissionResponse buildUpdateGroupPermissionResponse(String operatorGroup, boolean success, String error);
  
  /**
   * Generates a valid UnitListResponse
   * @param units list of units saved as UnitDTOList
   */
  public AccessControlResponse.UnitList buildUnitList(UnitDTOList units);
  
  /**
   * Generates an invalid UnitListResponse on error
   */
  public AccessControlResponse.UnitList buildUnitList(UnitDTOList units, String error);
  
}
