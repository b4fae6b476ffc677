package de.seldelia.util.file;

import java.io.File;
import java.util.ArrayList;

/**
 * RecursiveFileBrowser 
 * searches recursive in directories for files and filters them
 * 
 * @see JavaFileFilter
 */
public class RecursiveFileBrowser {
	private File rootFile = null;
	private JavaFileFilter javaFileFilter = null;
	/**
	 * This list is filled completely during construction, and a directory's matches come before
	 * those of its subdirectories.
	 */
	private ArrayList<File> filteredFileList = null;

	/**
	 * Constructor
	 * 
	 * @param startFile file or directory to start
	 * @param filterList string with filter elements, separated by ';'
	 */
	public RecursiveFileBrowser(File startFile, String filterList) {
		// initialize the root file
		rootFile = startFile;

		// initialize the filtered files
		filteredFileList = new ArrayList<File>();

		// initialize the filter for java files
		javaFileFilter = new JavaFileFilter(filterList);

		// start the recursive browsing
		browseFiles(rootFile);
	}

	/**
	 * Constructor
	 * 
	 * @param filepath file or directory to start
	 * @param filterList string with filter elements, separated by ';'
	 */
	public RecursiveFileBrowser(String filepath, String filterList) {
		// initialize the root file
		rootFile = new File(filepath);

		// initialize the filtered files
		filteredFileList = new ArrayList<File>();

		// initialize the filter for java files
		javaFileFilter = new JavaFileFilter(filterList);

		// start the recursive browsing
		browseFiles(rootFile);
	}

	/**
	 * browses recursive trough the given directory
	 * 
	 * @param startFile directory to browse
	 */
	private void browseFiles(File startFile) {
		// listFiles returns null for a regular file or an unreadable directory. A start file that
		// is not a directory therefore yields an empty list and is never added itself.
		int i = 0;
		
		// get the elements which matches
		File[] childElements = startFile.listFiles(javaFileFilter);
		
		// filtered elements found?
		if (childElements != null) {
			// save element in list
			for (i = 0; i < childElements.length; i++) {
				filteredFileList.add(childElements[i]);
			}
		}
		
		// get all files/directories in current directory
		File[] directoryList = startFile.listFiles();

		if (directoryList != null) {
			// loop over all files/directories
			for (i = 0; i < directoryList.length; i++) {
				// directory?
				if (directoryList[i].isDirectory()) {
					// Every subdirectory is browsed whether or not the filter accepted it, so a
					// matching directory is both listed and browsed.
					browseFiles(directoryList[i]);
				}
			}
		}
	}
	
	/**
	 * gets the list with all filtered files
	 * 
	 * @return ArrayList<File> filtered files
	 */
	public ArrayList<File> getFilteredFileList() {
		// Returns the internal list itself, so changes made by the caller show up here.
		return filteredFileList;
	}
}
