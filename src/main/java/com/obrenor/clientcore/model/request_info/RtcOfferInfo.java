/*
 * Request payload that carries an SDP offer under sdp, with label always set to the empty string.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;

public class RtcOfferInfo  extends RequestInfo implements Serializable {
    @SerializedName("label")
    private final String label;

    @SerializedName("sdp")
    private final String offerSdp;

    /**
     * The static TAG is used only for the constructor's log line and is not part of the JSON.
     */
    private static final String TAG = RtcOfferInfo.class.getName();

    public RtcOfferInfo(String offerSdp) {
        Log.d(TAG, "RtcOfferInfo:RtcOfferInfo() with offerSdp: " + offerSdp);
        this.label = "";
        this.offerSdp = offerSdp;
    }
}
