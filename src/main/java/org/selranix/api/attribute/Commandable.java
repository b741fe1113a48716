package org.selranix.api.attribute;

import org.selranix.api.command.Command;
import org.selranix.api.command.ShoutCommand;

/**
 * Ordinary commands and shouts are exposed separately, each read by its own attribute.
 */
public interface Commandable {
    /**
     * Used by attribute command.
     * You can place a Command inside this class.
     */
    Command getCommand();

    /**
     * Used by attribute shout.
     * You can place a ShoutCommand inside this class.
     */
    ShoutCommand getShout();
}
