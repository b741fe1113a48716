/*
 * Moves a Positionable by writing its position fields through a reflective CoreProxy, keeping its
 * world's game object records in step. The two-argument move records the current position as
 * previous, while undo leaves the previous position null. The three setters name the fields the
 * proxy writes.
 */
package org.selranix.game.attribute.setter;

import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.Positionable;
import org.selranix.api.attribute.WorldSetter;
import org.selranix.api.logger.Logger;
import org.selranix.api.position.Position;
import org.selranix.game.Universe;

public interface PositionableSetter  {

    static void move(Positionable positionable, Position newPosition, Position oldPosition) {

        if (positionable == null || newPosition == null) return;
        // Compares references, not equals, so an equal but distinct Position is still applied.
        if (newPosition == oldPosition) return;
        if (positionable.getWorld().isOutOfBounds(newPosition)) {
            Logger.getLogger(PositionableSetter.class).error("Attempting to move a gameObject out of bounds.");
            return;
        }

        // Removed before the fields change and added back after, so remove sees the old position
        // and add sees the new one.
        if (positionable instanceof GameObject) {
            WorldSetter.remove(positionable.getWorld(), (GameObject)positionable);
        }

        CoreProxy proxy = new CoreProxy(positionable);
        PositionableSetter manipulator = proxy.create(PositionableSetter.class);
        manipulator.setPosition(newPosition);
        manipulator.setPreviousPosition(oldPosition);

        if (positionable instanceof GameObject) {
            WorldSetter.add(positionable.getWorld(), (GameObject)positionable);
        }
    }

    static void move(Positionable positionable, Position position) {
        move(positionable, position, positionable.getPosition());
    }

    static void undo(Positionable positionable, Position position) {
        move(positionable, position, null);
    }

    void setUniverse(Universe universe);
    void setPosition(Position position);
    void setPreviousPosition(Position position);
}
