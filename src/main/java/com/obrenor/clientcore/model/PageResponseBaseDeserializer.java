/*
 * Contract for per-item deserializers used by paged responses. Besides Gson's element-based entry
 * point, an implementer converts an already parsed JsonMap into one typed item.
 */
package com.obrenor.clientcore.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.obrenor.clientcore.utils.JsonMap;

import java.lang.reflect.Type;

public interface PageResponseBaseDeserializer<T> extends JsonDeserializer {
    @Override
    Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException;

    T deserialize(JsonMap jsonMap, Type type, JsonDeserializationContext context);
}
