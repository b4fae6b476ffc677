/*
 * Unpacks a software bundle archive into a directory on a Swing background worker, reporting
 * progress through an optional progress handle and stopping between entries when cancelled.
 * doInBackground picks the zip path by file suffix and otherwise the tar path, which first
 * decompresses bz2 or gz files into a temporary tar inside the target directory. An entry is
 * written only if its resolved path stays inside the target directory and no matching file is
 * already there. Afterwards done() records the extracted directory on the bundle, shows a success
 * or error notification and refreshes the bundle navigation.
 */
package de.seldelia.idm.software.archive.impl;

import de.seldelia.idm.core.gui.navigation.api.SoftwareBundle;
import de.seldelia.idm.core.gui.util.NotificationUtil;
import de.seldelia.idm.software.archive.impl.nav.SoftwareBundleNavigationManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.SwingWorker;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2Utils;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.netbeans.api.progress.ProgressHandle;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The Boolean result is true when at least one entry was written or the run was cancelled;
 * exceptions are kept in pendingException for done() rather than thrown out of the worker.
 */
public class BundleExtractor extends SwingWorker<Boolean, Void> implements Cancellable {

  private static final Logger log = Logger.getLogger(BundleExtractor.class.getName());
  
  private final String handleProgressName = NbBundle.getMessage(BundleExtractor.class,
      "BundleExtractor.progress.extracting");
  private final ProgressHandle handle;
  
  private final SoftwareBundle bundle;
  private final File extractTo;
  /**
   * Set by doInBackground when extraction throws; done() checks it first to choose the error
   * notification without calling get().
   */
  private Exception pendingException = null;
  /**
   * Volatile because cancel() may be called from another thread while the extraction loops read
   * the flag between entries.
   */
  private volatile boolean cancel = false, finished = false;
  private File bundleArchive;

  /**
   * handle may be null, and every progress call checks for that; the other three arguments must
   * not be null.
   */
  public BundleExtractor(ProgressHandle handle, SoftwareBundle bundle, File bundleArchive, File extractTo) {

    if (bundle == null || bundleArchive == null || extractTo == null) {
      throw new IllegalArgumentException(
          "Parameters cannot be null. bundle:" + bundle + " bundleArchive:" + bundleArchive + " extractTo:" + extractTo);
    }

    this.handle = handle;
    this.bundle = bundle;
    this.bundleArchive = bundleArchive;
    this.extractTo = extractTo;
  }

  protected boolean isFinished() {
    return finished;
  }

  @Override
  public boolean cancel() {
    cancel = true;
    return super.cancel(false);
  }

  @Override
  protected Boolean doInBackground() throws Exception {

    if (handle != null) {
      handle.switchToIndeterminate();
      handle.progress(handleProgressName + " ...");
    }

    boolean ret = false;

    if (bundleArchive == null) {
      log.severe("Bundle archive cannot be null!");
      return ret;
    }
    
    // Checked before any directory is created, so an early cancellation leaves the disk untouched.
    if (cancel) return ret;

    try {

      if (!extractTo.exists()) {
        FileUtils.forceMkdir(extractTo);
      }

      // Only the .zip suffix selects ZipFile; every other name goes to the tar path, which accepts
      // .tar and names ending in bz2 or gz and rejects the rest with an IOException.
      if (bundleArchive.getName().endsWith(".zip")) {
        ZipFile zipFile = new ZipFile(bundleArchive);
        try {
          ret = extract(zipFile, extractTo);
        } finally {
          try {
            zipFile.close();
          } catch (IOException e) {
            log.log(Level.WARNING, "Could not close bundle archive: {0}", bundleArchive.getAbsolutePath());
          }
        }
      } else {
        ret = extract(bundleArchive, extractTo);
      }

    } catch (Exception ex) {
      // On any failure the whole target directory is removed, including anything it held before
      // this run, so no partial extraction remains.
      try {
        FileUtils.forceDelete(extractTo);
      }
      catch (Exception e) {
        log.log(Level.SEVERE, "Could not delete bundle extraction folder: {0}", extractTo.getAbsolutePath());
      }
      
      pendingException = ex;
      ret = false;
    }
    
    // A cancelled run reports true, so done() does not treat it as a failure.
    if (cancel) ret = true;

    return ret;
  }

