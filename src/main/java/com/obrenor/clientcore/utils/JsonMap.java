package com.obrenor.clientcore.utils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.List;

/**
 * JsonMap is a wrapper for LinkedTreeMap (Gson object representation of JSON). <br>
 * It makes the parsing of the JSON, easier and flexible. <br>
 * for example: <br> <br>
 * {  <br>
 * "event":"PromoInfo", <br>
 * "payload":{  <br>
 * "promotion" : { <br>
 * Promo:{ <br>
 * "url":"http://promo.example/", <br>
 * "duration":2, <br>
 * "start":"", <br>
 * "end":"" <br>
 * } <br>
 * }   <br>
 * }  <br>
 * }  <br>
 * <p>
 * Getting the "url" value can be retrieve using two options:
 * <p>
 * 1. exploiting Gson  <br>
 * LinkedTreeMap m = new Gson().fromJson(messageString, LinkedTreeMap.class); <br>
 * it = m.get("payload"); <br>
 * Promo promo = (Promo) it.get("promotion"); <br>
 * String url = promo.getUrl()  <br>
 * 2. using JsonMap; <br>
 * JsonMap json = new JsonMap(messageString); <br>
 * JsonMap obj = json.getObjectFromPath(new String[]{"payload", "promotion", "Promo"}); <br>
 * String url = obj.optString("url"); <br>
 * This second option is much generic and flexible, exploit powerful LinkedTreeMap features and frees developer from creating POJO for each and every class. <br>
 */
public class JsonMap {

    /**
     * May be null when built from a missing or non-object value; getJsonMapByPath guards against
     * that, but optString and optInt do not.
     */
    private final LinkedTreeMap linkedTreeMap;

    private JsonMap(LinkedTreeMap linkedTreeMap) {
        this.linkedTreeMap = linkedTreeMap;
    }

    /**
     * Parses a json string into a map.
     * <p>
     *
     * @param json input string
     * @throws JsonSyntaxException if json is not a valid representation for an object of type Class
     */
    public JsonMap(String json) throws JsonSyntaxException {
        this.linkedTreeMap = new Gson().fromJson(json, LinkedTreeMap.class);
    }

    /**
     * Returns the value mapped by key or null if there is no such mapping or the value is null.
     *
     * @param key the key to retrieve the wanted value
     * @param c   the type want to be returned
     * @return the value mapped by key
     */
    public <T> T getObject(String key, Class<T> c) {

        // A single-key path looks up the key in this map itself, because the parent path is empty.
        JsonMap jm = getObjectFromPath(new String[]{key});

        if (jm != null) {
            return new Gson().fromJson(jm.toString(), c);
        }
        return null;
    }

    /**
     * Deserializes json string to class object.
     * <p>
     *
     * @param path the keys path to retrieve the wanted value
     * @param c    return type
     * @return deserialized object
     * @throws JsonSyntaxException if json is not a valid representation for an object of type Class
     */
    public <T> T getObjectFromPath(String[] path, Class<T> c) {
        JsonMap jm;
        jm = getObjectFromPath(path);
        if (jm != null) {
            return new Gson().fromJson(jm.toString(), c);
        }
        return null;
    }

    /**
     * Deserializes json string to Type object.
     *
     * <p>
     *
     * @param key the key to retrieve the wanted value
     * @param t   the type want to be returned
     * @return the value mapped by key
     * @throws JsonSyntaxException if json is not a valid representation for an object of type t
     */
    public <T> T getObject(String key, Type t) {

        JsonMap jm = getObjectFromPath(new String[]{key});

        if (jm != null) {
            return new Gson().fromJson(jm.toString(), t);
        }
        return null;
    }


    public String getStringByPath(String... path) {
        return getStringByPath(path, null);
    }

    /**
     * Returns the value mapped by path keys, defaultValue if the last key has no value,
     * or null if the path doesn't exist.
     *
     * @param path the path keys to retrieve the wanted value
     * @return the value mapped by path keys
     * <p>
     */
    public String getStringByPath(String[] path, String defaultValue) {
        if (path == null || path.length < 1) {
            return null;
        }

        String lastKey = path[path.length - 1];

        // Walks every key but the last as nested objects, then reads the last key as a string; a
        // one-element path reads straight from this map.
        JsonMap mapByPath = getJsonMapByPath(Arrays.copyOf(path, path.length - 1));
        return mapByPath != null ? mapByPath.optString(lastKey, defaultValue) : null;
    }

    public String optString(String key) {
        return optString(key, null);
    }

    /**
     * Returns the value mapped by key or defaultValue if there is no such mapping or the value is null.
     *
     * @param key the key to retrieve the wanted value
     * @return the value mapped by key
     */
    public String optString(String key, String defaultValue) {
        // Values are turned into text with toString, so nested objects and numbers come back in
        // their map or Double form rather than as JSON text.
        if (linkedTreeMap.containsKey(key) && linkedTreeMap.get(key) != null) {
            return linkedTreeMap.get(key).toString();
        } else {
            return defaultValue;
        }
    }

    public Integer optInt(String key) {
        return optInt(key, null);
    }

