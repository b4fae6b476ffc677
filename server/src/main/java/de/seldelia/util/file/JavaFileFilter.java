package de.seldelia.util.file;

import java.io.File;
import java.io.FileFilter;
import java.util.StringTokenizer;

/**
 * JavaFileFilter 
 * is used by RecursiveFileBrowser
 * 
 * @see RecursiveFileBrowser
 */
public class JavaFileFilter implements FileFilter {
	private String[] filterElements = null; // elements to filter files
	private boolean filterSet = false; // status of filtering

	/**
	 * Constructor
	 * 
	 * @param filterList string with filter elements, separated by ';'
	 */
	public JavaFileFilter(String filterList) {
		// check if a parameter was given
		if (filterList != null) {
			// separate the filter elements
			StringTokenizer filterTokenizer = new StringTokenizer(filterList, ";");

			// create String array
			filterElements = new String[filterTokenizer.countTokens()];

			// save elements in array
			for (int i = 0; i < filterElements.length; i++) {
				// StringTokenizer skips empty tokens, so ".java;;.xml" yields two elements. An
				// empty string yields none, and accept then rejects every file.
				filterElements[i] = filterTokenizer.nextToken();
				System.out.println("FilterElement: " + filterElements[i]);
			}

			filterSet = true;
		}
	}

	/**
	 * checks if the given filename is correct
	 * 
	 * @param pathname
	 * @return boolean acception of the file
	 */
	@Override
	public boolean accept(File pathname) {
		// Matching is a plain suffix test on the name, so directories can match too. A null filter
		// list accepts everything.
		System.out.println("Searchpath: " + pathname);
		// do only if a filter is given
		if (filterSet) {
			// get the filename
			String fileName = pathname.getName();

			// loop over all filter elements
			for (int i = 0; i < filterElements.length; i++) {
				// filter match ?
				if (fileName.endsWith(filterElements[i])) {
					return true;
				}
			}

			return false;
		}
		
		return true;
	}
}
