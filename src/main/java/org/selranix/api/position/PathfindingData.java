/*
 * Answers path and nearest-target queries for one Positionable on its world by building PathSearch
 * instances and running them from the positionable's position or a given start. Every search goes
 * through configureSearch, which makes neighbours come from the world's tiles, and most searches
 * price steps with getTraversalCost. That cost puts an optional override, installed by
 * setTraversalCost, on top of the constructor's cost function wrapped in a bounds check, so the
 * override sees the cost already computed. The home position and world size, fixed at
 * construction, are passed into every search.
 */
package org.selranix.api.position;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.selranix.api.attribute.Positionable;
import org.selranix.api.attribute.Tile;
import org.selranix.api.logger.Logger;

public class PathfindingData {
    private static final Logger LOGGER = Logger.getLogger(PathfindingData.class);

    private Positionable positionable;
    /**
     * Built in the constructor: yields Position.UNREACHABLE for a null or out-of-bounds position,
     * otherwise the constructor's cost function, where a null from that function means the default
     * cost.
     */
    private TraversalCostFunction defaultTraversalCostFunction;
    /**
     * Optional override set by setTraversalCost; null means none. It is separate from the
     * constructor parameter of the same name.
     */
    private TraversalCostFunction traversalCostFunction;
    private Position homePosition;
    /**
     * Width and height of the world, read once at construction.
     */
    private Position worldSize;


    public PathfindingData(Positionable positionable, Position homePosition, TraversalCostFunction traversalCostFunction) {
        this.positionable = positionable;
        this.homePosition = homePosition;
        this.worldSize = new Position(this.positionable.getWorld().getWidth(), this.positionable.getWorld().getHeight());

        defaultTraversalCostFunction = (position, defaultCost) -> {
            if (position == null || positionable.getWorld().isOutOfBounds(position)) {
                return Position.UNREACHABLE;
            }
            Integer value = traversalCostFunction.apply(position, defaultCost);
            return value == null ? defaultCost : value;
        };

    }

    public PathfindingData(Positionable positionable, Position homePosition) {
        this(positionable, homePosition, (position, defaultCost) -> defaultCost);
    }

    /**
     * Starts from a base cost of 1 through the default function, then lets the override adjust it.
     * Example: the constructor function returns null, giving 1; an override returning defaultCost
     * + 2 then gives 3. If the override throws, the error is logged and the earlier cost is kept;
     * a null from the override gives 1.
     */
    public int getTraversalCost(Position position) {
        Integer value = defaultTraversalCostFunction.apply(position, 1);
        if (traversalCostFunction != null) {
            try {
                value = traversalCostFunction.apply(position, value);
            } catch (Exception e) {
                LOGGER.error("Error occured when trying to get the traversal cost value.", e);
            }
        }
        return value == null ? 1 : value;
    }

    public void setTraversalCost(TraversalCostFunction traversalCostFunction) {
        this.traversalCostFunction = traversalCostFunction;
    }

    private PathSearch configureSearch(PathSearch search) {
        // Neighbours come from the world's tile adjacency rather than from Position.getAdjacent.
        search.setGetAdjacent((p) -> {
            List<Tile> tiles = positionable.getWorld().getTile(p).getAdjacentTiles();
            Set<Position> adjacent = new LinkedHashSet<>(tiles.size());

            // Collect the positions of the adjacent tiles, without duplicates.
            tiles.stream().map(Tile::getPosition).filter(position -> position.getX() != p.getX()).forEach(adjacent::add);
            // The first pass keeps tiles whose x differs from p and this one tiles whose y
            // differs, so positions differing in x come first. The set drops tiles caught by both
            // passes, and p itself is never kept.
            tiles.stream().map(Tile::getPosition).filter(position -> position.getY() != p.getY()).forEach(adjacent::add);

            return adjacent.toArray(new Position[0]);
        });

        return search;
    }

    public Path getPathTo(Position start, Position destination) {
        // Either endpoint outside the world returns Path.EMPTY without searching.
        if (positionable.getWorld().isOutOfBounds(start) || positionable.getWorld().isOutOfBounds(destination)) {
            return Path.EMPTY;
        }

        return configureSearch(PathSearch.aStar((p) -> getTraversalCost(p), destination, homePosition, worldSize)).search(start).getPath();
    }

    public Path getPathTo(Position destination) {
        return getPathTo(positionable.getPosition(), destination);
    }

    public Path getPathTo(Positionable destination) {
        Position destinationPosition = destination == null ? null : destination.getPosition();
        return getPathTo(destinationPosition);
    }

    /**
     * No bounds check here; the objective predicate and the destination position, null when
     * destination is null, steer the search from the current position.
     */
    public Path getObjectiveAndPathTo(Positionable destination, Predicate<Position> objective) {

        return this.configureSearch(PathSearch.aStarObjective((p) -> getTraversalCost(p),
                objective,
                destination == null ? null : destination.getPosition(),
                homePosition,
                worldSize)).search(positionable.getPosition()).getPath();
    }

    public Path getPathTo(Positionable destination, Function<Position, Integer> traversalCost) {
        Position destinationPosition = destination == null ? null : destination.getPosition();

        // Only the searcher's own position is bounds-checked, and the caller's cost function
        // replaces getTraversalCost entirely.
        if (positionable.isOutOfBounds()) {
            return Path.EMPTY;
        }

        return configureSearch(PathSearch.aStar(traversalCost, destinationPosition, homePosition, worldSize)).search(positionable.getPosition()).getPath();
    }

    public Position findNearest(Predicate<Position> criteria) {
        return findNearest(criteria, (p) -> getTraversalCost(p));
    }

    public Position findNearest(Predicate<Position> criteria, Function<Position, Integer> traversalCost) {
        return configureSearch(PathSearch.nearest(traversalCost, criteria, homePosition, worldSize)).search(positionable.getPosition()).getPosition();
    }

    public <T extends Positionable> T findNearest(Collection<T> targets) {
        if (targets == null || targets.isEmpty()) {
            return null;
        }

        // One A* run toward all target positions at once.
        PathNode node = configureSearch(PathSearch.aStar((p) -> getTraversalCost(p), targets, homePosition, worldSize)).search(positionable.getPosition());

        if (node == PathNode.NO_PATH) {
            return null;
        }

        // Figure out which target we've found
        Position last = node.getLastPosition();
        // The search reports only a position, so the target is recovered by equality. When several
        // targets share that position the first in iteration order wins, and no match gives null.
        for (T target : targets) {
            if (target.getPosition().equals(last)) {
                return target;
            }
        }

        return null;
    }

    public <T> T findNearest(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }

        // Tile types are matched against the tile itself; any other type is matched against the
        // tile's contents through get(clazz), and the first item found is returned.
        if (Tile.class.isAssignableFrom(clazz)) {
            Position position = findNearest(p -> clazz.isInstance(positionable.getWorld().getTile(p)));
            // A result outside the world means nothing was found, so null is returned.
            if (positionable.getWorld().isOutOfBounds(position)) {
                return null;
            }
            try {
                return clazz.cast(positionable.getWorld().getTile(position));
            } catch (Exception e) {
                Logger.getLogger(Positionable.class).error("Could not cast Tile", e);
            }
            return null;
        } else {
            Position position = findNearest(p -> positionable.getWorld().getTile(p).get(clazz).size() > 0);
            if (positionable.getWorld().isOutOfBounds(position)) {
                return null;
            }
            try {
                return positionable.getWorld().getTile(position).get(clazz).get(0);
            } catch (Exception e) {
                Logger.getLogger(Positionable.class).error("Could not find nearest class", e);
            }
            return null;
        }

    }
}
