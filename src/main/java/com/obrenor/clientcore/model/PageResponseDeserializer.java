/*
 * Gson deserializer that turns a paged list response into a PageResponse. It reads the page
 * metadata from top-level keys and walks "_embedded" followed by the configured path to an array
 * of item objects. Each item goes to the per-item deserializer, and the self, next and prev links
 * are built from "_links".
 */
package com.obrenor.clientcore.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.obrenor.clientcore.utils.JsonMap;
import com.obrenor.utils.logger.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PageResponseDeserializer<DataType> implements JsonDeserializer {
    private static final String TAG = PageResponseDeserializer.class.getName();
    private final Class dataTypeClass;
    private final PageResponseBaseDeserializer<?> jsonDataDeserializer;
    private final List<String> pathData;

    @Override
    public PageResponse<DataType> deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonMap jsonMap;
        // Re-parses the element's text into a JsonMap. On a syntax error the raw JSON is logged
        // and the whole page becomes null instead of an exception.
        try {
            jsonMap = new JsonMap(json.toString());
        } catch (JsonSyntaxException unused) {
            Log.d(TAG, "got bad syntax json " + json.toString());
            return null;
        }
        int optInt = jsonMap.optInt("page_size");
        String optString = jsonMap.optString("cursor");
        // The "event_type" value is stored as the page's filter.
        String optString2 = jsonMap.optString("event_type");
        // The item path is "_embedded" followed by pathData. With pathData ["conversations"], for
        // example, the lookup is _embedded/conversations.
        ArrayList arrayList = new ArrayList();
        arrayList.add("_embedded");
        arrayList.addAll(this.pathData);
        JsonMap[] objectsArrayFromPath = jsonMap.getObjectsArrayFromPath((String[]) arrayList.toArray(new String[0]));
        ArrayList arrayList2 = new ArrayList();
        for (JsonMap jsonMap2 : objectsArrayFromPath) {
            // Passes dataTypeClass as the target Type to each item deserializer and keeps the
            // items in array order.
            arrayList2.add(this.jsonDataDeserializer.deserialize(jsonMap2, this.dataTypeClass, context));
        }
        // Each link is the "href" string found under self, next and prev inside "_links".
        JsonMap jsonMapByPath = jsonMap.getJsonMapByPath(new String[]{"_links"});
        return new PageResponse<>(optInt, optString, optString2, arrayList2, new PageResponse.Links(jsonMapByPath.getStringByPath(new String[]{"self", "href"}), jsonMapByPath.getStringByPath(new String[]{"next", "href"}), jsonMapByPath.getStringByPath(new String[]{"prev", "href"})));
    }

    public PageResponseDeserializer(List<String> pathData, PageResponseBaseDeserializer<?> jsonDataDeserializer, Class dataTypeClass) {
        this.pathData = pathData;
        this.jsonDataDeserializer = jsonDataDeserializer;
        this.dataTypeClass = dataTypeClass;
    }
}
