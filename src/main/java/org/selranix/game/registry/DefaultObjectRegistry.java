/*
 * Stores objects by name in a HashMap and looks them up by that name; an unknown name yields null.
 */
package org.selranix.game.registry;

import java.util.HashMap;
import java.util.Map;

import org.selranix.api.attribute.Named;

public class DefaultObjectRegistry<T> implements ObjectRegistry<T> {

    private final Map<String, T> registry = new HashMap<>();

    @Override
    public T get(String name) {
        return registry.get(name);
    }

    /**
     * A repeated name replaces the earlier entry.
     */
    protected void register(String name, T o) {
        this.registry.put(name, o);
    }

    protected void register(Named named, T o) {
        register(named.getName(), o);
    }
}
