package de.seldelia.idm.remote.server.api;

import de.seldelia.idm.core.gui.navigation.api.Device;

/**
 * Changes to a unit's master data on the server.
 */
public interface EFMServerUnitAdministration {

    void setIMEI(long unitId, String IMEINumber);

    void setSerialNumber(long unitId, String serialNumber);

    void assignToUnit(Device.DeviceType unitType, String serialNumber, long unitId);

    void setCallbackFlag(long unitId);
}
