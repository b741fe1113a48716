/*
 * Joins the game object setters with the positionable setters, adding no members.
 */
package org.selranix.game.attribute.setter;

public interface PositionableGameObjectSetter extends GameObjectSetter, PositionableSetter {
}