    /**
     * Returns the value mapped by key or defaultValue if there is no such mapping or the value is null.
     *
     * @param key the key to retrieve the wanted value
     * @return the value mapped by key
     */
    private Integer optInt(String key, Integer defaultValue) {
        if (linkedTreeMap.containsKey(key) && linkedTreeMap.get(key) != null) {
            // Numbers arrive as doubles, so the fraction is cut: 17.0 gives 17. Text values have
            // the fraction cut from the text, and text that is not numeric throws
            // NumberFormatException.
            Object value = linkedTreeMap.get(key);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            return Integer.valueOf(value.toString().split("\\.")[0]);
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns the map mapped by path keys or null if the parent path doesn't exist.
     *
     * @param path the path keys to retrieve the wanted value
     * @return the value mapped by path keys
     * <p>
     */
    public JsonMap getObjectFromPath(String[] path) {
        // An empty path throws here, because path.length - 1 is -1.
        JsonMap mapByPath = getJsonMapByPath(Arrays.copyOfRange(path, 0, path.length - 1));
        if (mapByPath != null) {
            // A missing key gives a JsonMap wrapping null rather than null, while a value that is
            // not an object throws ClassCastException.
            LinkedTreeMap map = (LinkedTreeMap) mapByPath.linkedTreeMap.get(path[path.length - 1]);

            return new JsonMap(map);
        }
        return null;
    }


    /**
     * Returns the value mapped by key or null if there is no such mapping or the value is null.
     *
     * @param path the path keys to retrieve the wanted value
     * @param key  the value mapped to this key will be returned
     * @return the value mapped by key
     */
    public Integer getIntFromPath(String[] path, String key, Integer defaultValue) {
        JsonMap jVal;
        jVal = getJsonMapByPath(path);
        if (jVal != null) {
            // Returns null, not defaultValue, when the path itself is missing.
            return jVal.optInt(key, defaultValue);
        } else
            return null;
    }

    /**
     * Returns the value mapped by path keys or null if there is no such mapping or the value is
     * null.
     *
     * @param path the path keys to retrieve the wanted value
     * @return the value mapped by path keys
     * <p>
     */
    public JsonMap getJsonMapByPath(String... path) {
        if (path == null || linkedTreeMap == null) {
            return null;
        }
        LinkedTreeMap j = linkedTreeMap;
        for (String key : path) {
            // A path step must lead to a nested object; an array or a primitive value ends the
            // walk with null.
            if (j.containsKey(key) && (j.get(key) instanceof LinkedTreeMap)) {
                j = (LinkedTreeMap) j.get(key);
            } else {
                return null;
            }
        }
        // An empty path returns a new wrapper around this same map.
        return new JsonMap(j);
    }


    @Override
    public String toString() {
        return new Gson().toJson(linkedTreeMap);
    }

    public LinkedTreeMap getLinkedTreeMap() {
        return linkedTreeMap;
    }

    /**
     * Returns the array of JsonMap objects mapped by path keys or empty array if there is no such mapping or the value is
     * null.
     *
     * @param path the path keys to retrieve the wanted value
     * @return the value mapped by path keys
     * <p>
     */
    public JsonMap[] getObjectsArrayFromPath(String... path) {
        JsonMap jsonMapByPath = getJsonMapByPath(Arrays.copyOfRange(path, 0, path.length - 1));
        JsonMap[] jsonMaps = new JsonMap[0];
        if (jsonMapByPath != null) {
            // The last key must hold a list whose elements are all objects, otherwise a
            // ClassCastException is thrown.
            List list = (List) jsonMapByPath.linkedTreeMap.get(path[path.length - 1]);
            if (list != null) {
                jsonMaps = new JsonMap[list.size()];

                for (int i = 0; i < list.size(); i++) {
                    jsonMaps[i] = new JsonMap((LinkedTreeMap) list.get(i));
                }
            }
        }
        return jsonMaps;
    }

    /**
     * Returns the keys of map mapped by path keys or an empty array if there is no such mapping.
     *
     * @param path the path keys to retrieve the wanted value
     * @return the keys of map mapped by path keys
     * <p>
     */
    public String[] getStringKeysByPath(String[] path) {
        JsonMap mapByPath = getJsonMapByPath(path);
        // Copies the key set into a String array, ordered as the map iterates it.
        return mapByPath != null ? Arrays.copyOf(((AbstractCollection) mapByPath.linkedTreeMap.keySet()).toArray(), ((AbstractCollection) mapByPath.linkedTreeMap.keySet()).toArray().length, String[].class) : new String[]{};
    }

    /**
     * Returns true if there is such mapping by path keys
     *
     * @param path the path keys to retrieve the wanted value
     * @return true if the mapping exists
     * <p>
     */
    public boolean isPathExist(String[] path) {
        boolean result = false;
        if (path == null || path.length < 1) {
            return result;
        }

        String lastKey = path[path.length - 1];

        // Single-key paths are checked against this map directly, so a map wrapping null throws
        // here.
        JsonMap mapByPath = path.length > 1 ? getJsonMapByPath(Arrays.copyOf(path, path.length - 1)) : this;
        if (mapByPath != null && mapByPath.linkedTreeMap.containsKey(lastKey)) {
            result = true;
        }

        return result;
    }

    /**
     * Returns true if there is such mapping by path keys and the value isn't null
     *
     * @param path the path keys to retrieve the wanted value
     * @return true if the mapping exists and its value isn't null
     * <p>
     */
    public boolean isPathExistAndNotNull(String[] path) {
        boolean result = false;
        if (path == null || path.length < 1) {
            return result;
        }

        String lastKey = path[path.length - 1];

        JsonMap mapByPath = path.length > 1 ? getJsonMapByPath(Arrays.copyOf(path, path.length - 1)) : this;
        if (mapByPath != null && mapByPath.linkedTreeMap.containsKey(lastKey) && mapByPath.linkedTreeMap.get(lastKey) != null) {
            result = true;
        }

        return result;
    }
}
