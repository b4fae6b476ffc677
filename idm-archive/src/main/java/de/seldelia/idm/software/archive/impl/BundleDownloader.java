/*
 * Downloads one software bundle archive into the resources directory, checks it against the
 * bundle's MD5 file and then hands it to a BundleExtractor. The constructor works out both target
 * paths and starts an indeterminate progress handle. doInBackground either reuses an already
 * downloaded archive whose checksum still matches, or deletes it and fetches it again through
 * downloadBundle, from the classpath or from the update-center URLs. done() then starts the
 * extractor on its own thread, or on a null result records the extraction folder and refreshes the
 * navigation tree. The volatile cancel flag is shared by cancel() and the worker's loops, and
 * cancel() also stops the extractor and deletes partial files.
 */
package de.seldelia.idm.software.archive.impl;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.core.gui.util.NotificationUtil;
import de.seldelia.idm.software.archive.impl.nav.SoftwareBundleNavigationManager;
import de.seldelia.idm.software.archive.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Implementing Cancellable lets the progress handle, which is created with this object, call
 * cancel() when the user stops the task in the progress bar.
 */
public class BundleDownloader extends SwingWorker<File, Void> implements Cancellable {

    public static final String FOLDER_SOFTWARE_ARCHIVES = "SoftwareArchive";

    private static final Logger log = Logger.getLogger(BundleDownloader.class.getName());

    /**
     * Upper limit, in bytes, of each read in the copy loop; the progress bar is advanced after
     * every chunk.
     */
    private static final int MAX_BUFFER_SIZE = 1024;

    /**
     * The default handle name used
     */
    private final String handleName = NbBundle.getMessage(BundleDownloader.class, "BundleDownloader.progress.fetching");

    /**
     * The progress handle name used while downloading
     */
    private final String handleProgressName = NbBundle.getMessage(BundleDownloader.class, "BundleDownloader.progress.downloading");

    /**
     * The progress handle used to give the user feedback on whats happening
     */
    private ProgressHandle handle = null;

    /**
     * The extractor
     */
    private BundleExtractor extractor = null;

    /**
     * Cached pending exception
     */
    private Exception pendingException = null;

    /**
     * The bundle name
     */
    private String bundleName = null;

    /**
     * The folder to extract to
     */
    private File extractTo = null;
    
    /**
     * The file to download to
     */
    private File downloadTo = null;
    
    /**
     * True to cancel, false otherwise
     */
    private volatile boolean cancel = false;
    
    /**
     * The software bundle to download
     */
    private SoftwareBundle bundle;

    public BundleDownloader(SoftwareBundle bundle) {

        this.bundle = bundle;
        this.bundleName = this.bundle.getFilename();

        // try to create a name for the directory
        String tmpArchiveFilenamePrefix = "infomanBundle-";
        // The directory prefix is the filename text before the first dash, e.g. a filename
        // "tool-1.2.zip" splits into "tool" and "1.2.zip", giving "tool-"; a filename with no dash
        // becomes its own prefix plus a dash.
        String[] bundleNameSplitted = StringUtils.split(bundleName, "-");
        if (bundleNameSplitted.length != 0) {
            tmpArchiveFilenamePrefix = bundleNameSplitted[0] + "-";
        }

        // The archive goes to SoftwareArchive/<filename> and is extracted to
        // SoftwareArchive/<prefix><version>, both below the resources directory.
        this.downloadTo = new File(FileUtil.getResourcesDirectoryPath(), FOLDER_SOFTWARE_ARCHIVES + File.separator + bundleName);
        this.extractTo = new File(FileUtil.getResourcesDirectoryPath(), FOLDER_SOFTWARE_ARCHIVES + File.separator + tmpArchiveFilenamePrefix + this.bundle.getVersion());

        // create a new handle to show indeterminate progress bar
        handle = ProgressHandleFactory.createHandle(handleName + " " + bundleName + " ...", this);

        // start handle, display it and set progress to indeterminate
        handle.start();
        // The handle is started before the worker runs, so every ending path (done, cancel, the
        // extractor) has to finish it.
        handle.switchToIndeterminate();
    }

