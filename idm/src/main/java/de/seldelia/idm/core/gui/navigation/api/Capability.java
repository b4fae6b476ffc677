/*
 * Names the features a Server reports through getCapabilities, one constant per feature, such as
 * task overview, task cancelling or software removal.
 */
package de.seldelia.idm.core.gui.navigation.api;

public enum Capability {
    EDIT_CONFIGURATION,
    ADD_SOFTWARE,
    EDIT_SOFTWARE,
    REMOVE_SOFTWARE,
    UPDATE_SOFTWARE_FOR_DEVICE,
    ZERO_CONF,
    TASK_OVERVIEW,
    CANCEL_TASK,
    EDIT_TASK,
    UPLOAD_RESOURCE,
    CREATE_BATCH_TASK,
    RESOURCE_OVERVIEW,
    UNIT_OVERVIEW,
    MAPPING,
    OPERATOR_OVERVIEW,
    SOFTWARE_OVERVIEW,
    MANAGE_INFOMAN_CALLBACK,
    INFOMAN_STATUS_PAGE,
    WAY_PATH,
    NOT_INSTALLED_POSITIONS,
    INFOMANEFM_CONFIG_UPDATE,
}
