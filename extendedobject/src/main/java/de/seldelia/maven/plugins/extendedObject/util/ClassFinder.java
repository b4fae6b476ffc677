/*
 * Walks a directory tree breadth-first through a queue and turns each .class file into a dotted
 * class name relative to the root. getClasses resets the static prefix length before every walk,
 * and getClassPath computes it on first use, so the cached value always matches the current root.
 */
package de.seldelia.maven.plugins.extendedObject.util;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class ClassFinder {
	private static final String CLASS_EXTENSION = ".class";
	private static final int CLASS_EXTENSION_LENGTH = CLASS_EXTENSION.length();
	/**
	 * Characters to strip from an absolute path; -1 means not yet computed for the current root.
	 */
	private static int rootPathLength = -1;

	public static Set<String> getClasses(String rootPath) {
		Set<String> classList = new HashSet<String>();
		Queue<File> queue = new LinkedList<File>();

		File file;

		// the cached prefix length belongs to the previous root path
		rootPathLength = -1;

		// traverse the directory tree, looking for files with extension .class
		addDirectoryContent(new File(rootPath), queue);

		while (queue.size() != 0) {
			file = queue.poll();

			// Directories go to the back of the queue, and files without the .class extension are
			// skipped.
			if (file.isDirectory()) {
				addDirectoryContent(file, queue);
				continue;
			}

			if (file.getName().endsWith(CLASS_EXTENSION)) {
				classList.add(getClassPath(rootPath, file));
			}
		}

		return classList;
	}

	private static String getClassPath(String rootPath, File file) {
		if (rootPathLength == -1) {
			// For root /out/classes (12 characters, no trailing separator) this gives 13, so
			// /out/classes/a/B.class is cut to a/B and becomes a.B.
			rootPathLength = rootPath.length();
			if (!rootPath.endsWith(File.separator))
				rootPathLength++;
		}

		String absolutePath = file.getAbsolutePath();
		String classPath = absolutePath.substring(rootPathLength,
				absolutePath.length() - CLASS_EXTENSION_LENGTH);
		classPath = classPath.replace(File.separatorChar, '.');
		return classPath;
	}

	private static void addDirectoryContent(File directory, Queue<File> queue) {
		File[] discoveredFiles = directory.listFiles();
		// listFiles returns null for a missing path or a non-directory, so a bad root yields an
		// empty set.
		if (discoveredFiles == null)
			return;
		for (File file : discoveredFiles) {
			queue.add(file);
		}
	}
}
