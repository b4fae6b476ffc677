/*
 * Serves KML for map display as a stateless EJB with local and remote views, handing each request
 * to one of five export helpers. Every plain method returns the KML bytes from its helper's export
 * call. Every "WithData" method returns a two-element array: the KML bytes at index 0, then that
 * helper's data list at index 1. Selection DTOs, SVG options, context path and message id go to
 * the helpers unchanged.
 */
package de.seldelia.wwt.logic.ejb.general.kml;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.general.kml.area.AreaExport;
import de.seldelia.wwt.logic.ejb.general.kml.unit.CurrentDataExport;
import de.seldelia.wwt.logic.ejb.general.kml.unit.NotificationDataExport;
import de.seldelia.wwt.logic.ejb.general.kml.unit.PositionDataExport;
import de.seldelia.wwt.logic.ejb.general.kml.unit.UnitExport;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * This class impelements the EJB for KML methods. The following methods
 * return the KML data together with the accompanying data list:<br>
 * 
 * <ul>
 * <li>{@link #getAreasKmlWithData()} for areas</li>
 * <li>{@link #getUnitsKmlWithData(ReportSelectionDTO)} for units</li>
 * <li>{@link #getPositionKmlWithData(ReportSelectionDTO)} for positions</li>
 * <li>{@link #getCurrentDataKmlWithData(ReportSelectionDTO, KmlSvgOptions, String)} for current data</li>
 * <li>{@link #getNotificationDataKmlWithData(ReportSelectionDTO, Long)} for a notification</li>
 * </ul>
 * The corresponding methods without "WithData" return the KML data only.
 * 
 */
@Stateless(name = "KmlFacade")
@Remote
({KmlFacadeRemote.class })
@Local
({KmlFacadeLocal.class })
@JndiLocalBinding(localJndiBinding = "rts/KmlFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/KmlFacade")
public class KmlFacadeBean implements KmlFacadeLocal, KmlFacadeRemote
{


    /** Access to the persistence unit */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager;

    /**
     * Generator for areas
     */
    private AreaExport areaExport;

    /**
     * Generator for units
     */
    private UnitExport unitExport;

    // Exporter for position KML. Like the other four helpers, it is built in the constructor, so
    // each bean instance owns its own set.
    private PositionDataExport positionExport;

    // Exporter for notification KML. It receives the message id that the interfaces call reasonId.
    private NotificationDataExport notificationDataExport;

    // Exporter for current-data KML. It is the only helper that takes KmlSvgOptions and a context
    // path.
    private CurrentDataExport currentDataExport;


    /** Konstruktor */
    public KmlFacadeBean() {
        super();
        // The container runs one call at a time on a stateless bean instance, so these helpers are
        // not used by two requests at once on the same instance.
        areaExport = new AreaExport();
        unitExport = new UnitExport();
        positionExport = new PositionDataExport();
        notificationDataExport = new NotificationDataExport();
        currentDataExport = new CurrentDataExport();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public Object[] getAreasKmlWithData()
    {
        // Array initializers evaluate left to right, so export() runs before getDataList() is read
        // from the same helper. Swapping the two elements would read the list before this call's
        // export.
        Object[] result = { areaExport.export(), areaExport.getDataList() };
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public byte[] getAreasKml()
    {
        // Runs the same export as getAreasKmlWithData but never reads the data list.
        return areaExport.export();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public Object[] getUnitsKmlWithData(ReportSelectionDTO selectionDTO)
    {
        // Units go through exportPosition rather than export, with the same left-to-right order:
        // export first, then the list.
        Object[] result = { unitExport.exportPosition(selectionDTO), unitExport.getDataList() };
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public byte[] getUnitsKml(ReportSelectionDTO selectionDTO)
    {
        return unitExport.exportPosition(selectionDTO);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public Object[] getPositionKmlWithData(ReportSelectionDTO selectionDTO)
    {
        // Same pairing as the other WithData methods, using the position exporter.
        Object[] result = { positionExport.export(selectionDTO), positionExport.getDataList() };
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public byte[] getPositionKml(ReportSelectionDTO selectionDTO)
    {
        return positionExport.export(selectionDTO);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public Object[] getCurrentDataKmlWithData(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath)
    {
        // Options can come from the one-argument KmlSvgOptions constructor, which gives zoom "L2",
        // directed "D" and scale 3.0 with the chosen style.
        Object[] result = { currentDataExport.export(selectionDTO, options, contextPath), currentDataExport.getDataList() };
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public byte[] getCurrentDataKml(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath)
    {
        return currentDataExport.export(selectionDTO, options, contextPath);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public Object[] getNotificationDataKmlWithData(ReportSelectionDTO selectionDTO, Long messageId)
    {
        // messageId goes to both the export and, implicitly, the list that follows. The export
        // runs first because of initializer order.
        Object[] result = { notificationDataExport.export(selectionDTO, messageId), notificationDataExport.getDataList() };
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Business(viewType = "both")
    public byte[] getNotificationDataKml(ReportSelectionDTO selectionDTO, Long messageId)
    {
        // Returns only the bytes, so any data list the helper builds here is left unread.
        return notificationDataExport.export(selectionDTO, messageId);
    }

}
