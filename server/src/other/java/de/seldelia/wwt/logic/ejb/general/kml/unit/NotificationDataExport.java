/*
 * Builds a KML document of notification locations for a report selection and returns it as
 * serialized bytes. getInfo fetches the notification data with full detail and takes each entry's
 * location from its own position or from the center of its referenced area. It returns the entries
 * sorted by unit name. export turns each entry into a placemark that carries the message id. It
 * also writes one colored poly style for every notification definition, which it loads anew on
 * each call.
 */
package de.seldelia.wwt.logic.ejb.general.kml.unit;

import de.micromata.opengis.kml.v_2_2_0.Data;
import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.ExtendedData;
import de.micromata.opengis.kml.v_2_2_0.Kml;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.Point;
import de.micromata.opengis.kml.v_2_2_0.PolyStyle;
import de.micromata.opengis.kml.v_2_2_0.Style;
import de.seldelia.util.kml.KmlUtil;
import de.seldelia.util.kml.structs.GeoPoint;
import de.seldelia.util.kml.structs.NotificationDataInfo;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationAdministrationFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NotificationDataExport {

    private static final Log log = LogFactory.getLog(NotificationDataExport.class);
    private static final String DOCUMENT_NAME = "NotificationData";
    /**
     * Replaced by the full notification list on each export and used only to write the
     * per-notification styles.
     */
    private List<Notification> notifications = new ArrayList<Notification>();
    /**
     * Result of the most recent getInfo call, which getDataList returns.
     */
    private ReportDTOListBase<NotificationDTO> dataList;
    private HistoryDataFacadeLocal historyDataFacade;
    private NotificationAdministrationFacadeLocal notificationFacade;
    private AreaInFacadeLocal areaInFacade;

    /**
     * Looks up the three local facades by JNDI name. A failed lookup is logged, and that facade
     * and the ones after it stay null.
     */
    public NotificationDataExport() {
        try {
            InitialContext context = new InitialContext();
            historyDataFacade = (HistoryDataFacadeLocal) context.lookup("rts/HistoryDataFacade/local");
            notificationFacade = (NotificationAdministrationFacadeLocal) context.lookup("rts/NotificationAdministrationFacade/local");
            areaInFacade = (AreaInFacadeLocal) context.lookup("rts/AreaInFacade/local");
        }
        catch (Exception e) {
            log.error("runs into: ", e);
        }
    }

    public byte[] export(ReportSelectionDTO selectionDTO, Long messageId) {
        Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(DOCUMENT_NAME);

        // Every notification gets a style, not only those that appear among the placemarks.
        notifications = notificationFacade.getAllNotifications();

        for (NotificationDataInfo info : getInfo(selectionDTO, messageId)) {
            doc.addToFeature(generatePlacemark(info));
        }

        for (Notification notification : notifications) {
            Style style = new Style();
            PolyStyle ps = new PolyStyle();
            // The color is parsed from "r,g,b" decimal text; for example "0,255,0" gives green.
            // Malformed text or a value outside 0–255 throws from parseInt or from the Color
            // constructor.
            String colors[] = notification.getRgbColor().split(",");
            Color c = new Color(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
            ps.setColor(KmlUtil.kmlColor(c));
            style.setPolyStyle(ps);
            style.setId(String.valueOf(notification.getId()));
            doc.addToStyleSelector(style);
        }

        return KmlUtil.serialize(kml);
    }

    /**
     * Each placemark carries one Data entry named "messageId" that holds the message id as text.
     * The placemark id is the unit id, so several notifications for the same unit give placemarks
     * with the same id.
     */
    private static Placemark generatePlacemark(NotificationDataInfo info) {
        Point point = KmlUtil.createPoint(info.point);

        Placemark placemark = new Placemark();
        placemark.setId(String.valueOf(info.id));
        placemark.setName(info.name);
        placemark.setDescription(info.description);
        placemark.setGeometry(point);

        ExtendedData extData = new ExtendedData();
        Data data = new Data("");
        data.setName("messageId");
        data.setValue(String.valueOf(info.messageId));
        extData.addToData(data);
        placemark.setExtendedData(extData);

        return placemark;
    }

    /**
     * Returns the latitude and then the longitude of the bounding-box midpoint, computed as max
     * minus half the span with integer division. For example, min 100 and max 201 give 201 - 50 =
     * 151.
     */
    private long[] calculateCenter(Area area){
        long[] result = new long[2];
        result[0] = area.getMaxLatMsec() - ((area.getMaxLatMsec() - area.getMinLatMsec()) / 2);
        result[1] = area.getMaxLongMsec() - ((area.getMaxLongMsec() - area.getMinLongMsec()) / 2);
        return result;
    }

    private NotificationDataInfo[] getInfo(ReportSelectionDTO selectionDTO, Long messageId) {
        List<NotificationDataInfo> infoList = new ArrayList<NotificationDataInfo>();
        dataList = historyDataFacade.getNotificationData(selectionDTO, messageId, ExtendedDTOData.getFULLDATA());

        // The areas are indexed by id once per call, so each notification's area lookup is a map
        // hit. If two areas share an id, the one returned last is kept.
        HashMap<Integer, Area> areas = new HashMap<Integer, Area>();
        for (Area area : areaInFacade.findAllWithPoints()) {
            areas.put(area.getAreaId(), area);
        }
        
        for (NotificationDTO dto : dataList) {
            // A notification can have a position or an area reference
            long latitude = 0;
            long longitude = 0;
            // The area center is computed first, and a position, when there is one, overwrites it,
            // so the position takes precedence over the area.
            if (dto.getArea() != null) {
                Area area = areas.get(dto.getArea().getAreaId());
                long[] center = calculateCenter(area);
                latitude = center[0];
                longitude = center[1];
            }
            if (dto.getPosition() != null){
                latitude = dto.getPosition().getLatMSEC();
                longitude = dto.getPosition().getLongMSEC();
            }
            // Because && binds tighter than ||, an entry is skipped when both coordinates are 0 or
            // when its unit is not visible on the airport map. An entry with neither an area nor a
            // position stays at 0,0 and so is skipped.
            if (0 == latitude && 0 == longitude || !dto.getUnitModel().getAirportmapVisible()) {
                continue;
            }

            GeoPoint point = new GeoPoint(latitude, longitude);

            NotificationDataInfo info = new NotificationDataInfo();
            info.id = dto.getUnitId();
            info.name = dto.getUnitName();
            info.description = null;
            info.styleUrl = dto.getUnit().getUnitTypeIdentity().getImageType().getName();
            info.point = point;
            info.messageId = dto.getMessageId();

            infoList.add(info);
        }

        // Sorted by unit name. A null element or a null name sorts first.
        Collections.sort(infoList, new Comparator<NotificationDataInfo>() {

            public int compare(NotificationDataInfo o1, NotificationDataInfo o2) {
                String n1 = o1 == null ? null : o1.name;
                String n2 = o2 == null ? null : o2.name;
                if (n1 == null || n2 == null) {
                    return n1 == null ? (n2 == null ? 0 : -1) : 1;
                } else {
                    // The comparison is case-sensitive by character value, so uppercase names sort
                    // before lowercase ones.
                    return n1.compareTo(n2);
                }
            }
        });

        return infoList.toArray(new NotificationDataInfo[infoList.size()]);
    }

    /**
     * Returns the list fetched by the most recent export; it is null before any export.
     */
    public ReportDTOListBase<NotificationDTO> getDataList() {
        return dataList;
    }
}
