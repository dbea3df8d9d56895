/*
 * Turns one conversation's JSON into a Conversation, either from a JsonMap handed over during
 * paging or from a Gson JsonElement. Both overloads turn their input back into text and read it
 * with a fresh Gson adapter for Conversation. The field annotations on Conversation therefore
 * decide the mapping, and the type and context arguments are not used.
 */
package com.obrenor.clientcore.model.conversation;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.obrenor.clientcore.model.PageResponseBaseDeserializer;
import com.obrenor.clientcore.utils.JsonMap;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

public class ConversationDeserializer implements PageResponseBaseDeserializer<Conversation> {
    private static final String TAG = "com.obrenor.clientcore.model.conversation.ConversationDeserializer";

    @Override
    public Conversation deserialize(JsonMap jsonMap, Type type, JsonDeserializationContext context) {
        TypeAdapter adapter;
        try {
            // A new default Gson is built on each call, so adapters registered on any other Gson
            // instance do not apply here.
            adapter = new Gson().getAdapter(TypeToken.get(Conversation.class));
            // Parses whatever text jsonMap.toString() returns as the conversation's JSON.
            StringReader stringReader = new StringReader(jsonMap.toString());
            JsonReader jsonReader = new JsonReader(stringReader);
            return (Conversation) adapter.read(jsonReader);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Conversation deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        TypeAdapter adapter;
        try {
            adapter = new Gson().getAdapter(TypeToken.get(Conversation.class));
            // Reads the element text through json.toString(), then follows the same path as the JsonMap
            // overload.
            StringReader stringReader = new StringReader(json.toString());
            JsonReader jsonReader = new JsonReader(stringReader);
            return (Conversation) adapter.read(jsonReader);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
