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
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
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

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Database/KML-Export for Unit-Information-{@link #DOCUMENT_NAME}/{@link #IMAGE_PREFIX}<br>
 * 
 */
public class UnitExport {
	/**
	 * Fields of this class are filled when it is built. If any lookup fails, the error is only
	 * logged and the facades not yet looked up stay null.
	 */
	private static final Log log = LogFactory.getLog(UnitExport.class);

	private static final String DOCUMENT_NAME = "Units";
	public final static String IMAGE_PREFIX = "../../images/units/airportmap/128/";
	public final static String IMAGE_SUFFIX = ".png";
	protected String getDocName() {
		return DOCUMENT_NAME;
	}
	/**
	 * Keyed by style id, so each distinct image type adds a single style to the document.
	 */
	private HashMap<String, Style> styles = new HashMap<String, Style>();
	protected ReportDTOListBase<PositionDTO> dataList;
	protected CurrentDataFacadeLocal currentDataFacade;
	protected UnitFacadeLocal unitFacade;
	protected HistoryDataFacadeLocal historyDataFacade;
	protected ConfigurationLocal configuration;	

	public UnitExport() {
		try {
			InitialContext ic = new InitialContext();
			currentDataFacade = (CurrentDataFacadeLocal) ic.lookup("rts/CurrentDataFacade/local");
			unitFacade = (UnitFacadeLocal) ic.lookup("rts/UnitFacade/local");
			historyDataFacade = (HistoryDataFacadeLocal) ic.lookup("rts/HistoryDataFacade/local");
			configuration = (ConfigurationLocal) ic.lookup("rts/Configuration/local");
		} catch (Exception e) {
			log.error("runs into: ", e);
		}
	}

	/**
	 * Returns the position within the selection requested.
	 * 
	 * @param selectionDTO Container informing about the user and administrative unit selected
	 * @return The KML based extended selection information
	 */
	public byte[] exportPosition(ReportSelectionDTO selectionDTO) {
		Kml kml = new Kml();
		Document doc = kml.createAndSetDocument();
		doc.setName(getDocName());
		doc.setVisibility(true);
		// Placemarks are added in the order returned by getUnitInfo, i.e. by unit name. Every unit
		// offers its style, but addStyle keeps only the first one per id.
		for (UnitInfo info : getUnitInfo(selectionDTO)) {
			doc.addToFeature(generatePlacemark(info));
			addStyle(generateStyle(info));
		}
		// Styles are appended after all placemarks. There is one per distinct styleUrl, so each
		// placemark's "#styleUrl" reference resolves within this document.
		for (Style style : styles.values()) {
			doc.addToStyleSelector(style);
		}
		return KmlUtil.serialize(kml);
	}


	/**
	 * Generate placemark for the appropriate unit/position.
	 * 
	 * @param info Container filled with the position belonging to the unit
	 * @return Primary KML-information for the unit based on the position
	 */
	protected static Placemark generatePlacemark(UnitInfo info) {
		Point point = KmlUtil.createPoint(info.point);
		Placemark placemark = new Placemark();
		placemark.setId(String.valueOf(info.id));
		placemark.setName(info.name);
		placemark.setDescription(info.description);
		placemark.setGeometry(point);
		// The "#" makes this a reference to the style in the same document whose id is set from
		// the same styleUrl in generateStyle.
		placemark.setStyleUrl("#" + info.styleUrl);
		return placemark;
	}

	/**
	 * Generate style for the appropriate unit/position.
	 * 
	 * @param info Container filled with dataList belonging to the unit
	 * @return Style for the unit based on the position
	 */
	protected static Style generateStyle(UnitInfo info) {
		Icon icon = new Icon();
		// For example, a styleUrl of "truck" gives "../../images/units/airportmap/128/truck.png".
		icon.setHref(IMAGE_PREFIX + info.styleUrl + IMAGE_SUFFIX);
		IconStyle iconStyle = new IconStyle();
		// Draws the icon at twice its normal size.
		iconStyle.setScale(2.0d);
		iconStyle.setIcon(icon);
		Style style = new Style();
		style.setIconStyle(iconStyle);
		style.setId(info.styleUrl);
		return style;
	}

	/** Styles to prevent duplicates */
	private void addStyle(Style style) {
		// Styles with the same id are built from the same styleUrl and so are alike. Keeping the
		// first is enough.
		if (styles.get(style.getId()) == null) {
			styles.put(style.getId(), style);
		}
	}


	/**
	 * Returns information about all units visible to unit-administrator
	 * 
	 * @param selectionDTO Container informing about the user and administrative unit selected
	 * @return List with information about all units, sorted by unit-name
	 */
	protected UnitInfo[] getUnitInfo(ReportSelectionDTO selectionDTO) {

		List<UnitInfo> unitInfoList = new ArrayList<UnitInfo>();

		// Kept in the field so getDataList can return the raw position report after the export.
		dataList = currentDataFacade.getCurrentPositionData(selectionDTO, ExtendedDTOData.getNOTHING());

		for (PositionDTO dto : dataList) {

			long latitudeMSec = dto.getGPSPosition().getLatitudeMSec();
			long longitudeMSec = dto.getGPSPosition().getLongitudeMSec();
			
			// skip empty geo points
			if(latitudeMSec == 0 && longitudeMSec == 0){
				continue;
			}
			
			//Filter for map indicator for unit.
			if (!dto.getUnitModel().getAirportmapVisible()) {
				continue;
			}
			
			GeoPoint point = new GeoPoint(latitudeMSec, longitudeMSec);
	
			UnitInfo info = new UnitInfo();
			info.id = dto.getUnitId();
			info.name = dto.getUnitName();
			info.description = null;
			info.styleUrl = dto.getUnit().getUnitTypeIdentity().getImageType().getName();
			info.point = point;
			unitInfoList.add(info);
		}

		// An entry with a null name compares equal to every other entry, so it does not take part
		// in the name order.
		Collections.sort(unitInfoList, new Comparator<UnitInfo>() {
			@Override
			public int compare(UnitInfo o1, UnitInfo o2) {
				if (o1 != null && o2 != null && o1.name != null && o2.name != null) {
					return o1.name.compareTo(o2.name);
				}
				return 0;
			}

		});
		// The array is empty when no position passes the filters, and the export then holds no
		// placemarks.
		return unitInfoList.toArray(new UnitInfo[unitInfoList.size()]);
	}


	/**
	 * @return Position report, containing the position of selected unit
	 */
	public ReportDTOListBase<PositionDTO> getDataList() {
		return dataList;
	}

	

}
