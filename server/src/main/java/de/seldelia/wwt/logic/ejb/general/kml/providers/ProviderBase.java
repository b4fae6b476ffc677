package de.seldelia.wwt.logic.ejb.general.kml.providers;

import de.seldelia.util.kml.structs.KmlInfo;
import de.seldelia.util.kml.structs.ValueGrid;
import de.seldelia.wwt.logic.web.data.fastlanereader.base.FastLaneReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for all KML providers with some common methods.
 */
public abstract class ProviderBase extends FastLaneReader {
    private static final Log log = LogFactory.getLog(ProviderBase.class);
	
    /**
     * @param kmlInfo Information for KML creation (contains begin/end time and interval).
     * @return Number of overlay frames depending on begin/end time and interval.
     */
    protected static int getFrameCount(KmlInfo kmlInfo) {
    	// Interval 0 means a single frame. Otherwise the range is divided by the interval and
    	// rounded up, e.g. 5,400,000 ms over 3,600,000 ms gives 2. A range of 0 gives 0 frames.
    	return kmlInfo.interval == 0 ? 1 :(int) Math.ceil((double) (kmlInfo.endTime - kmlInfo.beginTime) / kmlInfo.interval);
    }
    
    /**
     * @param kmlInfo Information for KML creation (contains begin/end time and interval).
     * @return Array with the file names of files which belong to each frame.
     */
    protected static String[] getFrameFilenames(KmlInfo kmlInfo) {
        // Names are imageFilename, the 1-based frame number, then the extension, e.g.
        // "Transmission Delay1.png", "Transmission Delay2.png".
        int numFiles = getFrameCount(kmlInfo);
        String[] filenames = new String[numFiles];
        for (int i=0; i!=numFiles; ++i) {
            StringBuilder sb = new StringBuilder(kmlInfo.imageFilename);
            sb.append(i+1);
            sb.append(kmlInfo.imageFileExtension);
            filenames[i] = sb.toString();
        }
        return filenames;
    }
    
    /**
     * Fill the ValueGrid with geo information data (coordinates and counts and optionally delay);
     * the SQL should meet certain assumptions: First column must contain lat_idx (integer),
     * second column must contain lon_idx (integer), third column must contain the count (long).
     * If useDelay is set, the fourth column must contain delay values (long); rows with a
     * negative delay are skipped.
     * 
     * @param sql SQL to perform.
     * @param valueGrid Grid that shall be filled with geo information.
     * @param useDelay Whether the fourth column with delay values is read.
     */
	protected void fillGrid(String sql, ValueGrid valueGrid, boolean useDelay) {
        try {
        	// These only feed the debug log below. With no rows read, they log Long.MAX_VALUE and
        	// -1.
        	long minDelay = Long.MAX_VALUE;
        	long maxDelay = -1;
        	
            Connection connection = getConnection();
            try {
            Statement statement = createReadOnlyForwardOnlyStatement(connection);
            int idxLat = 1;
            int idxLon = 2;
            int idxCount = 3;
            int idxDelay = 4;
            log.debug(sql);
            ResultSet resultSet = statement.executeQuery(sql);
            resultSet.setFetchSize(5000);
            while (resultSet.next()) {
            	// Indices are never below 0, because the queries keep only coordinates at or above
            	// the area minimum.
            	int latIdx = resultSet.getInt(idxLat);
            	int lonIdx = resultSet.getInt(idxLon);
            	long count = resultSet.getLong(idxCount);
            	long delay = 0;
            	if (useDelay) {
            		// Values with delay below 0 will be ignored.
            		delay = resultSet.getLong(idxDelay);
            		if (delay < 0) {
            			// A skipped row sets neither count nor value for its cell.
            			continue;
            		}
            	}
         		// The GROUP BY in the SQL builders yields one row per (lat_idx, lon_idx) pair.
         		valueGrid.setCount(count, latIdx, lonIdx);
         		if (useDelay) {
         			valueGrid.setValue(delay, latIdx, lonIdx);
	         		// TODO: Just for debug
	         		if (delay < minDelay) {
	         			minDelay = delay;
	         		}
	         		if (delay > maxDelay) {
	         			maxDelay = delay;
	         		}
         		}
            }
            if (useDelay) {
	            log.debug("Overall minimum delay: " + minDelay + " ms");
	            log.debug("Overall maximum delay: " + maxDelay + " ms");
            }
            // SQL errors are only logged, so the caller gets a partly filled or empty grid rather
            // than an exception.
            } finally {
                connection.close();
            }
        } catch (SQLException e) {
            log.error("Runs into", e);
        }
	}
}
