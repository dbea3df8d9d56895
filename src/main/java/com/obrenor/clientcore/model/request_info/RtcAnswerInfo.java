/*
 * Request payload holding an SDP answer string. Gson and Java serialization both skip the static
 * TAG field, so the answer is the only serialized state.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RtcAnswerInfo extends RequestInfo implements Serializable {
    private static final String TAG = "RtcAnswerInfo";

    @SerializedName("sdp")
    private final String answerSdp;

    /**
     * The argument is sent as the "sdp" field.
     */
    public RtcAnswerInfo(String answerSdp) {
        this.answerSdp = answerSdp;
    }
}
