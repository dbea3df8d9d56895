package com.obrenor.clientcore.model.request_info;

import serialization.JsonField;

import com.obrenor.clientcore.model.enums.EMemberAction;

import java.io.Serializable;

/**
 * Member media request; the channel type is always "app".
 */
public class MemberMediaInfo extends RequestInfo implements Serializable {

    @JsonField("channel")
    private final Channel channel;

    @JsonField("action")
    private final String memberAction;

    @JsonField("media")
    private Media media;

    @JsonField("client_ref")
    private final String clientReference;

    @JsonField("user_id")
    private final String userId;

    @JsonField("user_name")
    private final String username;

    public class Channel implements Serializable {
        @JsonField("type")
        private final String type;

        private Channel() {
            this.type = "app";

        }
    }

    public class Media implements Serializable {
        @JsonField("audio")
        private final boolean audio;

        /**
         * Only the audio flag is kept and sent; the video and screen arguments are dropped.
         */
        public Media(boolean audio, boolean video, boolean screen) {
            this.audio = audio;
        }
    }

    public MemberMediaInfo(String clientReference, String user_id, String user_name, EMemberAction memberAction, boolean video, boolean screen) {
        this.channel = new Channel();
        // Sends the action's short name, not the long name used by MemberInfo.
        this.memberAction = memberAction.getShortName();
        this.media = null;
        this.clientReference = clientReference;
        this.userId = user_id;
        this.username = user_name;
        // Audio is always requested as true here, whatever the caller asks for.
        this.media = new Media(true, video, screen);
    }
}
