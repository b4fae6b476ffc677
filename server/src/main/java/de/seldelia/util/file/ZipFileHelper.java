package de.seldelia.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ZipFileHelper 
 * provides to unpack zip files
 * 
 */
public class ZipFileHelper {

	private static final Log log = LogFactory.getLog(ZipFileHelper.class);

	private ZipFileHelper() {
	}

	/**
	 * extracts the zip file to a temporary directory.
	 * 
	 * @param zipFile
	 * @return folder where the zip file is unpacked
	 * @throws IOException
	 */
	public static File extract(File zipFile) throws IOException {
		File folder = createTempDir();
		File file = null;
		
		try {
			file = extract(zipFile, folder);
		} catch (IOException ex) {
			if (file != null) {
				file.delete();
			}
			
			log.error("runs into", ex);
		}
		
		// Returns the target folder, or null if extraction threw an IOException.
		return file;
	}

	/**
	 * gets the zip file and generates all files and folders in the target directory.
	 * 
	 * @param zipFile
	 * @param targetDirectory
	 * @return folder where the zip file is unpacked
	 * @throws IOException
	 */
	public static File extract(File zipFile, File targetDirectory) throws IOException {
		if (zipFile == null || targetDirectory == null) {
			throw new IllegalArgumentException("one element in ZipFileHelper is null");
		}
		
		File folder = targetDirectory;
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));

		try {
			for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry()) {
				// The separator is appended before the prefix test so that a sibling folder does
				// not pass as inside. With target /tmp/out, entry "../out2/a" resolves to
				// /tmp/out2/a, which does not start with "/tmp/out/".
				File newFile = new File(folder, ze.getName());

				// skip entries which would be written outside of the target directory
				if (!newFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
					continue;
				}

				if (ze.isDirectory()) {
					if (!newFile.exists()) {
						newFile.mkdirs();
					}
				} else {
					// create parent directories
					if (newFile.getParentFile() != null
							&& !newFile.getParentFile().exists()) {
						newFile.getParentFile().mkdirs();
					}

					if (!newFile.exists()) {
						newFile.createNewFile();
					}

					FileOutputStream fos = new FileOutputStream(newFile);
					// Reads only to the end of the current entry, since the ZipInputStream reports
					// end of stream at each entry boundary.
					fos.getChannel().transferFrom(Channels.newChannel(zis), 0, Long.MAX_VALUE);
					fos.close();
				}
			}
		} catch (Exception ex) {
			// Errors while reading entries are logged, not thrown, and the folder is returned with
			// whatever was extracted so far.
			log.error("runs into", ex);
		} finally {
			zis.closeEntry();
			zis.close();
		}

		return folder;
	}

	/**
	 * creates a temp dir
	 * 
	 * @return created folder
	 * @throws IOException
	 */
	protected static File createTempDir() throws IOException {
		// createTempFile reserves a unique name, and the file is then replaced by a directory with
		// that name.
		File folder = File.createTempFile("ZipFileHelper", null);

		folder.delete(); // delete the temp file so a directory with its name can be created
		folder.mkdir();

		return folder;
	}
}
