package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;

import javax.ejb.Remote;

/**
 * Business layer remote interface for the registration of a client of the telemetry data
 * interface.
 */
@Remote
public interface TelemetryDataRegistrationRemote {
        /**
         * JNDI-Name of the EJB to determine the JNDI-Name of this EJB
         */
        public static final String JNDI_NAME = "rts/TelemetryDataRegistration/remote";

        /**
         * Register a new telemetry data client. A client have to register each time he starts
         * after a connection problem or application shut down. If he was registered before and
         * he have tried to re-register and this register was successfully, then a reconnection
         * is automatically happened.
         * 
         * @param lastGeo sequence number of the last received GEO message.<br>
         *            To get all messages use: 0<br>
         *            To get no messages use: -1<br>
         *            If you do not want to receive GEO messages please use: -2
         * @param lastState sequence number of the last received STATE message.<br>
         *            To get all messages use: 0<br>
         *            To get no messages use: -1<br>
         *            If you do not want to receive STATE messages please use: -2
         * @param lastNotify sequence number of the last received NOTIFY message.<br>
         *            To get all messages use: 0<br>
         *            To get no messages use: -1<br>
         *            If you do not want to receive NOTIFY messages please use: -2
         * @throws TOWhileSyncException error if a timeout occurred.
         */
        void register(long lastGeo, long lastState, long lastNotify) throws TOWhileSyncException;

        /**
         * Un-register the telemetry data client. This can be done if he should not receive any
         * telemetry data messages with some kind of problems.
         */
        void unregister();

        /**
         * This method give the information about the registration status of the client to the
         * telemetry data interface.
         * 
         * @return <b><i>true</i></b> if the client is successfully registered.<br>
         *         <b><i>false</i></b> if the client is not registered or has an un-register
         *         before.
         */
        boolean isRegistered();
}
