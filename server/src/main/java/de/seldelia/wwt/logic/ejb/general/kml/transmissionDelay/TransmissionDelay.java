package de.seldelia.wwt.logic.ejb.general.kml.transmissionDelay;

import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.GroundOverlay;
import de.micromata.opengis.kml.v_2_2_0.Kml;
import de.micromata.opengis.kml.v_2_2_0.TimeSpan;
import de.seldelia.util.kml.KmlUtil;
import de.seldelia.util.kml.processors.ValueGridImageProcessor;
import de.seldelia.util.kml.structs.FileInfo;
import de.seldelia.util.kml.structs.GroundOverlayInfo;
import de.seldelia.util.kml.structs.ImageProperties;
import de.seldelia.util.kml.structs.KmlInfo;
import de.seldelia.util.kml.structs.ValueGrid;
import de.seldelia.wwt.logic.ejb.general.kml.area.AreaExportFastLane;
import de.seldelia.wwt.logic.ejb.general.kml.providers.ProviderBase;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Generates images indicating the delay between sending and receiving a geo event.
 */
public class TransmissionDelay extends ProviderBase {
	private static final Log log = LogFactory.getLog(TransmissionDelay.class);
	
	private static final String PLACEMARK_NAME = "Airport";
	private static final String IMAGE_FILE_NAME = "Transmission Delay";
	private static final String IMAGE_FILE_EXTENSION = ".png";
	private static final String KMZ_FILE_NAME = "Transmission Delay.kmz";
	private static final String KML_FILE_NAME = "Transmission Delay.kml";
	private static final String KMZ_PATH = "D:\\";

	private static final int AREA_ID = 530;
	private static Date BEGIN_DATE;
	private static Date END_DATE;
	private static long BEGIN_TIME = 0;
	private static long END_TIME = 0;
	/**
	 * This is two minutes in ms (120,000). The SQL drops rows whose delay is at or above it.
	 */
	private static long MAX_DELAY = 1000 * 60 * 2;
	private static long INTERVAL = 1000 * 60 * 60;
	
