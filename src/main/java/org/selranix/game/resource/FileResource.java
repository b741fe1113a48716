/*
 * Wraps a file for reading and writing; sibling resources resolve against the file's parent, so
 * getResource("b.txt") on dir/a.txt gives dir/b.txt.
 */
package org.selranix.game.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileResource implements Resource {

    private File file;

    public FileResource(File file) {
        this.file = file;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return new FileInputStream(this.file);
    }

    @Override
    public Folder getFolder() {
        // Takes the absolute form first so a bare relative name still has a parent directory.
        return new FileFolder(this.file.getAbsoluteFile().getParentFile());
    }

    @Override
    public Resource getResource(String path) {
        return getFolder().getResource(path);
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public OutputStream openOutputStream(boolean append) throws FileNotFoundException {
        // Creates missing parent directories first so a new file in a new nested folder can be
        // opened.
        if (!getFolder().exists())
            getFolder().create();

        return new FileOutputStream(file, append);
    }
}
