/*
 * Contract for an integer id, implemented by GameObject and Tile, which use -1 when no id is set.
 */
package org.selranix.api.attribute;

public interface Identifiable {
    int getId();
}