	static {
		// On a ParseException the remaining assignments are skipped, and those times keep their
		// initial value 0.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,S");
			BEGIN_DATE = sdf.parse("01.01.2010 00:00:00,0");
			BEGIN_TIME = BEGIN_DATE.getTime();
			
			END_DATE = sdf.parse("10.01.2010 00:00:00,0");
			END_TIME = END_DATE.getTime();
		} catch (ParseException e) {
			log.error("Runs into", e);
		}
	}
    
	// resolution of grid (how many rows/columns)
	private static final long HIGH_RES_GRID_SIZE = 80; 

	/**
	 * Main.
	 * 
	 * @param args Standard command line args.
	 */
	public static void main(String args[]) {
        TransmissionDelay transmissionDelay = new TransmissionDelay();
        
		AreaExportFastLane aefl = new AreaExportFastLane();
		
		KmlInfo kmlInfo = new KmlInfo();
        kmlInfo.documentName = "Transmission Delay";
        kmlInfo.geoArea = aefl.getCoveredArea(AREA_ID);
        kmlInfo.gridSize = HIGH_RES_GRID_SIZE;
        kmlInfo.imageFilename = IMAGE_FILE_NAME;
        kmlInfo.imageFileExtension = IMAGE_FILE_EXTENSION;
        kmlInfo.kmlFilename = "Transmission Delay.kml";
        kmlInfo.beginTime = BEGIN_TIME;
        kmlInfo.endTime = END_TIME;
        
        ImageProperties imageProperties = new ImageProperties();
        
        DateFormat df = DateFormat.getInstance();
        
        GroundOverlayInfo goi = new GroundOverlayInfo();
        goi.placemarkName = "Airport";
        // The range is shown in seconds by dividing the millisecond values by 1000, e.g. 120000
        // becomes 120.0.
        goi.placemarkDescription = "Transmission delay from " + df.format(BEGIN_DATE) + " to " + df.format(END_DATE) +
        	". Range: " + (imageProperties.getMinValue() / 1000.0f) + "-" + (imageProperties.getMaxValue() / 1000.0f) + " seconds.";
        // generateKml overwrites this with the file name of each frame.
        goi.imageUrl = IMAGE_FILE_NAME;
        goi.groundOverlayName = "Airport";
        
        byte[] data = transmissionDelay.generateKmz(kmlInfo, imageProperties, goi);
        KmlUtil.writeFile(KMZ_PATH + KML_FILE_NAME.replace(".kml", ".kmz"), data);
        System.out.println("DONE");
	}

	/**
	 * Generates a KMZ for this overlay. Generating a valid KMZ works as follows:
	 * <ol>
	 *   <li>Start with no files in {@link List}.</li>
	 *   <li>Generate KML.</li>
	 *   <li>Add KML to {@link FileInfo} list.</li>
	 *   <li>Generate overlay images (using ValueGrid and ImageProperties),
	 *   one for each time frame.</li>
	 *   <li>Add image files to {@link FileInfo} list.
	 *   <li>Write out KMZ.</li>
	 * </ol>
     * 
     * If kmlInfo.interval is 0, a single ground overlay is generated,
     * otherwise a ground overlay for each time interval is generated. 
     * 
     * @param kmlInfo Information for KML creation.
     * @param imageProperties Determines image properties.
     * @param groundOverlayInfo Information how (GroundOverlay) image is displayed.
     * @return generated KMZ data.
     */
	public byte[] generateKmz(KmlInfo kmlInfo, ImageProperties imageProperties, GroundOverlayInfo groundOverlayInfo) {
        List<FileInfo> files = new ArrayList<FileInfo>();
        
        // Create KML first, so filenames in groundOverlayInfo are applied
        String[] filenames = getFrameFilenames(kmlInfo);
        // Both the file names and the image loop below derive their count from getFrameCount, so
        // filenames[i] belongs to frame i.
        byte[] kmlData = generateKml(kmlInfo, groundOverlayInfo, filenames);
        
        // Add KML information
        files.add(new FileInfo (kmlInfo.kmlFilename, kmlData));

        byte[] data = null;
        
        if (kmlInfo.interval == 0) { // non-animated case
    		ValueGrid valueGrid = new ValueGrid (kmlInfo.geoArea, kmlInfo.gridSize);
    		// The resolution is taken from the grid itself rather than from kmlInfo.gridSize.
    		String sql = TransmissionDelaySqlBuilder.buildSql(kmlInfo.beginTime, kmlInfo.endTime, valueGrid.getGridSize(), MAX_DELAY, kmlInfo.geoArea);
    		// This is true because the fourth column carries the average delay.
    		fillGrid(sql, valueGrid, true);
	        byte[] imageData = generateOverlayImage(valueGrid, imageProperties);
    		// The non-animated image uses filenames[0], which has the suffix 1.
    		files.add(new FileInfo (filenames[0], imageData));
    	} else { // One ground overlay for each time frame
	        int numOverlays = getFrameCount(kmlInfo);
			// Bang in values
			for (int i=0; i!=numOverlays; ++i) {
	    		ValueGrid valueGrid = new ValueGrid (kmlInfo.geoArea, kmlInfo.gridSize);
	    		// The query end is exclusive (begin_time < end), so frames are half-open and do
	    		// not overlap, e.g. frame 0 covers [begin, begin + 1 h).
	    		String sql = TransmissionDelaySqlBuilder.buildSql(
	    				kmlInfo.beginTime + i * kmlInfo.interval,
	    				kmlInfo.beginTime + (i+1) * kmlInfo.interval,
	    				valueGrid.getGridSize(),
	    				MAX_DELAY,
	    				kmlInfo.geoArea);
	    		fillGrid(sql, valueGrid, true);
		        byte[] imageData = generateOverlayImage(valueGrid, imageProperties);
	    		// This image is referenced by the i-th GroundOverlay written in generateKml.
	    		files.add(new FileInfo (filenames[i], imageData));
	        }
		}
        data = KmlUtil.writeKmz(files);
        return data;
	}
	
	/**
     * @param kmlInfo Information for KML creation.
     * @param goi Information how (GroundOverlay) image is displayed.
     * @param filenames Image file names, one for each frame.
     * @return Serialized KML.
     */
    private static byte[] generateKml(KmlInfo kmlInfo, GroundOverlayInfo goi, String[] filenames) {
    	Kml kml = new Kml();
        Document doc = kml.createAndSetDocument();
        doc.setName(kmlInfo.documentName);
        doc.setDescription(kmlInfo.documentDescription);
        
        // Time format for KML TimeSpan
        SimpleDateFormat xmlDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        xmlDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Overlay names use the default locale's date-time style.
        DateFormat df = DateFormat.getDateTimeInstance();
        
        KmlUtil.createAndAddPlacemark(doc, goi.placemarkName, goi.placemarkDescription,
        		(long)((kmlInfo.geoArea.minLon + kmlInfo.geoArea.maxLon) / 2.0),
        		(long)((kmlInfo.geoArea.minLat + kmlInfo.geoArea.maxLat) / 2.0));
        // There is a single file name when interval is 0, or when the range fits into one
        // interval. No TimeSpan is set in that case.
        if (filenames.length == 1) {
            // This writes into the caller's goi object.
            goi.imageUrl = filenames[0];
            KmlUtil.createAndAddGroundOverlay(doc, goi, kmlInfo.geoArea);
        } else {
        	// Create time animation for each interval and add it to each ground overlay
            for (int i=0; i!=filenames.length; ++i) {
            	Date beginTime = new Date(kmlInfo.beginTime + i * kmlInfo.interval);
            	// The span ends 1 ms before the next frame begins, e.g. 00:00:00.000 to
            	// 00:59:59.999 for a 1 h interval.
            	Date endTime = new Date(kmlInfo.beginTime + (i+1) * kmlInfo.interval - 1);
            	// goi is reused for every overlay, so imageUrl and the name must be set before
            	// each createAndAddGroundOverlay call. After return, goi holds the values of the
            	// last frame.
            	goi.imageUrl = filenames[i];
            	StringBuilder sb = new StringBuilder();
            	sb.append(df.format(beginTime));
            	sb.append(" - ");
            	sb.append(df.format(endTime));
            	goi.groundOverlayName = sb.toString();
                GroundOverlay go = KmlUtil.createAndAddGroundOverlay(doc, goi, kmlInfo.geoArea);
                TimeSpan timeSpan = go.createAndSetTimeSpan();
                timeSpan.setBegin(xmlDateFormat.format(beginTime));
                timeSpan.setEnd(xmlDateFormat.format(endTime));
            }
        }
        return KmlUtil.serialize(kml);
    }

	/**
     * Generates an overlay image for the given grid.
     * 
	 * @param valueGrid Grid with the values to draw.
     * @param imageProperties Determines image properties.
     * @return Image data.
     */
    public static byte[] generateOverlayImage(ValueGrid valueGrid, ImageProperties imageProperties) {
        ValueGridImageProcessor imageProcessor = new ValueGridImageProcessor(imageProperties);
        return imageProcessor.writeImage(valueGrid);
    }
}
