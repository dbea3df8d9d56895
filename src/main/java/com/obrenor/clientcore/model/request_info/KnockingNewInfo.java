/*
 * Request payload that asks to open a channel from an app user to a phone number. Gson writes
 * channel with the rtc id, the channel type, from (type app plus user) and to (type phone plus
 * number), then client_ref and properties.custom_data. All values are fixed at construction; the
 * constructor only spreads its flat arguments over these nested objects.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class KnockingNewInfo extends RequestInfo {
    @SerializedName("channel")
    public final
    Channel channel;

    static public class Channel {
        @SerializedName("id")
        public final String rtcId;
        @SerializedName("type")
        public final String type;
        @SerializedName("from")
        public final From from;
        @SerializedName("to")
        public final PhoneEndpoint to;

        static public class From {
            @SerializedName("type")
            public final String type;
            @SerializedName("user")
            public final String user;

            public From(String type, String user) {
                this.type = type;
                this.user = user;
            }
        }
        static public class PhoneEndpoint {
            @SerializedName("type")
            public final String type;
            @SerializedName("number")
            public final String number;

            public PhoneEndpoint(String type, String number) {
                this.type = type;
                this.number = number;
            }
        }

        /**
         * The endpoint types are fixed, so only the user and the number vary. For example,
         * fromUser "u1" and toPhoneNumber "15550100" give from {type: app, user: u1} and to {type:
         * phone, number: 15550100}.
         */
        public Channel(String rtcId, String type, String fromUser, String toPhoneNumber) {
            this.rtcId = rtcId;
            this.type = type;
            this.from = new From("app", fromUser);
            this.to = new PhoneEndpoint("phone", toPhoneNumber);
        }
    }

    @SerializedName("client_ref")
    private final String clientReference;

    @SerializedName("properties")
    public final Properties properties;
    static public class Properties {
        @SerializedName("custom_data")
        public final HashMap<String, Object> customData;

        /**
         * The map is kept by reference; if it is null, Gson by default leaves custom_data out.
         */
        public Properties(HashMap<String, Object> customData) {
            this.customData = customData;
        }
    }

    public KnockingNewInfo(String clientReference, String rtcId, String type, String fromUser, String toPhoneNumber, HashMap<String, Object> customData) {
        this.channel = new Channel(rtcId, type, fromUser, toPhoneNumber);
        this.clientReference = clientReference;
        this.properties= new Properties(customData);
    }
}
