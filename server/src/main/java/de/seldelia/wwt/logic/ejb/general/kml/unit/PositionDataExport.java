/*
 * Exports recorded position history as a KML track per unit and returns it serialized. getInfo
 * sorts the positions by unit name and begin time and tags each point as start, middle or end of
 * its unit's run. export turns each point into a placemark and then adds one coloured polygon
 * style per distinct unit id. Colours come from a configured list parsed in the constructor and
 * are handed out in a cycle that resets on every export. historyDataFacade, configuration and
 * dataList are inherited from UnitExport.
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
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PositionDataExport extends UnitExport {
    
    private static final Log log = LogFactory.getLog(PositionDataExport.class);

    private static final String DOCUMENT_NAME = "Position";
    
    /**
     * Keys of the per-point data map. generatePlacemark reads them back and renames them to
     * timestamp, position, image, kmh and mph.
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
     * Exports with no selection and no locale, so names are not localized.
     */
    public byte[] export() {
        return export(null, null);
    }

    /**
     * Cursor into colors. It is shared across calls, so export resets it before assigning colours.
     */
    private int currColorIndex = 0;
    private List<Color> colors = new ArrayList<Color>();
    
    /**
     * Parses "r,g,b;r,g,b;..." into colors. Empty segments, such as the one after a trailing ";",
     * are skipped. If the parameter is missing, a single blue colour is used.
     */
    public PositionDataExport() {
        String colorsString;
        try {
            colorsString = configuration.getParameter("de.seldelia.rts.web.map.tracemarkColors");
        }
        catch (ConfigurationParameterNotFoundException e) {
            log.warn("No configured colors for map, using default");
            colorsString = "0,0,255;";
        }
        for (String colorValues : colorsString.split(";")) {
            if (!colorValues.isEmpty()) {
                String[] rgbValues = colorValues.split(",");
                colors.add(new Color(Integer.parseInt(rgbValues[0]), Integer.parseInt(rgbValues[1]), Integer.parseInt(rgbValues[2])));
            }
        }
    }
    
    /**
     * Returns the next colour and wraps to the first after the last one. With three colours, the
     * fourth unit gets the first colour again.
     */
    private Color generateColor(Long unitId) {
        if (currColorIndex >= colors.size()) {
            currColorIndex = 0;
        }
        return colors.get(currColorIndex++);
    }
    
    
    // ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** 
    // Generator
    // ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** ***** 
    public byte[] export(ReportSelectionDTO selectionDTO, Locale userLocale) {
        final Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(getDocName());
        doc.setVisibility(true);
        
        // Distinct unit ids in first-seen order, so colour assignment follows the sorted point
        // order.
        List<Long> unitIds = new ArrayList<Long>();
        
        for (final UnitInfo info : getInfo(selectionDTO, userLocale)) {
            doc.addToFeature(generatePlacemark(info));
            if (!unitIds.contains(info.id)) {
                unitIds.add(info.id);
            }
        }
        
        // Reset so the same selection maps the same units to the same colours on each call.
        currColorIndex = 0;
        for (Long unitId : unitIds) {
            Style style = new Style();
            PolyStyle ps = new PolyStyle();
            Color color = generateColor(unitId);
            ps.setColor(KmlUtil.kmlColor(color));
            style.setPolyStyle(ps);
            style.setId(String.valueOf(unitId));
            doc.addToStyleSelector(style);
        }
        
        return KmlUtil.serialize(kml);
    }
    
    
    /**
     * No style URL is set. Each of the five data values may be null if its key was never put in
     * the map.
     */
    protected static Placemark generatePlacemark(final UnitInfo info) {
        final Point point = KmlUtil.createPoint(info.point);
        final Placemark placemark = new Placemark();
        placemark.setId(String.valueOf(info.id));
        placemark.setName(info.name);
        placemark.setGeometry(point);
        
        String timestamp = info.data.get(BEGINTIME);
        String position = info.data.get(POSITION);
        String image = info.data.get(IMAGE);
        String speedKmh = info.data.get(SPEED_KMH);
        String speedMph = info.data.get(SPEED_MPH);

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

    
    /**
     * Fetches position data into dataList and sorts that list in place. It builds one UnitInfo per
     * point that is not at 0,0. A point starts a new run when its localized name differs from the
     * last kept point, so two units with the same localized name form one run.
     */
    protected UnitInfo[] getInfo(ReportSelectionDTO selectionDTO, Locale userLocale) {
        List<UnitInfo> infoList = new ArrayList<UnitInfo>();
        
        dataList = historyDataFacade.getPositionData(selectionDTO, ExtendedDTOData.getNOTHING());
        Collections.sort(dataList, new ReportDTOBaseComparator(new ReportDTOBaseComparator.CompareType[]{
                ReportDTOBaseComparator.CompareType.UNIT_NAME, ReportDTOBaseComparator.CompareType.BEGIN_TIME}));
        
        UnitInfo previous = null;
        for (final PositionDTO dto : dataList) {
            
            // previous.name holds the localized name, so compare against the localized name
            boolean isNext = false;
            if (previous == null || !getLocalizedUnitName(dto.getUnitName(), userLocale).equals(previous.name)){
                isNext = true;
            }
            
            long latitude = dto.getLatMSEC();
            long longitude = dto.getLongMSEC();
            
            // Skipped points never become previous, so a 0,0 point does not split a run.
            if (latitude == 0 && longitude == 0) {
                continue;
            }
            
            GeoPoint point = new GeoPoint(latitude, longitude);
            
            UnitInfo info = new UnitInfo();
            info.id = dto.getUnitId();
            info.name = getLocalizedUnitName(dto.getUnitName(), userLocale);
            info.description = null;
            info.point = point;
            
            HashMap<String, String> data = new HashMap<String, String>();
            data.put(BEGINTIME, String.valueOf(dto.getBeginTime()));
            // A relative image path built from the image type name, e.g. type X gives
            // "../../images/units/airportmap/128/X.png".
            data.put(IMAGE, "../../images/units/airportmap/128/" + dto.getUnit().getUnitTypeIdentity().getImageType().getName() + ".png");
            data.put(SPEED_KMH, String.valueOf(dto.getSpeedKmh()));
            data.put(SPEED_MPH, String.valueOf(dto.getSpeedMph()));
            info.data = data;
            
            // A new run marks this point start and closes the previous run's last point as end.
            // For A1, A2, B1 this gives A1 start, A2 middle and then end, and B1 start.
            if (isNext) {
                info.data.put(POSITION, "start");
                if (previous != null) {
                    previous.data.put(POSITION, "end");
                }
            }
            else {
                info.data.put(POSITION, "middle");
            }
            
            previous = info;
            infoList.add(info);
        }
        // The last kept point is always end. A run with a single point therefore ends up as end,
        // not start, so B1 above finishes as end.
        if (previous != null) {
            previous.data.put(POSITION, "end");
        }
        
        return infoList.toArray(new UnitInfo[infoList.size()]);
    }

}
