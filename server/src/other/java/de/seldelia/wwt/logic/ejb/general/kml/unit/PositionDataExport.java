/*
 * Builds a KML track of unit positions for a report selection. It extends UnitExport and uses its
 * configuration, history facade and data list. getInfo loads the position history, sorts it by
 * unit name and then begin time, and tags each point as the start, middle or end of its unit's
 * run. generatePlacemark writes that tag, the timestamp, the image path and the speeds into
 * extended data. export then adds one poly style for each distinct unit id, taking colors in turn
 * from a list that the constructor parses once from configuration.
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
import de.seldelia.util.kml.structs.UnitInfo;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBaseComparator;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PositionDataExport extends UnitExport {

    private static final Log log = LogFactory.getLog(PositionDataExport.class);
    private static final String DOCUMENT_NAME = "Position";
    /**
     * These constants are keys into UnitInfo.data; getInfo fills them and generatePlacemark reads
     * them.
     */
    public static final String BEGINTIME = "bt";
    public static final String POSITION = "pos";
    public static final String IMAGE = "img";
    public static final String SPEED_KMH = "kmh";
    public static final String SPEED_MPH = "mph";

    @Override
    protected String getDocName() {
        return DOCUMENT_NAME;
    }

    /**
     * Exports with a null selection, which is passed unchanged to the history facade.
     */
    public byte[] export() {
        return export(null);
    }
    /**
     * Index into colors for the next generateColor call. export resets it to 0, so every document
     * assigns colors in the same order.
     */
    private int currColorIndex = 0;
    private List<Color> colors = new ArrayList<Color>();

    /**
     * The configured value is a ";"-separated list of "r,g,b" triples; for example
     * "255,0,0;0,0,255;" gives red and blue. Empty pieces, such as the one after a trailing ";",
     * are skipped. If the parameter is missing, the single color "0,0,255" is used.
     */
    public PositionDataExport() {
        String configColors = "";
        try {
            configColors = configuration.getParameter("de.seldelia.rts.web.map.tracemarkColors");
        }
        catch (ConfigurationParameterNotFoundException e) {
            log.warn("No configured colors for map, using default");
            configColors = "0,0,255;";
        }
        for (String colorString : configColors.split(";")) {
            if (!colorString.isEmpty()) {
                String[] colorValues = colorString.split(",");
                Color c = new Color(Integer.parseInt(colorValues[0]), Integer.parseInt(colorValues[1]), Integer.parseInt(colorValues[2]));
                colors.add(c);
            }
        }
    }

    /**
     * Returns colors in a cycle: with 3 colors, five calls in a row return indexes 0, 1, 2, 0 and
     * 1.
     */
    private Color generateColor(Long unitId) {
        if (currColorIndex >= colors.size()) {
            currColorIndex = 0;
        }
        return colors.get(currColorIndex++);
    }

    public byte[] export(ReportSelectionDTO selectionDTO) {
        Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(getDocName());
        doc.setVisibility(true);

        // Each unit id is collected once, in the order it first appears among the sorted points.
        List<Long> unitIds = new ArrayList<Long>();
        for (UnitInfo info : getInfo(selectionDTO)) {
            doc.addToFeature(generatePlacemark(info));

            if (!unitIds.contains(info.id)) {
                unitIds.add(info.id);
            }
        }

        currColorIndex = 0;
        for (Long id : unitIds) {
            Style style = new Style();
            PolyStyle ps = new PolyStyle();
            Color c = generateColor(id);
            ps.setColor(KmlUtil.kmlColor(c));
            style.setPolyStyle(ps);
            style.setId(String.valueOf(id));
            doc.addToStyleSelector(style);
        }

        return KmlUtil.serialize(kml);
    }

    /**
     * All five Data entries are always added; a key that is missing from info.data gives a null
     * value.
     */
    protected static Placemark generatePlacemark(UnitInfo info) {
        Point point = KmlUtil.createPoint(info.point);

        Placemark placemark = new Placemark();
        placemark.setId(String.valueOf(info.id));
        placemark.setName(info.name);
        placemark.setGeometry(point);

        String timestamp = (String) info.data.get(BEGINTIME);
        String position = (String) info.data.get(POSITION);
        String image = (String) info.data.get(IMAGE);
        String speedKmh = (String) info.data.get(SPEED_KMH);
        String speedMph = (String) info.data.get(SPEED_MPH);

        ExtendedData extData = new ExtendedData();
        Data timestampData = new Data("");
        timestampData.setName("timestamp");
        timestampData.setValue(timestamp);
        extData.addToData(timestampData);
        Data positionData = new Data("");
        positionData.setName("position");
        positionData.setValue(position);
        extData.addToData(positionData);
        Data imageData = new Data("");
        imageData.setName("image");
        imageData.setValue(image);
        extData.addToData(imageData);
        Data kmhData = new Data("");
        kmhData.setName("kmh");
        kmhData.setValue(speedKmh);
        extData.addToData(kmhData);
        Data mphData = new Data("");
        mphData.setName("mph");
        mphData.setValue(speedMph);
        extData.addToData(mphData);
        placemark.setExtendedData(extData);

        return placemark;
    }

    protected UnitInfo[] getInfo(ReportSelectionDTO selectionDTO) {
        List<UnitInfo> infoList = new ArrayList<UnitInfo>();
        dataList = historyDataFacade.getPositionData(selectionDTO, ExtendedDTOData.getNOTHING());
        // Sorting by unit name and then begin time puts each unit's points in one consecutive run
        // in time order. The start/middle/end tagging below depends on this order.
        Collections.sort(dataList, new ReportDTOBaseComparator(new ReportDTOBaseComparator.CompareType[]{ReportDTOBaseComparator.CompareType.UNIT_NAME, ReportDTOBaseComparator.CompareType.BEGIN_TIME}));

        UnitInfo previousInfo = null;
        for (PositionDTO dto : dataList) {
            boolean hasNext = false;
            // A new run starts at the first point or when the unit name differs from that of the
            // previous kept point. Points skipped for 0,0 coordinates never become previousInfo.
            if (previousInfo == null || !dto.getUnitName().equals(previousInfo.name)) {
                hasNext = true;
            }
            long latitude = dto.getLatMSEC();
            long longitude = dto.getLongMSEC();
            if (0 == latitude && 0 == longitude) {
                continue;
            }

            GeoPoint point = new GeoPoint(latitude, longitude);

            UnitInfo info = new UnitInfo();
            info.id = dto.getUnitId();
            info.name = dto.getUnitName();
            info.description = null;
            info.point = point;
            HashMap<String, String> data = new HashMap<String, String>();
            data.put(BEGINTIME, String.valueOf(dto.getBeginTime()));
            data.put(IMAGE, "../../images/units/airportmap/128/" + dto.getUnit().getUnitTypeIdentity().getImageType().getName() + ".png");
            data.put(SPEED_KMH, String.valueOf(dto.getSpeedKmh()));
            data.put(SPEED_MPH, String.valueOf(dto.getSpeedMph()));
            info.data = data;

            // For points A1, A2, A3, B1: A1 gets "start", A2 gets "middle", and A3 gets "middle"
            // and is changed to "end" when B1 opens its run as "start". A unit with a single point
            // gets "start" and then "end".
            if (hasNext) {
                info.data.put(POSITION, "start");
                if (previousInfo != null) {
                    previousInfo.data.put(POSITION, "end");
                }
            }
            else {
                info.data.put(POSITION, "middle");
            }

            previousInfo = info;

            infoList.add(info);
        }

        // The last kept point closes the final run, so B1 in the example above ends as "end".
        if (previousInfo != null) {
            previousInfo.data.put(POSITION, "end");
        }

        return infoList.toArray(new UnitInfo[infoList.size()]);
    }
}
