/*
 * Gives anything that has a universe and a position default queries against that universe's world:
 * bounds checks and adjacency tests. With no universe, every query falls back to World.EMPTY,
 * whose zero size makes every position out of bounds.
 */
package org.selranix.api.attribute;

import java.util.Arrays;
import java.util.function.Predicate;

import org.selranix.api.position.PathfindingData;
import org.selranix.api.position.Position;
import org.selranix.game.Universe;

public interface Positionable {

    Universe getUniverse();

    default World getWorld() {
        if (getUniverse() == null) {
            return World.EMPTY;
        }
        return getUniverse().getWorld();
    }

    /**
     * The position of this structure on the map.
     */
    Position getPosition();

    /**
     * The pathfinding data of this object.
     */
    PathfindingData pathfinding();

    default boolean isOutOfBounds() {
        return getWorld().isOutOfBounds(getPosition());
    }


    default boolean isAdjacentTo(Position position) {
        // Both this object's position and the target must lie inside the world before adjacency is
        // tested.
        if (this.isOutOfBounds()) {
            return false;
        }
        if (position == null || this.getWorld().isOutOfBounds(position)) {
            return false;
        }
        // Adjacency itself is decided by Position.isAdjacentTo.
        return getPosition().isAdjacentTo(position);
    }

    default boolean isAdjacentTo(Positionable positionable) {
        if(positionable == null) {
            return false;
        }
        return isAdjacentTo(positionable.getPosition());
    }

    default boolean isAdjacentTo(Predicate<Position> test) {
        // No bounds check is made here, so the predicate receives every position that getAdjacent
        // returns.
        return Arrays.stream(this.getPosition().getAdjacent())
                .anyMatch(test);
    }



}
