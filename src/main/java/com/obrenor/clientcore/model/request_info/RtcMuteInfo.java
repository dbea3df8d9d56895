/*
 * Request payload for muting or unmuting an RTC leg, built like RtcEarmuffInfo but with its type
 * taken from the ESuspendState id.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.clientcore.model.enums.ESuspendState;
import com.obrenor.utils.logger.Log;

public class RtcMuteInfo extends RequestInfo{

    @SerializedName("type")
    private final String type;

    @SerializedName("to")
    private final String toMemberId;

    @SerializedName("from")
    private final String fromMemberId;

    @SerializedName("body")
    private final Body body;
    private static final String TAG = RtcMuteInfo.class.getName();

    public RtcMuteInfo(String memberId, String rtcId, ESuspendState muteState) {
        Log.d(TAG, "RctMuteInfo:RtcMuteInfo() memberId: "+memberId+ " rtcId: "+rtcId+ " muteState: "+muteState);

        // to and from both receive memberId, so they always match, and rtcId goes to body.rtc_id.
        this.toMemberId = memberId;
        this.fromMemberId = memberId;
        this.body = new Body(rtcId);
        // muteState must not be null, since its id is read here.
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
