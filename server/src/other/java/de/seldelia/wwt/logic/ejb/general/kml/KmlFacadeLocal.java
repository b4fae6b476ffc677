package de.seldelia.wwt.logic.ejb.general.kml;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import javax.ejb.Local;

/**
 * Local business interface to provide KML functions.
 * 
 */
@Local
public interface KmlFacadeLocal
{
    /**
     * This is the name clients use to look up the local view. The WithData methods return a
     * two-element array: element 0 is the KML as byte[], and element 1 is the data list from the
     * same export.
     */
    public static final String JNDI_NAME = "rts/KmlFacade/local";

    /**
     * This method is used to get KML data for areas.<br>
     * 
     * @return Array with KML data (result[0]) and result data
     */
    public Object[] getAreasKmlWithData();

    /**
     * This method is used to get KML data for areas.<br>
     * 
     * @return KML data
     */
    public byte[] getAreasKml();

    /**
     * This method is used to get KML data for units.<br>
     * 
     * @param selectionDTO
     *            Data selection
     * @return KML data
     */
    public Object[] getUnitsKmlWithData(ReportSelectionDTO selectionDTO);

    /**
     * This method is used to get KML data for units.<br>
     * 
     * @param selectionDTO
     *            Data selection
     * @return KML data
     */
    public byte[] getUnitsKml(ReportSelectionDTO selectionDTO);

    /**
     * This method is used to get KML data for positions.<br>
     * 
     * @param selectionDTO
     *            data selection
     * @return KML data
     */
    public Object[] getPositionKmlWithData(ReportSelectionDTO selectionDTO);

    /**
     * This method is used to get KML data for positions.<br>
     * 
     * @param selectionDTO
     *            data selection
     * @return KML data
     */
    public byte[] getPositionKml(ReportSelectionDTO selectionDTO);

    /**
     * This method is used to get KML data for current data.<br>
     * 
     * @param selectionDTO
     *            data selection
     * @param options
     *            Options for generating the file
     * @param contextPath
     *            Context path of the servlet container (to be inserted into the HTML description)
     * @return KML data
     */
    public Object[] getCurrentDataKmlWithData(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath);

    /**
     * This method is used to get KML data for current data.<br>
     * 
     * @param selectionDTO
     *            data selection
     * @param options
     *            Options for generating the file
     * @param contextPath
     *            Context path of the servlet container (to be inserted into the HTML description)
     * @return KML data
     */
    public byte[] getCurrentDataKml(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath);

    /**
     * This method is used to get KML data for a notification / reason.<br>
     * 
     * @param selectionDTO
     *            data selection
     * @param reasonId
     *            id of the notification
     * @return KML data
     */
    public Object[] getNotificationDataKmlWithData(ReportSelectionDTO selectionDTO, Long reasonId);

    /**
     * This method is used to get KML data for a notification / reason.<br>
     * 
     * @param selectionDTO
     *            data selection
     * @param reasonId
     *            id of the notification
     * @return KML data
     */
    public byte[] getNotificationDataKml(ReportSelectionDTO selectionDTO, Long reasonId);

}
