package de.seldelia.wwt.logic.ejb.general.kml.area;

import de.micromata.opengis.kml.v_2_2_0.AltitudeMode;
import de.micromata.opengis.kml.v_2_2_0.Boundary;
import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.Feature;
import de.micromata.opengis.kml.v_2_2_0.Folder;
import de.micromata.opengis.kml.v_2_2_0.Kml;
import de.micromata.opengis.kml.v_2_2_0.LineStyle;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.PolyStyle;
import de.micromata.opengis.kml.v_2_2_0.Polygon;
import de.micromata.opengis.kml.v_2_2_0.Style;
import de.seldelia.util.kml.KmlUtil;
import de.seldelia.util.kml.structs.AreaInfo;
import de.seldelia.util.kml.structs.GeoPoint;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Exports the stored areas as KML data.
 */
public class AreaExport {
	private final static Log log = LogFactory.getLog(AreaExport.class);

	private static final String STYLE_PREFIX = "style_";
	private static final String FOLDER_NAME = "Level %d";
	private static final String DOCUMENT_NAME = "Areas";
	/**
	 * Holds one folder per priority for the current exportWithFolders call. It is cleared at the
	 * start of each call, so one instance must not run two exports at once.
	 */
	private Map<Integer, Folder> folderMap = new HashMap<Integer, Folder>();
	private List<Area> dataList;

	/**
	* The format of the color is aabbggrr, where aa=alpha (00 to ff); bb=blue (00 to ff); gg=green (00 to ff); rr=red (00 to ff).
	*/
	//                               green      green      blue      yellow      cyan      red       brown     brown     brown     brown
	private static final String[] COLORS      = {"5500FF55","5500FF00","55FF0000","5500FFFF","55E9FF00","550000FF","5513458B","5513458B","5513458B","5513458B"};
	/**
	 * Stays empty until generateStyles runs. generatePlacemark takes a modulo by its length, so it
	 * fails with a division by zero if no styles have been built.
	 */
	private Style[] styles = new Style[0];

	private AreaInFacadeLocal areaFacade;

	/**
	 * If the lookup fails, only a log entry is written and areaFacade stays null. Any later export
	 * then fails inside getAreaInfo.
	 */
	public AreaExport() {
		super();
		try {
			InitialContext context;
			context = new InitialContext();
			areaFacade = (AreaInFacadeLocal) context.lookup("rts/AreaInFacade/local");
		} catch (Exception e) {
			log.error("runs into: ", e);
		}
	}

	/**
	 * Generates the {@link Kml} Object and returns it serialized.
	 * @return the serialized KML document
	 */
	public byte[] export() {
		// Styles must exist before placemarks are built, because generatePlacemark reads style ids
		// from them.
		generateStyles(COLORS);
		
		final Kml kml = new Kml();
		final Document doc = kml.createAndSetDocument();
		doc.setName(DOCUMENT_NAME);
		doc.setVisibility(true);

		// Polygon / Area
		for (AreaInfo areaInfo : getAreaInfo() )
		{
			doc.addToFeature(generatePlacemark(areaInfo));
		}

		for (Style style : styles)
			doc.addToStyleSelector(style);

		return KmlUtil.serialize(kml);
	}
	
	/**
	 * Generates the {@link Kml} Object with one folder per priority level and returns it serialized.
	 * @return the serialized KML document
	 */
	public byte[] exportWithFolders() {
		generateStyles(COLORS);
		
		final Kml kml = new Kml();
		final Document doc = kml.createAndSetDocument();
		doc.setName(DOCUMENT_NAME);
		doc.setVisibility(true);

		// Polygon / Area
		folderMap.clear();

		for (AreaInfo areaInfo : getAreaInfo() )
		{
			getFolder(areaInfo.priority).addToFeature(generatePolygonPlacemark(areaInfo));
		}

		
		// Levels are coloured by their sorted rank, not by their priority value. For example,
		// priorities 2, 5 and 9 get styles 0, 1 and 2.
		List<Integer> priorityList = new ArrayList<Integer>(folderMap.keySet());
		Collections.sort(priorityList);
		
		int colorIdx = 0;

		for (Integer integer : priorityList)
		{
			int level = integer;
			final Folder folder = folderMap.get(level);
			doc.addToFeature(folder) ;
			for (Feature feature : folder.getFeature()) {
				if (feature instanceof Placemark) {
					feature.setStyleUrl("#" + styles[colorIdx].getId());
				}
			}
			colorIdx++;
			// With 10 colours, the eleventh level starts again at style 0.
			colorIdx %= styles.length ;
		}

		for (Style style : styles)
			doc.addToStyleSelector(style);

		return KmlUtil.serialize(kml);
	}