    @Override
    public boolean cancel() {
        // Set first so the download loops stop polling even if a later step here throws.
        this.cancel = true;
        
        boolean ret = false;

        boolean startedExtraction = false;
        try {
            if (this.extractor != null) {
                startedExtraction = true;
                // Once extraction has started, the cancel only goes on while the extractor is
                // unfinished; for a finished extraction nothing is deleted, no warning is shown
                // and false is returned.
                this.cancel = !this.extractor.isFinished();

                if (this.cancel) {
                    this.extractor.cancel();
                }
            }

            if (this.cancel) {
                // Passing false does not interrupt the worker thread; the download stops because
                // its loops poll the cancel flag, and get() in done() then throws
                // CancellationException.
                ret = super.cancel(false);

                NotificationUtil.notifyWarn(
                        NbBundle.getMessage(BundleExtractor.class, "BundleDownloader.canceled.title", bundleName),
                        NbBundle.getMessage(BundleExtractor.class, "BundleDownloader.canceled.message", bundleName)
                );
            }
        } finally {
            // Cleanup sits in finally so it still runs if the extractor cancel or the notification
            // throws.
            if (this.cancel) {
                if (this.downloadTo != null && this.downloadTo.exists()) {
                    try {
                        FileUtils.forceDelete(this.downloadTo);
                    } catch (IOException ex) {
                        log.log(Level.INFO, "Could not delete file {0}", this.downloadTo.getAbsolutePath());
                    }
                }

                // The extraction folder is removed only once extraction had started, so a folder
                // left from an earlier extraction survives a canceled download.
                if (startedExtraction && this.extractTo != null && this.extractTo.exists()) {
                    try {
                        FileUtils.forceDelete(this.extractTo);
                    } catch (IOException ex) {
                        log.log(Level.INFO, "Could not delete file {0}", this.extractTo.getAbsolutePath());
                    }
                }

                handle.finish();
            }
        }
        return ret;
    }

    @Override
    protected File doInBackground() {

        try {
            // If the archive is already on disk and its checksum matches, it is returned as is and
            // done() extracts it again without a download.
            if (this.downloadTo.exists()) {
                // bundle is already downloaded but we check the checksum
                // if it is okay or if it needs to be re-downloaded
                try {
                    if (this.checkChecksum(this.downloadTo, this.bundle.getBundleArchiveMD5Sum())) {
                        log.log(Level.INFO, "{0}: checksum still the same, no need to reload the bundle again", bundleName);
                        return this.downloadTo;
                    } else {
                        log.log(Level.WARNING, "{0}: checksum wrong, reload the bundle again ...", bundleName);
                    }
                } catch (Exception ex) {
                    // A checksum failure, such as an unreadable MD5 file, is only printed; the
                    // code falls through to deleting the archive and downloading it again.
                    Exceptions.printStackTrace(ex);
                }

                // delete existing unusable file, the rest of the method will download the bundle again
                try {
                    FileUtils.forceDelete(this.downloadTo);
                } catch (IOException ex) {
                    log.log(Level.WARNING, "Could not delete previous temporary file: {0}", this.downloadTo.getAbsolutePath());
                }
            } else {
                log.log(Level.WARNING, "{0}: bundle file not found ({1}), download ...", new Object[]{bundleName, this.downloadTo.getAbsolutePath()});
            }

            // bundle needs to be downloaded
            FileUtils.forceMkdir(this.downloadTo.getParentFile());
            // createNewFile returns false when the file still exists because the delete failed;
            // the FileOutputStream in downloadBundle truncates it anyway.
            if (!downloadTo.createNewFile()) {
                log.log(Level.WARNING, "Could not create temporary file ''{0}'', file will be overwritten ...", this.downloadTo.getAbsolutePath());
            }

            // download the bundle
            File downloaded = downloadBundle(this.downloadTo);

            // check if download was okay
            if (downloaded != null && !cancel) {
                // The fresh download is verified against the same MD5 file; a mismatch ends with a
                // failure notice and a null result, so no extraction starts.
                if (!checkChecksum(downloaded, this.bundle.getBundleArchiveMD5Sum())) {
                    log.log(Level.SEVERE, "{0}: download failed, checksum wrong!", bundleName);
                    showDownloadFailedMsg();
                    return null;
                } else {
                    // A stale extraction folder is removed so the extractor starts from an empty
                    // directory; if the delete fails the archive is still returned.
                    if (this.extractTo != null && this.extractTo.exists()) {
                        try {
                            FileUtils.forceDelete(this.extractTo);
                            return downloaded;
                        } catch(Exception e) {
                            log.log(Level.WARNING, "Could not delete bundle extraction folder: {0}", this.extractTo.getAbsolutePath());
                            return downloaded;
                        }
                    }
                    return downloaded;
                }
            }

            // A null download with the cancel flag set gets no error notice, because cancel()
            // already showed a warning.
            if (!cancel) {
                showDownloadFailedMsg();
            }

            return null;
        } catch (Exception ex) {
            // The exception is kept for done(), which finishes the handle and prints it instead of
            // starting an extraction.
            pendingException = ex;
            showDownloadFailedMsg();
        }
        return null;
    }

