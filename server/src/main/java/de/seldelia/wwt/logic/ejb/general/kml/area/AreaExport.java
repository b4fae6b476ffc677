/*
 * Builds KML documents that draw each stored area that has points as a ground-clamped polygon,
 * colored by its priority. Both export paths first call generateStyles to fill the styles array,
 * then getAreaInfo, which fetches all areas with their points from the area facade, keeps the
 * fetched list in dataList and turns each area that has points into an AreaInfo sorted by name.
 * export() gives each placemark a style picked by priority modulo the style count, while
 * exportWithFolders() groups placemarks into one folder per priority and colors whole folders in
 * ascending priority order. The styles, folder map and data list are instance state overwritten on
 * each export.
 */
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

public class AreaExport {

    private final static Log log = LogFactory.getLog(AreaExport.class);
    private final static String STYLE_PREFIX = "style_";
    private final static String FOLDER_NAME = "Level %d";
    private final static String DOCUMENT_NAME = "Areas";

    /**
     * Maps priority to folder; filled by getFolder and cleared at the start of exportWithFolders
     * so folders from an earlier call are not reused.
     */
    private Map<Integer, Folder> folderMap = new HashMap<>();

    /**
     * Set by getAreaInfo to every fetched area, including areas without points that get no
     * placemark; null until the first export.
     */
    private List<Area> dataList;
    /**
     * KML colors in aabbggrr hex order, all with the same alpha byte. export() picks index
     * priority % 10, so priorities 6 through 9 (and 16 through 19, and so on) share the last
     * color.
     */
    private final static String [] COLORS = {
            "5500FF55", // lime green
            "5500FF00", // green
            "55FF0000", // blue
            "5500FFFF", // yellow
            "55E9FF00", // aqua
            "550000FF", // red

            "5513458B", // brown

            "5513458B", // brown
            "5513458B", // brown
            "5513458B", // brown
    };

    /**
     * Empty until generateStyles runs; generatePlacemark divides by its length, so styles must be
     * generated before any placemark is built.
     */
    private Style [] styles = new Style [0];

    private AreaInFacadeLocal areaFacade;

    /**
     * If the JNDI lookup fails, the exception is only logged and areaFacade stays null.
     */
    public AreaExport() {
        try {
            InitialContext context = new InitialContext();
            this.areaFacade = (AreaInFacadeLocal) context.lookup("rts/AreaInFacade/local");
        } catch(Exception e) {
            log.error("runs into: ", e );
        }
    }

    public byte[] export() {
        String [] colors = COLORS;
        // Rebuilds one style per color on each call, replacing the styles from any earlier export.
        generateStyles(colors);
        Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(DOCUMENT_NAME);
        doc.setVisibility(true);

        for(AreaInfo info : getAreaInfo()) {
            doc.addToFeature(generatePlacemark(info));
        }

        // Styles are added after the placemarks; placemarks refer to them by id through their
        // style URL.
        for (Style style : styles) {
            doc.addToStyleSelector(style);
        }
        return KmlUtil.serialize(kml);
    }

    public byte[] exportWithFolders() {
        String [] colors = COLORS;
        generateStyles(colors);
        Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(DOCUMENT_NAME);
        doc.setVisibility(true);

        folderMap.clear();
        for(AreaInfo info : getAreaInfo()) {
            getFolder(info.priority).addToFeature(generatePolygonPlacemark(info));
        }

        List<Integer> priorityList = new ArrayList<>(folderMap.keySet());
        Collections.sort(priorityList);
        // Colors follow the sorted position of a folder, not the priority value: priorities 2, 5
        // and 40 get styles 0, 1 and 2, and an eleventh folder wraps back to style 0.
        int colorIdx = 0;
        for (int key : priorityList) {
            Folder folder = folderMap.get(key);
            doc.addToFeature(folder);
            // Placemarks from generatePolygonPlacemark carry no style, so the folder's style URL
            // is set here.
            for (Feature feature : folder.getFeature()) {
                if (feature instanceof Placemark) {
                    feature.setStyleUrl("#" + styles[colorIdx].getId());
                }
            }
            colorIdx++;
            colorIdx %= styles.length;
        }

        for (Style style : styles) {
            doc.addToStyleSelector(style);
        }

        return KmlUtil.serialize(kml);
    }

    private void generateStyles(String [] colors) {
        List<Style> styles = new ArrayList<>(colors.length);
        for (String colorString : colors) {
            PolyStyle polyStyle = new PolyStyle();
            polyStyle.setColor(colorString);
            polyStyle.setFill(true);
            polyStyle.setOutline(true);

            LineStyle lineStyle = new LineStyle();
            lineStyle.setColor("99000000");
            lineStyle.setWidth(1.0);

            Style style = new Style();
            style.setPolyStyle(polyStyle);
            style.setLineStyle(lineStyle);
            // The id is the style_ prefix followed by the absolute value of the style object's
            // hash code.
            style.setId(STYLE_PREFIX + String.valueOf(Math.abs(style.hashCode())));
            styles.add(style);
        }

        this.styles = styles.toArray(new Style[styles.size()]);
    }

