/*
 * Tests the team views of a game state: my, rivals and team filter the world's objects by team,
 * GameData covers all of them, and scores come from the state's scoreboard. leadingRival and
 * MultiTeamData.leading pick the rival with the highest score, and teams are equal by index alone.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.selranix.TestGame.State;
import org.selranix.TestGame.Tank;
import org.selranix.api.gamestate.GameData;
import org.selranix.api.team.Team;
import org.selranix.game.score.Score;

class GameDataTest {

    private final State state = new State(TestGame.parse().world);

    @Test
    void viewsTheObjectsAndScoresOfTeams() {
        // Red is the state's own team and owns only the tank with id 7; the two other tanks belong
        // to rivals.
        assertEquals(List.of(7), state.my().get(Tank.class).stream().map(Tank::getId).toList());
        assertEquals(2, state.rivals().get(Tank.class).size());
        assertEquals(1, state.team(TestGame.BLUE).get(Tank.class, tank -> tank.getScore() == 3).size());
        assertEquals(3, new GameData(state).get(Tank.class).size());
        assertTrue(state.rivals().get(Tank.class, tank -> tank.getId() == 7).isEmpty());

        state.scoreboard.addScore(TestGame.RED, new Score(4));
        // The no-argument getScore is expected to give the own team's score, the 4 just added for
        // Red.
        assertEquals(4, state.getScore().getValue(0));
        assertEquals(4, state.my().score().getValue(0));
    }

    @Test
    void theLeadingRivalHasTheHighestScore() {
        Team green = state.getTeams().get(2);
        state.scoreboard.addScore(TestGame.BLUE, new Score(5));
        state.scoreboard.addScore(green, new Score(3));
        // Blue with 5 leads Green with 3; after Green gains 4 more the scoreboard sums it to 7 and
        // Green takes the lead.
        assertEquals(TestGame.BLUE, state.leadingRival().team());

        state.scoreboard.addScore(green, new Score(4));
        assertEquals(green, state.rivals().leading().team());
    }

    @Test
    void teamsAreEqualByIndexAndTheNeutralNameIsReserved() {
        // Only the index matters: a different name at index 0 still equals Red.
        assertEquals(TestGame.RED, new Team(0, "Crimson"));
        assertNotEquals(TestGame.RED, TestGame.BLUE);
        assertNotEquals(Team.NEUTRAL, TestGame.RED);
        assertEquals(Team.NEUTRAL_TEAM_NAME, Team.NEUTRAL.getName());
        assertThrows(RuntimeException.class, () -> new Team(5, Team.NEUTRAL_TEAM_NAME));
    }
}