  @Override
  protected void done() {

    // done() runs on the Swing event thread after doInBackground returns or the worker is
    // cancelled.
    finished = true;

    String bundleName = extractTo.getName();

    if (pendingException != null) {
      if (handle != null) {
        handle.finish();
      }

      NotificationUtil.notifyError(
          NbBundle.getMessage(BundleExtractor.class, "BundleExtractor.failed.title", bundleName),
          NbBundle.getMessage(BundleExtractor.class, "BundleExtractor.failed.message", bundleName));
      Exceptions.printStackTrace(pendingException);
    } else {
      try {

        // Recorded whenever no exception was captured, even if every entry was skipped.
        bundle.setExtractedDirectory(extractTo);

          // get() yields the doInBackground result; for a cancelled worker it throws
          // CancellationException, which is ignored below so no notification appears.
          if (Boolean.TRUE == get()) {
            NotificationUtil.notifyInfo(
                NbBundle.getMessage(BundleExtractor.class, "BundleExtractor.finished.title", bundleName),
                NbBundle.getMessage(BundleExtractor.class, "BundleExtractor.finished.message", bundleName));
          }

      }
      catch (CancellationException ex) {
      }
      catch (Exception ex) {
        NotificationUtil.notifyError(
              NbBundle.getMessage(BundleExtractor.class, "BundleExtractor.failed.title", bundleName),
              NbBundle.getMessage(BundleExtractor.class, "BundleExtractor.failed.message", bundleName));
        Exceptions.printStackTrace(ex);
      } finally {
        if (handle != null) {
          handle.finish();
        }
      }
    }

    // update navigation for software bundle instance state update
    SoftwareBundleNavigationManager navigationItemManager = Lookup.getDefault().lookup(
            SoftwareBundleNavigationManager.class);
    // Runs after success, failure and cancellation alike, so the navigation always reflects the
    // bundle's new state.
    navigationItemManager.update();

  }

  /**
   * Returns true when at least one entry was written and the loop was not cancelled. The handle
   * becomes determinate with the entry count, e.g. 40 entries advance it one unit each, skipped
   * entries included.
   */
  protected boolean extract(ZipFile zipFile, File targetDir) throws IOException {

    boolean ret = false;

    FileUtils.forceMkdir(targetDir);

    int size = zipFile.size();

    if (handle != null) {
      handle.switchToDeterminate(size);
    }

    int extracted = 0;
    Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
    while (!cancel && zipEntries.hasMoreElements()) {
      ZipEntry zipEntry = zipEntries.nextElement();

      String zipEntryName = zipEntry.getName();
      if (handle != null) {
        handle.progress(handleProgressName + " " + zipEntryName + " ...");
      }

      File target = new File(targetDir, zipEntry.getName());
      // Skips entries whose canonical path leaves targetDir, such as a name starting with ../, and
      // entries whose file already matches.
      if (isInsideTargetDir(targetDir, target) && needsToBeExtracted(zipEntry, target)) {

        if (zipEntry.isDirectory()) {
          FileUtils.forceMkdir(target);
        } else {

          FileOutputStream out = null;
          InputStream is = null;
          try {

            // touch creates any missing parent directories before the stream opens, since a zip
            // may list a file before its folder entry or without one.
            FileUtils.touch(target);

            is = zipFile.getInputStream(zipEntry);
            out = new FileOutputStream(target);

            IOUtils.copy(is, out);

          } finally {
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(is);
          }

        }

        ret = true;
      }

      if (handle != null) {
        handle.progress(++extracted);
      }
    }
    
    // Cancellation overrides any earlier success so the caller sees the run as incomplete.
    if (cancel) ret = false;

    return ret;
  }

