/*
 * Builds a KML document of the latest known unit positions and returns it serialized to bytes.
 * export loads the state models, calls getInfo to fetch and filter the current data, then turns
 * each entry into a placemark and collects the matching styles. With the STATE style it also
 * appends polygon styles for every state model and state. export overwrites the stateModels,
 * dataList and styles fields on each call, and getDataList returns what the last getInfo fetched.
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
import de.seldelia.wwt.logic.ejb.general.kml.KmlSvgOptions.KmlStyle;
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
import java.util.Locale;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CurrentDataExport extends BaseExport {
    
    private static final Log log = LogFactory.getLog(CurrentDataExport.class);

    private static final String DOCUMENT_NAME = "CurrentData";
    
    private List<StateModel> stateModels;
    private UnitContainerListBase<CurrentAllDTO> dataList;
    /**
     * Styles keyed by id, so each id is written once per document even when many units share it.
     */
    private HashMap<String, Style> styles = new HashMap<String, Style>();
    private StateModelFacadeLocal stateModelFacade;
    private CurrentDataFacadeLocal currentDataFacade;
    
    public CurrentDataExport() {
        try {
            InitialContext context = new InitialContext();
            stateModelFacade = (StateModelFacadeLocal)context.lookup("rts/StateModelFacade"+"/local");
            currentDataFacade = (CurrentDataFacadeLocal)context.lookup("rts/CurrentDataFacade"+"/local");
        }
        catch (Exception e) {
            log.error("runs into: ", e);
        }
    }
    
    /**
     * The first style stored under an id wins, and later ones with the same id are dropped.
     */
    private void addStyle(Style style) {
        if (styles.get(style.getId()) == null) {
            styles.put(style.getId(), style);
        }
    }
    
    /**
     * Icon style for the UNIT mode. It points at the symbols servlet with the unit id, the zoom
     * level and the directed flag, and its id equals info.styleUrl so placemarks can find it.
     */
    protected static Style generateStyle(UnitInfo info, KmlSvgOptions options, String contextPath) {
        IconStyle iconStyle = new IconStyle();
        iconStyle.createAndSetIcon().withHref(String.format(contextPath + "/servlet/symbols?uid=%1$d&l=%2$s&d=%3$s",info.id,options.getZoomLevel(),options.getDirected() ));
        iconStyle.setScale(options.getScale());
        Style style = new Style();
        style.setIconStyle(iconStyle);
        style.setId(info.styleUrl);
        return style;
    }
    
    public byte[] export(ReportSelectionDTO selectionDTO, KmlSvgOptions options, String contextPath, Locale userLocale) {
        final Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(DOCUMENT_NAME);
        
        stateModels = stateModelFacade.getStateModels();
        
        // Cleared per export so styles from an earlier call on this instance do not leak into this
        // document.
        styles.clear();
        
        // Entries arrive already filtered and sorted by name from getInfo, so placemarks are added
        // in that order.
        for (final CurrentDataInfo info : getInfo(selectionDTO, options, userLocale)) {
            if (options != null) {
                doc.addToFeature(generatePlacemark(info, options.getKmlStyle()));
                
                // UNIT gets one icon style per unit. TYPE and STATE both take the style built by
                // UnitExport from the info, and addStyle collapses duplicates.
                switch (options.getKmlStyle()) {
                    case UNIT:
                        addStyle(generateStyle(info, options, contextPath));
                        break;
                    case TYPE:
                    case STATE:
                        addStyle(UnitExport.generateStyle(info));
                        break;
                }
            }
            else {
                // With no options the STATE behaviour is used, so placemarks carry their state
                // data and state styles are added below.
                doc.addToFeature(generatePlacemark(info, KmlStyle.STATE));
                addStyle(UnitExport.generateStyle(info));
            }
        }
        for (Style style : styles.values()) {
            doc.addToStyleSelector(style);
        }
        
        // Both conditions match the branches above that wrote placemarks in STATE mode.
        if (options == null || options.getKmlStyle() == KmlStyle.STATE) {
            for (StateModel stateModel : stateModels) {
                
                Style style = new Style();
                PolyStyle ps = new PolyStyle();
                ps.setColor(KmlUtil.kmlColor(Color.BLACK));
                style.setPolyStyle(ps);
                // The model's style is filled black. It is keyed by the model id, so model ids and
                // state ids share one id space in the document.
                style.setId(String.valueOf(stateModel.getId()));
                doc.addToStyleSelector(style);
                
                for (State state : stateModel.getStates()) {
                    style = new Style();
                    ps = new PolyStyle();
                    // The state colour is an "r,g,b" string, e.g. "255,0,0" gives red. Fewer than
                    // three parts or non-numeric parts throw here.
                    String[] colorValues = state.getColor().split(",");
                    Color color = new Color(Integer.parseInt(colorValues[0]), Integer.parseInt(colorValues[1]), Integer.parseInt(colorValues[2]));
                    ps.setColor(KmlUtil.kmlColor(color));
                    style.setPolyStyle(ps);
                    style.setId(String.valueOf(state.getId()));
                    doc.addToStyleSelector(style);
                }
            }
        }
        
        return KmlUtil.serialize(kml);
    }
    
    
    /**
     * Each placemark refers to its style as "#" + styleUrl. In STATE mode it also carries one Data
     * per state map entry, named by the key and holding the state id.
     */
    private static Placemark generatePlacemark(final CurrentDataInfo info, KmlStyle style) {
        final Point point = KmlUtil.createPoint(info.point);
        final Placemark placemark = new Placemark();
        placemark.setId(String.valueOf(info.id));
        placemark.setName(info.name);
        placemark.setDescription(info.description);
        placemark.setGeometry(point);
        placemark.setStyleUrl("#"+info.styleUrl);
        
        if (style == KmlStyle.STATE) {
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
     * Fetches all current data for the selection and keeps it in dataList. It skips entries
     * without a position or states, entries not visible on the airport map, and those at exactly
     * 0,0. Each remaining entry becomes a CurrentDataInfo.
     */
    private CurrentDataInfo[] getInfo(ReportSelectionDTO selectionDTO, KmlSvgOptions options, Locale userLocale) {
        List<CurrentDataInfo> infoList = new ArrayList<CurrentDataInfo>();
        
        dataList = currentDataFacade.getAllCurrentData(selectionDTO);
        for (final CurrentAllDTO dto : dataList) {
            if (dto.getPosition() != null && dto.getStates() != null && dto.getUnitModel().getAirportmapVisible()) {
                long latitude = dto.getPosition().getLatMsec();
                long longitude = dto.getPosition().getLongMsec();
                
                // A position with both coordinates zero counts as having no position.
                if (latitude == 0 && longitude == 0) {
                    continue;
                }
                GeoPoint point = new GeoPoint(latitude, longitude);
                
                // Copies only the state id out of each StateCache and keeps the same map key.
                HashMap<Integer, Integer> states = new HashMap<Integer, Integer>();
                for (final Map.Entry<Integer, StateCache> e : dto.getStates().entrySet()) {
                    states.put(e.getKey(), e.getValue().getStateId());
                }
                
                CurrentDataInfo info = new CurrentDataInfo();
                info.id = dto.getUnitId();
                info.name = getLocalizedUnitName(dto.getUnitName(), userLocale);
                info.description = null;
                // styleUrl decides which style a placemark points to. UNIT uses the unit id and
                // TYPE uses the image type name. Any other mode gets an empty string, and a null
                // options leaves it unset.
                if (options != null) {
                    if (options.getKmlStyle() == KmlStyle.UNIT) {
                        info.styleUrl = String.valueOf(info.id);
                    }
                    else if (options.getKmlStyle() == KmlStyle.TYPE) {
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
        }
        
        // Sorted by name. Entries with a null name sort first.
        Collections.sort(infoList, new Comparator<CurrentDataInfo>() {
            @Override
            public int compare(CurrentDataInfo o1, CurrentDataInfo o2) {
                String n1 = o1 == null ? null : o1.name;
                String n2 = o2 == null ? null : o2.name;
                if (n1 == null || n2 == null) {
                    return n1 == null ? (n2 == null ? 0 : -1) : 1;
                }
                else {
                    return n1.compareTo(n2);
                }
            }});
        
        return infoList.toArray(new CurrentDataInfo[infoList.size()]);
    }
    
    
    
    /**
     * Returns the list fetched by the most recent export, or null before the first one.
     */
    public UnitContainerListBase<CurrentAllDTO> getDataList() {
        return dataList;
    }
}