    private File downloadBundle(File downloadTo) throws Exception {

        FileOutputStream fos = null;
        InputStream is = null;
        try {
            int contentLength = 0;

            List<String> bundleUrls = this.bundle.getBundleUrls();
            if (bundleUrls.isEmpty()) {
                log.log(Level.WARNING, "Could not download bundle {0}, no update center url was found", new Object[]{this.bundleName});
                return null;
            }

            // try to get the stream of the bundle archive
            if (bundleUrls.size() == 1 && bundleUrls.get(0).startsWith("/")) {
                // load the bundle from the classpath
                String resourceUrl = bundleUrls.get(0);
                try {
                    is = this.bundle.getClass().getResourceAsStream(resourceUrl);
                    contentLength = IOUtils.toByteArray(is).length;
                } finally {
                    IOUtils.closeQuietly(is);
                }
                is = this.bundle.getClass().getResourceAsStream(resourceUrl);
            } else {
                // try all update centers
                HttpURLConnection connection = null;
                // Update centers are tried in list order; the first one answering 2xx with a
                // positive content length wins and the loop breaks with that connection still
                // open.
                for (String bundleUrl : bundleUrls) {
                    if (cancel) {
                        return null;
                    }
                    try {
                        connection = (HttpURLConnection) getConnection(bundleUrl);
                        log.log(Level.INFO, "Try to connect to {0} ...", connection.getURL().toString());
                        connection.connect();

                        int responseCode = connection.getResponseCode();

                        // A 401 gets exactly one retry after a 60 second sleep; the cancel flag is
                        // next checked only at the following URL or in the copy loop.
                        if (responseCode == 401) {
                            long retryTimeout = 60000;   // 60 Sekunden
                            log.log(Level.WARNING, "Could not download bundle {0} from {1}. Login failed, retry in {2}s ...", new Object[]{bundleName, bundleUrl, retryTimeout/1000});
                            connection.disconnect();
                            Thread.sleep(retryTimeout);

                            connection = (HttpURLConnection) getConnection(bundleUrl);
                            log.log(Level.INFO, "Try to connect to {0} ...", connection.getURL().toString());
                            connection.connect();

                            responseCode = connection.getResponseCode();
                        }                        
                        
                        // Integer division groups the status by its first digit, e.g. 200 or 206
                        // give 2 and pass, while 404 gives 4 and the next URL is tried.
                        if (responseCode / 100 != 2) {
                            log.log(Level.WARNING, "Could not download bundle {0} from {1}, response code was: {2} - {3}", new Object[]{bundleName, bundleUrl, responseCode, connection.getResponseMessage()});
                            connection.disconnect();
                            connection = null;
                            continue;
                        }

                        contentLength = connection.getContentLength();
                        // A missing length is reported as -1 and is rejected, because the copy
                        // loop stops after exactly contentLength bytes.
                        if (contentLength < 1) {
                            log.log(Level.WARNING, "Could not download bundle {0} from {1}, content length was: {2}", new Object[]{bundleName, bundleUrl, contentLength});
                            connection.disconnect();
                            connection = null;
                            continue;
                        }

                        if (connection != null) {
                            break;
                        }
                    } catch (Exception ex) {
                        // Any failure for one URL, including a connection that is not HTTP and
                        // fails the cast, is logged and the loop moves on with the connection
                        // reset to null.
                        log.log(Level.SEVERE, "Could not connect to " + bundleUrl, ex);
                        if (connection != null) {
                            try {
                                connection.disconnect();
                            } catch (Throwable e) {
                                // ignore this exception
                            }
                        }
                        connection = null;
                    }
                }

                // The connection is non-null here only if the loop ended on a break; otherwise
                // every URL failed.
                if (connection != null) {
                    is = connection.getInputStream();
                } else {
                    // no resource found, cancel
                    log.log(Level.WARNING, "Could not download bundle {0}, could not find bundle resource in any of the update centers", new Object[]{bundleName});
                    return null;
                }
            }

            // prepare  to write
            handle.switchToDeterminate(contentLength);
            // The target file is truncated by the stream even if createNewFile reported it already
            // existed.
            fos = new FileOutputStream(downloadTo);

            // try to download the bundle
            int downloaded = 0;
            // The loop never asks for more than contentLength bytes: with 2500 bytes it reads into
            // buffers of 1024, 1024 and then 452, repeating a size when a read returns fewer
            // bytes. An early end of stream leaves a short file, which the checksum check in
            // doInBackground then rejects.
            while (!cancel && downloaded < contentLength) {
                byte[] buffer;
                if (contentLength - downloaded > MAX_BUFFER_SIZE) {
                    buffer = new byte[MAX_BUFFER_SIZE];
                } else {
                    buffer = new byte[contentLength - downloaded];
                }

                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }

                fos.write(buffer, 0, read);
                downloaded += read;

                handle.progress(handleProgressName, downloaded);
            }
            // The progress handle reports downloaded byte counts against the content length set by
            // switchToDeterminate above.
            fos.flush();

        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
        }