  /**
   * Reads a .tar directly; other names are decompressed into targetDir under a name with the
   * compression suffix stripped, e.g. app.tar.gz or app.tgz to app.tar, and that tar is read and
   * then deleted.
   */
  protected boolean extract(File file, File targetDir) throws IOException {

    boolean ret = false;

    FileUtils.forceMkdir(targetDir);

    File tarFile = file; // already tar
    final String archiveFileName = file.getName();
    boolean deleteTar = false;

    if (!archiveFileName.endsWith(".tar")) {

      // decompress bz2 or gz into a tar

      FileInputStream fis = null;
      BufferedInputStream in = null;

      InputStream o = null;
      FileOutputStream out = null;

      try {

        fis = new FileInputStream(file);
        in = new BufferedInputStream(fis);

        String tarFileName;

        // bz2 is tested before gz; a name matching neither ends the method with an IOException
        // before any file is created.
        if (archiveFileName.endsWith("bz2")) {
          o = new BZip2CompressorInputStream(in);
          tarFileName = BZip2Utils.getUncompressedFilename(archiveFileName);
        } else if (archiveFileName.endsWith("gz")) {
          o = new GzipCompressorInputStream(in);
          tarFileName = GzipUtils.getUncompressedFilename(archiveFileName);
        } else {
          throw new IOException("Unsupported archive: " + archiveFileName);
        }

        tarFile = new File(targetDir.getAbsolutePath() + java.io.File.separator + tarFileName);

        // Registered for deletion at exit as well as deleted in the finally below, so the
        // temporary tar goes away even if that delete fails.
        FileUtils.forceDeleteOnExit(tarFile);
        deleteTar = true;

        out = new FileOutputStream(tarFile);

        IOUtils.copy(o, out); // create tar

      } finally {
        IOUtils.closeQuietly(fis);
        IOUtils.closeQuietly(in);
        IOUtils.closeQuietly(o);
        IOUtils.closeQuietly(out);
      }

    } // end if


    // Untar <*.tar> -> <*>
    FileInputStream fis = null;
    TarArchiveInputStream tarIn = null;

    try {

      fis = new FileInputStream(tarFile);

      tarIn = new TarArchiveInputStream(fis);

      TarArchiveEntry tarEntry = null;

      // cancel is checked before reading the next header, so stopping never leaves a file half
      // written by this loop.
      while (!cancel
              && (tarEntry = tarIn.getNextTarEntry()) != null) {

        String zipEntryName = tarEntry.getName();
        if (handle != null) {
          handle.progress(handleProgressName + " " + zipEntryName + " ...");
        }

        File target = new File(targetDir, tarEntry.getName());
        
        if (isInsideTargetDir(targetDir, target) && needsToBeExtracted(tarEntry, target)) {
          if (tarEntry.isDirectory()) {
            FileUtils.forceMkdir(target);
          } else {

            FileOutputStream out = null;
            try {

              FileUtils.touch(target);

              out = new FileOutputStream(target);

              int bufferSize = 2048;
              byte[] content = new byte[bufferSize];
              int count;

              // tarIn returns only bytes of the current entry and -1 at its end, so this copies
              // exactly one entry.
              while ((count = tarIn.read(content, 0, bufferSize))
                      != -1) {
                out.write(content, 0, count);
              }
              out.flush();

            } finally {
              IOUtils.closeQuietly(out);
            }

          }
          
          ret = true;
        }

      } // end while

    } finally {
      IOUtils.closeQuietly(fis);
      IOUtils.closeQuietly(tarIn);

      // Only a tar produced by decompression is removed; an input that was already a tar is left
      // in place.
      if (deleteTar) {
        try {
          FileUtils.forceDelete(tarFile);
        } catch (Exception ex) {
          FileUtils.deleteQuietly(tarFile);
        }
      }
    }
    
    if (cancel) ret = false;

    return ret;
  }

  // entries whose path leads outside the target directory are skipped
  private boolean isInsideTargetDir(File targetDir, File target) throws IOException {
    // Canonical paths resolve .. segments and symbolic links, e.g. dir /t with entry ../etc/x
    // gives /etc/x, which fails both tests; the added separator stops /t2/x from passing for /t.
    String dirPath = targetDir.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    return targetPath.equals(dirPath) || targetPath.startsWith(dirPath + File.separator);
  }

  /**
   * True when nothing exists at target, when file versus directory kind differs, when target is
   * unreadable, or when a file's size differs from the entry's size; a size of -1 means unknown
   * and the existing file is kept.
   */
  private boolean needsToBeExtracted(ZipEntry zipEntry, File target) {
    boolean ret = false;

    if (target.exists()) {
      if (target.isDirectory() != zipEntry.isDirectory()) {
        ret = true;
      } else if (!target.canRead()) {
        ret = true;
      } else if (!zipEntry.isDirectory()) {
        long zipSize = zipEntry.getSize();
        if (zipSize != -1 && zipSize != FileUtils.sizeOf(target)) {
          ret = true;
        }
      }
    } else {
      ret = true;
    }
    
    return ret;
  }
  
  /**
   * Applies the same rules as the zip overload to tar entries.
   */
  private boolean needsToBeExtracted(TarArchiveEntry zipEntry, File target) {
    boolean ret = false;

    if (target.exists()) {
      if (target.isDirectory() != zipEntry.isDirectory()) {
        ret = true;
      } else if (!target.canRead()) {
        ret = true;
      } else if (!zipEntry.isDirectory()) {
        long zipSize = zipEntry.getSize();
        if (zipSize != -1 && zipSize != FileUtils.sizeOf(target)) {
          ret = true;
        }
      }
    } else {
      ret = true;
    }
    
    return ret;
  }
  
}
