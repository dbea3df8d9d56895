/*
 * Request payload for creating an RTC session: the originating session id, the sender member id as
 * from, and the offer SDP wrapped as an Offer around an Sdp under body.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.clientcore.model.Offer;
import com.obrenor.clientcore.model.Sdp;
import com.obrenor.utils.logger.Log;

import java.io.Serializable;

public class RtcCreateInfo extends RequestInfo implements Serializable {
    @SerializedName("originating_session")
    private final String sessionId;

    @SerializedName("from")
    private final String fromMemberId;

    @SerializedName("body")
    private final Offer offerBody;
    private static final String TAG = RtcCreateInfo.class.getName();

    public RtcCreateInfo(String sessionId, String memberId, String offerSdp) {
        Log.d(TAG, "RtcCreateInfo:RtcCreateInfo() with sessionId: "+sessionId+" memberId: "+memberId+" sdp: "+offerSdp);
        this.sessionId = sessionId;
        this.fromMemberId = memberId;
        // Uses the one-argument Sdp constructor, whereas PrewarmLegInfo also passes an ESdpType.
        this.offerBody = new Offer(new Sdp(offerSdp));
    }
}
