/*
 * Stateless session bean that serves KML exports of areas, units, positions, current data and
 * notifications through both a local and a remote view. Every method delegates to one export
 * helper held in a field. The byte[] methods return only the serialized KML, and each WithData
 * method returns a two-element array of that KML and the helper's getDataList(). The helpers are
 * created once per bean instance, so the list read in a WithData call is whatever the helper
 * stored during the export just run on the same instance.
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

import java.util.Locale;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "KmlFacade")
@Remote (KmlFacadeRemote.class)
@Local (KmlFacadeLocal.class)
@JndiLocalBinding (localJndiBinding = "rts/KmlFacade")
@JndiRemoteBinding (remoteJndiBinding = "rts/KmlFacade")
public class KmlFacadeBean implements KmlFacadeLocal, KmlFacadeRemote {

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager;

    // Created with the bean; its constructor looks up the area facade through JNDI, and export()
    // refills its data list on each call.
    private AreaExport areaExport = new AreaExport();
    private UnitExport unitExport = new UnitExport();

    private PositionDataExport positionExport = new PositionDataExport();
    private NotificationDataExport notificationDataExport = new NotificationDataExport();
    private CurrentDataExport currentDataExport = new CurrentDataExport();

    @Override
    @Business(viewType = "both")
    public Object[] getAreasKmlWithData() {
        // Array initializers run left to right, so export() runs before getDataList(). For
        // AreaExport that order matters, because export() is what loads the list of areas.
        Object[] result = { areaExport.export(), areaExport.getDataList() };
        return result;
    }

    @Override
    @Business(viewType = "both")
    public byte[] getAreasKml() {
        return areaExport.export();
    }

    @Override
    @Business(viewType = "both")
    public Object[] getUnitsKmlWithData(ReportSelectionDTO selectionDTO, Locale userLocale) {
        // Same pattern: element 0 is the KML bytes, element 1 the helper's list, read right after
        // exportPosition.
        Object[] result = { unitExport.exportPosition(selectionDTO, userLocale), unitExport.getDataList() };
        return result;
    }

    @Override
    @Business(viewType = "both")
    public byte[] getUnitsKml(ReportSelectionDTO selectionDTO, Locale userLocale) {
        return unitExport.exportPosition(selectionDTO, userLocale);
    }

    @Override
    @Business(viewType = "both")
    public Object[] getPositionKmlWithData(ReportSelectionDTO selectionDTO, Locale userLocale) {
        Object[] result = { positionExport.export(selectionDTO, userLocale), positionExport.getDataList() };
        return result;
    }

    @Override
    @Business(viewType = "both")
    public byte[] getPositionKml(ReportSelectionDTO selectionDTO, Locale userLocale) {
        return positionExport.export(selectionDTO, userLocale);
    }

    @Override
    @Business (viewType = "both")
    public Object[] getCurrentDataKmlWithData(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath,
                                              Locale userLocale) {

        // The selection, SVG options, context path and locale go straight to the export; element 1
        // is read after the export has run.
        Object[] result = { currentDataExport.export(selectionDTO, options, contextPath, userLocale),
                            currentDataExport.getDataList() };
        return result;
    }

    @Override
    @Business (viewType = "both")
    public byte[] getCurrentDataKml(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath,
                                    Locale userLocale) {

        return currentDataExport.export(selectionDTO, options, contextPath, userLocale);
    }

    @Override
    @Business (viewType = "both")
    public Object[] getNotificationDataKmlWithData(ReportSelectionDTO selectionDTO, Long messageId, Locale userLocale) {
        // messageId is handed to the notification export together with the selection and locale.
        Object[] result = { notificationDataExport.export(selectionDTO, messageId, userLocale),
                            notificationDataExport.getDataList() };
        return result;
    }

    @Override
    @Business (viewType = "both")
    public byte[] getNotificationDataKml(ReportSelectionDTO selectionDTO, Long messageId, Locale userLocale) {
        return notificationDataExport.export(selectionDTO, messageId, userLocale);
    }
}
