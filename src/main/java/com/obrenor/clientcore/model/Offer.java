/*
 * Wraps an SDP object so that Gson writes it under the key "offer".
 */
package com.obrenor.clientcore.model;

import com.google.gson.annotations.SerializedName;

public class Offer {

    @SerializedName("offer")
    private final Sdp sdpOffer;

    public Offer(Sdp sdp) {
        this.sdpOffer = sdp;
    }
}
