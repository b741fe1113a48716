/*
 * Declares setters that assign a command and a shout command.
 */
package org.selranix.game.attribute.setter;

import org.selranix.api.command.Command;
import org.selranix.api.command.ShoutCommand;

public interface CommandableSetter {
    void setCommand(Command command);
    void setShout(ShoutCommand shout);
}
