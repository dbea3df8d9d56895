package com.obrenor.clientcore.model.request_info;

import serialization.JsonField;

import com.obrenor.clientcore.media.enums.ESdpType;
import com.obrenor.clientcore.model.Offer;
import com.obrenor.clientcore.model.Sdp;

/**
 * Body for a prewarm leg: the originating session plus an SDP offer of the given type.
 */
public class PrewarmLegInfo {
    @JsonField("originating_session")
    private final String session;

    @JsonField("body")
    private final Offer bodyOffer;

    public PrewarmLegInfo(String session, String sdp, ESdpType type) {
        this.session = session;
        this.bodyOffer = new Offer(new Sdp(sdp, type));
    }
}
