/*
 * Builds a KML document of units' current positions for a report selection and returns it as
 * serialized bytes. export loads the state models, gets the unit entries through getInfo, turns
 * each entry into a Placemark and gathers icon or state styles in the shared styles map. That map
 * is cleared on each call, and each style id appears in it once. The KmlStyle in the options sets
 * each entry's styleUrl in getInfo and also picks which style generator export uses; without
 * options, state styling is used. The facades are looked up through JNDI in the constructor, and
 * export uses them.
 */
package de.seldelia.wwt.logic.ejb.general.kml.unit;

import de.micromata.opengis.kml.v_2_2_0.Data;
import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.ExtendedData;
import de.micromata.opengis.kml.v_2_2_0.IconStyle;
import de.micromata.opengis.kml.v_2_2_0.Kml;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.Point;
import de.micromata.opengis.kml.v_2_2_0.PolyStyle;
import de.micromata.opengis.kml.v_2_2_0.Style;
import de.seldelia.util.kml.KmlUtil;
import de.seldelia.util.kml.structs.CurrentDataInfo;
import de.seldelia.util.kml.structs.GeoPoint;
import de.seldelia.util.kml.structs.UnitInfo;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.ejb.general.kml.KmlSvgOptions;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.currentData.CurrentDataFacadeLocal;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CurrentDataExport {

    private static final Log log = LogFactory.getLog(CurrentDataExport.class);
    private static final String DOCUMENT_NAME = "CurrentData";
    /**
     * Loaded at the start of each export and read afterwards to build the state-model poly styles.
     */
    private List<StateModel> stateModels;
    /**
     * Holds the raw result of the most recent getInfo call, which getDataList returns.
     */
    private UnitContainerListBase<CurrentAllDTO> dataList;
    /**
     * Keyed by style id. It is cleared at the start of each export so that styles from an earlier
     * call are not written again.
     */
    private HashMap<String, Style> styles = new HashMap<String, Style>();
    private StateModelFacadeLocal stateModelFacade;
    private CurrentDataFacadeLocal currentDataFacade;

    /**
     * Looks up both local facades by JNDI name. If a lookup throws, the error is logged, and that
     * facade and any looked up after it stay null.
     */
    public CurrentDataExport() {
        try {
            InitialContext context = new InitialContext();
            stateModelFacade = (StateModelFacadeLocal) context.lookup("rts/StateModelFacade/local");
            currentDataFacade = (CurrentDataFacadeLocal) context.lookup("rts/CurrentDataFacade/local");
        }
        catch (Exception e) {
            log.error("runs into: ", e);
        }
    }

    /**
     * Keeps the first style seen for an id and ignores later ones, so placemarks that share a
     * styleUrl produce a single style element.
     */
    private void addStyle(Style style) {

        if (styles.get(style.getId()) == null) {
            styles.put(style.getId(), style);
        }

    }

    /**
     * The icon href points at the symbols servlet under contextPath. For example, contextPath
     * "/app" and unit id 42 give "/app/servlet/symbols?uid=42&l=" followed by the zoom level,
     * "&d=" and the directed flag. The style id is the entry's styleUrl, so in UNIT mode it
     * matches the unit id in the placemark's "#" reference.
     */
    protected static Style generateStyle(UnitInfo info, KmlSvgOptions options, String contextPath) {
        IconStyle iconStyle = new IconStyle();
        iconStyle.createAndSetIcon().withHref(String.format(contextPath + "/servlet/symbols?uid=%1$d&l=%2$s&d=%3$s", info.id, options.getZoomLevel(), options.getDirected()));
        iconStyle.setScale(options.getScale());

        Style style = new Style();
        style.setIconStyle(iconStyle);
        style.setId(info.styleUrl);
        return style;
    }

    public byte[] export(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath) {
        Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(DOCUMENT_NAME);

        stateModels = stateModelFacade.getStateModels();
        styles.clear();

        // Placemarks are added in the name order from getInfo. UNIT, TYPE and STATE each add a
        // style; any other KmlStyle adds the placemark but no style.
        for (CurrentDataInfo info : getInfo(selectionDTO, options)) {

            if (options != null) {
                doc.addToFeature(generatePlacemark(info, options.getKmlStyle()));
                switch (options.getKmlStyle()) {
                    case UNIT:
                        addStyle(generateStyle(info, options, contextPath));
                        break;
                    case TYPE:
                    case STATE:
                        addStyle(UnitExport.generateStyle(info));
                        break;
                    default:
                        break;
                }
            }
            else {
                doc.addToFeature(generatePlacemark(info, KmlSvgOptions.KmlStyle.STATE));
                addStyle(UnitExport.generateStyle(info));
            }
        }

        // Styles are written after all placemarks, and HashMap iteration gives them no fixed
        // order.
        for (Style style : styles.values()) {
            doc.addToStyleSelector(style);
        }

        // State-model and state poly styles are added only in STATE mode or when there are no
        // options. Each model gets a black style under its own id, and each of its states gets a
        // style under the state id.
        if (options == null || options.getKmlStyle() == KmlSvgOptions.KmlStyle.STATE) {
            for (StateModel stateModel : stateModels) {
                Style style = new Style();
                PolyStyle ps = new PolyStyle();
                ps.setColor(KmlUtil.kmlColor(Color.BLACK));
                style.setPolyStyle(ps);
                style.setId(String.valueOf(stateModel.getId()));
                doc.addToStyleSelector(style);

                for (State state : stateModel.getStates()) {
                    style = new Style();
                    ps = new PolyStyle();
                    // The state color is read as "r,g,b" decimal text; for example "255,128,0"
                    // gives Color(255,128,0). A non-numeric part makes parseInt throw, and a value
                    // outside 0–255 makes the Color constructor throw.
                    String colors[] = state.getColor().split(",");
                    Color c = new Color(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
                    ps.setColor(KmlUtil.kmlColor(c));
                    style.setPolyStyle(ps);
                    style.setId(String.valueOf(state.getId()));
                    doc.addToStyleSelector(style);
                }
            }
        }

        return KmlUtil.serialize(kml);
    }

    /**
     * The "#" prefix makes the styleUrl refer to a style inside this document. In STATE mode each
     * entry of info.states becomes a Data element named by its key with the state id as its value;
     * for example key 3 mapped to 17 gives name "3" and value "17".
     */
    private static Placemark generatePlacemark(CurrentDataInfo info, KmlSvgOptions.KmlStyle style) {
        Point point = KmlUtil.createPoint(info.point);

        Placemark placemark = new Placemark();
        placemark.setId(String.valueOf(info.id));
        placemark.setName(info.name);
        placemark.setDescription(info.description);
        placemark.setGeometry(point);
        placemark.setStyleUrl("#" + info.styleUrl);

        if (style == KmlSvgOptions.KmlStyle.STATE) {
            ExtendedData extData = new ExtendedData();
            for (Map.Entry<Integer, Integer> e : info.states.entrySet()) {
                Data data = new Data("");
                data.setName(String.valueOf(e.getKey()));
                data.setValue(String.valueOf(e.getValue()));
                extData.addToData(data);
            }
            placemark.setExtendedData(extData);
        }

        return placemark;
    }

    /**
     * Skips units that have no position, have no states or are not visible on the airport map. It
     * also skips units whose latitude and longitude are both 0.
     */
    private CurrentDataInfo[] getInfo(ReportSelectionDTO selectionDTO, KmlSvgOptions options) {
        List<CurrentDataInfo> infoList = new ArrayList<CurrentDataInfo>();
        dataList = currentDataFacade.getAllCurrentData(selectionDTO);

        for (CurrentAllDTO dto : dataList) {
            if (dto.getPosition() == null || dto.getStates() == null || !dto.getUnitModel().getAirportmapVisible()) {
                continue;
            }

            long latitude = dto.getPosition().getLatMsec();
            long longitude = dto.getPosition().getLongMsec();
            if (0 == latitude && 0 == longitude) {
                continue;
            }

            GeoPoint point = new GeoPoint(latitude, longitude);

            // Copies only the state id out of each StateCache and keeps the same keys.
            HashMap<Integer, Integer> states = new HashMap<Integer, Integer>();
            for (Map.Entry<Integer, StateCache> e : dto.getStates().entrySet()) {
                states.put(e.getKey(), e.getValue().getStateId());
            }

            CurrentDataInfo info = new CurrentDataInfo();
            info.id = dto.getUnitId();
            info.name = dto.getUnitName();
            info.description = null;
            // styleUrl is the unit id in UNIT mode, the image type name in TYPE mode and empty in
            // any other mode. When there are no options it is not set here.
            if (options != null) {

                if (options.getKmlStyle() == KmlSvgOptions.KmlStyle.UNIT) {
                    info.styleUrl = String.valueOf(info.id);
                }
                else if (options.getKmlStyle() == KmlSvgOptions.KmlStyle.TYPE) {
                    info.styleUrl = dto.getUnitTypeIdentity().getImageType().getName();
                }
                else {
                    info.styleUrl = "";
                }
            }
            info.point = point;
            info.states = states;

            infoList.add(info);
        }

        // Sorted by unit name. A null element or a null name sorts first.
        Collections.sort(infoList, new Comparator<CurrentDataInfo>() {

            public int compare(CurrentDataInfo o1, CurrentDataInfo o2) {
                String n1 = o1 == null ? null : o1.name;
                String n2 = o2 == null ? null : o2.name;
                if (n1 == null || n2 == null) {
                    return n1 == null ? (n2 == null ? 0 : -1) : 1;
                } else {
                    // compareTo compares character values, so it is case-sensitive and "Zulu"
                    // sorts before "alpha".
                    return n1.compareTo(n2);
                }
            }
        });

        return infoList.toArray(new CurrentDataInfo[infoList.size()]);
    }

    /**
     * Returns the list fetched by the most recent export; it is null until export has run.
     */
    public UnitContainerListBase<CurrentAllDTO> getDataList() {
        return dataList;
    }
}
