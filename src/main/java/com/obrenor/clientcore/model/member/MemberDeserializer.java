package com.obrenor.clientcore.model.member;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.clientcore.utils.JsonMap;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * This is a custom deserializer used to convert the default JSON to Java object Member
 */
public class MemberDeserializer implements JsonDeserializer<Member>
{
    @Override
    public Member deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        Member member = null;

        try
        {
            // The element is turned back into text and parsed again by JsonMap, so the context
            // passed in is never used.
            final JsonMap jMemberElement = new JsonMap(json.toString());

            final String id = jMemberElement.optString("id");
            // Reads "conversation_id" and "id" here, while Member's own annotations name "cid" and
            // "member_id". The two JSON shapes differ.
            final String conversationId = jMemberElement.optString("conversation_id");
            final String state = jMemberElement.optString("state");

            // from the parsed JSON object we extract the timestamp, channel, initiator and media nodes - if present
            final MemberTimeStamp timestamp = jMemberElement.getObject("timestamp", MemberTimeStamp.class);
            final Channel channel = jMemberElement.getObject("channel", Channel.class);
            // The TypeToken keeps the generic value type, so the map values are built as Initiator
            // rather than left as generic maps.
            final HashMap<String, Initiator> initiator = jMemberElement.getObject("initiator", new TypeToken<HashMap<String, Initiator>>(){}.getType());
            final Media media = jMemberElement.getObject("media", Media.class);

            //this is the user object needed to create Member
            final User user = jMemberElement.getObjectFromPath(new String[] {"_embedded", "user"}, User.class);

            member = new Member(id, user, state, timestamp, conversationId, media, channel, initiator);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return member;
    }
}
