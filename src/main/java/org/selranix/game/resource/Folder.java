/*
 * Declares a directory-like container that resolves resources by path, reports existence and
 * creates itself.
 */
package org.selranix.game.resource;

public interface Folder {

    Resource getResource(String path);

    boolean exists();

    void create();
}
