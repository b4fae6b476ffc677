/*
 * Builds a KMZ of bar placemarks showing how many geo events fell into each cell of a grid laid
 * over an area during a time range. main fills a KmlInfo for a fixed area and a one-day window,
 * calls generateKmz and writes the bytes to disk. generateKmz starts a document with a centre
 * placemark from generateKml, then, for the whole range or for each interval frame, builds SQL
 * with GeoEventCountSqlBuilder, fills a fresh ValueGrid through the inherited fillGrid and lets a
 * ValueGridBarProcessor add bars to a folder. The serialized KML is the only entry written into
 * the KMZ.
 */
package de.seldelia.wwt.logic.ejb.general.kml.eventCount;

import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.Folder;
import de.micromata.opengis.kml.v_2_2_0.Kml;
import de.seldelia.util.kml.KmlUtil;
import de.seldelia.util.kml.processors.ValueGridBarProcessor;
import de.seldelia.util.kml.processors.ValueGridImageProcessor;
import de.seldelia.util.kml.structs.FileInfo;
import de.seldelia.util.kml.structs.ImageProperties;
import de.seldelia.util.kml.structs.KmlInfo;
import de.seldelia.util.kml.structs.ValueGrid;
import de.seldelia.wwt.logic.ejb.general.kml.area.AreaExportFastLane;
import de.seldelia.wwt.logic.ejb.general.kml.providers.ProviderBase;
import de.seldelia.wwt.logic.ejb.general.kml.transmissionDelay.TransmissionDelay;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Generates KML bars indicating how many geo events were received for an area.
 */
public class GeoEventCount extends ProviderBase {
	private static final Log log = LogFactory.getLog(TransmissionDelay.class);
	
	private static final String PLACEMARK_NAME = "Airport";
	private static final String KMZ_FILE_NAME = "Geo Event Count.kmz";
	private static final String KML_FILE_NAME = "Geo Event Count.kml";
	private static final String KMZ_PATH = "D:\\";

	private static final int AREA_ID = 530;
	private static Date BEGIN_DATE;
	private static Date END_DATE;
	private static long BEGIN_TIME = 0;
	private static long END_TIME = 0;
	private static long INTERVAL = 1000 * 60 * 60;
	
	/**
	 * Default SHORT date and time style of the default locale, used for folder names and
	 * descriptions.
	 */
	private static DateFormat dateFormat = DateFormat.getInstance();
	
