/*
 * Builds a KML document that places each notification at its unit position or at the centre of its
 * area, and returns it serialized. export loads all notification definitions, adds one placemark
 * per entry that getInfo returns, then adds one coloured polygon style per notification
 * definition. getInfo fills dataList, which getDataList exposes after the call.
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
import java.util.Locale;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NotificationDataExport extends BaseExport {
    
    private static final Log log = LogFactory.getLog(NotificationDataExport.class);

    private static final String DOCUMENT_NAME = "NotificationData";
    
    /**
     * Replaced by the facade result on each export. It is used only to build the per-notification
     * styles.
     */
    private List<Notification> notifications = new ArrayList<Notification>();
    private ReportDTOListBase<NotificationDTO> dataList;
    private HistoryDataFacadeLocal historyDataFacade;
    private NotificationAdministrationFacadeLocal notificationFacade;
    private AreaInFacadeLocal areaInFacade;
    
    public NotificationDataExport() {
        try {
            InitialContext context = new InitialContext();
            historyDataFacade = (HistoryDataFacadeLocal)context.lookup("rts/HistoryDataFacade"+"/local");
            notificationFacade = (NotificationAdministrationFacadeLocal)context.lookup("rts/NotificationAdministrationFacade"+"/local");
            areaInFacade = (AreaInFacadeLocal)context.lookup("rts/AreaInFacade"+"/local");
        }
        catch (Exception e) {
            log.error("runs into: ", e);
        }
    }
    
    public byte[] export(ReportSelectionDTO selectionDTO, Long messageId, Locale userLocale) {
        final Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(DOCUMENT_NAME);
        
        // Every notification definition is loaded, not only those in the selection, so the
        // document has a style for each of them.
        notifications = notificationFacade.getAllNotifications();
        
        for (final NotificationDataInfo info : getInfo(selectionDTO, messageId, userLocale)) {
            doc.addToFeature(generatePlacemark(info));
        }
        
        // Style ids are notification ids, and the colour comes from an "r,g,b" string, e.g.
        // "0,128,0".
        for (Notification notification : notifications) {
            Style style = new Style();
            PolyStyle ps = new PolyStyle();
            String[] colorValues = notification.getRgbColor().split(",");
            Color color = new Color(Integer.parseInt(colorValues[0]), Integer.parseInt(colorValues[1]), Integer.parseInt(colorValues[2]));
            ps.setColor(KmlUtil.kmlColor(color));
            style.setPolyStyle(ps);
            style.setId(String.valueOf(notification.getId()));
            doc.addToStyleSelector(style);
        }
        
        return KmlUtil.serialize(kml);
    }
    
    
    /**
     * The placemark stores the message id as the only ExtendedData entry, named "messageId".
     */
    private static Placemark generatePlacemark(final NotificationDataInfo info) {
        final Point point = KmlUtil.createPoint(info.point);
        final Placemark placemark = new Placemark();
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
     * Midpoint of the area's bounding box as [lat, long]. It is computed as max - (max - min) / 2,
     * and integer division truncates. For example max 5 and min 0 give 5 - 2 = 3.
     */
    private long[] calculateCenter(Area a) {
        long[] result = new long[2];
        result[0] = a.getMaxLatMsec() - (a.getMaxLatMsec() - a.getMinLatMsec()) / 2;
        result[1] = a.getMaxLongMsec() - (a.getMaxLongMsec() - a.getMinLongMsec()) / 2;
        return result;
    }

    /**
     * Loads full notification data for the selection and message id into dataList. It indexes
     * every area by id, works out a position per entry, drops the ones without a usable position
     * or not shown on the airport map, and sorts the rest by name.
     */
    private NotificationDataInfo[] getInfo(ReportSelectionDTO selectionDTO, Long messageId, Locale userLocale) {
        List<NotificationDataInfo> infoList = new ArrayList<NotificationDataInfo>();
        
        dataList = historyDataFacade.getNotificationData(selectionDTO, messageId, ExtendedDTOData.getFULLDATA());
        
        // Each area is fetched once and reused, so entries only need an id lookup.
        HashMap<Integer, Area> areas = new HashMap<Integer, Area>();
        for (Area area : areaInFacade.findAllWithPoints()) {
            areas.put(area.getAreaId(), area);
        }
        
        for (final NotificationDTO dto : dataList) {
            long latitude = 0;
            long longitude = 0;
            // The area centre is only a fallback, because an explicit position below overrides it.
            if (dto.getArea() != null) {
                Area area = areas.get(dto.getArea().getAreaId());
                long[] a = calculateCenter(area);
                latitude = a[0];
                longitude = a[1];
            }
            if (dto.getPosition() != null) {
                latitude = dto.getPosition().getLatMSEC();
                longitude = dto.getPosition().getLongMSEC();
            }
            
            // An entry with neither an area nor a position stays at 0,0 and is skipped here.
            if ((latitude == 0 && longitude == 0) || !dto.getUnitModel().getAirportmapVisible()) {
                continue;
            }
            GeoPoint point = new GeoPoint(latitude, longitude);
            
            NotificationDataInfo info = new NotificationDataInfo();
            info.id = dto.getId();
            info.name = getLocalizedUnitName(dto.getUnitName(), userLocale);
            info.description = null;
            // The image type name is stored as styleUrl, but generatePlacemark does not read it.
            info.styleUrl = dto.getUnit().getUnitTypeIdentity().getImageType().getName();
            info.point = point;
            info.messageId = dto.getMessageId();
            
            infoList.add(info);
        }
        
        // Sorted by name. Entries with a null name sort first.
        Collections.sort(infoList, new Comparator<NotificationDataInfo>() {
            @Override
            public int compare(NotificationDataInfo o1, NotificationDataInfo o2) {
                String n1 = o1 == null ? null : o1.name;
                String n2 = o2 == null ? null : o2.name;
                if (n1 == null || n2 == null) {
                    return n1 == null ? (n2 == null ? 0 : -1) : 1;
                }
                else {
                    return o1.name.compareTo(o2.name);
                }
            }});
        
        return infoList.toArray(new NotificationDataInfo[infoList.size()]);
    }
    
    
    
    /**
     * Returns the list from the most recent getInfo call, or null before any export.
     */
    public ReportDTOListBase<NotificationDTO> getDataList() {
        return dataList;
    }
    
}
