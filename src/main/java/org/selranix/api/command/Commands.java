/*
 * Static helpers that derive a command's lowercase name from the nearest @GameCommand annotation
 * in its class hierarchy, and that merge commands. Merging collapses to DO_NOTHING when nothing is
 * left, or to the single remaining command.
 */
package org.selranix.api.command;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class Commands
{
    public static Command DO_NOTHING = new Command();
    
    public static String getName(Class<? extends Command> commandClass)
    {
        Class<?> clazz = commandClass;
        GameCommand commandInfo;
        // Walks up the superclasses until one carries the annotation; for example,
        // GameObjectCommand has none, so it resolves to Command's "DoNothing" and returns
        // "donothing".
        do
        {
            commandInfo = clazz.getAnnotation(GameCommand.class);
        }
        while (commandInfo == null && (clazz = clazz.getSuperclass()) != null);
        
        String name;
        if (commandInfo == null)
        {
            name = commandClass.getSimpleName();
        }
        else
        {
            name = commandInfo.value();
        }
        return name.toLowerCase();
    }
    
    public static Command combine(Command... commands)
    {
        // Drops nulls and the DO_NOTHING instance by identity, so a separately constructed Command
        // is kept; combine(null, move, DO_NOTHING) returns move itself.
        List<Command> filtered = Arrays.stream(commands)
                .filter(c -> c != null && c != DO_NOTHING)
                .collect(Collectors.toList());
        
        if (filtered.isEmpty())
        {
            return DO_NOTHING;
        }
        else if (filtered.size() == 1)
        {
            return filtered.get(0);
        }
        else
        {
            return new CompositeCommand(filtered);
        }
    }
    
    private Commands()
    {
        // no instances
    }
}
