/*
 * Turns any object into an org.json JSONObject by way of two Gson instances. The outer gson hands
 * every Command, including subclasses, to gsonCommand. Inside a command, gsonCommand writes
 * GameObject values as just their id and Tile values as just their position. The adapter reads the
 * gsonCommand field only when a command is actually serialized, so it is enough that the
 * constructor sets both fields before serialize is first called.
 */
package org.selranix.game.stream.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.selranix.api.attribute.GameObject;
import org.selranix.api.attribute.Tile;
import org.selranix.api.command.Command;
import org.json.JSONObject;

public class GsonSerializer {

    private final Gson gson;
    private final Gson gsonCommand;
    
    public GsonSerializer(){
        gson = createGson();
        gsonCommand = createGsonCommand();
    }

    private Gson createGson(){
        GsonBuilder gsonBuilder = new GsonBuilder();

        registerCommandAdapter(gsonBuilder);

        return gsonBuilder.create();
    }

    private Gson createGsonCommand(){
        GsonBuilder gsonBuilder = new GsonBuilder();

        registerCommandGameObjectAdapter(gsonBuilder);
        registerCommandTileAdapter(gsonBuilder);

        return gsonBuilder.create();
    }

    private void registerCommandAdapter(GsonBuilder gsonBuilder){
        // Commands are written with gsonCommand, which reduces game objects to ids and tiles to positions
        gsonBuilder.registerTypeHierarchyAdapter(Command.class, new JsonSerializer<Command>() {
            @Override
            public JsonElement serialize(Command src, Type typeOfSrc, JsonSerializationContext context) {
                // gsonCommand has no Command adapter, so it falls back to reflective field
                // serialization instead of calling back into this adapter, which avoids endless
                // recursion.
                return gsonCommand.toJsonTree(src, typeOfSrc);
            }
        });
    }

    private void registerCommandGameObjectAdapter(GsonBuilder gsonBuilder){
        gsonBuilder.registerTypeHierarchyAdapter(GameObject.class, new JsonSerializer<GameObject>() {
            @Override
            public JsonElement serialize(GameObject src, Type typeOfSrc, JsonSerializationContext context) {
                // The context belongs to gsonCommand, so the id is written with that instance's
                // settings.
                return context.serialize(src.getId());
            }

        });
    }

    private void registerCommandTileAdapter(GsonBuilder gsonBuilder){
        gsonBuilder.registerTypeHierarchyAdapter(Tile.class, new JsonSerializer<Tile>() {
            @Override
            public JsonElement serialize(Tile src, Type typeOfSrc, JsonSerializationContext context) {
                return context.serialize(src.getPosition());
            }

        });
    }

    public JSONObject serialize(Object object){
        final String json = gson.toJson(object);
        // Gson writes a null input as the text "null". Returning null here keeps that text out of
        // JSONObject, which accepts only JSON objects and would fail on it or on other non-object
        // results.
        if (json == null || "null".equals(json)) return null;
        return new JSONObject(json);
    }

}
