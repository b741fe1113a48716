/*
 * Resolves relative paths against a base URL to give URL resources; create does nothing and exists
 * only checks that the URL is set.
 */
package org.selranix.game.resource;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlFolder implements Folder {

    private URL url;

    public UrlFolder(URL url) {
        this.url = url;
    }

    @Override
    public Resource getResource(String path) {
        try {
            // Uses standard relative URL resolution, so a base ending in a slash keeps its last
            // segment, while a base without one drops it.
            return new UrlResource(new URL(this.url,path));
        } catch (MalformedURLException e) {
            throw new RuntimeException("The url \"" + this.url +
                    "\" and path \"" + path + "\" cannot be combined to form a new URL", e);
        }
    }

    @Override
    public void create() {

    }

    @Override
    public boolean exists() {
        return url != null;
    }
}
