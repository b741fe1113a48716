/*
 * Tests Score as a row of ints that add, subtract and compare place by place, a shorter score
 * counting as padded with zeros and the first value deciding first. It also covers Scoreboard,
 * which sums scores per team, and WinLoseDrawScoreboard, which counts wins and draws and names a
 * winner only when one team leads alone.
 */
package org.selranix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.selranix.api.team.Team;
import org.selranix.game.score.Score;
import org.selranix.game.score.Scoreboard;
import org.selranix.game.score.WinLoseDrawScoreboard;

class ScoreTest {

    private static final Team GREEN = new Team(2, "Green");

    @Test
    void scoresAddAndCompareAsIfPaddedWithZeros() {
        // 3 padded to (3, 0) plus (1, 2) gives (4, 2); minus gives (2, -2).
        Score sum = new Score(3).plus(new Score(1, 2));
        assertArrayEquals(new int[] { 4, 2 }, sum.getValues());
        assertArrayEquals(new int[] { 2, -2 }, new Score(3).minus(new Score(1, 2)).getValues());
        assertArrayEquals(new int[] { 3 }, new Score(3).plus(null).getValues());

        assertTrue(new Score(2, 0).isEqual(new Score(2)));
        assertTrue(new Score(2, 1).isGreaterThan(new Score(2)));
        assertTrue(new Score(1, 9).isLessThan(new Score(2, 0)), "the first value decides first");
        // A null score counts as lower than any score, even 0, and plus(null) leaves a score
        // unchanged.
        assertTrue(new Score(0).isGreaterThan(null));
        // 1 of 4 gives 0.25, a fraction rather than a percentage.
        assertEquals(0.25, new Score(1).percentOf(new Score(4)));
        assertEquals(0, Score.NONE.getValue(3));
    }

    @Test
    void scoreboardSumsScoresPerTeam() {
        Scoreboard board = new Scoreboard();
        // An unseen team gives the shared Score.NONE and is not added by the lookup, as only Red
        // is listed below.
        assertSame(Score.NONE, board.getScore(TestGame.RED));
        board.addScore(TestGame.RED, new Score(2));
        board.addScore(TestGame.RED, new Score(3, 1));
        assertArrayEquals(new int[] { 5, 1 }, board.getScore(TestGame.RED).getValues());
        assertEquals(1, board.getTeams().size());
    }

    @Test
    void winLoseDrawNamesTheOnlyTopTeam() {
        WinLoseDrawScoreboard board = new WinLoseDrawScoreboard();
        // No games recorded means no winner; after one win each for Red and Blue they tie, and
        // Blue's second win puts it ahead with 2 against 1 and 1, while draws are counted apart
        // from wins.
        assertNull(board.getWinner());
        board.recordWin(TestGame.RED);
        board.recordWin(TestGame.BLUE);
        board.recordDraw();
        assertFalse(board.hasWinner(), "a tie");
        assertEquals(1, board.getDraws());

        board.recordWin(TestGame.BLUE);
        board.recordWin(GREEN);
        assertEquals(2, board.getWins(TestGame.BLUE));
        assertEquals(0, board.getWins(new Team(3, "Yellow")));
        assertSame(TestGame.BLUE, board.getWinner());
    }
}
