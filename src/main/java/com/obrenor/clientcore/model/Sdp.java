package com.obrenor.clientcore.model;

import com.google.gson.annotations.SerializedName;

import com.obrenor.clientcore.media.enums.ESdpType;

/**
 * An SDP text with its type ("offer" or "answer"); a type that isn't given is left out of the JSON.
 */
public class Sdp {

    @SerializedName("sdp")
    private final String sdp;

    @SerializedName("type")
    private final String type;

    public Sdp(String sdp) {
        this.sdp = sdp;
        this.type = null;
    }

    public Sdp(String sdp, ESdpType type) {
        this.sdp = sdp;
        // type must be non-null here.
        this.type = type.getName();
    }
}
