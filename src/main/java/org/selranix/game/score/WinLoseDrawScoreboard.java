package org.selranix.game.score;

import org.selranix.api.team.Team;

public class WinLoseDrawScoreboard extends Scoreboard {

	private int draws = 0;
	
	public void recordDraw() {
		draws++;
	}
	
	public int getDraws() {
		return draws;
	}

	public void recordWin(Team team){
		addScore(team, new Score(1));
	}
	
	public int getWins(Team team) {
		return getScore(team).getValue(0);
	}

	/**
	 * @return true if only one team has the highest score
	 */
	public boolean hasWinner(){
		Team winner = getWinner();
		return winner != null;
	}
	
	/**
	 * @return the only team with the highest score, or null (tie)
	 */
	public Team getWinner() {
		// A tie at the current top clears the winner, but a later higher count claims it again. No
		// teams, or none above zero wins, gives null.
		int topWins = 0;
		Team winner = null;
		for (Team team : getTeams()){
			int teamWins = getWins(team);
			if (teamWins > topWins){
				topWins = teamWins;
				winner = team;
			} else if (teamWins == topWins){
				winner = null;
			}
		}
		return winner;
	}
	
}