    /**
     * Returns the folder for a priority, creating and registering it on first use, named for
     * example Level 3.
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
     * Builds the same polygon and name as generatePlacemark but without a style, because
     * exportWithFolders colors by folder afterwards.
     */
    private static Placemark generatePolygonPlacemark(AreaInfo areaInfo) {
        Boundary boundary = new Boundary();
        boundary.setLinearRing(KmlUtil.createLinearRing(areaInfo.points));
        Polygon polygon = new Polygon();

        polygon.setAltitudeMode(AltitudeMode.CLAMP_TO_GROUND);

        polygon.setOuterBoundaryIs(boundary);

        Placemark placemark = new Placemark();

        // The name joins id, name, priority, unit id and geofencing flag with colons, e.g.
        // 12:Harbour:3:7:true.
        String name =
                areaInfo.id + ":" +
                        areaInfo.name + ":" +
                        areaInfo.priority + ":" +
                        areaInfo.unit_id + ":" +
                        Boolean.toString(areaInfo.isGeofencing);

        placemark.setName(name);

        placemark.setDescription(areaInfo.description);
        placemark.setId(String.valueOf(areaInfo.id));
        placemark.setGeometry(polygon);
        placemark.setTargetId(String.valueOf(areaInfo.priority));

        return placemark;

    }

    /**
     * Return placemark for specific collection of points
     * @param areaInfo
     * @return the Placemark
     */
    private Placemark generatePlacemark(AreaInfo areaInfo) {
        Boundary boundary = new Boundary();
        boundary.setLinearRing(KmlUtil.createLinearRing(areaInfo.points));
        Polygon polygon = new Polygon();

        polygon.setAltitudeMode(AltitudeMode.CLAMP_TO_GROUND);

        polygon.setOuterBoundaryIs(boundary);

        Placemark placemark = new Placemark();

        String name =
                areaInfo.id + ":" +
                areaInfo.name + ":" +
                areaInfo.priority + ":" +
                areaInfo.unit_id + ":" +
                Boolean.toString(areaInfo.isGeofencing);

        placemark.setName(name);

        placemark.setDescription(areaInfo.description);
        placemark.setId(String.valueOf(areaInfo.id));
        placemark.setGeometry(polygon);
        placemark.setTargetId(String.valueOf(areaInfo.priority));

        // Example: priority 13 with ten styles selects style 3.
        int colorIdx = areaInfo.priority % styles.length;
        placemark.setStyleUrl("#" + styles[colorIdx].getId());
        return placemark;
    }

    private AreaInfo[] getAreaInfo() {
        List<AreaInfo> areaInfoList = new ArrayList<>();
        // Reused buffer for each area's points; it is cleared after being copied into the
        // AreaInfo.
        List<GeoPoint> points = new ArrayList<>();

        // Replaces dataList on every call, so getDataList reports the areas of the most recent
        // export.
        this.dataList = areaFacade.findAllWithPoints();

        for(Area area : dataList) {
            AreaInfo areaInfo = new AreaInfo();
            areaInfo.priority = area.getPriority();
            areaInfo.id = area.getAreaId();
            areaInfo.name = area.getName();
            areaInfo.description = area.getDescription();
            areaInfo.isGeofencing = area.isGeofencing();
            areaInfo.unit_id = area.getUnitId();

            for(AreaPoints point : area.getAreaPoints()) {
                points.add(new GeoPoint(point.getLatitude(), point.getLongitude()));
            }

            // Areas without points get no AreaInfo; the buffer is then still empty, so skipping
            // the clear does not carry points into the next area.
            if(points.size() != 0) {
                areaInfo.points = points.toArray(new GeoPoint[points.size()]);
                points.clear();
                areaInfoList.add(areaInfo);
            }
        }

        // The sort is case-insensitive by name. An area or name that is null sorts before all named
        // areas.
        Collections.sort(areaInfoList, new Comparator<AreaInfo>() {
            public int compare(AreaInfo o1, AreaInfo o2) {
                String n1 = o1 == null ? null : o1.name;
                String n2 = o2 == null ? null : o2.name;
                if (n1 == null || n2 == null) {
                    return n1 == null ? (n2 == null ? 0 : -1) : 1;
                } else {
                    return n1.toLowerCase().compareTo(n2.toLowerCase());
                }
            }
        });

        return areaInfoList.toArray(new AreaInfo[areaInfoList.size()]);
    }

    /**
     * @return the dataList
     */
    public List<Area> getDataList() {
        // Returns the list from the latest getAreaInfo call; it may hold more areas than the KML
        // has placemarks.
        return dataList;
    }
}
