package com.obrenor.clientcore.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JsonMapTest {
    /**
     * The fixture holds a JSON null ("nick"), an array of objects ("legs") and an object read only
     * for its keys ("seen_by").
     */
    private final JsonMap json = new JsonMap(
            "{\"id\":17,\"body\":{\"user\":{\"name\":\"bob\",\"nick\":null},\"text\":\"hi\"},"
                    + "\"legs\":[{\"leg_id\":\"L1\"},{\"leg_id\":\"L2\"}],\"state\":{\"seen_by\":{\"M1\":\"t1\",\"M2\":\"t2\"}}}");

    @Test
    public void pathsWalkNestedObjects() {
        assertEquals("bob", json.getStringByPath("body", "user", "name"));
        assertEquals("hi", json.getStringByPath("body", "text"));
        // A step that is missing anywhere along the path gives null, not an exception.
        assertNull(json.getStringByPath("body", "missing", "name"));
        // The array form returns the given default when the last key is absent.
        assertEquals("fallback", json.getStringByPath(new String[]{"body", "user", "age"}, "fallback"));
        // a path step that is not an object ends the walk
        assertNull(json.getJsonMapByPath("body", "text"));
        assertEquals("bob", json.getJsonMapByPath("body", "user").optString("name"));
    }

    @Test
    public void numbersAndArraysAndKeys() {
        // Gson reads numbers as doubles; optInt cuts the fraction, optString keeps it
        assertEquals(Integer.valueOf(17), json.optInt("id"));
        assertEquals("17.0", json.optString("id"));
        JsonMap[] legs = json.getObjectsArrayFromPath("legs");
        assertEquals(2, legs.length);
        assertEquals("L2", legs[1].optString("leg_id"));
        // An absent path gives an empty array, never null.
        assertEquals(0, json.getObjectsArrayFromPath("body", "none").length);
        // Keys are expected in document order: M1 before M2.
        assertArrayEquals(new String[]{"M1", "M2"}, json.getStringKeysByPath(new String[]{"state", "seen_by"}));
    }

    @Test
    public void existenceTellsNullFromMissing() {
        // "nick" is present with a JSON null, so it counts as existing but not as non-null.
        assertTrue(json.isPathExist(new String[]{"body", "user", "nick"}));
        assertFalse(json.isPathExistAndNotNull(new String[]{"body", "user", "nick"}));
        assertFalse(json.isPathExist(new String[]{"body", "user", "age"}));
        // toString gives JSON that parses back to the same values.
        assertEquals("bob", new JsonMap(json.toString()).getStringByPath("body", "user", "name"));
    }
}
