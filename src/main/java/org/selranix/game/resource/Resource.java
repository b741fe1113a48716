/*
 * Abstracts a readable and possibly writable resource backed by a file or a URL, with factory
 * methods choosing the backing.
 */
package org.selranix.game.resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public interface Resource {

    InputStream openInputStream() throws IOException;
    Folder getFolder();
    static Resource fromUrl(URL url) {
        return new UrlResource(url);
    }

    static Resource fromPath(String path) {
        // An existing file path wins; anything else must parse as a URL, or a RuntimeException
        // wraps the MalformedURLException.
        if (new File(path).exists())
            return new FileResource(new File(path));
        try {
            return new UrlResource(new URL(path));
        } catch (MalformedURLException e) {
            throw new RuntimeException("Could not parse path \"" + path + "\" as URL.", e);
        }
    }

    Resource getResource(String path);

    boolean exists();

    OutputStream openOutputStream(boolean append) throws IOException;
}
