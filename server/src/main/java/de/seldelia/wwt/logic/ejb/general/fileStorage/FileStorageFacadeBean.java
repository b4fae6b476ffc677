/*
 * Exposes file storage and a directory hierarchy, each scoped by a module id, through one
 * stateless bean with local and remote views. The injected EntityManager backs two DAOs that are
 * created once after injection, and every operation delegates to them. Files and directories both
 * carry a nullable parent directory id. The tree methods build FileTreeNode structures from that
 * id: one from a flat module-wide query, the other by recursive per-directory queries. New entries
 * are stamped with the caller's account id, which getUserId resolves from the session principal.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import com.healthmarketscience.rmiio.GZIPRemoteInputStream;
import com.healthmarketscience.rmiio.RemoteInputStreamClient;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.file.FileBase;
import de.seldelia.wwt.datamodel.file.FileDirectory;
import de.seldelia.wwt.datamodel.file.FileStorage;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "FileStorageFacade")
@Remote(FileStorageFacadeRemote.class)
@Local(FileStorageFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/FileStorageFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/FileStorageFacade")
public class FileStorageFacadeBean implements FileStorageFacadeLocal, FileStorageFacadeRemote {

    private static final Log log = LogFactory.getLog(FileStorageFacadeBean.class);

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    /**
     * Null until initialize runs after injection, so no business method may be called before the
     * container has finished construction.
     */
    private FileStorageDAO fileStorageDAO = null;

    private FileDirectoryDAO fileDirectoryDAO = null;

    @Resource
    SessionContext sessionContext;

    @EJB
    private UserAdminFacadeLocal userAdminFacadeLocal;


    @PostConstruct
    private void initialize() {

        // Both DAOs wrap the same container-injected EntityManager, so their work joins the
        // caller's transaction and sees each other's unflushed changes.
        fileStorageDAO = FileStorageDAO.newInstance(entityManager);
        fileDirectoryDAO = FileDirectoryDAO.newInstance(entityManager);
    }


    /*
     * File Storage
     */
    @Override
    @Business(viewType = "both")
    public List<FileStorage> getFiles(int moduleId) {

        // The query returns plain column arrays instead of entities, so the data blob is never
        // loaded; the positions read below (0 id, 1 filename, 2 name, 3 description, 4 content
        // type, 5 size, 6 create time, 7 update time) must match the query's column order.
        List<Object[]> list = fileStorageDAO.findModuleIdWithoutDataBlob(moduleId);

        List<FileStorage> fsList = new ArrayList<>();

        for(Object[] obj : list) {

            // A fresh, unmanaged object that holds only metadata; its content stays unset, so
            // callers must use getFileContent or getFileContentLocal to read the bytes.
            FileStorage fs = new FileStorage();
            fs.setId((Integer) obj[0]);
            fs.setFilename((String) obj[1]);
            fs.setName((String) obj[2]);
            fs.setDescription((String) obj[3]);
            fs.setContentType((String) obj[4]);
            fs.setSize((Integer) obj[5]);
            fs.setCreateTime((Long) obj[6]);
            fs.setUpdateTime((Long) obj[7]);

            fsList.add(fs);
        }


        return fsList;
    }


    @Override
    @Business(viewType = "both")
    public void createFile(FileStorage fileStorage, GZIPRemoteInputStream remoteInputStream) {
        try {
            // The compressed remote stream is turned into an ordinary InputStream and passed to
            // the local overload. Any failure is logged and rethrown as an EJBException, which
            // makes the container roll back the transaction.
            this.createFile(fileStorage, RemoteInputStreamClient.wrap(remoteInputStream));
        } catch (Exception e) {
            log.error("Runs into", e);
            throw new EJBException(e);
        }
    }


    @Override
    @Business(viewType = "local")
    public void createFile(FileStorage fileStorage, InputStream inputStream) {

        // The content travels to the DAO through the entity's stream, so the stream is read during
        // createEntity, not here.
        fileStorage.setStream(inputStream);
        // Owner is the calling account; the superadmin and callers without an account row get
        // null.
        fileStorage.setUserId(getUserId());
        fileStorageDAO.createEntity(fileStorage);
    }


    @Override
    @Business(viewType = "both")
    public FileStorage updateFile(FileStorage fileStorage) {

        // A managed instance is returned as it is, and its changes are saved with the transaction.
        // A detached one is merged, and the merged copy is returned, so callers must keep working
        // with the return value.
        if (!entityManager.contains(fileStorage)) {
            fileStorage = fileStorageDAO.updateEntity(fileStorage);
        }

        return fileStorage;
    }


    @Override
    @Business(viewType = "both")
    public void deleteFile(int fileStorageId) {

        fileStorageDAO.removeEntity(
                fileStorageDAO.findByPrimaryKey(fileStorageId));
    }


    @Override
    @Business(viewType = "both")
    public byte[] getFileContent(int fileId) {

        // Loads the whole content into one array; local callers can use getFileContentLocal to get
        // a stream instead.
        FileStorage f = fileStorageDAO.findByPrimaryKey(fileId);
        return f.getData();
    }


    @Override
    @Business(viewType = "local")
    public InputStream getFileContentLocal(int fileId) {

        FileStorage f = fileStorageDAO.findByPrimaryKey(fileId);
        return f.getStream();
    }


    /*
     * File Directories
     */

    @Override
    @Business(viewType = "both")
    public void createDirectory(FileDirectory directory) {

        // Same owner rule as for files: null for the superadmin or an unknown account.
        directory.setUserId(getUserId());
        fileDirectoryDAO.createEntity(directory);
    }


    @Override
    @Business(viewType = "both")
    public FileDirectory updateDirectory(FileDirectory directory) {

        // Same managed/detached rule as updateFile: only the returned object reflects the merge.
        if (!entityManager.contains(directory)) {
            directory = fileDirectoryDAO.updateEntity(directory);
        }

        return directory;
    }


    @Override
    @Business(viewType = "both")
    public void removeDirectory(int directoryId) {

        fileDirectoryDAO.removeEntity(
                fileDirectoryDAO.findByPrimaryKey(directoryId));
    }


    @Override
    @Business(viewType = "both")
    public List<FileDirectory> getDirectoriesInDirectory(Integer directoryId) {
        return fileDirectoryDAO.findByParentId(directoryId);
    }


    @Override
    @Business(viewType = "both")
    public List<FileStorage> getFilesInDirectory(Integer directoryId) {
        return fileStorageDAO.findByParentId(directoryId);
    }


    @Override
    @Business(viewType = "both")
    public List<FileBase> getDirectoryContent(Integer directoryId) {

        List<FileDirectory> directories = getDirectoriesInDirectory(directoryId);
        List<FileStorage> files = getFilesInDirectory(directoryId);

        // Sized to the exact total; directories come before files in the combined list.
        List<FileBase> content = new ArrayList<>(directories.size() + files.size());
        content.addAll(directories);
        content.addAll(files);

        return content;
    }


    /*
     * Directory Tree
     */

    @Override
    @Business(viewType = "both")
    public FileTreeNode getDirectoryTree(boolean includeFiles, int moduleId) {

        // Each directory node is attached to its parent as soon as it is read, so the parent's
        // node must already be in directoryMap. The list must therefore place every directory
        // after its parent.
        List<FileDirectory> directories = fileDirectoryDAO.findByModuleId(moduleId);

        HashMap<Integer, FileTreeNode> directoryMap = new HashMap<>(); // Key = Directory ID
        // Synthetic root with no directory; every entry whose parentId is null hangs directly
        // under it.
        FileTreeNode rootNode = new FileTreeNode();

        for (FileDirectory directory : directories) {

            FileTreeNode currentNode = new FileTreeNode(directory);
            directoryMap.put(directory.getId(), currentNode);

            Integer parentId = directory.getParentId();
            FileTreeNode targetNode = (parentId == null) ? rootNode : directoryMap.get(parentId);

            targetNode.addChild(currentNode);
        }

        if (includeFiles) {

            // Files are attached only after all directories of the module are mapped, so their
            // order does not matter, but a file's parent must be one of those directories.
            List<FileStorage> files = fileStorageDAO.findByModuleId(moduleId);

            for (FileStorage file : files) {

                FileTreeNode currentNode = new FileTreeNode(file);

                Integer parentId = file.getParentId();
                FileTreeNode targetNode = (parentId == null) ? rootNode : directoryMap.get(parentId);

                targetNode.addChild(currentNode);
            }
        }

        return rootNode;
    }


    @Override
    @Business(viewType = "both")
    public FileTreeNode getDirectorySubtree(int directoryId, boolean includeFiles) {

        // Get directory node
        FileDirectory directory = fileDirectoryDAO.findByPrimaryKey(directoryId);
        // Recursion issues one directory query per node, plus one file query per node when
        // includeFiles is set; a chain A/B/C costs three levels of calls.
        FileTreeNode directoryNode = new FileTreeNode(directory);

        // Branch for all child directories
        List<FileDirectory> subdirectories = getDirectoriesInDirectory(directoryId);

        for (FileDirectory subdirectory : subdirectories) {

            FileTreeNode subNode = getDirectorySubtree(subdirectory.getId(), includeFiles);
            directoryNode.addChild(subNode);
        }

        // Make child files leaves
        if (includeFiles) {

            List<FileStorage> files = getFilesInDirectory(directoryId);

            for (FileStorage file : files) {
                directoryNode.addChild(new FileTreeNode(file));
            }
        }

        return directoryNode;
    }


    private Long getUserId() {
        // The principal name "superadmin" has no account row and yields null without a lookup; any
        // other name is looked up, and a missing account also yields null.
        String username = sessionContext.getCallerPrincipal().getName();
        Account account = null;
        if (!username.equals("superadmin")) {
            //Not the superadmin (who has no account row) - we need to get the account from the db
            account = userAdminFacadeLocal.getAccountByUsername(username);
        }
        return (account == null) ? null : account.getId();
       
    }


    @Override
    @Business(viewType = "both")
    public void test() {

    }

    
    @Override
    @Business(viewType = "both")
    public List<FileStorage> getFileStorageByName(String name) {

        // Returns a list, so several files sharing one name are all returned.
        return fileStorageDAO.findByName(name);
    }
}
