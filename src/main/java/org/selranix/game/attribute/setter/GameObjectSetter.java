/*
 * Combines id, name and position setters with one that assigns a Team.
 */
package org.selranix.game.attribute.setter;

import org.selranix.api.team.Team;

public interface GameObjectSetter extends IdentifiableSetter, NamedSetter, PositionableSetter {
    void setTeam(Team team);
}
