/*
 * Stateless session bean that stores file contents and a directory hierarchy per module, using two
 * DAOs built after the "rts" persistence context is injected. Uploads arrive either as a
 * compressed remote stream or as a plain local stream; the remote one is unwrapped and handed to
 * the local createFile. Files and directories created here are stamped with the caller's account
 * id, taken from the session context. Reads return listings without content, single contents as
 * bytes or a stream, or FileTreeNode trees. Trees are built from one module-wide query pair or by
 * recursing one directory at a time.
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
	 * Both DAOs are assigned in initialize and stay null until the container has run it.
	 */
	private FileStorageDAO fileStorageDAO = null;
	private FileDirectoryDAO fileDirectoryDAO = null;
	
	/**
	 * Injected by the container; getUserId reads the caller principal from it.
	 */
	@Resource
	SessionContext sessionContext;
	
	@EJB
	private UserAdminFacadeLocal userAdminFacadeLocal;

	@PostConstruct
	private void initialize() {
		// Runs after injection, so both DAOs share the injected entity manager.
		fileStorageDAO = FileStorageDAO.newInstance(entityManager);
		fileDirectoryDAO = FileDirectoryDAO.newInstance(entityManager);
	}

	@Business(viewType = "both")
	@Override
	public List<FileStorage> getFiles(int moduleId) {
		
		// Uses the projection query, so listing does not load the content column.
		List<Object[]> list = fileStorageDAO.findModuleIdWithoutDataBlob(moduleId);
		List<FileStorage> fsList = new ArrayList<>();
		
		// TODO use dto classes
		for (Object[] obj : list) {
			// Each row becomes a new, unmanaged FileStorage in which only these seven fields are
			// filled.
			FileStorage fs = new FileStorage();
			fs.setId((Integer)obj[0]);
			fs.setFilename((String)obj[1]);
			fs.setName((String)obj[2]);
			fs.setDescription((String)obj[3]);
			fs.setContentType((String)obj[4]);
			fs.setSize((Integer)obj[5]);
			// Each cast must match the type of the query column at that position; for example
			// index 6 must be a Long, or a ClassCastException is thrown.
			fs.setCreateTime((Long)obj[6]);
			fsList.add(fs);
		}
		
		return fsList;
	}

	@Business(viewType = "both")
	@Override
	public void createFile(FileStorage fileStorage, GZIPRemoteInputStream remoteInputStream) {
		
			// Failures while wrapping or persisting are logged and passed on to the remote caller.
			try {
				// The RMIIO wrapper turns the remote stream into a local InputStream that reads
				// from the remote side.
				InputStream inputStream = RemoteInputStreamClient.wrap(remoteInputStream);
				// Calls the local overload directly on this instance, so it runs inside the
				// current invocation.
				createFile(fileStorage, inputStream);
			}
			catch (Exception e) {
				log.error("Runs into", e);
				throw new EJBException(e);
			}
	}
	
	@Business(viewType = "local")
	@Override
	public void createFile(FileStorage fileStorage, InputStream inputStream) {
		// The stream is attached to the entity, not read here; reading and persisting are left to
		// createEntity.
		fileStorage.setStream(inputStream);
		// The owner comes from the calling principal, not from the object passed in, so any userId
		// the caller set is replaced, possibly with null.
		fileStorage.setUserId(this.getUserId());
		fileStorageDAO.createEntity(fileStorage);
	}

	@Business(viewType = "both")
	@Override
	public FileStorage updateFile(FileStorage fileStorage) {
		// A managed entity is returned as it is, and its changes go out with the persistence
		// context. A detached one is replaced by what updateEntity returns, so callers must use
		// the returned object.
		if (!entityManager.contains(fileStorage)) {
			fileStorage = fileStorageDAO.updateEntity(fileStorage);
		}
		
		return fileStorage;
	}

	@Business(viewType = "both")
	@Override
	public void deleteFile(int fileStorageId) {
		// Loads the entity by id and hands that entity to removeEntity.
		fileStorageDAO.removeEntity(fileStorageDAO.findByPrimaryKey(fileStorageId));
	}
	
	@Business(viewType = "both")
	@Override
	public byte[] getFileContent(int fileId) {
		
		FileStorage file = fileStorageDAO.findByPrimaryKey(fileId);
		// Loads the full entity, including its content, to return the bytes.
		return file.getData();
	}

	@Business(viewType = "local")
	@Override
	public InputStream getFileContentLocal(int fileId) {
		
		FileStorage file = fileStorageDAO.findByPrimaryKey(fileId);
		// Local-only variant that returns the entity's stream instead of a byte array; remote
		// callers have only getFileContent.
		return file.getStream();
	}
	
	@Business(viewType = "both")
	@Override
	public void createDirectory(FileDirectory directory) {
		// Ownership is stamped from the caller, just as in createFile.
		directory.setUserId(this.getUserId());
		fileDirectoryDAO.createEntity(directory);
	}

	@Business(viewType = "both")
	@Override
	public FileDirectory updateDirectory(FileDirectory directory) {
		if (!entityManager.contains(directory)) {
			directory = fileDirectoryDAO.updateEntity(directory);
		}
		
		return directory;
	}

	@Business(viewType = "both")
	@Override
	public void removeDirectory(int directoryId) {
		// Removes only the directory entity with this id; this method itself touches no child
		// directories or files.
		fileDirectoryDAO.removeEntity(fileDirectoryDAO.findByPrimaryKey(directoryId));
	}

	@Business(viewType = "both")
	@Override
	public List<FileDirectory> getDirectoriesInDirectory(Integer directoryId) {
		return fileDirectoryDAO.findByParentId(directoryId);
	}

	@Business(viewType = "both")
	@Override
	public List<FileStorage> getFilesInDirectory(Integer directoryId) {
		return fileStorageDAO.findByParentId(directoryId);
	}
	
	@Business(viewType = "both")
	@Override
	public List<FileBase> getDirectoryContent(Integer directoryId) {
		List<FileDirectory> directories = getDirectoriesInDirectory(directoryId);
		List<FileStorage> files = getFilesInDirectory(directoryId);
		// Directories come first, then files, each in the order its query returns; the list is
		// sized for both so adding needs no regrowth.
		List<FileBase> content = new ArrayList<FileBase>(directories.size() + files.size());
		content.addAll(directories);
		content.addAll(files);
		return content;
	}

	@Business(viewType = "both")
	@Override
	public FileTreeNode getDirectoryTree(boolean includeFiles, int moduleId) {
		List<FileDirectory> directories = fileDirectoryDAO.findByModuleId(moduleId);
		HashMap<Integer, FileTreeNode> directoryMap = new HashMap<Integer, FileTreeNode>();
		FileTreeNode rootNode = new FileTreeNode();
		FileTreeNode currentNode;
		FileTreeNode targetNode;
		Integer parentId;
		
		// Parents are looked up in directoryMap while the list is walked, so a parent must come
		// earlier in the query result. Rows 5 (parent null) then 8 (parent 5) put 8 under 5; in
		// the reverse order the lookup for 5 yields null and addChild throws NullPointerException.
		for (FileDirectory directory : directories) {
			currentNode = new FileTreeNode(directory);
			directoryMap.put(directory.getId(), currentNode);
			parentId = directory.getParentId();
			
			// A null parent id marks a top-level entry, which is placed under the root node; the
			// root carries no data.
			targetNode = (parentId == null) ? 
					rootNode : 
					directoryMap.get(parentId);
			
			targetNode.addChild(currentNode);
		}
		
		// Files are attached only after every directory is mapped, so a file's directory may be
		// anywhere in the directory list.
		if (includeFiles) {
			List<FileStorage> files = fileStorageDAO.findByModuleId(moduleId);
			
			for (FileStorage file : files) {
				currentNode = new FileTreeNode(file);
				parentId = file.getParentId();
				targetNode = (parentId == null) ? 
						rootNode : 
						directoryMap.get(parentId);
						
				targetNode.addChild(currentNode);
			}	
		}
		
		return rootNode;
	}

	@Business(viewType = "both")
	@Override
	public FileTreeNode getDirectorySubtree(int directoryId, boolean includeFiles) {
		FileDirectory directory = fileDirectoryDAO.findByPrimaryKey(directoryId);
		FileTreeNode directoryNode = new FileTreeNode(directory);
		// Each directory visited costs one lookup by key, one subdirectory query and, with
		// includeFiles, one file query. A directory with two leaf subdirectories therefore costs
		// three of each.
		List<FileDirectory> subdirectories = getDirectoriesInDirectory(directoryId);
		FileTreeNode subNode;
		
		for (FileDirectory subdirectory : subdirectories) {
			subNode = getDirectorySubtree(subdirectory.getId(), includeFiles);
			// Subdirectory nodes are added before the directory's own files, so each child list
			// holds directories first.
			directoryNode.addChild(subNode);
		}
		
		if (includeFiles) {
			List<FileStorage> files = getFilesInDirectory(directoryId);
			
			for (FileStorage file : files) {
				directoryNode.addChild(new FileTreeNode(file));
			}
		}
		
		return directoryNode;
	}

    /**
     * Returns null when the caller is the superadmin (who has no account row) or when no account is found.
     */
    private Long getUserId() { 
        // The principal name is matched exactly and case-sensitively, so "SuperAdmin" is still
        // looked up as an account.
        String username = this.sessionContext.getCallerPrincipal().getName();
        Account account = null;
        
        // every caller but the superadmin is resolved to an account
        if (!username.equals("superadmin")) {
        	account = this.userAdminFacadeLocal.getAccountByUsername(username);
        }
        
        return (account == null) ? null : Long.valueOf(account.getId());
    }
    
    /**
     * Has an empty body and does nothing beyond the container's own handling of the call.
     */
    @Business(viewType = "both")
	@Override
	public void test() {
		
	}
}