	static {
		// Both dates are parsed in the default time zone; if parsing fails, the error is logged
		// and BEGIN_TIME and END_TIME stay 0.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,S");
			BEGIN_DATE = sdf.parse("01.01.2010 00:00:00,0");
			BEGIN_TIME = BEGIN_DATE.getTime();
			
			END_DATE = sdf.parse("02.01.2010 00:00:00,0");
			END_TIME = END_DATE.getTime();
		} catch (ParseException e) {
			log.error("Runs into", e);
		}
	}
	
	/**
	 * Passed as the image maximum value, so 100 events is the top of the value range.
	 */
	static final long MAX_EVENTS = 100;
	static final String STYLE_NAME = "NUM_EVT_STYL";
    
	// resolution of grid (how many rows/columns)
	private static final long HIGH_RES_GRID_SIZE = 400; 
	
	/**
	 * Main.
	 * 
	 * @param args Standard command line args.
	 */
	public static void main(String args[]) {
		AreaExportFastLane aefl = new AreaExportFastLane();
		
		KmlInfo kmlInfo = new KmlInfo();
        kmlInfo.documentName = "Geo Event Count";
        // The grid covers the area stored under AREA_ID, and generateKmz divides it into
        // HIGH_RES_GRID_SIZE rows and columns.
        kmlInfo.geoArea = aefl.getCoveredArea(AREA_ID);
        kmlInfo.gridSize = HIGH_RES_GRID_SIZE;
        kmlInfo.kmlFilename = KML_FILE_NAME;
        kmlInfo.beginTime = BEGIN_TIME;
        kmlInfo.endTime = END_TIME;
        
        ImageProperties imageProperties = new ImageProperties();
        imageProperties.setMaxValue(MAX_EVENTS);
        
        GeoEventCount geoEventCount = new GeoEventCount();
        byte[] data = geoEventCount.generateKmz(kmlInfo, imageProperties);
        
        // Replacing the extension gives "D:\Geo Event Count.kmz", the same name as KMZ_FILE_NAME.
        KmlUtil.writeFile(KMZ_PATH + KML_FILE_NAME.replace(".kml", ".kmz"), data);
        System.out.println("DONE");
	}
	
	/**
	 * Generates a KMZ with bars for the event count; a single folder if kmlInfo.interval is 0,
	 * otherwise one folder for each time interval.
	 * 
	 * @param kmlInfo Information for KML creation.
	 * @param imageProperties Determines image properties.
	 * @return KMZ data.
	 */
	public byte[] generateKmz(KmlInfo kmlInfo, ImageProperties imageProperties) {
		List<FileInfo> files = new ArrayList<FileInfo>();
		
		// The returned Kml already holds a Document, which both branches below cast from
		// getFeature.
		Kml kml = generateKml(kmlInfo, PLACEMARK_NAME, "");
		
		ValueGridBarProcessor.BarProperties barProperties = new ValueGridBarProcessor.BarProperties();
		ValueGridBarProcessor barProcessor = new ValueGridBarProcessor(barProperties, imageProperties);
		
		// With no interval, one grid and one folder cover the whole range, and the folder
		// description shows begin and end time.
		if (kmlInfo.interval == 0) {
			ValueGrid valueGrid = new ValueGrid (kmlInfo.geoArea, kmlInfo.gridSize);
			String sql = GeoEventCountSqlBuilder.buildSql(kmlInfo.beginTime, kmlInfo.endTime, kmlInfo.gridSize, kmlInfo.geoArea);
			// useDelay is false, so fillGrid reads only the index and count columns and sets
			// counts; no row is skipped for its delay.
			fillGrid(sql, valueGrid, false);
	        Folder folder = ((Document) kml.getFeature()).createAndAddFolder();
	        folder.setName(kmlInfo.documentName);
	        folder.setDescription(dateFormat.format(new Date(kmlInfo.beginTime)) + "-" +
	        		dateFormat.format(new Date(kmlInfo.endTime)));
	        barProcessor.addBars(folder, valueGrid);
		} else {
			// Frame count is the range divided by the interval, rounded up: one day with a
			// one-hour interval gives 24 frames, and 90 minutes gives 2, the last reaching past
			// endTime.
			int numOverlays = getFrameCount(kmlInfo);
			Document doc = (Document) kml.getFeature();
	        doc.setName(kmlInfo.documentName);
	        doc.setDescription(kmlInfo.documentDescription);
	        for (int i=0; i!=numOverlays; ++i) {
	        	// Frame i runs from begin + i*interval to one millisecond before frame i+1 starts;
	        	// with hourly frames, i = 2 covers 2:00:00.000 to 2:59:59.999 after begin.
	        	long beginTime = kmlInfo.beginTime + i * kmlInfo.interval;
	        	long endTime = kmlInfo.beginTime + (i+1) * kmlInfo.interval - 1;
				ValueGrid valueGrid = new ValueGrid (kmlInfo.geoArea, kmlInfo.gridSize);
				String sql = GeoEventCountSqlBuilder.buildSql(beginTime, endTime, kmlInfo.gridSize, kmlInfo.geoArea);
				fillGrid(sql, valueGrid, false);
		        Folder folder = new Folder();
		        folder.setName(dateFormat.format(new Date(beginTime)) + "-" +
		        		dateFormat.format(new Date(endTime)));
		        doc.addToFeature(folder);
		        // Unlike the single-folder case, bars here also receive the frame's begin and end
		        // time.
		        barProcessor.addBars(folder, valueGrid, beginTime, endTime);
	        }
		}
		
		// Add KML information
		files.add(new FileInfo (kmlInfo.kmlFilename, KmlUtil.serialize(kml)));
		
		// The KMZ holds only the KML; bars need no image files.
		return KmlUtil.writeKmz(files);
	}

    /**
     * @param kmlInfo KML file information.
     * @param placemarkName Name of the placemark in the center of the area.
     * @param placemarkDescription Description of the placemark.
     * @return KML with a document and a placemark.
     */
    private static Kml generateKml(KmlInfo kmlInfo, String placemarkName, String placemarkDescription) {
    	Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(kmlInfo.documentName);
        doc.setDescription(kmlInfo.documentDescription);
        
        // The placemark sits at the area's midpoint, cut to a whole number: minLon 10 and maxLon
        // 15 give 12.5, stored as 12. Longitude is passed before latitude.
        KmlUtil.createAndAddPlacemark(doc, placemarkName, placemarkDescription,
        		(long)((kmlInfo.geoArea.minLon + kmlInfo.geoArea.maxLon) / 2.0),
        		(long)((kmlInfo.geoArea.minLat + kmlInfo.geoArea.maxLat) / 2.0));
        return kml;
    }

	/**
     * Generates an overlay image for the given grid.
     * 
	 * @param valueGrid Grid with the values to draw.
     * @param imageProperties Determines image properties.
     * @return Image data.
     */
    public static byte[] generateOverlayImage(ValueGrid valueGrid, ImageProperties imageProperties) {
        // A new image processor is built on each call, so imageProperties applies to this image
        // only.
        ValueGridImageProcessor imageProcessor = new ValueGridImageProcessor(imageProperties);
        return imageProcessor.writeImage(valueGrid);
    }
}
