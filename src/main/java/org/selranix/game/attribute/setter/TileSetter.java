/*
 * Adds, to the id, name and position setters, one that assigns a list of game objects.
 */
package org.selranix.game.attribute.setter;

import java.util.List;

import org.selranix.api.attribute.GameObject;

public interface TileSetter extends IdentifiableSetter, NamedSetter, PositionableSetter {
    void setGameObjects(List<? extends GameObject> gameObjectList);
}
