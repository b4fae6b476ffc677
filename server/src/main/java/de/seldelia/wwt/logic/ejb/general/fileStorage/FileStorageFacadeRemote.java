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

    /**
     * Get the file and directory tree of a module.
     *
     * @param includeFiles true, if files and directories shall be included; otherwise false
     * @param moduleId module ID
     * @return Root node of the module's file and directory tree
     */
    FileTreeNode getDirectoryTree(boolean includeFiles, int moduleId);

    /**
     * Get the directory's sub-tree of a module.
     *
     * @param directoryId directory ID of root node
     * @param includeFiles true, if files and directories shall be included; otherwise false
     * @return Directory node of the module's file and directory tree
     */
    FileTreeNode getDirectorySubtree(int directoryId, boolean includeFiles);
    
    void test();

    /**
     * Method to search a file by name in all files
     * @param name the name of the file
     * @return return a list with all the possiblities
     */
    List<FileStorage> getFileStorageByName(String name);
}
