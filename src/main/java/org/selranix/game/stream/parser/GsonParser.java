/*
 * Reads JSON from a Resource or a JSONObject and turns it into the result class with Gson. The
 * parser registers itself as a TypeAdapterFactory that only hands each type on to the next
 * adapter, so subclasses can pass it to getDelegateAdapter as the point to skip past. Subclasses
 * add their adapters to gsonBuilder, and parse(JSONObject) builds gson from it on every call.
 */
package org.selranix.game.stream.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.selranix.api.logger.Logger;
import org.selranix.game.resource.Resource;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GsonParser<T> implements TypeAdapterFactory {

	private static final Logger LOGGER = Logger.getLogger(GsonParser.class);

	protected final GsonBuilder gsonBuilder;
	/**
	 * Null until the first parse(JSONObject) call builds it.
	 */
	protected Gson gson;
	private Class<? extends T> resultClass;

	public GsonParser(Class<? extends T> resultClazz) {
		gsonBuilder = new GsonBuilder();
		gson = null;
		this.resultClass = resultClazz;
		gsonBuilder.registerTypeAdapterFactory(this);
	}

	public T parse(Resource resource) {
		try (InputStream fileIn = resource.openInputStream()) {
			JSONTokener jsonTokener = new JSONTokener(new InputStreamReader(fileIn));
			// The top-level value must be an object; an array fails the cast, and that failure is
			// logged below with null returned.
			JSONObject json = (JSONObject) jsonTokener.nextValue();
			return parse(json);
		} catch (Exception e) {
			LOGGER.error("Could not parse file", e);
			return null;
		}
	}
	
	public T parse(JSONObject json) {
		// Rebuilt on every call so adapters added to the builder after construction take effect.
		gson = gsonBuilder.create();
		try {
			return gson.getAdapter(resultClass).fromJson(json.toString());
		} catch (IOException e) {
			return gson.fromJson(json.toString(), resultClass);
		}
	}

	@Override
	public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
		// Adds no behaviour of its own; it only marks this parser's place in Gson's adapter order.
		return gson.getDelegateAdapter(this, type);
	}
}
