/*
 * Request payload for prewarming a leg: the originating session id plus an offer built from the
 * given SDP text and its ESdpType, wrapped first as Sdp and then as Offer so it serializes under
 * body.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.clientcore.media.enums.ESdpType;
import com.obrenor.clientcore.model.Offer;
import com.obrenor.clientcore.model.Sdp;

public class PrewarmLegInfo {
    @SerializedName("originating_session")
    private final String session;

    @SerializedName("body")
    private final Offer bodyOffer;

    public PrewarmLegInfo(String session, String sdp, ESdpType type) {
        this.session = session;
        this.bodyOffer = new Offer(new Sdp(sdp, type));
    }
}
