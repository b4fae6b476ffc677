/*
 * Remote business view of the file storage facade. Uploads come only as a GZIPRemoteInputStream
 * that the bean reads on the server, and content goes out only as a byte array, because the
 * InputStream members exist only in the local view. JNDI_NAME gives the remote lookup name.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import com.healthmarketscience.rmiio.GZIPRemoteInputStream;

import de.seldelia.wwt.datamodel.file.FileBase;
import de.seldelia.wwt.datamodel.file.FileDirectory;
import de.seldelia.wwt.datamodel.file.FileStorage;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface FileStorageFacadeRemote {
    public static final String JNDI_NAME = "rts/FileStorageFacade/remote";

    List<FileStorage> getFiles(int moduleId);

    void createFile(FileStorage fileStorage, GZIPRemoteInputStream remoteInputStream);

    FileStorage updateFile(FileStorage fileStorage);

    void deleteFile(int fileStorageId);
    
    byte[] getFileContent(int fileId);

    void createDirectory(FileDirectory directory);

    FileDirectory updateDirectory(FileDirectory directory);

    void removeDirectory(int directoryId);

    List<FileDirectory> getDirectoriesInDirectory(Integer directoryId);

    List<FileStorage> getFilesInDirectory(Integer directoryId);

    List<FileBase> getDirectoryContent(Integer directoryId);

    FileTreeNode getDirectoryTree(boolean includeFiles, int moduleId);

    /**
     * The root of the returned tree holds the requested directory, while the root from
     * getDirectoryTree holds no data.
     */
    FileTreeNode getDirectorySubtree(int directoryId, boolean includeFiles);

    void test();
}
