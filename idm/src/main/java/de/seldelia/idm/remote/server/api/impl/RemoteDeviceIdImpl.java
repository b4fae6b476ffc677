/*
 * Immutable device id made of a unit id and a serial number, either of which may be given alone;
 * the one-argument constructors pass 0 or null for the other part to the two-argument constructor.
 */
package de.seldelia.idm.remote.server.api.impl;

import de.seldelia.idm.remote.server.api.RemoteDeviceId;

import java.util.Objects;

/**
 * Ids are equal when unit id and serial number are; a missing serial number is null, a missing
 * unit id 0.
 */
public class RemoteDeviceIdImpl implements RemoteDeviceId {

    private static final long serialVersionUID = 1L;

    private final long unitId;
    private final String serialNumber;

    public RemoteDeviceIdImpl(long unitId) {
        this(unitId, null);
    }

    public RemoteDeviceIdImpl(String serialNumber) {
        this(0L, serialNumber);
    }

    public RemoteDeviceIdImpl(long unitId, String serialNumber) {
        this.unitId = unitId;
        this.serialNumber = serialNumber;
    }

    @Override
    public long getUnitId() {
        return unitId;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null and any RemoteDeviceId that is not this class or a
        // subclass of it.
        if (!(obj instanceof RemoteDeviceIdImpl)) {
            return false;
        }
        RemoteDeviceIdImpl other = (RemoteDeviceIdImpl) obj;
        return unitId == other.unitId && Objects.equals(serialNumber, other.serialNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(unitId, serialNumber);
    }

    @Override
    public String toString() {
        // A null or blank serial number shows only the unit id. Serial "SN7" with unit 42 gives
        // "SN7 (42)", and with unit 0 gives just "SN7".
        if (serialNumber == null || serialNumber.trim().length() == 0) {
            return String.valueOf(unitId);
        }
        return unitId != 0L ? serialNumber + " (" + unitId + ")" : serialNumber;
    }
}
