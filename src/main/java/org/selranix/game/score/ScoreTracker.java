/*
 * Exposes the Scoreboard that a tracker keeps.
 */
package org.selranix.game.score;

public interface ScoreTracker {

	Scoreboard getScoreboard();
}
