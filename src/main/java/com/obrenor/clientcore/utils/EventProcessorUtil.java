/*
 * Loads a JSON document from a class-path resource or an input stream and parses it into a
 * JSONObject, asserting with Hamcrest that the resource exists and that the parsed result is
 * non-null. getTestJSON finds the resource and hands its stream to getPayload, which reads the
 * stream and then closes it.
 */
package com.obrenor.clientcore.utils;

import org.hamcrest.MatcherAssert;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.hamcrest.Matchers;
import org.json.JSONObject;

public class EventProcessorUtil {

    public static JSONObject getTestJSON(String path, ClassLoader classLoader) throws Exception {
        InputStream is = classLoader.getResourceAsStream(path);
        MatcherAssert.assertThat(is, Matchers.notNullValue());
        return getPayload(is);
    }

    public static JSONObject getPayload(final InputStream in) throws Exception {
        return new Object() {
            public JSONObject invoke() throws Exception {
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(in));
                StringBuilder responseStrBuilder = new StringBuilder();

                String inputStr;
                // Lines are joined with no separator, so line breaks in the source text are
                // dropped before parsing.
                while ((inputStr = streamReader.readLine()) != null)
                    responseStrBuilder.append(inputStr);
                in.close();

                JSONObject jsonbody = new JSONObject(responseStrBuilder.toString());
                MatcherAssert.assertThat(jsonbody, Matchers.notNullValue());
                return jsonbody;
            }
        }.invoke();
    }
}
