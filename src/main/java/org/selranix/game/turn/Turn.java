/*
 * Collects each team's command for one numbered turn. Repeated adds for the same team are merged
 * with Commands.combine, and a team that added nothing gets Commands.DO_NOTHING.
 */
package org.selranix.game.turn;

import java.util.HashMap;
import java.util.Map;

import org.selranix.api.command.Command;
import org.selranix.api.command.Commands;
import org.selranix.api.team.Team;

public class Turn {

    private Map<Team, Command> competitorCommands = new HashMap<>();
    private int turnNumber;

    public Turn(int turn) {
        this.turnNumber = turn;
    }

    public int getTurnNumber() {
        return turnNumber;
    }

    public synchronized void add(Team team, Command command) {
        final Command existingCommand = competitorCommands.get(team);
        if (existingCommand == null) {
            competitorCommands.put(team, command);
        } else {
            // The earlier command is passed first and the new one second, so combine sees the
            // commands in the order they arrived.
            competitorCommands.put(team, Commands.combine(existingCommand, command));
        }
    }

    public Command getCommand(Team team) {
        Command command = competitorCommands.get(team);
        if (command == null) return Commands.DO_NOTHING;
        return command;
    }
}
