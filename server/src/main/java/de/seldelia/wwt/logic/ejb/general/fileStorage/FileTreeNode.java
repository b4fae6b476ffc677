/*
 * Concrete tree node whose payload is a FileBase, so directories and files can sit in one tree.
 * The one-argument constructor stores its argument through setData.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.wwt.datamodel.file.FileBase;
import de.seldelia.wwt.logic.ejb.general.tree.TreeNode;

/**
 * A basic implementation of {@link TreeNode}.
 */
public class FileTreeNode extends TreeNode<FileTreeNode, FileBase> {

    private static final long serialVersionUID = -2969935835737172539L;

	public FileTreeNode() {}

    public FileTreeNode(FileBase fileBase) {
        setData(fileBase);
    }
}
