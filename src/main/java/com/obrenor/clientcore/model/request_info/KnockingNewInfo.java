package com.obrenor.clientcore.model.request_info;

import serialization.JsonField;

import java.util.HashMap;

/**
 * Request describing a new outgoing channel from an app user to a phone number, with client
 * reference and custom properties.
 */
public class KnockingNewInfo extends RequestInfo {
    @JsonField("channel")
    public final
    Channel channel;

    static public class Channel {
        @JsonField("id")
        public final String rtcId;
        @JsonField("type")
        public final String type;
        @JsonField("from")
        public final From from;
        @JsonField("to")
        public final PhoneEndpoint to;

        static public class From {
            @JsonField("type")
            public final String type;
            @JsonField("user")
            public final String user;

            public From(String type, String user) {
                this.type = type;
                this.user = user;
            }
        }
        static public class PhoneEndpoint {
            @JsonField("type")
            public final String type;
            @JsonField("number")
            public final String number;

            public PhoneEndpoint(String type, String number) {
                this.type = type;
                this.number = number;
            }
        }

        /**
         * The from endpoint is always of type "app" and the to endpoint always of type "phone";
         * only the user and number vary.
         */
        public Channel(String rtcId, String type, String fromUser, String toPhoneNumber) {
            this.rtcId = rtcId;
            this.type = type;
            this.from = new From("app", fromUser);
            this.to = new PhoneEndpoint("phone", toPhoneNumber);
        }
    }

    @JsonField("client_ref")
    private final String clientReference;

    @JsonField("properties")
    public final Properties properties;
    static public class Properties {
        @JsonField("custom_data")
        public final HashMap<String, Object> customData;

        /**
         * customData is stored as given and may be null.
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
