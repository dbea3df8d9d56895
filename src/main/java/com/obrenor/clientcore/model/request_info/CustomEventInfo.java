/*
 * Request payload for a custom event. Gson writes the sender member id as from, a caller-chosen
 * type string, and a map of arbitrary values as body. The map is stored by reference, so changes
 * the caller makes to it before serialization show up in the request.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CustomEventInfo extends RequestInfo {

    @SerializedName("from")
    private final String memberId;

    @SerializedName("type")
    private final String customType;

    @SerializedName("body")
    private final HashMap<String, Object> body;

    public CustomEventInfo(String memberId, String customType, HashMap<String, Object> body) {
        this.memberId = memberId;
        this.customType = customType;
    	this.body = body;
    }

    public HashMap<String, Object> getBody() {
        return body;
    }

    public String getCustomType() {
        return customType;
    }

    public String getMemberId() {
        return memberId;
    }

    @Override
    public String toString() {
        return "TextMessageInfo{" +
                "memberId='" + memberId + '\'' +
                ", customType='" + customType + '\'' +
                ", body=" + body+
                '}';
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing CustomEventInfo instance.
     */
    public class Body {
        private final HashMap<String, Object> customData;

        public Body(HashMap customData) {
            this.customData = customData;
        }

        public HashMap getCustomData() {
            return customData;
        }

        @Override
        public String toString() {
            return "body{" +
                    "customData='" + customData + '\'' +
                    '}';
        }
    }
}
