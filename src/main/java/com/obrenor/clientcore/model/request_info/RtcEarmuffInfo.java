/*
 * Request payload for setting earmuff on an RTC leg: the type comes from the EEarmuffState id, and
 * body.rtc_id names the leg.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.clientcore.model.enums.EEarmuffState;
import com.obrenor.utils.logger.Log;

public class RtcEarmuffInfo extends RequestInfo {

    @SerializedName("type")
    private final String type;

    @SerializedName("to")
    private final String toMemberId;

    @SerializedName("from")
    private final String fromMemberId;

    @SerializedName("body")
    private final Body body;
    private static final String TAG = RtcEarmuffInfo.class.getName();

    public RtcEarmuffInfo(String memberId, String rtcId, EEarmuffState muteState) {
        Log.d(TAG, "RctEarmuffInfo:RtcEarmuffInfo() memberId: "+memberId+ " rtcId: "+rtcId+ " earmuffState: "+muteState);

        // The same member id is written to both to and from, so the two always match.
        this.toMemberId = memberId;
        this.fromMemberId = memberId;
        this.body = new Body(rtcId);
        this.type = muteState.getId();
    }

    public class Body {
        @SerializedName("rtc_id")
        private final String rtcId;

        public Body(String rtcId) {
            this.rtcId = rtcId;
        }
    }
}
