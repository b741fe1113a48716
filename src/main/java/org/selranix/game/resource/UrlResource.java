/*
 * Reads from a URL and finds neighbouring resources by cutting the URL back to its last slash and
 * resolving against that folder; opening an output stream always throws
 * UnsupportedOperationException.
 */
package org.selranix.game.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UrlResource implements Resource {

    private URL url;

    public UrlResource(URL url) {
        this.url = url;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return url.openStream();
    }

    @Override
    public Folder getFolder() {
        String urlFolderPath = "";
        try {
            String path = this.url.toURI().toString();
            urlFolderPath = path.substring(0, path.lastIndexOf('/') + 1);

            return new UrlFolder(new URL(urlFolderPath));
        } catch (Exception e) {
            throw new RuntimeException("The URL " + urlFolderPath + " is not valid.", e);
        }
    }

    @Override
    public Resource getResource(String path) {
        return getFolder().getResource(path);
    }

    @Override
    public boolean exists() {
        return url != null;
    }

    @Override
    public OutputStream openOutputStream(boolean append) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
