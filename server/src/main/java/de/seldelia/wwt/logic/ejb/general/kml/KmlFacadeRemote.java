/*
 * Remote business view with the same methods as the local view. Results cross the remote boundary,
 * so the byte[] and the list in each WithData array reach callers by value. JNDI_NAME is the
 * remote lookup name.
 */
package de.seldelia.wwt.logic.ejb.general.kml;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.Locale;

import javax.ejb.Remote;

@Remote
public interface KmlFacadeRemote {
    /**
     * Differs from the local constant only in its last path segment.
     */
    static final String JNDI_NAME = "rts/KmlFacade/remote";

    /**
     * @return Object[] with two entries - byte[] contains xml-document, List<Area> - List of exported Areas.
     */
    Object [] getAreasKmlWithData();

    byte[] getAreasKml();

    /**
     * @return Object[] with two entries - byte[] contains xml-document, List of exported units.
     */
    Object [] getUnitsKmlWithData(ReportSelectionDTO selectionDTO, Locale userLocale);

    byte[] getUnitsKml(ReportSelectionDTO selectionDTO, Locale userLocale);

    Object [] getPositionKmlWithData(ReportSelectionDTO selectionDTO, Locale userLocale);

    byte[] getPositionKml(ReportSelectionDTO selectionDTO, Locale userLocale);

    /**
     * Index 0 is the current-data KML built from the selection, SVG options and context path;
     * index 1 is the list that export produced.
     */
    Object [] getCurrentDataKmlWithData(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath,
                                        Locale userLocale);

    byte[] getCurrentDataKml(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath,
                             Locale userLocale);

    Object [] getNotificationDataKmlWithData(ReportSelectionDTO selectionDTO, Long messageId, Locale userLocale);

    byte[] getNotificationDataKml(ReportSelectionDTO selectionDTO, Long messageId, Locale userLocale);
}
