/*
 * Local business view of the file storage facade. It offers everything in the remote view plus two
 * members that pass a plain InputStream: the InputStream overload of createFile and
 * getFileContentLocal. JNDI_NAME holds the local lookup name.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import com.healthmarketscience.rmiio.GZIPRemoteInputStream;

import de.seldelia.wwt.datamodel.file.FileBase;
import de.seldelia.wwt.datamodel.file.FileDirectory;
import de.seldelia.wwt.datamodel.file.FileStorage;

import java.io.InputStream;
import java.util.List;

import javax.ejb.Local;

@Local
public interface FileStorageFacadeLocal {
    public static final String JNDI_NAME = "rts/FileStorageFacade/local";

    List<FileStorage> getFiles(int moduleId);

    /**
     * Takes a compressed RMIIO remote stream, which the bean unwraps before calling the
     * InputStream overload.
     */
    void createFile(FileStorage fileStorage, GZIPRemoteInputStream remoteInputStream);
    
    void createFile(FileStorage fileStorage, InputStream inputStream);

    FileStorage updateFile(FileStorage fileStorage);

    void deleteFile(int fileStorageId);
    
    byte[] getFileContent(int fileId);
    
    /**
     * Returns the stored entity's stream, so the caller reads the content in the same JVM instead
     * of receiving a byte array.
     */
    InputStream getFileContentLocal(int fileId);

    void createDirectory(FileDirectory directory);

    FileDirectory updateDirectory(FileDirectory directory);

    void removeDirectory(int directoryId);

    List<FileDirectory> getDirectoriesInDirectory(Integer directoryId);

    List<FileStorage> getFilesInDirectory(Integer directoryId);

    List<FileBase> getDirectoryContent(Integer directoryId);

    /**
     * Builds the whole tree of a module under a root that carries no data; compare
     * getDirectorySubtree, whose root is the given directory itself.
     */
    FileTreeNode getDirectoryTree(boolean includeFiles, int moduleId);

    FileTreeNode getDirectorySubtree(int directoryId, boolean includeFiles);
    
    void test();
}
