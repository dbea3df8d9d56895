package com.obrenor.clientcore.model.request_info;

import serialization.JsonField;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;

public class RtcOfferInfo  extends RequestInfo implements Serializable {
    @JsonField("label")
    private final String label;

    @JsonField("sdp")
    private final String offerSdp;

    private static final String TAG = RtcOfferInfo.class.getName();

    public RtcOfferInfo(String offerSdp) {
        Log.d(TAG, "RtcOfferInfo:RtcOfferInfo() with offerSdp: " + offerSdp);
        // The label is always sent as an empty string.
        this.label = "";
        this.offerSdp = offerSdp;
    }
}
