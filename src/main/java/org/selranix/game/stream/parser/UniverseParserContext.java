/*
 * Supplies the three name-to-class registries that UniverseParser uses to pick concrete
 * GameObject, Tile and Command classes. DEFAULT maps every game object and tile name to the
 * interface itself, and maps no command names, returning null for each.
 */
package org.selranix.game.stream.parser;

import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.Tile;
import org.selranix.api.command.Command;
import org.selranix.game.registry.ObjectRegistry;

public interface UniverseParserContext {

	public static final UniverseParserContext DEFAULT = new UniverseParserContext() {
		@Override
		public ObjectRegistry<Class<? extends GameObject>> getGameObjectRegistry() {
			return new ObjectRegistry<Class<? extends GameObject>>() {
				@Override
				public Class<? extends GameObject> get(String name) {
					// Returning the interface makes UniverseParser read the object through Gson's
					// delegate adapter instead of a subclass.
					return GameObject.class;
				}
			};
		}
		@Override
		public ObjectRegistry<Class<? extends Tile>> getTileRegistry() {
			return new ObjectRegistry<Class<? extends Tile>>() {
				@Override
				public Class<? extends Tile> get(String name) {
					return Tile.class;
				}
			};
		}
		@Override
		public ObjectRegistry<Class<? extends Command>> getCommandRegistry() {
			return new ObjectRegistry<Class<? extends Command>>() {
				@Override
				public Class<? extends Command> get(String name) {
					// With null for every name, each command in the JSON is logged as unregistered
					// and read as null.
					return null;
				}
			};
		}
	};
	
	public ObjectRegistry<Class<? extends GameObject>> getGameObjectRegistry();

	public ObjectRegistry<Class<? extends Tile>> getTileRegistry();
	
	public ObjectRegistry<Class<? extends Command>> getCommandRegistry();
}
