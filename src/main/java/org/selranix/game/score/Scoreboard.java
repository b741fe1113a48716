/*
 * Keeps one running Score per team in a HashMap, adding each new score to the team's stored total.
 */
package org.selranix.game.score;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.selranix.api.team.Team;

public class Scoreboard {

	private Map<Team, Score> competitorScores = new HashMap<Team, Score>();

	public Score getScore(Team team) {
		// A team never scored gets Score.NONE, never null.
		if (!competitorScores.containsKey(team)) {
			return Score.NONE;
		} else {
			return competitorScores.get(team);
		}
	}

	public void addScore(Team team, Score score) {
		if (!competitorScores.containsKey(team)) {
			// The first score is stored as given; later ones are summed with plus into a fresh
			// Score.
			competitorScores.put(team, score);
		} else {
			Score currentScore = competitorScores.get(team);
			competitorScores.put(team, currentScore.plus(score));
		}
	}

	// Return only competitors with scores
	public Collection<Team> getTeams() {
		return competitorScores.keySet();
	}
}
