/*
 * Request payload for a DTMF key press. Gson writes a fixed type of audio:dtmf, the sending member
 * id as from, and a body holding the digit and the channel it was pressed on.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

public class DTMFInfo extends RequestInfo {
    @SerializedName("type")
    private final String type;
    @SerializedName("from")
    private final String memberId;
    @SerializedName("body")
    private final Body body;

    public class Body {
        @SerializedName("digit")
        private String digit;

        @SerializedName("channel")
        private Channel channel;

        public Body(String digit, Channel channel) {
            this.digit = digit;
            this.channel = channel;
        }
    }

    public class Channel {
        @SerializedName("type")
        private String type;
        @SerializedName("id")
        private String rtcId;


        public Channel(String type, String rtcID) {
            this.type = type;
            this.rtcId = rtcID;
        }
    }

    /**
     * The type parameter is the channel's type, not the event type, which is always audio:dtmf.
     * key becomes body.digit and rtcId becomes body.channel.id.
     */
    public DTMFInfo(String memberId, String key, String type, String rtcId) {
        this.type = "audio:dtmf";
        this.memberId= memberId;
        Channel channel = new Channel(type, rtcId);
        body = new Body(key, channel);
    }
}
