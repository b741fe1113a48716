/*
 * Declares a setter that assigns a String name to an object.
 */
package org.selranix.game.attribute.setter;

public interface NamedSetter {
    void setName(String name);
}
