/*
 * Request payload describing a member: a user with an id and a name, a state string, and a channel
 * whose type is always app. The state is the EMemberAction's long name, whereas MemberMediaInfo
 * uses the short name for its action.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.clientcore.model.enums.EMemberAction;

import java.io.Serializable;

public class MemberInfo {

    @SerializedName("user")
    private final User user;

    @SerializedName("state")
    private final String state;

    @SerializedName("channel")
    private final Channel channel;

    public static class Channel implements Serializable {
        @SerializedName("type")
        private final String type;

        /**
         * Private constructor, so only MemberInfo creates channels, and each one is typed app.
         */
        private Channel() {
            this.type = "app";
        }
    }

    public static class User implements Serializable {
        @SerializedName("id")
        private final String id;
        @SerializedName("name")
        private final String name;

        public User(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public MemberInfo(String user_id, String user_name, EMemberAction state) {
        this.user = new User(user_id, user_name);
        this.state = state.getLongName();
        this.channel = new Channel();
    }
}
