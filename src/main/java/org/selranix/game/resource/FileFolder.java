/*
 * Wraps a directory that hands out file resources by relative path and can create itself with any
 * missing parents.
 */
package org.selranix.game.resource;

import java.io.File;

public class FileFolder implements Folder {

    private File directory;

    public FileFolder(File directory) {
        // A path that does not exist yet is accepted; only an existing non-directory is rejected.
        if (directory.exists() && !directory.isDirectory())
            throw new IllegalArgumentException("The file " +directory + " is not a directory.");

        this.directory = directory;
    }

    @Override
    public Resource getResource(String path) {
        return new FileResource(new File(this.directory,path));
    }

    @Override
    public boolean exists() {
        return directory.exists();
    }

    @Override
    public void create() {
        directory.mkdirs();
    }
}
