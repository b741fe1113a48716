/*
 * Tests path search over small tile worlds: the PathfindingData of an object or tile gives paths,
 * nearest targets and layered traversal costs, and PathSearch runs searches straight from a cost
 * function and bounds. Worlds come from universe.json or from TestGame.grass, and expected paths
 * are written as x, y pairs. The cases cover unreachable tiles, costs given per call, objectives
 * that must be passed on the way, very large costs, and a tile whose first-found route is not its
 * cheapest.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.selranix.TestGame.Tank;
import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.Positionable;
import org.selranix.api.attribute.Tile;
import org.selranix.api.attribute.World;
import org.selranix.api.position.Path;
import org.selranix.api.position.PathSearch;
import org.selranix.api.position.PathfindingData;
import org.selranix.api.position.Position;

class PathfindingTest {

    private final World world = TestGame.parse().world;
    /**
     * The object with id 7 starts at (0, 0), where the expected paths begin.
     */
    private final GameObject red = world.get(7);
    private final Tank nearBlue = world.getTile(new Position(1, 2)).get(Tank.class).get(0);

    /**
     * Turns a flat run of x, y values into positions, so positions(0, 0, 1, 0) is (0, 0) then (1,
     * 0); an odd trailing value is dropped by the integer division.
     */
    private static List<Position> positions(int... xy) {
        Position[] positions = new Position[xy.length / 2];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = new Position(xy[2 * i], xy[2 * i + 1]);
        }
        return List.of(positions);
    }

    @Test
    void findsPathsRoundUnreachableTilesAndTheNearestTargets() {
        PathfindingData pathfinding = red.pathfinding();
        pathfinding.setTraversalCost((p, cost) -> "wall".equals(world.getTile(p).getName()) ? Position.UNREACHABLE : cost);

        Path path = pathfinding.getPathTo(nearBlue);
        // A path lists the start as well as each step, so four positions make three steps and a
        // distance of 3 at unit cost; it runs down column x = 0 because (1, 1) is a wall.
        assertEquals(positions(0, 0, 0, 1, 0, 2, 1, 2), path);
        assertEquals(3, path.getDistance());
        assertTrue(Path.isValid(path));
        // Aiming at an object and at its position gives the same path.
        assertEquals(path, pathfinding.getPathTo(new Position(1, 2)));
        // The function passed with this call sets the costs itself: column 0 costs 3 and the rest
        // 1, and the path goes through the wall at (1, 1), so the wall rule set above does not
        // apply to this call.
        assertEquals(positions(0, 0, 1, 0, 1, 1, 1, 2), pathfinding.getPathTo(nearBlue, p -> p.getX() == 0 ? 3 : 1));

        // findNearest takes a predicate and returns the closest matching position, or a list of
        // objects and returns the closest object itself.
        assertEquals(new Position(1, 1), red.pathfinding().findNearest(p -> "wall".equals(world.getTile(p).getName())));
        assertSame(nearBlue, red.pathfinding().findNearest(world.get(Tank.class, t -> t.getTeam().equals(TestGame.BLUE))));
        // With a class it searches from a tile's own position: from (2, 1) the nearest tank is at
        // (2, 2).
        assertEquals(new Position(2, 2), world.getTile(new Position(2, 1)).pathfinding().findNearest(Tank.class).getPosition());
    }

    @Test
    void layersTraversalCosts() {
        PathfindingData pathfinding = red.pathfinding();
        // Base costs: 1 inside the world, UNREACHABLE outside it or for null.
        assertEquals(1, pathfinding.getTraversalCost(new Position(1, 1)));
        assertEquals(Position.UNREACHABLE, pathfinding.getTraversalCost(new Position(3, 0)));
        assertEquals(Position.UNREACHABLE, pathfinding.getTraversalCost(null));

        // The function gets the base cost and returns a new one, here 1 becomes 3.
        pathfinding.setTraversalCost((p, cost) -> cost * 3);
        assertEquals(3, pathfinding.getTraversalCost(new Position(1, 1)));
        // Each call replaces the earlier function rather than stacking on it, since the result is
        // 1, not 3; a null result, a throwing function or a null function all fall back to the
        // base cost.
        pathfinding.setTraversalCost((p, cost) -> null);
        assertEquals(1, pathfinding.getTraversalCost(new Position(1, 1)));
        pathfinding.setTraversalCost((p, cost) -> {
            throw new IllegalStateException("broken cost function");
        });
        assertEquals(1, pathfinding.getTraversalCost(new Position(1, 1)), "a failing override keeps the base cost");
        pathfinding.setTraversalCost(null);
        assertEquals(1, pathfinding.getTraversalCost(new Position(2, 2)));
    }

    @Test
    void givesEmptyPathsAndNullWhenNothingIsReachable() {
        PathfindingData pathfinding = red.pathfinding();
        // (3, 3) is outside the universe.json world, and the result is the shared Path.EMPTY
        // constant.
        assertSame(Path.EMPTY, pathfinding.getPathTo(new Position(3, 3)));
        // Only the start is reachable, so no path and no nearest object exist; an empty candidate
        // list also gives null.
        pathfinding.setTraversalCost((p, cost) -> p.equals(new Position(0, 0)) ? cost : Position.UNREACHABLE);
        assertTrue(pathfinding.getPathTo(new Position(2, 2)).isEmpty());
        assertNull(pathfinding.findNearest(List.of(nearBlue)));
        assertNull(pathfinding.findNearest(List.<Tank>of()));
    }

    @Test
    void passesAnObjectiveOnTheWay() {
        // A 3 by 1 strip: start at x 0, target at x 1, objective at x 2.
        World line = TestGame.grass(3, 1);
        Tile start = line.getTile(new Position(0, 0));
        // The path must visit a position meeting the objective before it ends at the target, so it
        // runs out to x 2 and back: (0,0), (1,0), (2,0), (1,0), distance 3.
        Path path = start.pathfinding().getObjectiveAndPathTo(line.getTile(new Position(1, 0)), p -> p.getX() == 2);
        assertEquals(positions(0, 0, 1, 0, 2, 0, 1, 0), path);
        assertEquals(3, path.getDistance());
        // The same search through PathSearch directly: cost function, objective, target, then the
        // world's bounds from (0, 0) to one past the far corner, (3, 1); the cost function itself
        // marks positions out of bounds as unreachable. The second search shows that the instance
        // carries nothing over from the first.
        PathSearch again = PathSearch.aStarObjective(p -> line.isOutOfBounds(p) ? Position.UNREACHABLE : 1, p -> p.getX() == 2,
                new Position(1, 0), new Position(0, 0), new Position(3, 1));
        assertEquals(path, again.search(new Position(0, 0)).getPath());
        assertEquals(path, again.search(new Position(0, 0)).getPath(), "a second search on one instance finds the same path");

        // Straight to (1,1) and down to the objective costs 6; round by (0,0) costs 5.
        World square = TestGame.grass(2, 2);
        Tile corner = square.getTile(new Position(0, 1));
        // Every tile costs 2 except (0, 0), which costs 1.
        corner.pathfinding().setTraversalCost((p, cost) -> p.equals(new Position(0, 0)) ? 1 : 2);
        Path cheapest = corner.pathfinding().getObjectiveAndPathTo(square.getTile(new Position(1, 1)), p -> p.equals(new Position(1, 0)));
        assertEquals(positions(0, 1, 0, 0, 1, 0, 1, 1), cheapest);
        // The start's own cost is not counted: 1 for (0, 0), 2 for (1, 0) and 2 for (1, 1) make 5.
        assertEquals(5, cheapest.getDistance());
    }

    @Test
    void takesTheCheapestPathWhateverTheCosts() {
        Tile left = TestGame.grass(3, 3).getTile(new Position(0, 1));
        // Going through (1, 1) would cost 1,500,000,001; a detour round it along row 0 or row 2
        // costs 4.
        left.pathfinding().setTraversalCost((p, cost) -> p.equals(new Position(1, 1)) ? 1_500_000_000 : cost);
        Path round = left.pathfinding().getPathTo(new Position(2, 1));
        assertEquals(4, round.getDistance());
        assertFalse(round.contains(new Position(1, 1)));

        // The way through (2,1) reaches (2,0) first, at 6; the way through (3,0) costs 4 there.
        int[][] costs = { { 1, 2 }, { 2, Position.UNREACHABLE }, { 3, 3 }, { 1, 1 } };
        Tile start = TestGame.grass(4, 2).getTile(new Position(3, 1));
        // Costs are read as costs[x][y] and ignore the base cost, so (1, 1) is a wall and the
        // route must cross row 0; from (2, 0) on it adds 2, 1 and 2 to the 4 already spent, giving
        // 9, whereas keeping the first-found 6 at (2, 0) would give 11.
        start.pathfinding().setTraversalCost((p, cost) -> costs[p.getX()][p.getY()]);
        Path cheapest = start.pathfinding().getPathTo(new Position(0, 1));
        assertEquals(positions(3, 1, 3, 0, 2, 0, 1, 0, 0, 0, 0, 1), cheapest);
        assertEquals(9, cheapest.getDistance());
    }

    @Test
    void nearestAlternativeIsTheCheapestToReach() {
        World line = TestGame.grass(7, 1);
        List<Positionable> alternatives = List.of(line.getTile(new Position(2, 0)), line.getTile(new Position(6, 0)),
                line.getTile(new Position(5, 0)));
        // Entering any tile with x below 3 costs 100, so (2, 0), one step away, costs 100, while
        // (5, 0) costs 2 and (6, 0) costs 3; the cheapest wins, not the fewest steps or the first
        // in the list.
        Positionable nearest = PathSearch.nearest(p -> line.isOutOfBounds(p) ? Position.UNREACHABLE : p.getX() < 3 ? 100 : 1,
                new Position(3, 0), alternatives, new Position(0, 0), new Position(7, 1));
        assertSame(alternatives.get(2), nearest);
        // With every tile unreachable no alternative can be reached, giving null.
        assertNull(PathSearch.nearest(p -> Position.UNREACHABLE, new Position(3, 0), alternatives.subList(1, 3),
                new Position(0, 0), new Position(7, 1)));
    }

    @Test
    void pathsAreValidWhenEachStepIsAdjacent() {
        // A valid path needs at least one position and steps between adjacent positions; a
        // diagonal step such as (0, 0) to (1, 1) does not count.
        assertFalse(Path.isValid(null));
        assertFalse(Path.isValid(Path.EMPTY));
        assertTrue(Path.isValid(new Path(new Position(4, 4))));
        assertFalse(Path.isValid(new Path(new Position(0, 0), new Position(1, 1))));

        // The path is given a distance of 2; subPath keeps positions 1 and 2 with the end
        // exclusive, and the slice is expected to report distance 0 rather than a cost for its one
        // step.
        Path path = new Path(positions(0, 0, 0, 1, 0, 2), 2);
        Path tail = path.subPath(1, 3);
        assertEquals(positions(0, 1, 0, 2), tail);
        assertEquals(0, tail.getDistance());
    }
}
