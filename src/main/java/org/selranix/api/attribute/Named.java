package org.selranix.api.attribute;

/**
 * May return null for default-constructed game objects and tiles.
 */
public interface Named {

    /**
     * @return name of this structure.
     */
    String getName();
}
