package com.obrenor.clientcore.model;

import Nh.b_2;

public class PrewarmLegResponse {

    /**
     * Maps "sdp" to the answer SDP and "rtc_id" to the RTC id.
     */
    @b_2("sdp")
    private final String answerSdp;

    @b_2("rtc_id")
    private final String rtcId;

    public PrewarmLegResponse(String rtcId, String answerSdp) {
        this.rtcId = rtcId;
        this.answerSdp = answerSdp;
    }

    public String getAnswerSdp() {
        return this.answerSdp;
    }

    public String getRtcId() {
        return this.rtcId;
    }
}
