/*
 * Turns a JSON object for a member into a MemberSummary. It reads the member fields id and state,
 * and the user fields user_id, name, display_name and image_url, all from the same flat object.
 * The Gson entry point serializes the element back to text and hands it to the JsonMap overload,
 * which does the actual mapping.
 */
package com.obrenor.clientcore.model.member;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.obrenor.clientcore.model.PageResponseBaseDeserializer;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.clientcore.utils.JsonMap;

import java.lang.reflect.Type;

public class MemberSummaryDeserializer implements PageResponseBaseDeserializer<MemberSummary> {
    public MemberSummaryDeserializer() {
    }

    @Override
    public MemberSummary deserialize(JsonMap json, Type typeOfT, JsonDeserializationContext context) {
        try {
            String memberId = json.optString("id");
            String state = json.optString("state");

            String userId = json.optString("user_id");
            String userName = json.optString("name");
            String userDisplayName = json.optString("display_name");
            String userImageUrl= json.optString("image_url");

            User user = new User(userId, userName, userDisplayName, userImageUrl);
            MemberSummary member = new MemberSummary(memberId, state, user);

            return member;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public MemberSummary deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserialize(new JsonMap(json.toString()), typeOfT, context);
    }
}
