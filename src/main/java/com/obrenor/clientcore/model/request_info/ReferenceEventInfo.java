package com.obrenor.clientcore.model.request_info;

import serialization.JsonField;

import com.obrenor.utils.logger.Log;

public class ReferenceEventInfo extends RequestInfo {

    @JsonField("type")
    private final String type;

    @JsonField("from")
    private final String fromMemberId;

    @JsonField("body")
    private final Body body;

    /**
     * Event that points at another event; the referenced id is sent nested as "body.event_id".
     */
    public ReferenceEventInfo(String type, String fromMemberId, String refEvent) {
        Log.d("ReferenceEventInfo", "ReferenceEventInfo::ReferenceEventInfo() type:"+type+ "memberId:"+ fromMemberId + " refEvent:"+refEvent);
        this.type = type;
        this.fromMemberId = fromMemberId;
        this.body = new Body(refEvent);
    }

    public class Body {

        @JsonField("event_id")
        private final String refEvent;

        public Body(String refEvent) {
            this.refEvent = refEvent;
        }
    }
}
