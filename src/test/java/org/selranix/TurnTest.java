/*
 * Tests that a Turn keeps one command per team, merging later commands into a composite and giving
 * DO_NOTHING for a team with none, and that TurnHistory keeps recorded turns in order.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.selranix.api.attribute.GameObject;
import org.selranix.api.command.Command;
import org.selranix.api.command.Commands;
import org.selranix.api.command.MoveCommand;
import org.selranix.api.command.ShoutCommand;
import org.selranix.api.position.Position;
import org.selranix.game.turn.Turn;
import org.selranix.game.turn.TurnHistory;

class TurnTest {

    @Test
    void recordsEachTeamsCommandsPerTurn() {
        GameObject red = TestGame.parse().world.get(7);
        MoveCommand move = new MoveCommand(red, new Position(1, 0));
        ShoutCommand shout = new ShoutCommand(red, "go");

        Turn turn = new Turn(1);
        turn.add(TestGame.RED, move);
        assertSame(move, turn.getCommand(TestGame.RED));
        // A second command for Red does not replace the first; both come back in the order added.
        turn.add(TestGame.RED, shout);
        Command both = turn.getCommand(TestGame.RED);
        assertEquals(List.of(move, shout), List.copyOf(both.toIndividualCommands()));
        assertSame(Commands.DO_NOTHING, turn.getCommand(TestGame.BLUE));

        TurnHistory history = new TurnHistory();
        history.record(turn);
        // The last turn is the one recorded last, and index 0 holds the first.
        history.record(new Turn(2));
        assertEquals(2, history.getTurnCount());
        assertEquals(2, history.getLastTurn().getTurnNumber());
        assertSame(turn, history.getTurns().get(0));
    }
}
