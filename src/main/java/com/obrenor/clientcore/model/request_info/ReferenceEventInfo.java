/*
 * Request payload for an event that points at another event: a type string, the sender member id
 * as from, and a body whose event_id names the referenced event. The constructor logs its
 * arguments and wraps refEvent in Body so it serializes as body.event_id.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.utils.logger.Log;

public class ReferenceEventInfo extends RequestInfo {

    @SerializedName("type")
    private final String type;

    @SerializedName("from")
    private final String fromMemberId;

    @SerializedName("body")
    private final Body body;

    public ReferenceEventInfo(String type, String fromMemberId, String refEvent) {
        Log.d("ReferenceEventInfo", "ReferenceEventInfo::ReferenceEventInfo() type:"+type+ "memberId:"+ fromMemberId + " refEvent:"+refEvent);
        this.type = type;
        this.fromMemberId = fromMemberId;
        this.body = new Body(refEvent);
    }

    public class Body {

        @SerializedName("event_id")
        private final String refEvent;

        public Body(String refEvent) {
            this.refEvent = refEvent;
        }
    }
}
