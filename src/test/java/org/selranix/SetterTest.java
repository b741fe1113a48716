/*
 * Tests the setter layer that changes game objects: CoreProxy.create gives an implementation of a
 * setter interface bound to one object, whose setters write fields and whose default methods build
 * on them, and clear empties an object's transient fields. The static helpers
 * PositionableSetter.move and undo keep an object's tile in step with its position, and
 * WorldSetter adds, removes and replaces world contents.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.selranix.TestGame.Tank;
import org.selranix.api.attribute.Tile;
import org.selranix.api.attribute.World;
import org.selranix.api.attribute.WorldSetter;
import org.selranix.api.position.Position;
import org.selranix.game.attribute.setter.CoreProxy;
import org.selranix.game.attribute.setter.DamageableSetter;
import org.selranix.game.attribute.setter.GameObjectSetter;
import org.selranix.game.attribute.setter.PositionableSetter;
import org.selranix.game.attribute.setter.ScoreableSetter;

class SetterTest {

    private final World world = TestGame.parse().world;
    private final Tank red = (Tank) world.get(7);

    /**
     * Public, static and with an implicit no-argument constructor; setTile is given this class and
     * must create an instance of it.
     */
    public static class Crater extends Tile {
    }

    @Test
    void settersWriteFieldsAndRunTheirDefaultMethods() {
        ScoreableSetter score = new CoreProxy(red).create(ScoreableSetter.class);
        // setScore to 10 then incrementScore by -3 leaves 7, so the increment adds to the current
        // value and accepts negatives.
        score.setScore(10);
        score.incrementScore(-3);
        assertEquals(7, red.getScore());

        DamageableSetter damage = new CoreProxy(red).create(DamageableSetter.class);
        // 4 damage against the tank's totalHealth of 10 leaves 6; destroy then marks it dead.
        damage.incrementDamage(4);
        assertEquals(6, red.getRemainingHealth());
        assertFalse(red.isDead());
        damage.destroy();
        assertTrue(red.isDead());

        GameObjectSetter setter = new CoreProxy(red).create(GameObjectSetter.class);
        setter.setName("hero");
        setter.setTeam(TestGame.BLUE);
        assertEquals("hero", red.getName());
        assertEquals(TestGame.BLUE, red.getTeam());
    }

    @Test
    void clearEmptiesTransientFields() {
        Tile tile = world.getTile(new Position(0, 1));
        // The world link is cleared but the name survives, so only some fields count as transient.
        new CoreProxy(tile).clear();
        assertNull(tile.getUniverse());
        assertEquals("grass", tile.getName());
    }

    @Test
    void moveChangesTheObjectsTileAndRefusesOutOfBounds() {
        Position start = red.getPosition();
        PositionableSetter.move(red, new Position(1, 0));
        assertEquals(new Position(1, 0), red.getPosition());
        assertEquals(start, red.getPreviousPosition());
        assertTrue(world.getTile(start).get(Tank.class).isEmpty());
        assertEquals(List.of(red), world.getTile(new Position(1, 0)).get(Tank.class));

        // (3, 0) is outside the world, so the move is ignored and the tank stays at (1, 0).
        PositionableSetter.move(red, new Position(3, 0));
        assertEquals(new Position(1, 0), red.getPosition());

        // undo moves back to the given position and clears the previous position rather than
        // setting it to (1, 0).
        PositionableSetter.undo(red, start);
        assertEquals(start, red.getPosition());
        assertNull(red.getPreviousPosition());
        assertEquals(List.of(red), world.getTile(start).get(Tank.class));
    }

    @Test
    void worldSetterAddsRemovesAndReplacesTiles() {
        // Removing takes the object out of the id lookup, and add puts the same instance back.
        WorldSetter.remove(world, red);
        assertNull(world.get(7));
        WorldSetter.add(world, red);
        assertSame(red, world.get(7));

        Tile old = world.getTile(new Position(0, 0));
        // setTile puts a new Crater with the given name at (0, 0), keeping the old tile's id,
        // position and world and the objects on it; the red tank, re-added above, is still there.
        new CoreProxy(world).create(WorldSetter.class).setTile(new Position(0, 0), Crater.class, "crater");
        Tile crater = world.getTile(new Position(0, 0));
        assertInstanceOf(Crater.class, crater);
        assertEquals("crater", crater.getName());
        assertEquals(old.getId(), crater.getId());
        assertEquals(new Position(0, 0), crater.getPosition());
        assertSame(world, crater.getWorld());
        assertEquals(List.of(red), crater.get(Tank.class));
    }
}
