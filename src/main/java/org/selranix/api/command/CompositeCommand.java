/*
 * Command that holds an ordered list of sub-commands and flattens them, recursing through nested
 * composites, into individual commands.
 */
package org.selranix.api.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

@GameCommand("composite")
public class CompositeCommand extends Command
{
    private List<Command> commands;
    public CompositeCommand(Command... commands)
    {
        this(Arrays.asList(commands));
    }
    public CompositeCommand(List<Command> commands)
    {
        // Copies the argument and drops nulls, so later changes to the caller's list don't reach
        // this command.
        this.commands = new ArrayList<>(commands)
                .stream()
                .filter(c -> c != null)
                .collect(Collectors.toList());
    }
    
    @Override
    public Collection<Command> toIndividualCommands()
    {
        ArrayList<Command> allCommands = new ArrayList<>(commands.size());
        // Order is kept: composite(move, composite(shout, move2)) expands to [move, shout, move2].
        for (Command command : commands)
        {
            allCommands.addAll(command.toIndividualCommands());
        }
        return allCommands;
    }
}
