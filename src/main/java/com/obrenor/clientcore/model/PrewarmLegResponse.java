/*
 * Gson-mapped response that holds an RTC id from "rtc_id" and an answer SDP from "sdp", both
 * exposed through getters.
 */
package com.obrenor.clientcore.model;

import com.google.gson.annotations.SerializedName;

public class PrewarmLegResponse {

    @SerializedName("sdp")
    private final String answerSdp;

    @SerializedName("rtc_id")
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