        // A canceled copy returns null even though a partial file was written; cancel() is the one
        // that deletes it.
        if (cancel) {
            return null;
        } else {
            return downloadTo;
        }
    }

    /**
     * Check bundle checksum
     *
     * @param checkFile
     * @param md5sumFile
     * @return
     * @throws Exception
     */
    private boolean checkChecksum(File checkFile, File md5sumFile) throws Exception {
        // A missing archive or MD5 file counts as a mismatch.
        if (checkFile != null && md5sumFile != null) {
            String md5sum = getMD5Checksum(checkFile);
            String orgMd5sum = FileUtils.readFileToString(md5sumFile).trim();

            // use only the first token, the checksum file may also contain a file name
            String[] orgMd5sumParts = StringUtils.split(orgMd5sum);
            if (orgMd5sumParts.length > 0) {
                orgMd5sum = orgMd5sumParts[0];
            }

            // The comparison is case sensitive against the lowercase hex produced by
            // getMD5Checksum.
            boolean ret = orgMd5sum.equals(md5sum);

            if (!ret) {
                log.log(Level.INFO, "Checksum mismatch: bundled MD5={0} calculated MD5={1}", new Object[]{orgMd5sum, md5sum});
            }

            return ret;
        }
        return false;
    }

    /**
     * Show failed message
     */
    private void showDownloadFailedMsg() {
        NotificationUtil.notifyError(
                NbBundle.getMessage(BundleDownloader.class, "BundleDownloader.download.failed.title", this.bundle.getVersion()),
                NbBundle.getMessage(BundleDownloader.class, "BundleDownloader.download.failed", this.bundle.getVersion())
        );
    }

    @Override
    protected void done() {
        // done() runs on the event dispatch thread after doInBackground returns or the worker is
        // canceled.
        if (pendingException != null) {
            handle.finish();
            Exceptions.printStackTrace(pendingException);
        } else {
            try {
                File downloadedArchive = get();
                if (downloadedArchive != null) {
                    // The extractor receives the same progress handle and runs on its own thread;
                    // keeping it in the field lets cancel() reach it.
                    this.extractor = new BundleExtractor(handle, this.bundle, downloadedArchive, extractTo);
                    Thread thread = new Thread(this.extractor, "BundleExtractor");
                    thread.start();
                } else {
                    // remember extracted directory also if download is canceled but dir exists
                    try {
                        // A null result means the download failed or was stopped, yet the
                        // extraction folder is still recorded on the bundle.
                        this.bundle.setExtractedDirectory(this.extractTo);
                    } finally {
                        handle.finish();
                    }
                    
                    updateTree();
                }
            } catch (CancellationException ex) {
                // A canceled worker only refreshes the tree here, since cancel() has already
                // finished the handle and deleted files.
                updateTree();
            } catch (Exception ex) {
                updateTree();
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Update the navigation tree
     */
    private void updateTree() {
        // reload folder
        SoftwareBundleNavigationManager navigationItemManager = Lookup.getDefault().lookup(SoftwareBundleNavigationManager.class);
        // The lookup result is used directly, so a SoftwareBundleNavigationManager must be
        // registered in the default lookup.
        navigationItemManager.update();
    }

    /**
     * Get a URL connection for the specified URL
     * @param bundleUrl The URL to get the connection ofr
     * @return The URL connection
     * @throws Exception
     */
    private URLConnection getConnection(String bundleUrl) throws Exception {
        int start = 0;
        int end = StringUtils.indexOf(bundleUrl, "://");
        String protocol = StringUtils.substring(bundleUrl, start, end);

        start = end + 3;
        end = StringUtils.indexOf(bundleUrl, "/", start);
        String host = StringUtils.substring(bundleUrl, start, end);
        // Without an explicit port, 80 is used, or 443 when the protocol is https.
        int port = 80;
        if (protocol.equalsIgnoreCase("https")) {
            port = 443;
        }

        // A colon after the scheme splits host from port, so the host is cut again and the digits
        // up to the next "/" are parsed; a port that cannot be parsed keeps the default and is
        // logged.
        if (StringUtils.indexOf(bundleUrl, ":", start) != -1) {
            end = StringUtils.indexOf(bundleUrl, ":", start);
            host = StringUtils.substring(bundleUrl, start, end);

            start = end + 1;
            end = StringUtils.indexOf(bundleUrl, "/", start);
            String portString = StringUtils.substring(bundleUrl, start, end);
            try {
                port = Integer.parseInt(portString);
            } catch (NumberFormatException ex) {
                log.log(Level.SEVERE, "Found port '" + portString + "' in bundle url but could not be parsed to int?!", ex);
            }
        }

        // The path starts at the slash after the host or port, so it keeps its leading "/", e.g.
        // "/dir/file.zip".
        start = end;
        String path = StringUtils.substring(bundleUrl, start);

        URL url = new URL(protocol, host, port, path);
        return url.openConnection();
    }

    /**
     * Create the checksum for the file
     * @param file The file to create the checksum for
     * @return The created checksum
     * @throws Exception
     */
    private byte[] createChecksum(File file) throws Exception {
        RandomAccessFile raf = null;
        FileChannel roChannel = null;
        MessageDigest md = MessageDigest.getInstance("MD5");

        try {
            raf = new RandomAccessFile(file, "r");
            roChannel = raf.getChannel();
            // The whole file is mapped read-only in one buffer, with its size cast to int, and fed
            // to the digest in one update.
            ByteBuffer roBuf = roChannel.map(FileChannel.MapMode.READ_ONLY, 0, (int) roChannel.size());
            md.update(roBuf);
        } finally {
            IOUtils.closeQuietly(roChannel);
            IOUtils.closeQuietly(raf);
        }

        return md.digest();
    }

    private String getMD5Checksum(File file) throws Exception {
        String result = "";

        byte[] b = createChecksum(file);

        if (b != null) {
            for (int i = 0; i < b.length; i++) {
                // Each byte becomes two lowercase hex digits: adding 0x100 forces three digits and
                // the first is dropped, e.g. byte 0x0a gives 10 + 256 = 266, "10a", then "0a".
                result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
            }
        }
        return result;
    }
}
