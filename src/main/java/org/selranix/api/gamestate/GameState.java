/*
 * Read-only access to the world, the teams, per-team data views and scores; the no-argument
 * getScore returns the score of the my() team.
 */
package org.selranix.api.gamestate;

import java.util.List;

import org.selranix.api.attribute.World;
import org.selranix.api.team.Team;
import org.selranix.game.score.Score;

public interface GameState
{
	World world();
	
	List<Team> getTeams();
	
	TeamData team(Team team);
	
	TeamData my();
	
	MultiTeamData<?> rivals();
	
	TeamData leadingRival();
	
	Score getScore(Team team);
	
	default Score getScore()
	{
		return getScore(my().team());
	}
	
	
}
