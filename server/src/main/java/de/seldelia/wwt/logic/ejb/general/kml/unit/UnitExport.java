package de.seldelia.wwt.logic.ejb.general.kml.unit;

import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.Icon;
import de.micromata.opengis.kml.v_2_2_0.IconStyle;
import de.micromata.opengis.kml.v_2_2_0.Kml;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.Point;
import de.micromata.opengis.kml.v_2_2_0.Style;
import de.seldelia.util.kml.KmlUtil;
import de.seldelia.util.kml.structs.GeoPoint;
import de.seldelia.util.kml.structs.UnitInfo;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.currentData.CurrentDataFacadeLocal;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Organizes the export to kml of the units for the airport map
 */
public class UnitExport extends BaseExport {

    private static final Log log = LogFactory.getLog(UnitExport.class);

    /** Name of the document */
    private static final String DOCUMENT_NAME = "Units";

    protected String getDocName() {
        return DOCUMENT_NAME;
    }

    // Styles
    private HashMap<String, Style> styles = new HashMap<String, Style>();

    /**
     * The list of geo data of the units
     */
    protected ReportDTOListBase<PositionDTO> dataList;

    protected CurrentDataFacadeLocal currentDataFacade;
    protected HistoryDataFacadeLocal historyDataFacade;
    protected ConfigurationLocal configuration;

    /**
     * Each lookup failure is only logged, so any facade not yet assigned stays null, and the first
     * export that reaches it fails with a NullPointerException.
     */
    public UnitExport() {
        try {
            InitialContext context = new InitialContext();
            currentDataFacade =
                (CurrentDataFacadeLocal) context.lookup("rts/CurrentDataFacade/local");
            historyDataFacade =
                (HistoryDataFacadeLocal) context.lookup("rts/HistoryDataFacade/local");
            configuration =
                (ConfigurationLocal) context.lookup("rts/Configuration/local");
        } catch (Exception e) {
            log.error("runs into: ", e);
        }
    }

    /**
     * Builds one KML document with a placemark per visible unit and one style per distinct style
     * id, then serializes it. As a side effect, dataList is replaced with the freshly fetched
     * positions.
     */
    public byte[] exportPosition(ReportSelectionDTO selectionDTO, Locale userLocale) {

        Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(getDocName());
        doc.setVisibility(true);

        // One placemark per unit, styles are collected once per style id
        for (UnitInfo info : getUnitInfo(selectionDTO, userLocale)) {
            doc.addToFeature(generatePlacemark(info));
            addStyle(generateStyle(info));
        }

        // Styles are appended after all placemarks, in HashMap order. The map is never cleared, so
        // styles from earlier exports on this instance are written again.
        for (Style style : styles.values()) {
            doc.addToStyleSelector(style);
        }

        return KmlUtil.serialize(kml);
    }

    /**
     * Generate <code>Placemark</code> object
     * @param unitInfo UnitInfo object with name, description, and geo position
     * @return <code>Placemark</code> object with style, name, and geo position
     */
    protected static Placemark generatePlacemark(UnitInfo unitInfo) {
        Point point = KmlUtil.createPoint(unitInfo.point);

        Placemark placemark = new Placemark();
        placemark.setId(String.valueOf(unitInfo.id));
        placemark.setName(unitInfo.name);
        placemark.setDescription(unitInfo.description);
        placemark.setGeometry(point);
        // The leading "#" points to a style in the same document. generateStyle uses the same
        // styleUrl as the style id, so the two must stay in step.
        placemark.setStyleUrl("#" + unitInfo.styleUrl);
        return placemark;
    }

    /**
     * Generate <code>Style</code> object for <code>Placemark</code>
     * @param unitInfo UnitInfo object with the style url
     * @return <code>Style</code> object with icon style
     */
    protected static Style generateStyle(UnitInfo unitInfo) {

        // Get used image url
        Icon icon = new Icon();
        // For a styleUrl "X", the href is "../../images/units/airportmap/128/X.png", resolved
        // relative to the KML location.
        icon.setHref(UnitExport.IMAGE_PREFIX + unitInfo.styleUrl + UnitExport.IMAGE_SUFFIX);

        IconStyle iconStyle = new IconStyle();
        iconStyle.setScale(2.0);
        iconStyle.setIcon(icon);

        Style style = new Style();
        style.setIconStyle(iconStyle);
        style.setId(unitInfo.styleUrl);

        return style;
    }

    /**
     * Add a style to the style map
     * @param style the style to add if its id is not yet present
     */
    private void addStyle(Style style) {
        // The first style seen for an id is kept and later ones are dropped, so every unit sharing
        // an image type gets the first unit's style.
        if (styles.get(style.getId()) == null) {
            styles.put(style.getId(), style);
        }
    }

    /**
     * Stores the fetched positions in dataList for getDataList, then returns only units with a
     * position that are marked visible on the airport map, sorted by name.
     */
    protected UnitInfo[] getUnitInfo(ReportSelectionDTO selectionDTO, Locale userLocale) {
        List<UnitInfo> unitInfoList = new ArrayList<UnitInfo>();

        // get the current data for the selected units
        dataList = currentDataFacade.getCurrentPositionData(selectionDTO, ExtendedDTOData.getNOTHING());

        // create list of unit infos
        for (PositionDTO dto : dataList) {

            long latitude = dto.getGPSPosition().getLatitudeMSec();
            long longitude = dto.getGPSPosition().getLongitudeMSec();

            // An exact 0,0 position counts as no position and is skipped. A single zero coordinate
            // still passes.
            if ((latitude == 0 && longitude == 0) || !dto.getUnitModel().getAirportmapVisible()) {
                continue;
            }

            GeoPoint point = new GeoPoint(latitude, longitude);

            UnitInfo info = new UnitInfo();
            info.id = dto.getUnitId();
            info.name = getLocalizedUnitName(dto.getUnitName(), userLocale);
            info.description = null;
            info.styleUrl = dto.getUnit().getUnitTypeIdentity().getImageType().getName();

            info.point = point;

            unitInfoList.add(info);
        }
        // sort unit infos
        Collections.sort(unitInfoList, new Comparator<UnitInfo>() {

            // Any pair involving a null entry or null name compares equal. String.compareTo orders
            // by character code, is case-sensitive and ignores the user locale.
            @Override public int compare(UnitInfo o1, UnitInfo o2) {
                if (o1 != null && o2 != null && o1.name != null && o2.name != null) {
                    return o1.name.compareTo(o2.name);
                }
                return 0;
            }
        });
        // create array from sorted unit infos
        return unitInfoList.toArray(new UnitInfo[unitInfoList.size()]);
    }

    /**
     * Holds the list from the most recent getUnitInfo call, or null before the first export.
     */
    public ReportDTOListBase<PositionDTO> getDataList() {
        return dataList;
    }

    // Relative image hrefs
    public static final String IMAGE_PREFIX = "../../images/units/airportmap/128/";
    public static final String IMAGE_SUFFIX = ".png";
}
