/*
 * Request payload for a member's media action. It carries an app channel, the action's short name,
 * a media object, a client reference, and the user's id and name. Gson writes these under channel,
 * action, media, client_ref, user_id and user_name.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.clientcore.model.enums.EMemberAction;

import java.io.Serializable;

public class MemberMediaInfo extends RequestInfo implements Serializable {

    @SerializedName("channel")
    private final Channel channel;

    @SerializedName("action")
    private final String memberAction;

    @SerializedName("media")
    private Media media;

    @SerializedName("client_ref")
    private final String clientReference;

    @SerializedName("user_id")
    private final String userId;

    @SerializedName("user_name")
    private final String username;

    public class Channel implements Serializable {
        @SerializedName("type")
        private final String type;

        private Channel() {
            this.type = "app";

        }
    }

    public class Media implements Serializable {
        @SerializedName("audio")
        private final boolean audio;

        public Media(boolean audio, boolean video, boolean screen) {
            this.audio = audio;
        }
    }

    public MemberMediaInfo(String clientReference, String user_id, String user_name, EMemberAction memberAction, boolean video, boolean screen) {
        this.channel = new Channel();
        this.memberAction = memberAction.getShortName();
        this.media = null;
        this.clientReference = clientReference;
        this.userId = user_id;
        this.username = user_name;
        // The audio flag is passed as true here, so every payload built by this constructor asks
        // for audio, and the JSON media object holds only that audio flag.
        this.media = new Media(true, video, screen);
    }
}