	/**
	 * Create the static styles.
	 */
	private void generateStyles(String[] colors) {

		final List<Style> styles = new ArrayList<Style>(colors.length);

		for (String colorString : colors) {

			final PolyStyle polyStyle = new PolyStyle();
			polyStyle.setColor(colorString);
			polyStyle.setFill(true);
			polyStyle.setOutline(true);

			final LineStyle lineStyle = new LineStyle();
			// Every style shares the same outline: alpha 99 and black, in aabbggrr order.
			lineStyle.setColor("99000000");
			lineStyle.setWidth(1.0);

			final Style style = new Style();
			style.setPolyStyle(polyStyle);
			style.setLineStyle(lineStyle);
			// Math.abs keeps the minus sign out of the id, except for Integer.MIN_VALUE, which
			// stays negative.
			style.setId(STYLE_PREFIX + String.valueOf(Math.abs(style.hashCode())));

			styles.add(style);
		}
		this.styles = styles.toArray(new Style[styles.size()]);
	}

	/**
	 * Returns the folder for the given priority, creating it on first use.
	 *
	 * @param priority
	 *            the priority level of the folder
	 * @return the folder for the priority
	 */
	private Folder getFolder(int priority) {

		Folder folder = folderMap.get(priority);
		if (folder == null) {
			folder = new Folder();
			folder.setName(String.format(FOLDER_NAME, priority));
			folderMap.put(priority, folder);
		}
		return folder;
	}

	/**
	 * Creates an instance of type {@link Placemark} from an {@link AreaInfo} Object. It will be
	 * drawn as a polygon geometry.
	 *
	 * @param areaInfo
	 * @return the placemark
	 */
	private static Placemark generatePolygonPlacemark(final AreaInfo areaInfo) {

		final Boundary boundary = new Boundary();
		boundary.setLinearRing(KmlUtil.createLinearRing(areaInfo.points));

		final Polygon polygon = new Polygon();
		polygon.setAltitudeMode(AltitudeMode.CLAMP_TO_GROUND);
		polygon.setOuterBoundaryIs(boundary);

		final Placemark placemark = new Placemark();
		// Shows id, name and priority, for example "7:Harbour:3".
		placemark.setName(areaInfo.id + ":" + areaInfo.name + ":" + areaInfo.priority);
		placemark.setDescription(areaInfo.description);
		placemark.setId(String.valueOf(areaInfo.id));
		placemark.setGeometry(polygon);
		// The priority is also carried as the target id, in string form.
		placemark.setTargetId(String.valueOf(areaInfo.priority));
		

		return placemark;
	}

	
	
	/**
	 * Creates an instance of type {@link Placemark} from an {@link AreaInfo} Object. It will be
	 * drawn as a polygon geometry styled by its priority.
	 *
	 * @param areaInfo
	 * @return the placemark
	 */
	private Placemark generatePlacemark(final AreaInfo areaInfo) {

		final Boundary boundary = new Boundary();
		boundary.setLinearRing(KmlUtil.createLinearRing(areaInfo.points));

		final Polygon polygon = new Polygon();
		polygon.setAltitudeMode(AltitudeMode.CLAMP_TO_GROUND);
		polygon.setOuterBoundaryIs(boundary);

		final Placemark placemark = new Placemark();
		placemark.setName(areaInfo.id + ":" + areaInfo.name + ":" + areaInfo.priority);
		placemark.setDescription(areaInfo.description);
		placemark.setId(String.valueOf(areaInfo.id));
		placemark.setGeometry(polygon);
		placemark.setTargetId(String.valueOf(areaInfo.priority));

		// Assumes a non-negative priority. Priority 12 with 10 styles maps to style 2.
		int colorIdx = areaInfo.priority % styles.length;
		placemark.setStyleUrl("#" + styles[colorIdx].getId());

		return placemark;
	}

	private AreaInfo[] getAreaInfo() {
		final List<AreaInfo> areaInfoList = new ArrayList<AreaInfo>();
		// Reused for every area and emptied after each copy into an array, so points never carry
		// over between areas.
		final List<GeoPoint> points = new ArrayList<GeoPoint>();

		// Kept so getDataList returns the areas from the most recent export. It is null before the
		// first export.
		dataList = areaFacade.findAllWithPoints();

		for (Area area : dataList) {
			AreaInfo areaInfo = new AreaInfo();
			areaInfo.priority = area.getPriority();
			areaInfo.id = area.getAreaId();
			areaInfo.name = area.getName();
			areaInfo.description = area.getDescription();
			
			for (AreaPoints point : area.getAreaPoints()) {
				points.add(new GeoPoint(point.getLatitude(), point.getLongitude()));
			}
			// Areas without points are left out of the export.
			if (points.size() != 0) {
				areaInfo.points = points.toArray(new GeoPoint[points.size()]);
				points.clear();
				areaInfoList.add(areaInfo);
			}
				
		}
		
		// Names are compared case-insensitively. An area or name that is null sorts before all named
		// areas.
		Collections.sort(areaInfoList, new Comparator<AreaInfo>() {
			@Override
			public int compare(AreaInfo o1, AreaInfo o2) {
				String n1 = o1 == null ? null : o1.name;
				String n2 = o2 == null ? null : o2.name;
				if (n1 != null && n2 != null) {
					return n1.toLowerCase().compareTo(n2.toLowerCase());
				}
				return n1 == null ? (n2 == null ? 0 : -1) : 1;
			}
		});
		
		return areaInfoList.toArray(new AreaInfo[areaInfoList.size()]);
	}

	public List<Area> getDataList() {
		return dataList;
	}
}
