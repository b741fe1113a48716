/*
 * Declares one lookup that returns the object stored under a name.
 */
package org.selranix.game.registry;

@FunctionalInterface
public interface ObjectRegistry<T> {

    T get(String name);
}
