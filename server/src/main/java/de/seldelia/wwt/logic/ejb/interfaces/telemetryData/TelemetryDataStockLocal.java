package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;

import javax.ejb.Local;

/**
 * Business layer interface for the synchronizing of telemetry data messages between two
 * times.
 */
@Local
public interface TelemetryDataStockLocal {

        /**
         * JNDI-Name of the EJB to determine the JNDI-Name of this EJB
         */
        public static final String JNDI_NAME = "rts/TelemetryDataStock/local";

        /**
         * Stock Message for the states from the GDATA table belonging to the time span between
         * the desired start time and end time
         * 
         * @param whichData as String with the format: x-y
         */
        void requestStateStock(String whichData);

        /**
         * Stock Message for the states from the GDATA table belonging to the time span between
         * the desired start time and end time
         * 
         * @param from as long
         * @param until as long
         */
        void requestStateStock(long from, long until);

        /**
         * Stock Message for the states from the GDATA table belonging to the time span between
         * the desired start time and end time and belonging to a specific unit
         * 
         * @param unitName as String
         * @param startTime as TDITimestamp
         * @param endTime as TDITimestamp
         * @throws TooMuchDataException TooMuchDataError-XML-Message for indicating problems, if
         *             too much data is delivered.
         */
        void requestStatesForUnit(String unitName, TDITimestamp startTime,
                        TDITimestamp endTime) throws TooMuchDataException;

        /**
         * Stock Message for the geographies from the GDATA table belonging to the time span
         * between the desired start time and end time
         * 
         * @param whichData as String with the format: x-y
         */
        void requestGeoStock(String whichData);

        /**
         * Stock Message for the geographies from the GDATA table belonging to the time span
         * between the desired start time and end time
         * 
         * @param from as long
         * @param until as long
         */
        void requestGeoStock(long from, long until);

        /**
         * Stock Message for the geographies from the GDATA table belonging to the time span
         * between the desired start time and end time and belonging to a specific unit
         * 
         * @param unitName as String
         * @param startTime as TDITimestamp
         * @param endTime as TDITimestamp
         * @throws TooMuchDataException TooMuchDataError-XML-Message for indicating problems, if
         *             too much data is delivered.
         */
        void requestGeosForUnit(String unitName, TDITimestamp startTime,
                        TDITimestamp endTime) throws TooMuchDataException;

        /**
         * Stock Message for the notification instructions from the GDATA table belonging to the
         * time span between the desired start time and end time
         * 
         * @param whichData as String with the format: x-y
         */
        void requestNotifyStock(String whichData);

        /**
         * Stock Message for the notification instructions from the GDATA table belonging to the
         * time span between the desired start time and end time
         * 
         * @param from as long
         * @param until as long
         */
        void requestNotifyStock(long from, long until);

        /**
         * Stock Message for the notification instructions from the GDATA table belonging to the
         * time span between the desired start time and end time and belonging to a specific
         * unit
         * 
         * @param unitName as String
         * @param startTime as TDITimestamp
         * @param endTime as TDITimestamp
         * @throws TooMuchDataException TooMuchDataError-XML-Message for indicating problems, if
         *             too much data is delivered.
         */
        void requestNotifiesForUnit(String unitName, TDITimestamp startTime,
                        TDITimestamp endTime) throws TooMuchDataException;

        /**
         * Stock Message for the states from the gdata table belonging to the time span between
         * the stored last received message and "now" (actually at the time stamp of the
         * oldest record delivered by the very same query)
         * 
         * @param lastTBZeit
         * @throws TOWhileSyncException
         */
        void synchronizeState(long lastTBZeit) throws TOWhileSyncException;

        /**
         * Stock Message for the geographies from the gdata table belonging to the time span
         * between the stored last received message and "now" (actually at the time stamp of the
         * oldest record delivered by the very same query)
         * 
         * @param lastTBZeit
         * @throws TOWhileSyncException
         */
        void synchronizeGeo(long lastTBZeit) throws TOWhileSyncException;

        /**
         * Stock Message for the notification instructions from the gdata table belonging to the
         * time span between the stored last received message and "now" (actually at the time
         * stamp of the oldest record delivered by the very same query)
         * 
         * @param lastTBZeit
         * @throws TOWhileSyncException
         */
        void synchronizeNotify(long lastTBZeit) throws TOWhileSyncException;

}
