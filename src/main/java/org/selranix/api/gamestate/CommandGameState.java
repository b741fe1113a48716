/*
 * Game state view that also exposes a single command to read.
 */
package org.selranix.api.gamestate;

import org.selranix.api.command.Command;

public interface CommandGameState extends GameState
{
    public Command getCommand();
}
