package com.obrenor.clientcore.model.request_info;

import serialization.JsonField;

import com.obrenor.clientcore.model.enums.EMemberAction;

import java.io.Serializable;

/**
 * Member request body; this is not a RequestInfo subclass, and its User is a nested class rather
 * than the model User.
 */
public class MemberInfo {

    @JsonField("user")
    private final User user;

    @JsonField("state")
    private final String state;

    @JsonField("channel")
    private final Channel channel;

    public static class Channel implements Serializable {
        @JsonField("type")
        private final String type;

        /**
         * The channel type is always "app"; callers cannot choose another.
         */
        private Channel() {
            this.type = "app";
        }
    }

    public static class User implements Serializable {
        @JsonField("id")
        private final String id;
        @JsonField("name")
        private final String name;

        public User(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public MemberInfo(String user_id, String user_name, EMemberAction state) {
        this.user = new User(user_id, user_name);
        // Uses the action's long name; MemberMediaInfo uses the short name instead.
        this.state = state.getLongName();
        this.channel = new Channel();
    }
}
