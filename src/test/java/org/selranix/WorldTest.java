/*
 * Queries a world parsed from the TestGame fixture by type, predicate and id, and checks tile
 * visiting order, bounds, orthogonal adjacency and Universe id allocation. Under the default JUnit
 * lifecycle each test method gets a new instance, so each one works on a freshly parsed world.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.selranix.TestGame.Tank;
import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.Tile;
import org.selranix.api.attribute.World;
import org.selranix.api.position.Position;
import org.selranix.game.Universe;

class WorldTest {

    private final World world = TestGame.parse().world;

    @Test
    void queriesObjectsAndTilesOfTheWorld() {
        assertEquals(2, world.get(Tank.class, tank -> tank.getTeam().equals(TestGame.BLUE)).size());
        assertEquals(3, world.get(GameObject.class).size());
        assertEquals(7, world.get(7).getId());
        assertNull(world.get(99));

        List<Tile> walls = world.get(Tile.class, tile -> "wall".equals(tile.getName()));
        assertEquals(List.of(world.getTile(new Position(1, 1))), walls);
        // The world is 3 by 3, so there are 9 tiles in all, and only the tile at (1, 1) is named
        // wall.
        assertEquals(9, world.get(Tile.class).size());

        List<Tile> visited = new ArrayList<>();
        // The second coordinate varies fastest, so the visit runs (0, 0), (0, 1), (0, 2) and then
        // moves on to (1, 0).
        world.getTiles(visited::add);
        assertEquals(List.of(new Position(0, 0), new Position(0, 1), new Position(0, 2), new Position(1, 0)),
                visited.subList(0, 4).stream().map(Tile::getPosition).toList());

        Tile corner = world.getTile(new Position(0, 0));
        assertEquals(1, corner.get(Tank.class).size());
        assertTrue(world.getTile(new Position(0, 1)).get(Tank.class).isEmpty());
        // The corner has only two neighbours, because (-1, 0) and (0, -1) fall outside the world;
        // they come back in the order (0, 1), then (1, 0).
        assertEquals(List.of(new Position(0, 1), new Position(1, 0)),
                corner.getAdjacentTiles().stream().map(Tile::getPosition).toList());
    }

    @Test
    void boundsAreHalfOpenAndNullIsOut() {
        // Valid coordinates run from 0 to 2 on each axis, so 3 is out on either axis, and so is
        // -1.
        assertFalse(world.isOutOfBounds(new Position(2, 2)));
        assertTrue(world.isOutOfBounds(new Position(3, 0)));
        assertTrue(world.isOutOfBounds(new Position(0, 3)));
        assertTrue(world.isOutOfBounds(new Position(-1, 0)));
        assertTrue(world.isOutOfBounds(null));
        // An out-of-bounds position gives a null tile rather than an exception.
        assertNull(world.getTile(new Position(0, -1)));
    }

    @Test
    void adjacencyIsOrthogonalAndInsideTheWorld() {
        GameObject tank = world.get(7);
        // Tank 7 must count both (0, 1) and the tile at (1, 0) as adjacent, whether it is given a
        // position or a tile.
        assertTrue(tank.isAdjacentTo(new Position(0, 1)));
        assertTrue(tank.isAdjacentTo(world.getTile(new Position(1, 0))));
        assertFalse(tank.isAdjacentTo(new Position(1, 1)), "diagonal");
        assertFalse(tank.isAdjacentTo(new Position(-1, 0)), "outside the world");
        assertFalse(tank.isAdjacentTo((Position) null));
        assertFalse(new GameObject().isAdjacentTo(new Position(0, 0)), "no universe, no world");
    }

    @Test
    void universeHandsOutIdsInTurn() {
        Universe universe = new Universe();
        // Ids start at 1, and each call moves on by one.
        assertEquals(1, universe.getNextValidId());
        assertEquals(2, universe.getNextValidId());
        // A new universe starts with the shared World.EMPTY instance instead of its own world.
        assertSame(World.EMPTY, universe.getWorld());
    }
}
