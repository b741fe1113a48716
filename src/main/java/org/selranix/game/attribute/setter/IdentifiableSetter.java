/*
 * Declares a setter that assigns an integer id to an object.
 */
package org.selranix.game.attribute.setter;

public interface IdentifiableSetter {
    void setId(int id);
}
