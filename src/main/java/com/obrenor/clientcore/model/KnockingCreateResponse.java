/*
 * Gson target for a knocking-creation response. It maps the top-level "id" and the nested channel
 * and timestamp objects, and the getters reach into those nested objects to hand back flat string
 * values.
 */
package com.obrenor.clientcore.model;

import com.google.gson.annotations.SerializedName;

public class KnockingCreateResponse {

    @SerializedName("id")
    private String knockingId;

    public class Channel {
        private From from;
        private Recipient to;

        private Channel() {
        }

        public class From {
            private String type;

            @SerializedName("user")
            private String userName;

            private From() {
            }
        }

        public class Recipient {
            private String type;

            @SerializedName("number")
            private String phoneNumber;

            private Recipient() {
            }
        }
    }

    public class Timestamp {
        private String created;

        private Timestamp() {
        }
    }

    /**
     * Requires the timestamp object to have been present in the JSON, because the field access is
     * not null-checked.
     */
    public String getCreatedTimestamp() {
        return this.timestamp.created;
    }

    public String getKnockingId() {
        return this.knockingId;
    }

    /**
     * Follows channel, then to, then phoneNumber, so both channel and its "to" object must have
     * been populated.
     */
    public String getPhoneNumber() {
        return this.channel.to.phoneNumber;
    }

    /**
     * Follows channel, then from, then userName (the JSON "user" key), with the same precondition
     * on channel and from.
     */
    public String getUserName() {
        return this.channel.from.userName;
    }
    private Timestamp timestamp;
    private Channel channel;
}
